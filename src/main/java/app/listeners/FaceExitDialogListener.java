/*
 * Dialog button handler for FaceActivity's exit prompt: an action of 0 closes the dialog and
 * finishes the activity, while any other action value only closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;

public class FaceExitDialogListener implements DialogInterface.OnClickListener {
    private final FaceActivity activity;
    private final int action;

    public FaceExitDialogListener(FaceActivity m, int action) {
        activity = m;
        this.action = action;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The action is fixed when the listener is built, so one instance always behaves the same
        // way on every click.
        if (action == 0) {
            dialog.dismiss();
            activity.finish();
        } else {
            dialog.dismiss();
        }

    }
}
