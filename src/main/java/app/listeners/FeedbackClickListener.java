/*
 * Click handler that records a "yes" answer in MainActivity's ratingStore, closes the dialog and
 * thanks the user with a short toast.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

public class FeedbackClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;

    public FeedbackClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Saved before the dialog is touched; RateAppClickListener saves the same value.
        activity.ratingStore.save("yes");
        try {
            // dismiss is used only if cancel throws.
            dialog.cancel();
        } catch (Exception e) {
            dialog.dismiss();
        }
        Toast.makeText(
                activity,
                "Thank You For Your Honest Feedback!!",
                Toast.LENGTH_SHORT).show();

        try {
            dialog.cancel();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }
}
