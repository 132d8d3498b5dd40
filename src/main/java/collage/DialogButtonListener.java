package collage;

import android.content.DialogInterface;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/** "Yes" in the exit dialog (which 0): leaves the screen. */
public class DialogButtonListener implements DialogInterface.OnClickListener {
    private final PCM_CollageMakerActivity activity;
    private final int which;

    public DialogButtonListener(PCM_CollageMakerActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        if (which == 0) {
            activity.finish();
        }
    }
}
