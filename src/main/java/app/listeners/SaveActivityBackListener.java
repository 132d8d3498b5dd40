/*
 * Click handler that runs SaveActivity.onBackPressed, the same path the back key uses.
 */
package app.listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SaveActivity;

public final class SaveActivityBackListener implements View.OnClickListener {
    private final SaveActivity activity;

    public SaveActivityBackListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
