/*
 * Click handler that closes the given dialog and then finishes MainActivity.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

public class ExitDialogClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;

    public ExitDialogClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog goes first, so its window is gone before the activity that owns it finishes.
        dialog.dismiss();
        activity.finish();
    }
}
