package collage;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/** Done: hands the collage on to the photo editor. */
public class DoneButtonListener implements View.OnClickListener {
    private final PCM_CollageMakerActivity activity;

    public DoneButtonListener(PCM_CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.new PrepareEditTask().execute();
    }
}
