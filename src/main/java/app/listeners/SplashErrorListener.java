/*
 * Volley error handler for the splash config request: without a network it shows the no-network
 * dialog, otherwise it turns ads off, writes fixed placement ID strings and a 15000 delay into
 * AppState, and lets the splash screen continue.
 */
package app.listeners;

import app.remote.AppState;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SplashScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SplashErrorListener implements Response.ErrorListener {
    private final SplashScreen splashScreen;

    public SplashErrorListener(SplashScreen m) {
        splashScreen = m;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // With no network this method does not start the button animation; what happens next is
        // left to the dialog.
        if (!AppState.isNetworkAvailable(splashScreen)) {
            splashScreen.showNoNetworkDialog(true);
        } else {
            AppState.adsLoaded = false;
            AppState.interstitialPlacementId = "FB_INTERSTITIAL_PLACEMENT_ID";
            AppState.bannerPlacementId = "FB_BANNER_PLACEMENT_ID";
            AppState.nativePlacementId = "FB_NATIVE_PLACEMENT_ID";
            AppState.reenableDelayMs = 15000;
            splashScreen.animateStartButton();
        }
    }
}
