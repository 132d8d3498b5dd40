/*
 * Volley success callback for the popup app request. When flag is "1", it reads an array directly
 * under data and appends one nine-field AppInfo per entry to AppState.popupApps. If the list then
 * holds any entries, it calls retryFirstApps on the AdManager's listener.
 */
package app.remote;

import android.annotation.SuppressLint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.AppInfo;
import com.android.volley.Response;

public class PopupAppsResponseHandler implements Response.Listener<JSONObject> {
    public final AdManager adManager;

    public PopupAppsResponseHandler(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(JSONObject response) {


        JSONObject jobject = (JSONObject)response;
        //parsing response


        try {
            if(jobject.getString("flag").equals("1")){
                JSONArray jsonarray = jobject.getJSONArray("data");
                for (int i = 0; i < jsonarray.length(); i++) {
                    // get(...).toString() accepts any JSON type, so a numeric id or version
                    // becomes text; a missing key still throws JSONException. Unlike the banner
                    // and native handlers, the running app is not filtered out here.
                    AppState.popupApps.add(new AppInfo(jsonarray.getJSONObject(i).get("name").toString(),jsonarray.getJSONObject(i).get("id").toString(),jsonarray.getJSONObject(i).get("app_link").toString(),jsonarray.getJSONObject(i).get("logo_link").toString(),jsonarray.getJSONObject(i).get("banner_link").toString(),jsonarray.getJSONObject(i).get("account").toString(),jsonarray.getJSONObject(i).get("package_name").toString(),jsonarray.getJSONObject(i).get("version").toString(),jsonarray.getJSONObject(i).get("category").toString()));
                }
                if(adManager.adListener != null ){
                    // Entries from earlier responses also count, so one stored app is enough for
                    // the callback even if this response was empty.
                    if(AppState.popupApps.size() >= 1){
                        adManager.adListener.retryFirstApps();
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
