/*
 * Click handler for a splash screen dialog that opens this app's Play Store page, built from its
 * package name, and then dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SplashScreen;

public class StoreLinkClickListener implements View.OnClickListener {
    private final SplashScreen activity;
    private final Dialog dialog;

    public StoreLinkClickListener(SplashScreen m, Dialog d) {
        activity = m;
        dialog = d;
    }

    @Override
    public void onClick(View v) {

        SplashScreen splashScreen = activity;
        Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // Without an app to handle the store link, startActivity throws ActivityNotFoundException,
        // which becomes a toast instead of a crash.
        try {
            splashScreen.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(splashScreen, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
        // The dialog is dismissed whether or not the store opened, and any exception from dismiss
        // is ignored.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
