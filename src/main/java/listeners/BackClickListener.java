/*
 * Each click calls the kept activity's onBackPressed, so any back handling that activity overrides
 * also applies to the bar button.
 */
package listeners;

import android.app.Activity;
import android.view.View;

/**
 * The back button on a screen's bar: does what the back key does there.
 */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
