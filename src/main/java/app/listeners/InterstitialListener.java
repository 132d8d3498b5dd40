/*
 * Receives the result of an interstitial load for PhotoEditingActivity2 and writes it into that
 * activity's adMobInterstitial field, where the editor reads it later.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.remote.AppState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;

/**
 * The photo editor's AdMob interstitial load: a loaded ad is kept for showAdThenOpen; on failure
 * the Facebook interstitial is tried when AdMob was the first choice.
 */
public class InterstitialListener extends InterstitialAdLoadCallback {
    private final PhotoEditingActivity2 activity;

    public InterstitialListener(PhotoEditingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.adMobInterstitial = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Cleared on failure so the editor cannot pick up an earlier ad. loadFacebookInterstitial
        // runs only while AppState.adsLoaded is true.
        activity.adMobInterstitial = null;
        if (AppState.adsLoaded) {
            activity.loadFacebookInterstitial();
        }
    }
}
