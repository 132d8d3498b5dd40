/*
 * Volley success callback for the banner app request. When flag is "1", it appends each app under
 * data.apps to AppState.bannerApps, skipping the entry whose id equals AppState.appId. It then
 * asks the AdManager's listener to retry showing new apps.
 */
package app.remote;

import android.annotation.SuppressLint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.AppInfo;
import com.android.volley.Response;

public class BannerAppsResponseHandler implements Response.Listener<JSONObject> {
    public final AdManager adManager;

    public BannerAppsResponseHandler(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(JSONObject response) {


        JSONObject jobject = (JSONObject)response;
        //parsing response

        try {
            // A missing flag, data or apps key, or a missing field in any entry, throws
            // JSONException. Entries added before the failure stay in the list, and the listener
            // is not called.
            if(jobject.getString("flag").equals("1")){
                JSONArray jsonarray = jobject.getJSONObject("data").getJSONArray("apps");
                for (int i = 0; i < jsonarray.length(); i++) {
                    if(!(jsonarray.getJSONObject(i).getString("id").equals(AppState.appId))){
                        AppState.bannerApps.add(new AppInfo(jsonarray.getJSONObject(i).getString("app_link"),jsonarray.getJSONObject(i).getString("banner_link"),jsonarray.getJSONObject(i).getString("package_name")));
                    }
                }
                if(adManager.adListener != null ){
                    // The size check also counts entries from earlier responses, so the retry can
                    // fire even when this response added nothing.
                    if(AppState.bannerApps.size() >= 1){
                        adManager.adListener.retryNewApps();
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
