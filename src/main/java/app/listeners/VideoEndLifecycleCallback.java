/*
 * Video lifecycle callback whose only override, onVideoEnd, defers to the superclass; the
 * MainActivity argument is not stored.
 */
package app.listeners;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

import com.google.android.gms.ads.VideoController;

public class VideoEndLifecycleCallback extends VideoController.VideoLifecycleCallbacks {
    public VideoEndLifecycleCallback(MainActivity activity) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
