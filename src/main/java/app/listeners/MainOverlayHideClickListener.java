/*
 * Click handler that hides MainActivity's loading overlay; it does the same work as
 * OverlayHideRunnable.
 */
package app.listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

public final class MainOverlayHideClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public MainOverlayHideClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity acty = activity;
        if (acty.loadingBar.getVisibility() == View.VISIBLE) {
            acty.loadingBar.setVisibility(View.GONE);
            // Flag 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE; clearing it lets the
            // window take touches again. Nothing changes when the bar is not visible.
            acty.getWindow().clearFlags(16);
        }
    }
}
