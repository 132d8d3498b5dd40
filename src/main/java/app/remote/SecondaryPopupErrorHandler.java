/*
 * Volley error callback for the secondary popup request. It only prints the stack trace, leaving
 * AppState.secondaryPopupApps and the listener untouched.
 */
package app.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SecondaryPopupErrorHandler implements Response.ErrorListener {
    public SecondaryPopupErrorHandler(AdManager adManager) {
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        networkError.printStackTrace();
    }
}
