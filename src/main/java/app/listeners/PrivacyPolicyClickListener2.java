/*
 * Click handler on MainActivity that opens PPolicyActivity, first making sure the shared privacy
 * policy URL in AppState holds a value.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.remote.AppState;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds.Activities.PPolicyActivity;

public final class PrivacyPolicyClickListener2 implements View.OnClickListener {
    private final MainActivity activity;

    public PrivacyPolicyClickListener2(MainActivity m) {
        activity = m;
    }

    @Override
    public final void onClick(View view) {
        final MainActivity mainActivity = activity;
        // A URL already stored in AppState, such as the one SplashConfigListener copies from
        // policy_link, is kept; the built-in address only fills a null value, and it is set before
        // the activity starts so that activity finds it non-null.
        if (AppState.privacyPolicyUrl == null) {
            AppState.privacyPolicyUrl = "https://policy-host.example/privacy-policy.html";
        }
        mainActivity.startActivity(new Intent(mainActivity, PPolicyActivity.class));
    }
}
