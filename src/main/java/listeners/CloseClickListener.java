/*
 * On each click, passes null to showOption on the activity kept from construction; null is the
 * value that stands for no panel.
 */
package listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SquareShapeImageEditing.SqurepicActivity;

/**
 * Closes the open panel and shows the main option bar again.
 */
public class CloseClickListener implements View.OnClickListener {
    private final SqurepicActivity activity;

    public CloseClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showOption(null);
    }
}
