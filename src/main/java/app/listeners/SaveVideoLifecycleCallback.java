/*
 * Video lifecycle callback for SaveActivity whose only override, for video end, defers to the base
 * behavior.
 */
package app.listeners;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SaveActivity;

import com.google.android.gms.ads.VideoController;

public class SaveVideoLifecycleCallback extends VideoController.VideoLifecycleCallbacks {
    public SaveVideoLifecycleCallback(SaveActivity activity) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
