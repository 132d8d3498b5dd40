package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FrameActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;

/**
 * When the dialog is dismissed, this either reports a failed save or opens PhotoEditingActivity2.
 * The choice depends only on activity.saveFailed, the failure flag.
 */
public class FrameDismissStartEditorListener implements DialogInterface.OnDismissListener {
    private final FrameActivity activity;

    public FrameDismissStartEditorListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.saveFailed) {
            Toast.makeText(
                    activity,
                    "Fail On Saving Image Please Clear Catch Data !!",
                    Toast.LENGTH_LONG).show();
        } else {
            // This only hints to the VM. A collection is not guaranteed before the editor starts.
            System.gc();
            activity.startActivity(
                    new Intent(activity, PhotoEditingActivity2.class));
        }
    }
}
