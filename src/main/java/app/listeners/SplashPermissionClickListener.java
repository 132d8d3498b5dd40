/*
 * Handles the splash screen's start button. From API 23 it checks storage and camera permissions
 * and either opens MainActivity or shows the permission dialog. On older versions it opens
 * MainActivity directly.
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SplashScreen;

public final class SplashPermissionClickListener implements View.OnClickListener {
    public final SplashScreen activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SplashScreen splashScreen = this.activity;
        // Below API 23, permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT >= 23) {
            // All three checks must pass. If any one fails, the permission dialog is shown and the
            // splash screen stays open.
            if (splashScreen.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0 && splashScreen.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0 && splashScreen.checkSelfPermission("android.permission.CAMERA") == 0) {
                // The button is disabled before MainActivity starts, so repeated taps cannot start
                // it again before finish() takes effect.
                splashScreen.startNowButton.setClickable(false);
                splashScreen.startActivity(new Intent(splashScreen, MainActivity.class));
                splashScreen.finish();
            } else {
                splashScreen.showPermissionDialog();
            }
        } else {
            splashScreen.startNowButton.setClickable(false);
            splashScreen.startActivity(new Intent(splashScreen, MainActivity.class));
            splashScreen.finish();
        }
    }

    public SplashPermissionClickListener(SplashScreen splashScreen) {
        this.activity = splashScreen;
    }
}
