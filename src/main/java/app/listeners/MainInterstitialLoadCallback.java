/*
 * AdMob interstitial load callback for MainActivity. On success it stores the ad and attaches
 * MainFullScreenAdCallback; on failure it clears the stored ad and may fall back to a Facebook
 * interstitial.
 */
package app.listeners;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.remote.AppState;

public class MainInterstitialLoadCallback extends InterstitialAdLoadCallback {
    private final MainActivity activity;

    public MainInterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        loadAdError.getMessage();
        // Clearing both the ad and the request flag lets a later request start from scratch.
        activity.admobInterstitialAd = null;
        activity.isFbAdRequested = false;
        if (AppState.adsLoaded) {
            // Facebook is tried only when AppState.adsLoaded is true.
            activity.loadFbInterstitial();
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.admobInterstitialAd = interstitialAd;
        activity.isFbAdRequested = false;
        AppState.adsEnabled = false;
        // Attached at load time, so this ad's show, dismiss and failure events all reach the
        // callback.
        interstitialAd.setFullScreenContentCallback(new MainFullScreenAdCallback(activity));
    }
}
