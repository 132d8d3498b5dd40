/*
 * Touch handler for MainActivity's photo frame image that gives a pressed look while the finger is
 * down and opens the photo picker when it lifts, recording mode 1 in SharedState first.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.state.SharedState;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

public final class ProgressTouchListener implements View.OnTouchListener {
    private final MainActivity activity;

    public ProgressTouchListener(MainActivity m) {
        activity = m;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        MainActivity mainActivity = activity;

        // Padding shrinks the image while pressed. UP restores it, sets selectedMode to 1 and opens
        // the picker, while CANCEL only restores it.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            mainActivity.photoFrameImage.setPadding(20, 10, 20, 10);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            mainActivity.photoFrameImage.setPadding(0, 0, 0, 0);
            // Set before openPhotoPicker runs, so code reached from that call already sees mode 1.
            SharedState.selectedMode = 1;
            mainActivity.openPhotoPicker();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            mainActivity.photoFrameImage.setPadding(0, 0, 0, 0);
        }
        // Returning true for every event, DOWN included, keeps the rest of the gesture coming to
        // this listener; returning false on DOWN would mean the UP that opens the picker never
        // arrives here.
        return true;
    }
}
