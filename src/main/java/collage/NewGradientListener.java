package collage;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/** Draws two new random colours for the gradient. */
public class NewGradientListener implements View.OnClickListener {
    private final PCM_CollageMakerActivity activity;

    public NewGradientListener(PCM_CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.gradientColors[0] = activity.randomColor();
        activity.gradientColors[1] = activity.randomColor();
        activity.createGradientDrawble();
    }
}
