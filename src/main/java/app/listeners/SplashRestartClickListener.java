/*
 * Click handler that restarts the splash screen by launching a new SplashScreen and then finishing
 * the current one.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SplashScreen;

import java.util.Objects;

public final class SplashRestartClickListener implements View.OnClickListener {
    private final SplashScreen activity;

    public SplashRestartClickListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SplashScreen acty = activity;
        Objects.requireNonNull(acty);
        // Started before finish, so the task always has a screen to show, and only the new
        // instance stays on the back stack.
        acty.startActivity(new Intent(acty, SplashScreen.class));
        acty.finish();
    }
}
