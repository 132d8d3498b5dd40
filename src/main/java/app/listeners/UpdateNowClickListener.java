/*
 * Click handler for the home screen's update button. Like RateClickListener, it only calls
 * MainActivity.openPlayStore, so both buttons lead to the same place.
 */
package app.listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

/**
 * The home screen's Update now button: opens the app's store page.
 */
public final class UpdateNowClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public UpdateNowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openPlayStore();
    }
}
