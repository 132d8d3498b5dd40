/*
 * Opens the privacy policy screen from the splash screen, first making sure the shared AppState
 * holds a policy address.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.remote.AppState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SplashScreen;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds.Activities.PPolicyActivity;

import java.util.Objects;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final SplashScreen activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SplashScreen splashScreen = this.activity;
        Objects.requireNonNull(splashScreen);
        // A default address is written only when none is set yet, so a value already in AppState
        // is kept. PPolicyActivity is started in both cases.
        if (AppState.privacyPolicyUrl == null) {
            AppState.privacyPolicyUrl = "https://policy.example/2019/12/privacy-policy.html";
        }
        splashScreen.startActivity(new Intent(splashScreen, PPolicyActivity.class));
    }

    public PrivacyPolicyClickListener(SplashScreen splashScreen) {
        this.activity = splashScreen;
    }
}
