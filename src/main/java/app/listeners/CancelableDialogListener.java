/*
 * Dialog button handler that marks the stored AlertDialog.Builder as cancelable when the button is
 * clicked.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.BuyActivity;

public class CancelableDialogListener implements DialogInterface.OnClickListener {
    public final AlertDialog.Builder builder;

    public CancelableDialogListener(BuyActivity activity, AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only the builder's setting changes; nothing here dismisses or rebuilds a dialog.
        this.builder.setCancelable(true);
    }
}
