/*
 * Runnable form of MainOverlayHideClickListener's work: it hides MainActivity's loadingBar and
 * makes the window touchable again.
 */
package app.listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

public class OverlayHideRunnable implements Runnable {
    private final MainActivity activity;

    public OverlayHideRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Has no effect when the bar is already hidden, so running it twice changes nothing.
        if (activity.loadingBar.getVisibility() == View.VISIBLE) {
            this.activity.loadingBar.setVisibility(View.GONE);
            this.activity.getWindow().clearFlags(16);
        }
    }
}
