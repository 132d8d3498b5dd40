/*
 * Volley error callback for the banner app request. It only prints the stack trace, leaving
 * AppState.bannerApps and the listener untouched.
 */
package app.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BannerAppsErrorHandler implements Response.ErrorListener {
    public BannerAppsErrorHandler(AdManager adManager) {
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        networkError.printStackTrace();
    }
}
