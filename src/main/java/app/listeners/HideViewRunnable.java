/*
 * Hides FaceActivity's progress bar when run, using GONE so the bar also gives up its layout
 * space.
 */
package app.listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;

public final class HideViewRunnable implements Runnable {
    public final FaceActivity activity;

    @Override
    public final void run() {
        this.activity.progressBar.setVisibility(View.GONE);
    }

    public HideViewRunnable(FaceActivity faceActivity) {
        this.activity = faceActivity;
    }
}
