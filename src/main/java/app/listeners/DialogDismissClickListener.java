/*
 * Click handler that closes a dialog shown on the splash screen and then reveals the splash
 * screen's retry button.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SplashScreen;

import java.util.Objects;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final SplashScreen activity;
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SplashScreen splashScreen = this.activity;
        Dialog dialog = this.dialog;
        // A null activity fails here before anything changes. The dialog is dismissed before the
        // retry button becomes visible.
        Objects.requireNonNull(splashScreen);
        dialog.dismiss();
        splashScreen.retryButton.setVisibility(View.VISIBLE);
    }

    public DialogDismissClickListener(SplashScreen splashScreen, Dialog dialog) {
        this.activity = splashScreen;
        this.dialog = dialog;
    }
}
