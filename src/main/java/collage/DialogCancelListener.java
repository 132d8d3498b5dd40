package collage;

import android.content.DialogInterface;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/** "No" in the exit dialog: stays on the screen. */
public class DialogCancelListener implements DialogInterface.OnClickListener {
    private final PCM_CollageMakerActivity activity;

    public DialogCancelListener(PCM_CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
