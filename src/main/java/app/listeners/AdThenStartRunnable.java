/*
 * Runs when the photo editor moves on. It turns ads off in the shared AppState and calls
 * AppState.enableAfterDelay(). It then either finishes the editor or starts the target activity,
 * and after that shows whichever interstitials are available.
 */
package app.listeners;

import android.content.Intent;

import app.remote.AppState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdThenStartRunnable implements Runnable {
    public final PhotoEditingActivity2 activity;
    /**
     * A null target means the editor is finished instead of opening another screen.
     */
    public final Class targetActivity;

    public AdThenStartRunnable(PhotoEditingActivity2 activity, Class targetActivity) {
        this.activity = activity;
        this.targetActivity = targetActivity;
    }

    @Override
    public void run() {
        try {
            // The flag is cleared before enableAfterDelay() runs; if that call throws, the flag is
            // set back to true so ads are not left off.
            AppState.adsEnabled = false;
            AppState.enableAfterDelay();
        } catch (Exception ex) {
            AppState.adsEnabled = true;
        }

        if (targetActivity == null) {
            this.activity.finish();
        } else {
            PhotoEditingActivity2 currentActivity = this.activity;
            currentActivity.startActivity(new Intent(this.activity, targetActivity));
        }

        // The ads are shown only after navigation has started. Each is shown only if its field is
        // set, and facebookInterstitial also needs to be loaded and not invalidated.
        PhotoEditingActivity2 currentActivity = this.activity;
        InterstitialAd adMobInterstitial = currentActivity.adMobInterstitial;
        if (adMobInterstitial != null) {
            adMobInterstitial.show(currentActivity);
        }
        if (this.activity.facebookInterstitial != null && this.activity.facebookInterstitial.isAdLoaded() && !this.activity.facebookInterstitial.isAdInvalidated()) {
            this.activity.facebookInterstitial.show();
        }
    }
}
