/*
 * Touch handler for MainActivity's buy image. Pressing pads the image, lifting restores it and
 * opens BuyActivity for a result, and a cancelled gesture only restores it.
 */
package app.listeners;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.BuyActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

import java.util.Objects;

public final class BuyActivityTouchListener implements View.OnTouchListener {
    private final MainActivity activity;

    public BuyActivityTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MainActivity acty = activity;
        Objects.requireNonNull(acty);
        // The action codes are MotionEvent.ACTION_DOWN (0), ACTION_UP (1) and ACTION_CANCEL (3). A
        // press adds 20 px left and right and 10 px top and bottom.
        if (motionEvent.getAction() == 0) {
            acty.buyNowImage.setPadding(20, 10, 20, 10);
        } else if (motionEvent.getAction() == 1) {
            acty.buyNowImage.setPadding(0, 0, 0, 0);
            // 333 is the request code MainActivity gets back with the result.
            acty.startActivityForResult(new Intent(acty, BuyActivity.class), 333);
        } else if (motionEvent.getAction() == 3) {
            acty.buyNowImage.setPadding(0, 0, 0, 0);
        }
        // Returning true for the down event keeps the up or cancel event of the gesture coming
        // here.
        return true;

    }
}
