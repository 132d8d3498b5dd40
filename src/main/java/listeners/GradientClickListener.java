/*
 * Applies the gradient before showing its panel, so the panel opens with the new gradient already
 * behind the photo. Each click calls applyRandomGradient again.
 */
package listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SquareShapeImageEditing.SqurepicActivity;

/**
 * Puts a new random gradient behind the photo and opens the gradient panel.
 */
public class GradientClickListener implements View.OnClickListener {
    private final SqurepicActivity activity;

    public GradientClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyRandomGradient();
        activity.showOption(activity.gradientLayout);
    }
}
