/*
 * Holds the activity and, on each click, passes its current cuteBgLayout field to showOption; the
 * field is read at that moment rather than at construction.
 */
package listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SquareShapeImageEditing.SqurepicActivity;

/**
 * Opens the backgrounds panel.
 */
public class BgsClickListener implements View.OnClickListener {
    private final SqurepicActivity activity;

    public BgsClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showOption(activity.cuteBgLayout);
    }
}
