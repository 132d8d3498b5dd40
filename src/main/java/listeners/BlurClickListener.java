/*
 * Holds the activity and, on each click, passes its current blurBgLayout field to showOption; the
 * field is read at that moment rather than at construction.
 */
package listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SquareShapeImageEditing.SqurepicActivity;

/**
 * Opens the blur panel.
 */
public class BlurClickListener implements View.OnClickListener {
    private final SqurepicActivity activity;

    public BlurClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showOption(activity.blurBgLayout);
    }
}
