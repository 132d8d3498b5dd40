/*
 * Facebook interstitial callbacks for MainActivity. They share the isFbAdRequested flag and
 * AppState.adsEnabled with the AdMob callbacks, and clear the request flag on load, dismissal and
 * handled errors.
 */
package app.listeners;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.remote.AppState;

public class MainFacebookAdListener implements InterstitialAdListener {
    private final MainActivity activity;

    public MainFacebookAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.isFbAdRequested = false;
        AppState.adsEnabled = false;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // If clearing the flags or enableAfterDelay throws, adsEnabled is set back to true rather
        // than left false.
        try {
            activity.isFbAdRequested = false;
            AppState.adsEnabled = false;
            AppState.enableAfterDelay();
        } catch (Exception e) {
            AppState.adsEnabled = true;
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        error.getErrorMessage();
        // AdMob is tried here only when adsLoaded is false, while MainInterstitialLoadCallback
        // tries Facebook only when it is true. For a fixed adsLoaded, failures therefore do not
        // bounce between the two networks.
        if (!AppState.adsLoaded) {
            MainActivity activity = this.activity;
            boolean firstLaunch = MainActivity.isFirstLaunch;
            activity.loadAdmobInterstitial();
        } else {
            activity.isFbAdRequested = false;
        }
    }
}
