package collage;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/** Closes the option panel and brings the main footer back. */
public class CloseOptionListener implements View.OnClickListener {
    private final PCM_CollageMakerActivity activity;

    public CloseOptionListener(PCM_CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.optionContainer.setVisibility(View.GONE);
        activity.mainFooter.setVisibility(View.VISIBLE);
    }
}
