/*
 * Exercises the square-picture screen with real pixel drawing. Every test opens it through open(),
 * which puts a 200 by 100 photo in SharedState.bitmap. The test then picks a background, padding,
 * border or gradient and reads pixels back from the captured square frame, the saved PNG or the
 * bitmap handed on. SharedState, AppState and the adapters' selectedPosition fields are static and
 * outlive a test, so reset() restores them first. Image loads and saves finish on later looper
 * turns, so tests poll with settle(), and near() allows small colour drift.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adapters.BackgroundAdapter;
import adapters.ColorAdapter;
import adapters.PatternAdapter;
import app.remote.AppState;
import app.state.SharedState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.BuyActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.CropImageActivitySqurePic;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SaveActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SquareShapeImageEditing.SqurepicActivity;

/**
 * Native graphics mode makes bitmaps hold real pixels, and every pixel assertion below depends on
 * that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SqurepicActivityTest {
    /**
     * Fully opaque colours, so getPixel on the photo returns exactly these values.
     */
    static final int GREEN = 0xFF00FF00, BLUE = 0xFF0000FF;

    /**
     * -1 is the adapters' no-selection value, the same value the tests expect after a different
     * list is chosen.
     */
    @Before
    public void reset() {
        SharedState.bitmap = null;
        SharedState.returnForResult = false;
        SharedState.selectedMode = 0;
        SharedState.savedImagePath = null;
        AppState.interstitialShown = false;
        ColorAdapter.selectedPosition = -1;
        PatternAdapter.selectedPosition = -1;
        BackgroundAdapter.selectedPosition = -1;
        FaceActivity.fromEditor = false;
    }

    /**
     * Each round sleeps 20 ms of real time and advances the looper 100 ms, so 200 rounds allow 20
     * s of looper time before the test fails. A condition already true returns without idling.
     */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("waited too long", i < 200);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A wide photo, green on the left and blue on the right, so the background shows above and below it. */
    static Bitmap photo(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(GREEN);
        // Columns from w/2 onward turn blue: in the 200-pixel photo, 0 to 99 stay green and 100 to
        // 199 are blue.
        for (int x = w / 2; x < w; x++) for (int y = 0; y < h; y++) b.setPixel(x, y, BLUE);
        return b;
    }

    /** The screen as the crop screen opens it: the photo in SharedState.bitmap. */
    static SqurepicActivity open() throws InterruptedException {
        // Must be set before the activity is built, since the screen reads it on creation and then
        // clears it, as the first test asserts.
        SharedState.bitmap = photo(200, 100);
        SqurepicActivity a = Robolectric.buildActivity(SqurepicActivity.class).setup().get();
        // A width above zero means layout has run; the drawable check waits for the background
        // image to arrive.
        settle(() -> a.backgroundImage.getWidth() > 0 && a.backgroundImage.getDrawable() != null);
        // The first draw starts Glide's cross-fade; let it run out.
        square(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    static Bitmap square(SqurepicActivity a) {
        // Returns what the frame draws as a bitmap of w by w pixels, where w is the frame's layout
        // width.
        return SqurepicActivity.captureView(a.squareFrame);
    }

    static Bitmap background(SqurepicActivity a) {
        return ((BitmapDrawable) a.backgroundImage.getDrawable()).getBitmap();
    }

    static void tap(RecyclerView list, int position) throws InterruptedException {
        // Rows off screen have no view holder, so the list scrolls first and settle waits until
        // the row is bound.
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean near(int c, int expected) {
        // Alpha is ignored, and each colour channel may differ by up to 11. A pixel of (240, 70,
        // 50) is near (244, 67, 54); one that is 12 off in any channel is not.
        return Math.abs(Color.red(c) - Color.red(expected)) < 12 && Math.abs(Color.green(c) - Color.green(expected)) < 12
                && Math.abs(Color.blue(c) - Color.blue(expected)) < 12;
    }

    @Test
    public void opensWithPhotoAndBlurSliderEndsDiffer() throws Exception {
        SqurepicActivity a = open();
        assertNull(SharedState.bitmap);
        // The screen sets mode 3 on opening; the crop test checks it again after a picked
        // background.
        assertEquals(3, SharedState.selectedMode);
        assertTrue(((BitmapDrawable) a.squareImage.getDrawable()).getBitmap().sameAs(photo(200, 100)));
        int w = a.squareFrame.getLayoutParams().width;
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, w);
        // The frame is as wide as the screen and its capture just as tall, so the square's side
        // equals the screen width.
        assertEquals(w, square(a).getHeight());

        a.blurOption.performClick();
        assertEquals(View.VISIBLE, a.blurBgLayout.getVisibility());
        assertEquals(View.INVISIBLE, a.mainOptionLayout.getVisibility());
        // Progress 0 and 4 are the two blur strengths compared; the backgrounds they produce must
        // differ.
        a.blurSeekBar.setProgress(0);
        Bitmap light = background(a);
        a.blurSeekBar.setProgress(4);
        Bitmap strong = background(a);
        assertFalse(light.sameAs(strong));
        // The middle of the strong blur mixes the photo's green and blue.
        int mid = strong.getPixel(strong.getWidth() / 2, strong.getHeight() / 2);
        // Above 40 in both channels means the blur has spread the green half and the blue half
        // into each other at the centre.
        assertTrue(Color.green(mid) > 40 && Color.blue(mid) > 40);
        a.closeAdjustButton.performClick();
        assertEquals(View.VISIBLE, a.mainOptionLayout.getVisibility());
        assertEquals(View.GONE, a.optionLayout.getVisibility());
    }

    @Test
    public void colourTintsPatternTilesAndAssetBackgroundLoads() throws Exception {
        SqurepicActivity a = open();
        int w = a.squareFrame.getLayoutParams().width;
        a.colorOption.performClick();
        tap(a.colorRecycler, 2);
        // Row 5 of the middle column lies in the band above the wide photo, so it shows the chosen
        // colour.
        assertEquals(0xFFF44336, square(a).getPixel(w / 2, 5));
        assertEquals(2, ColorAdapter.selectedPosition);

        a.patternOption.performClick();
        tap(a.patternRecycler, 3);
        // Picking a pattern clears the colour list's selection back to -1.
        assertEquals(-1, ColorAdapter.selectedPosition);
        int ptn = BitmapFactory.decodeResource(a.getResources(), R.drawable.ptn3).getPixel(0, 0);
        // Patterns load on later looper turns, so the top left pixel is polled until it matches
        // the tile's first pixel.
        settle(() -> square(a).getPixel(0, 0) == ptn);
        Bitmap tiled = square(a);
        assertEquals(ptn, tiled.getPixel(8, 8));
        // The column rounds w down to a multiple of 8, steps back one block and adds 1. For w =
        // 320 it is 313, and for w = 325 it is also 313: one pixel into the last whole 8-pixel
        // block.
        assertEquals(ptn, tiled.getPixel(w - w % 8 + 1 - 8, 3));
        assertEquals(Color.WHITE, tiled.getPixel(5, 0));
        assertEquals(Color.WHITE, tiled.getPixel(0, 13));

        a.bgsOption.performClick();
        tap(a.frameRecycler, 2);
        // Choosing a background in turn clears the pattern list's selection.
        assertEquals(-1, PatternAdapter.selectedPosition);
        int bg = BitmapFactory.decodeStream(a.getAssets().open("Bgs/bg2.png")).getPixel(0, 0);
        settle(() -> square(a).getPixel(w / 2, 5) == bg);
        // A pixel near the bottom left corner has the same colour, so the background also covers
        // the band below the photo.
        assertEquals(bg, square(a).getPixel(3, w - 3));
    }

    @Test
    public void lockedPatternAndBackgroundAskToUnlock() throws Exception {
        SqurepicActivity a = open();
        a.patternOption.performClick();
        // Position 20 is expected to be locked, so the tap shows a dialog instead of applying the
        // pattern.
        tap(a.patternRecycler, 20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.likeit).performClick();
        assertFalse(dialog.isShowing());
        // likeit closes the dialog and starts BuyActivity.
        assertEquals(BuyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.bgsOption.performClick();
        tap(a.frameRecycler, 10);
        Dialog second = ShadowDialog.getLatestDialog();
        // Each locked tap builds a new dialog rather than reusing the first one.
        assertNotSame(dialog, second);
        second.findViewById(R.id.notlike).performClick();
        assertFalse(second.isShowing());
        // notlike only closes the dialog; no activity is started.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Bought: the same background loads.
        AppState.interstitialShown = true;
        tap(a.frameRecycler, 10);
        // The latest dialog is still the old one, which proves that the tap with interstitialShown
        // set asked nothing.
        assertSame(second, ShadowDialog.getLatestDialog());
        int w = a.squareFrame.getLayoutParams().width;
        int bg = BitmapFactory.decodeStream(a.getAssets().open("Bgs/bg10.png")).getPixel(0, 0);
        settle(() -> square(a).getPixel(w / 2, 5) == bg);
    }

    @Test
    public void gradientHasTwoColoursAndTurns() throws Exception {
        SqurepicActivity a = open();
        int w = a.squareFrame.getLayoutParams().width;
        a.gradientOption.performClick();
        assertEquals(View.VISIBLE, a.gradientLayout.getVisibility());
        // Copied so the compared values stay fixed when the screen later puts new colours in
        // place.
        int[] c = a.gradientColors.clone();
        // Top to bottom: the first colour at the top, the second at the bottom.
        settle(() -> near(square(a).getPixel(w / 2, 0), c[0]));
        // Row w - 1 is the square's last row, where the second colour must lie.
        assertTrue(near(square(a).getPixel(w / 2, w - 1), c[1]));

        a.gradientDirectionButton.performClick();
        assertEquals(2, a.gradientOrientation);
        // Top right to bottom left.
        settle(() -> near(square(a).getPixel(w - 1, 0), c[0]));
        assertTrue(near(square(a).getPixel(0, w - 1), c[1]));

        a.newGradientButton.performClick();
        int[] d = a.gradientColors.clone();
        // A new gradient must change at least one of the two colours.
        assertFalse(d[0] == c[0] && d[1] == c[1]);
        settle(() -> near(square(a).getPixel(w - 1, 0), d[0]));
        assertTrue(near(square(a).getPixel(0, w - 1), d[1]));
    }

    @Test
    public void paddingAndBorderAreInTheSavedPng() throws Exception {
        SqurepicActivity a = open();
        int w = a.squareFrame.getLayoutParams().width;
        a.colorOption.performClick();
        tap(a.colorRecycler, 2);
        a.enhanceOption.performClick();
        assertEquals(View.VISIBLE, a.borderColorLayout.getVisibility());
        // Padding of 20 pulls the photo in from the frame edges, so its left and top become
        // positive.
        a.paddingSeekBar.setProgress(20);
        tap(a.borderColorRecycler, 3);
        // Picking a border colour leaves the background colour's selection at 2, so the two lists
        // keep separate choices.
        assertEquals(2, ColorAdapter.selectedPosition);
        // Runs the relayout posted by the padding change before the photo bounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        int left = a.squareImage.getLeft(), top = a.squareImage.getTop(), right = a.squareImage.getRight();
        assertTrue(left > 0 && top > 0);

        a.saveText.performClick();
        ShadowActivity shadow = shadowOf(a);
        // A one-element array lets the lambda store the intent it found, since a lambda can
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(SaveActivity.class.getName(), next[0].getComponent().getClassName());
        File file = new File(SharedState.savedImagePath);
        // The file name is Baby_ followed by digits, and its folder is named after the app_name
        // string.
        assertTrue(file.getName().matches("Baby_\\d+\\.png"));
        assertEquals(a.getString(R.string.app_name), file.getParentFile().getName());
        Bitmap png = BitmapFactory.decodeStream(new java.io.FileInputStream(file));
        assertEquals(w, png.getWidth());
        // the chosen background outside the ring, the border colour in it, the photo inside
        assertEquals(0xFFF44336, png.getPixel(w / 2, top - 5));
        // Measured from the photo's edges: 5 pixels outside shows the background, 10 inside shows
        // the border colour, and 30 inside shows the photo. The border therefore covers at least
        // 11 pixels inward but stops before 30.
        assertEquals(0xFFF44336, png.getPixel(left - 5, w / 2));
        assertEquals(a.colors[3], png.getPixel(left + 10, w / 2));
        assertEquals(a.colors[3], png.getPixel(w / 2, top + 10));
        assertEquals(GREEN, png.getPixel(left + 30, w / 2));
        assertEquals(BLUE, png.getPixel(right - 30, w / 2));
        // 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, which must not be left set after
        // saving.
        assertEquals(0, a.getWindow().getAttributes().flags & 16);
    }

    @Test
    public void doneHandsTheSquareToThePhotoEditor() throws Exception {
        SqurepicActivity a = open();
        int w = a.squareFrame.getLayoutParams().width;
        a.doneText.performClick();
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(PhotoEditingActivity2.class.getName(), next[0].getComponent().getClassName());
        // Done sets FaceActivity.fromEditor before handing on.
        assertTrue(FaceActivity.fromEditor);
        assertEquals(w, SharedState.bitmap.getWidth());
        assertEquals(w, SharedState.bitmap.getHeight());
        // Five pixels inside the photo's right edge, on the middle row, lies in the photo's blue
        // half.
        assertEquals(BLUE, SharedState.bitmap.getPixel(a.squareImage.getRight() - 5, w / 2));
    }

    @Test
    public void pickedBackgroundIsCroppedSquareAndBlurred() throws Exception {
        SqurepicActivity a = open();
        a.blurOption.performClick();
        a.addBgButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // 111 is the picker's request code; 246 below is the crop screen's.
        assertEquals(111, pick.requestCode);
        assertEquals("image/*", pick.intent.getType());

        // A 60 by 40 magenta PNG in the cache folder is returned below as the picked file's Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult calls the activity's onActivityResult with this data, as if the picker had
        // answered.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CropImageActivitySqurePic.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(246, crop.requestCode);
        assertTrue(SharedState.returnForResult);
        assertEquals(3, SharedState.selectedMode);
        // The picked image, 60 pixels wide, waits in SharedState.bitmap for the crop screen, with
        // returnForResult set.
        assertEquals(60, SharedState.bitmap.getWidth());

        // The crop screen's part: a 1:1 crop handed back.
        SharedState.bitmap = Bitmap.createBitmap(SharedState.bitmap, 10, 0, 40, 40);
        // The data is null: the screen takes the crop from SharedState.bitmap and then clears it.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertNull(SharedState.bitmap);
        Bitmap bg = background(a);
        assertEquals(bg.getWidth(), bg.getHeight());
        assertTrue(near(bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2), Color.MAGENTA));
        // The slider is moved to 4 when the new background arrives.
        assertEquals(4, a.blurSeekBar.getProgress());

        a.originalImageIcon.performClick();
        Bitmap restored = background(a);
        // The restored background is 2/5 of the photo's width: 200 × 2 / 5 = 80 pixels.
        assertEquals(200 * 2 / 5, restored.getWidth());
        int left = restored.getPixel(2, 20);
        // Pixel (2, 20) comes from the photo's green left half, so green beats blue and red stays
        // low.
        assertTrue(Color.green(left) > Color.blue(left) && Color.red(left) < 40);
    }

    @Test
    public void backClosesThePanelThenAsksBeforeLeaving() throws Exception {
        SqurepicActivity a = open();
        a.colorOption.performClick();
        // With a panel open, back only closes that panel.
        a.backButton.performClick();
        assertEquals(View.VISIBLE, a.mainOptionLayout.getVisibility());
        assertFalse(a.isFinishing());

        a.backButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the screen open; the later positive button finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
        a.backButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
