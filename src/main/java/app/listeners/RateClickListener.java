/*
 * Click handler for the home screen's rating button. It holds the MainActivity and calls
 * openPlayStore, the same method UpdateNowClickListener calls.
 */
package app.listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

/**
 * The home screen's Rate button: opens the app's store page.
 */
public final class RateClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public RateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openPlayStore();
    }
}
