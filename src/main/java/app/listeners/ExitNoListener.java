/*
 * Handles a dialog's negative button by dismissing the dialog and nothing more, which leaves the
 * screen open.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The exit dialog's no button: only closes the dialog.
 */
public class ExitNoListener implements DialogInterface.OnClickListener {
    public ExitNoListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
