package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "No" of an editor's "exit without saving" dialog: the dialog closes and the editing goes on.
 */
public class ExitNoListener implements DialogInterface.OnClickListener {
    public ExitNoListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
