package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Yes" of an editor's "exit without saving" dialog: action 0 closes the dialog and the screen.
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
        if (action == 0) {
            dialog.dismiss();
            activity.finish();
        }
    }
}
