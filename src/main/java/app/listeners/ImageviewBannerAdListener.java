/*
 * Banner ad listener for ImageviewActivity. It shows the ad container when a banner loads and
 * hides it when loading fails, first requesting a Facebook banner if AppState.adsLoaded is set.
 */
package app.listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.ImageviewActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.remote.AppState;

public class ImageviewBannerAdListener extends AdListener {
    private final ImageviewActivity activity;

    public ImageviewBannerAdListener(ImageviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The fallback is requested only while adsLoaded is true; when it is false, a failure just
        // hides the container.
        if (AppState.adsLoaded) {
            ImageviewActivity acty = activity;
            int counter = ImageviewActivity.counter;
            acty.loadFacebookBanner();
        }
        String message = "banner failed to load " + loadAdError + " " + loadAdError.getMessage();
        // Runs on every failure, after the fallback request if one was made.
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Click, close and open events take no action.
     */
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
    }
}
