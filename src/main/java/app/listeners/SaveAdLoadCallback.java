/*
 * Receives the result of loading the save screen's interstitial. On success it stores the ad on
 * SaveActivity, clears AppState.adsEnabled and attaches a SaveAdFullScreenCallback. On failure it
 * clears the stored ad.
 */
package app.listeners;

import app.remote.AppState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SaveActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SaveAdLoadCallback extends InterstitialAdLoadCallback {
    public final SaveActivity activity;

    public SaveAdLoadCallback(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        loadAdError.getMessage();
        // Clearing the field on failure means an ad from an earlier load is not kept.
        this.activity.interstitialAd = null;
        // The Facebook interstitial is tried on failure only when AppState.adsLoaded is true.
        if (AppState.adsLoaded) {
            this.activity.loadFbInterstitial();
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        SaveActivity activity = this.activity;
        activity.interstitialAd = interstitialAd;
        AppState.adsEnabled = false;
        // The callback is attached before the ad is shown, so it is in place for the show and
        // dismiss events.
        interstitialAd.setFullScreenContentCallback(new SaveAdFullScreenCallback(activity));
    }
}
