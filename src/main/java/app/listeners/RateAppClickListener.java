/*
 * Click handler that records "yes" in ratingStore, opens the app's Play Store page and closes the
 * dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

public class RateAppClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;

    public RateAppClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.ratingStore.save("yes");
        // The page address ends with getPackageName() as the id query parameter.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(
                    activity,
                    "Something Went Wrong!!",
                    Toast.LENGTH_LONG).show();
        }
        try {
            // Reached whether or not the store opened; dismiss is used only if cancel throws.
            dialog.cancel();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }
}
