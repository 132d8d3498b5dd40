/*
 * Drives FrameActivity under Robolectric with native graphics. Each test puts a plain 200 by 200
 * photo in SharedState.bitmap, starts the screen and waits for a frame drawable to load, then acts
 * through taps and the confirmation dialogs. The tap, draw and wait helpers come from
 * FaceActivityTest. answer clicks a button on the latest AlertDialog and drains the main looper,
 * so the dialog's callbacks have run before the next assertion.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp;

import static gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.FaceActivityTest.assertFramePixel;
import static gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.FaceActivityTest.draw;
import static gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.FaceActivityTest.tap;
import static gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.FaceActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.state.SharedState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FrameActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameActivityTest {
    /**
     * The colours that assertFramePixel expects in the frame area for the first and the second
     * frame in the list.
     */
    static final int FIRST = Color.rgb(229, 57, 53), SECOND = Color.rgb(67, 160, 71);

    @Before
    public void setUp() {
        // The activity takes this bitmap when it is created; the first test checks that the shared
        // field is null afterwards and that the photo colour still shows at the centre of the
        // saved image.
        SharedState.bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        SharedState.bitmap.eraseColor(FaceActivityTest.PHOTO);
    }

    static FrameActivity start() throws InterruptedException {
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
        // The frame drawable arrives only after setup returns, so the helper polls for it instead
        // of asserting at once.
        waitFor(() -> activity.frameImage.getDrawable() != null);
        return activity;
    }

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void framesChangeAndNextHandsTheFramedImageToTheEditor() throws Exception {
        FrameActivity activity = start();
        assertNull(SharedState.bitmap);
        assertEquals(3, activity.frameNames.size());
        assertFramePixel(FIRST, draw(activity.frameLayout));

        // Clearing the drawable makes the following wait depend on the second frame loading, not
        // on the first one still being shown.
        activity.frameImage.setImageDrawable(null);
        tap(activity.frameRecyclerView, 1);
        waitFor(() -> activity.frameImage.getDrawable() != null);
        assertFramePixel(SECOND, draw(activity.frameLayout));

        // Save first asks for confirmation; only the positive answer starts the snapshot and then
        // PhotoEditingActivity2.
        activity.saveButton.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditingActivity2.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.saveFailed);
        // The snapshot is taken from frameLayout, so its width matches the laid-out frame, the
        // frame colour sits where assertFramePixel reads and the photo shows through at the
        // centre.
        assertEquals(activity.frameLayout.getWidth(), SharedState.bitmap.getWidth());
        assertFramePixel(SECOND, SharedState.bitmap);
        assertEquals(FaceActivityTest.PHOTO, SharedState.bitmap.getPixel(SharedState.bitmap.getWidth() / 2, SharedState.bitmap.getHeight() / 2));
    }

    @Test
    public void aFailedSnapshotClosesTheSpinnerAndOpensNothing() throws Exception {
        FrameActivity activity = start();
        // a frame of no size gives no drawing cache to copy
        activity.frameLayout.getLayoutParams().width = 0;
        // Idling the looper runs the pending layout pass, so the frame really has zero width
        // before Save is clicked.
        activity.frameLayout.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        activity.saveButton.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // After the positive answer the latest dialog is the progress spinner, and it must close
        // even though the snapshot failed.
        android.app.Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> !spinner.isShowing());
        assertFalse(spinner.isShowing());
        assertTrue(activity.saveFailed);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        FrameActivity activity = start();
        // Back and the on-screen back button raise the same question: Negative keeps the screen,
        // Positive finishes it without starting another.
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.backButton.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
