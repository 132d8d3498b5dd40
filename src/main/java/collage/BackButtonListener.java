package collage;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/** The back arrow: the same as the system Back. */
public class BackButtonListener implements View.OnClickListener {
    private final PCM_CollageMakerActivity activity;

    public BackButtonListener(PCM_CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
