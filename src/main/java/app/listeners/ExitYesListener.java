/*
 * Positive-button handler for an exit dialog. The action code is fixed at construction, so each
 * instance always behaves the same way.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The exit dialog's yes button: action 0 closes the dialog and the screen; any other action only
 * closes the dialog.
 */
public class ExitYesListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final int action;

    public ExitYesListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing comes first, so the dialog closes even when the screen stays.
        dialog.dismiss();
        if (action == 0) {
            activity.finish();
        }
    }
}
