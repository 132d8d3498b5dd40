/*
 * Touch handler for wpStatusImage on MainActivity. A press (action 0) pads it 20,10,20,10 px, a
 * release (1) clears the padding, sets SharedState.selectedMode to 5 and opens the photo picker,
 * and a cancel (3) only clears the padding.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

import java.util.Objects;

import app.state.SharedState;

public final class MainPaddingModeFiveTouchListener implements View.OnTouchListener {
    private final MainActivity activity;

    public MainPaddingModeFiveTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MainActivity acty = activity;
        Objects.requireNonNull(acty);
        if (motionEvent.getAction() == 0) {
            acty.wpStatusImage.setPadding(20, 10, 20, 10);
        } else {
            if (motionEvent.getAction() == 1) {
                acty.wpStatusImage.setPadding(0, 0, 0, 0);
                // Set before openPhotoPicker runs, so the mode is already in place when the picker
                // opens.
                SharedState.selectedMode = 5;
                acty.openPhotoPicker();
            } else if (motionEvent.getAction() == 3) {
                acty.wpStatusImage.setPadding(0, 0, 0, 0);
            }
        }
        return true;
    }
}
