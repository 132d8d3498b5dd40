/*
 * Holds the activity and, on each click, passes its current colorLayout field to showOption; the
 * field is read at that moment rather than at construction.
 */
package listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SquareShapeImageEditing.SqurepicActivity;

/**
 * Opens the colour panel.
 */
public class ColorClickListener implements View.OnClickListener {
    private final SqurepicActivity activity;

    public ColorClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showOption(activity.colorLayout);
    }
}
