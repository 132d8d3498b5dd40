/*
 * Full-screen content callbacks for a shown AdMob interstitial on MainActivity;
 * MainInterstitialLoadCallback attaches them.
 */
package app.listeners;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.remote.AppState;

public class MainFullScreenAdCallback extends FullScreenContentCallback {
    private final MainActivity activity;

    public MainFullScreenAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Follows the Facebook dismissal pattern: adsEnabled goes false and enableAfterDelay runs,
        // and adsEnabled is set to true if either step throws.
        try {
            AppState.adsEnabled = false;
            AppState.enableAfterDelay();
        } catch (Exception e) {
            AppState.adsEnabled = true;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // An AdMob interstitial can be shown only once, so the reference is dropped as soon as the
        // ad appears.
        activity.admobInterstitialAd = null;
    }
}
