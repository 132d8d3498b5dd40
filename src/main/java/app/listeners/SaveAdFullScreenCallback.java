/*
 * Updates ad state as the save screen's interstitial is shown and then dismissed.
 */
package app.listeners;

import app.remote.AppState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SaveActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SaveAdFullScreenCallback extends FullScreenContentCallback {
    public final SaveActivity activity;

    public SaveAdFullScreenCallback(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        try {
            // On dismissal, ads are turned off and AppState.enableAfterDelay() is called; if that
            // throws, the flag is restored to true.
            AppState.adsEnabled = false;
            AppState.enableAfterDelay();
        } catch (Exception ex) {
            AppState.adsEnabled = true;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        // The reference is cleared as soon as the ad appears, so SaveActivity holds no reference
        // to an ad already shown.
        this.activity.interstitialAd = null;
    }
}
