package collage;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/** Save: writes the collage as a PNG. */
public class SaveButtonListener implements View.OnClickListener {
    private final PCM_CollageMakerActivity activity;

    public SaveButtonListener(PCM_CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.new SaveImageTask().execute();
    }
}
