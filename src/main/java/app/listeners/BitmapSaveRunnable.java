/*
 * saveFailed is set before dismiss on both failure paths, so a dismiss listener such as
 * FrameDismissStartEditorListener sees the final value. Every way out of run ends in
 * dialog.dismiss. Toasts go through runOnUiThread, so the runnable may run on any thread.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.widget.Toast;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FrameActivity;

import app.state.SharedState;

/**
 * Snapshots the frame view into SharedState.bitmap, then dismisses the progress dialog. On
 * failure it sets saveFailed, the failure flag.
 */
public class BitmapSaveRunnable implements Runnable {
    private final FrameActivity activity;
    private final ProgressDialog dialog;

    public BitmapSaveRunnable(FrameActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            try {
                // getDrawingCache returns the rendered view only while the cache is enabled, so it
                // is switched on just for the capture.
                activity.frameLayout.setDrawingCacheEnabled(true);
                SharedState.bitmap = Bitmap.createBitmap(this.activity.frameLayout.getDrawingCache());
                activity.frameLayout.setDrawingCacheEnabled(false);
            } catch (Exception e) {
                activity.saveFailed = true;
                activity.runOnUiThread(() -> Toast.makeText(activity, "Can Not Save Image Sorry !!",
                        Toast.LENGTH_LONG).show());
                dialog.dismiss();
                return;
            }
            // After a successful capture the dialog stays up for one second before closing.
            Thread.sleep(1000);
            dialog.dismiss();
        } catch (Throwable ex) {
            ex.printStackTrace();
            activity.runOnUiThread(() -> Toast.makeText(activity, "Something Went Wrong!!", Toast.LENGTH_LONG).show());
            activity.saveFailed = true;
            dialog.dismiss();
        }
    }
}
