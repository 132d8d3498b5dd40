/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the FaceActivity
 * argument is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;

public class FaceDialogDismissListener implements DialogInterface.OnClickListener {
    public FaceDialogDismissListener(FaceActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
