/*
 * Robolectric tests for the scrapbook collage screen, reached as the app reaches it: the crop
 * screen's done button, with SharedState.selectedMode set to 4, yields the intent that builds
 * ScrapbookActivity. Helpers from SqurepicActivityTest supply the reset, the test photo and
 * settle. open() chains the crop, the build, the waits and a first draw, so each test starts from
 * an idle canvas with the photo as its first sticker. Tests then drive option buttons and list
 * taps, render views into bitmaps and compare pixels within a tolerance; save and done are checked
 * by decoding the written PNG and comparing the bitmap handed to the editor.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SqurepicActivityTest.BLUE;
import static gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SqurepicActivityTest.GREEN;
import static gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SqurepicActivityTest.photo;
import static gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SqurepicActivityTest.settle;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import adapters.PatternAdapter;
import app.state.SharedState;
import app.stickers.StickerView;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.BuyActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.CropImageActivitySqurePic;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SaveActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.ScrapBookCollageMaker.ScrapbookActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ScrapbookActivityTest {
    /** The same shared state as the square screen's tests starts clean. */
    @Before
    public void reset() {
        // Calls the other class's @Before method on a throwaway instance, so both classes clear
        // the same static state in the same way.
        new SqurepicActivityTest().reset();
    }

    /**
     * Renders the view at its current laid-out size; a view with zero width or height makes
     * createBitmap throw, which is why callers settle until layout has happened.
     */
    static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** The view's middle pixel once a cross-fade that its first draw starts has run out. */
    static int centre(View v) {
        // The first draw is thrown away because it only starts the fade; the one-second idle lets
        // the fade finish, and the second draw gives the settled colour.
        draw(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return draw(v).getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    static Bitmap decodeFile(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Allows each colour channel to differ by less than 12 and ignores alpha, absorbing rounding
     * from blending and filtering; for example 0x0A0A0A is near black, but 0x0C0000 is not.
     */
    static boolean near(int c, int expected) {
        return Math.abs(Color.red(c) - Color.red(expected)) < 12 && Math.abs(Color.green(c) - Color.green(expected)) < 12
                && Math.abs(Color.blue(c) - Color.blue(expected)) < 12;
    }

    /** The crop screen's done button with the mode set, as the app reaches the scrapbook. */
    static Intent cropDone(CropImageActivitySqurePic crop) throws InterruptedException {
        // The done click may complete after the click returns, so the test waits for isFinishing
        // before taking the started intent.
        crop.findViewById(R.id.buttonDone).performClick();
        settle(crop::isFinishing);
        return shadowOf(crop).getNextStartedActivity();
    }

    static ScrapbookActivity open() throws InterruptedException {
        // Mode 4 plus a 400x300 photo in SharedState is the hand-over the crop screen needs; the
        // assertion confirms it routes to ScrapbookActivity.
        SharedState.selectedMode = 4;
        SharedState.bitmap = photo(400, 300);
        Intent next = cropDone(Robolectric.buildActivity(CropImageActivitySqurePic.class).setup().get());
        assertEquals(ScrapbookActivity.class.getName(), next.getComponent().getClassName());
        ScrapbookActivity a = Robolectric.buildActivity(ScrapbookActivity.class, next).setup().get();
        // The background needs both a laid-out width and a drawable before it can be drawn; the
        // extra second lets delayed work run, such as adding the photo sticker, which appears only
        // after 500 ms in the first test.
        settle(() -> a.bgImageView.getWidth() > 0 && a.bgImageView.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first draw starts the background's cross-fade; let it run out.
        centre(a.canvasFrame);
        return a;
    }

    /**
     * canvasFrame holds exactly one non-sticker child before any sticker is added, so sticker i is
     * child i + 1.
     */
    static StickerView sticker(ScrapbookActivity a, int i) {
        return (StickerView) a.canvasFrame.getChildAt(i + 1);
    }

    /**
     * Scrolls first because only bound positions have a view holder; an off-screen position would
     * return null.
     */
    static void tap(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Intent save(ScrapbookActivity a) throws InterruptedException {
        // savedImagePath is cleared first so the settle condition cannot be met by an earlier
        // save's path; it also waits for the progress layout to hide.
        SharedState.savedImagePath = null;
        a.saveText.performClick();
        settle(() -> !a.progressLayout.isShown() && SharedState.savedImagePath != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void opensFromCropWithBlurredBackgroundThenThePhotoAsASticker() throws Exception {
        SharedState.selectedMode = 4;
        SharedState.bitmap = photo(400, 300);
        Intent next = cropDone(Robolectric.buildActivity(CropImageActivitySqurePic.class).setup().get());
        ScrapbookActivity a = Robolectric.buildActivity(ScrapbookActivity.class, next).setup().get();
        // Building the activity clears the handed-over bitmap but leaves selectedMode as it was.
        assertNull(SharedState.bitmap);
        assertEquals(4, SharedState.selectedMode);
        // The canvas is a square as wide as the screen; before the delay it has only its single
        // existing child and no sticker yet.
        int side = a.getResources().getDisplayMetrics().widthPixels;
        assertEquals(side, a.canvasFrame.getWidth());
        assertEquals(side, a.canvasFrame.getHeight());
        assertEquals(1, a.canvasFrame.getChildCount());
        // By 500 ms the photo sticker has been added and selected; it is of type STICKER3, carries
        // the photo's green at (10,10), and opens the border colour panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, a.canvasFrame.getChildCount());
        StickerView photoSticker = sticker(a, 0);
        assertSame(photoSticker, a.selectedView);
        assertEquals("STICKER3", photoSticker.getComponentInfo().type);
        assertEquals(GREEN, photoSticker.getComponentInfo().bitmap.getPixel(10, 10));
        assertEquals(View.VISIBLE, a.borderColorPanel.getVisibility());
        // The background is the photo blurred: where green meets blue the colours mix.
        settle(() -> a.bgImageView.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int mid = centre(a.bgImageView);
        // Green and blue both above 40 at the centre show mixing rather than a hard edge; the hex
        // value serves as the failure message.
        assertTrue(Integer.toHexString(mid), Color.green(mid) > 40 && Color.blue(mid) > 40);
    }

    @Test
    public void nothingHandedOverClosesTheScreen() {
        // With no intent from the crop screen and no photo set in this test, the activity finishes
        // inside setup.
        ScrapbookActivity a = Robolectric.buildActivity(ScrapbookActivity.class).setup().get();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aSecondPhotoStickerThroughPickAndCropTakesItsOwnOpacityAndTint() throws Exception {
        ScrapbookActivity a = open();
        a.addImageButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(120, pick.requestCode);
        assertEquals("image/*", pick.intent.getType());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "second.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            photo(100, 100).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(369, crop.requestCode);
        // The crop intent is built into a real crop screen whose done click returns RESULT_OK; the
        // scrapbook then receives that result with null data and adds the cropped photo as a third
        // child.
        CropImageActivitySqurePic cropScreen = Robolectric.buildActivity(CropImageActivitySqurePic.class, crop.intent).setup().get();
        cropDone(cropScreen);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, a.canvasFrame.getChildCount());
        StickerView first = sticker(a, 0), second = sticker(a, 1);
        assertSame(second, a.selectedView);

        // Opacity 100 and tint colour 3 apply only to the selected second sticker: its centre
        // alpha becomes 100 and its colour near colors[3], while the first sticker keeps alpha 255
        // and no colour filter.
        a.opacitySeekBar.setProgress(100);
        a.colorPicker.setSelectedColorPosition(3);
        int tinted = centre(second.imageView);
        assertEquals(100, Color.alpha(tinted));
        assertTrue(Integer.toHexString(tinted), near(tinted, a.colors[3]));
        assertEquals(255, first.getAlphaProg());
        assertNull(first.imageView.getColorFilter());
        // clearFilterButton removes the tint, and moving the hue bar to 180 sets a new filter.
        a.clearFilterButton.performClick();
        assertNull(second.imageView.getColorFilter());
        a.hueSeekBar.setProgress(180);
        assertNotNull(second.imageView.getColorFilter());
    }

    @Test
    public void ratioReshapesTheCanvasAndTheBackgroundFollowsFreeAndSquareSave() throws Exception {
        ScrapbookActivity a = open();
        // A pattern is chosen first so the background is a drawable that must follow each ratio
        // change.
        a.patternOption.performClick();
        tap(a.patternRecycler, 2);
        a.aspectRatioOption.performClick();
        a.ratio16x9Layout.performClick();
        settle(() -> a.bgImageView.isShown() && a.bgImageView.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 16:9 keeps the screen width and sets the height to width*9/16 (a 720-pixel width gives
        // 405), allowing one pixel of rounding; the background view and its drawable must both
        // match that height.
        int w = a.canvasFrame.getWidth(), h = a.canvasFrame.getHeight();
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, w);
        assertEquals(w * 9 / 16, h, 1);
        assertEquals(h, a.bgImageView.getHeight());
        assertEquals(h, a.bgImageView.getDrawable().getIntrinsicHeight());

        // 9:16 is bounded by height instead: the canvas is as tall as mainFrame and its width is
        // that height*9/16.
        a.ratio9x16Layout.performClick();
        settle(() -> a.bgImageView.isShown() && a.bgImageView.getDrawable() != null);
        assertEquals(a.mainFrame.getHeight(), a.canvasFrame.getHeight());
        assertEquals(a.mainFrame.getHeight() * 9 / 16, a.canvasFrame.getWidth(), 1);

        // Free ratio saves at mainFrame's full size and 1:1 saves a square; each save clears
        // savedImagePath and waits for a fresh path.
        a.freeRatioLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SaveActivity.class.getName(), save(a).getComponent().getClassName());
        Bitmap free = decodeFile(SharedState.savedImagePath);
        assertEquals(a.mainFrame.getWidth(), free.getWidth());
        assertEquals(a.mainFrame.getHeight(), free.getHeight());
        a.ratio1x1Layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(save(a));
        Bitmap square = decodeFile(SharedState.savedImagePath);
        assertEquals(square.getWidth(), square.getHeight());
    }

    @Test
    public void patternColourAndBackgroundApplyAndLockedOnesAskToUnlock() throws Exception {
        ScrapbookActivity a = open();
        a.patternOption.performClick();
        tap(a.patternRecycler, 3);
        // The pattern is tiled from the top left corner, one tile pixel to a screen pixel.
        Bitmap tile = BitmapFactory.decodeResource(a.getResources(), a.patternDrawables[3]);
        View view = a.bgImageView;
        int c = centre(view);
        // The expected pixel wraps the centre coordinates by the tile size; for example a centre
        // at 180 with a 64-pixel tile reads tile column 52.
        assertEquals(tile.getPixel(view.getWidth() / 2 % tile.getWidth(), view.getHeight() / 2 % tile.getHeight()), c);
        a.colorOption.performClick();
        tap(a.colorRecycler, 2);
        // Choosing a colour sets the static pattern selection to -1.
        assertEquals(-1, PatternAdapter.selectedPosition);
        assertTrue(near(centre(a.bgImageView), a.presetColors[2]));
        a.bgsOption.performClick();
        tap(a.bgRecycler, 1);
        int bg = BitmapFactory.decodeStream(a.getAssets().open("Bgs/bg1.png")).getPixel(0, 0);
        settle(() -> a.bgImageView.getDrawable() != null);
        int shown = centre(a.bgImageView);
        assertTrue(Integer.toHexString(shown) + " " + Integer.toHexString(bg), near(shown, bg));
        a.gradientOption.performClick();
        settle(() -> a.bgImageView.getDrawable() != null);
        // The expected gradient is drawn with the activity's own gradientDrawable at the view's
        // size, so the check does not depend on which colours it uses.
        Bitmap gradient = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        a.gradientDrawable.setBounds(0, 0, view.getWidth(), view.getHeight());
        a.gradientDrawable.draw(new Canvas(gradient));
        assertTrue(near(centre(view), gradient.getPixel(view.getWidth() / 2, view.getHeight() / 2)));

        a.bgsOption.performClick();
        // Background 10 and pattern 20 are locked: tapping one shows an unlock dialog and leaves
        // activeMode at 0. notlike dismisses the dialog, likeit starts BuyActivity, and each tap
        // shows a new dialog instance.
        tap(a.bgRecycler, 10);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        assertEquals(0, a.activeMode);
        unlock.findViewById(R.id.notlike).performClick();
        assertFalse(unlock.isShowing());
        a.patternOption.performClick();
        tap(a.patternRecycler, 20);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(unlock, second);
        second.findViewById(R.id.likeit).performClick();
        assertEquals(BuyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, a.activeMode);
    }

    @Test
    public void saveWritesThePngWithoutTheSelectionBorderAndDoneOpensTheEditor() throws Exception {
        ScrapbookActivity a = open();
        StickerView photoSticker = sticker(a, 0);
        // The selected sticker shows its delete handle, yet the saved PNG equals a fresh render,
        // which no longer holds once the border is turned back on; so saving leaves the selection
        // border hidden.
        assertEquals(View.VISIBLE, photoSticker.deleteHandle.getVisibility());
        assertEquals(SaveActivity.class.getName(), save(a).getComponent().getClassName());
        Bitmap saved = decodeFile(SharedState.savedImagePath);
        assertTrue(SharedState.savedImagePath.endsWith(".png"));
        assertTrue(saved.sameAs(draw(a.canvasFrame)));
        photoSticker.setBorderVisibility(true);
        assertFalse(saved.sameAs(draw(a.canvasFrame)));

        // done renders the canvas into SharedState.bitmap, sets FaceActivity.fromEditor and starts
        // PhotoEditingActivity2; the bitmap it hands over equals the saved PNG.
        a.doneText.performClick();
        settle(() -> SharedState.bitmap != null && !a.progressLayout.isShown());
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoEditingActivity2.class.getName(), editor.getComponent().getClassName());
        assertTrue(FaceActivity.fromEditor);
        assertTrue(SharedState.bitmap.sameAs(saved));
    }

    @Test
    public void doneCapturesTheCanvasOnTheUiThreadBeforeItsTaskRuns() throws Exception {
        ScrapbookActivity a = open();
        // AsyncTask runnables are collected without being run, so this proves the canvas is
        // captured during the click itself: the bitmap is already set while the single task is
        // still queued.
        java.util.List<Runnable> held = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add);
        SharedState.bitmap = null;
        a.doneText.performClick();
        assertEquals(1, held.size());
        assertTrue(SharedState.bitmap.sameAs(draw(a.canvasFrame)));
    }

    @Test
    public void backClosesAnOpenPanelThenAsksBeforeLeaving() throws Exception {
        ScrapbookActivity a = open();
        // With the blur panel open, back returns to the main option panel. A second back shows an
        // exit dialog, where negative keeps the screen and positive finishes it; onBackPressed
        // reaches the same dialog.
        a.blurOption.performClick();
        a.backButton.performClick();
        assertEquals(View.VISIBLE, a.mainOptionPanel.getVisibility());
        a.backButton.performClick();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
