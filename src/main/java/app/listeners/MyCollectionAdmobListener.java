/*
 * Links the My Collection banner's load result to its container's visibility. On failure it can
 * also start the other banner load through the activity.
 */
package app.listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MyCollection;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.remote.AppState;

/**
 * My Collection's AdMob banner listener. The container becomes visible only after a successful
 * load and is hidden on every failure.
 */
public class MyCollectionAdmobListener extends AdListener {
    private final MyCollection activity;

    public MyCollectionAdmobListener(MyCollection activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // AdMob was tried first: fall back to the Facebook banner once.
        if (AppState.adsLoaded) {
            activity.loadFacebookBanner();
        }
        // Runs on every failure, whatever AppState.adsLoaded holds, so no empty space stays
        // reserved for a banner that did not load.
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
