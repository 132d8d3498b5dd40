package collage;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/** Turns the gradient to its next of eight directions. */
public class RandomGradientListener implements View.OnClickListener {
    private final PCM_CollageMakerActivity activity;

    public RandomGradientListener(PCM_CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.gradientOrientation = activity.gradientOrientation % 8 + 1;
        activity.createGradientDrawble();
    }
}
