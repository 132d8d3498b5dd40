/*
 * Click handler for MainActivity that shows a short toast with fixed text and starts no activity
 * or intent.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

import java.util.Objects;

public final class FirstAppsClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public FirstAppsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity acty = activity;
        // A null activity throws NullPointerException here, before any toast is built.
        Objects.requireNonNull(acty);
        Toast.makeText(acty, "Intent For First Apps With More Apps", Toast.LENGTH_SHORT).show();
    }
}
