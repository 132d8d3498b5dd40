/*
 * Reads the kept activity's borderColorLayout field at click time and passes it to showOption. The
 * click changes no setting itself, only which panel is shown.
 */
package listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SquareShapeImageEditing.SqurepicActivity;

/**
 * Opens the panel of padding and border colour around the photo, the one panel no other option opens.
 */
public class EnhanceClickListener implements View.OnClickListener {
    private final SqurepicActivity activity;

    public EnhanceClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showOption(activity.borderColorLayout);
    }
}
