package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adapters.CuteFramesAdapter;
import adapters.FramesAdapter;
import adapters.StickerAdapter;
import adapters.StickerListAdapter;
import app.remote.AppState;
import app.state.SharedState;
import app.stickers.StickerView;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.BuyActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SaveActivity;
import uz.shift.colorpicker.LineColorPicker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceActivityTest {
    static final int PHOTO = 0xFF2040C0, PINK = Color.rgb(255, 128, 171), RED = 0xFFFF0000;

    @Before
    public void setUp() {
        AppState.interstitialShown = false;
        FaceActivity.frameMode = true;
        FaceActivity.fromEditor = false;
        FramesAdapter.selectedIndex = 0;
        CuteFramesAdapter.selectedIndex = 0;
        StickerAdapter.selectedIndex = 0;
        StickerListAdapter.selectedIndex = 0;
        SharedState.bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        SharedState.bitmap.eraseColor(PHOTO);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static FaceActivity start() throws InterruptedException {
        FaceActivity activity = Robolectric.buildActivity(FaceActivity.class).setup().get();
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    static void click(FaceActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Scrolls the list to the item as a user would, then taps it. */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapColor(LineColorPicker picker, int cell) {
        float x = (cell + 0.5f) * picker.getWidth() / 10, y = picker.getHeight() / 2f;
        touch(picker, MotionEvent.ACTION_DOWN, x, y);
        touch(picker, MotionEvent.ACTION_UP, x, y);
    }

    /** Draws twice, so that a cross-fade that starts at the first draw has ended. */
    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        bitmap.eraseColor(0);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** (16,16) lies inside every frame's border and outside CollageView's own 4-12 px line. */
    static void assertFramePixel(int expected, Bitmap bitmap) {
        int actual = bitmap.getPixel(16, 16);
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(actual) - Color.red(expected)) < 8
                && Math.abs(Color.green(actual) - Color.green(expected)) < 8 && Math.abs(Color.blue(actual) - Color.blue(expected)) < 8);
    }

    static void selectFrame(FaceActivity activity, RecyclerView list, int position) throws InterruptedException {
        activity.frameImage.setImageDrawable(null);
        tap(list, position);
        waitFor(() -> activity.frameImage.getDrawable() != null);
        draw(activity.mainFrameLayout); // as the screen shows it, which lets the fade-in run
    }

    @Test
    public void whiteFrameTintedThenBabyFrameThenNone() throws Exception {
        FaceActivity activity = start();
        assertNull(SharedState.bitmap);
        assertEquals(activity.mainFrameLayout.getWidth(), activity.mainFrameLayout.getHeight());
        assertFramePixel(PHOTO, draw(activity.mainFrameLayout));

        click(activity, R.id.Op_sticker_frames);
        assertEquals(View.VISIBLE, activity.frameEditingLayout.getVisibility());
        selectFrame(activity, activity.framesRecyclerView, 3);
        assertEquals(View.VISIBLE, activity.frameImage.getVisibility());
        assertFramePixel(Color.WHITE, draw(activity.mainFrameLayout));
        tapColor(activity.frameColorPicker, 1);
        assertFramePixel(RED, draw(activity.mainFrameLayout));

        // A baby frame replaces the white one and drops the tint (the picker's reset must not re-tint it).
        click(activity, R.id.Op_sticker_cuteframes);
        selectFrame(activity, activity.cuteFramesRecyclerView, 1);
        assertEquals(0, FramesAdapter.selectedIndex);
        assertFramePixel(PINK, draw(activity.mainFrameLayout));

        tap(activity.cuteFramesRecyclerView, 0);
        assertEquals(View.GONE, activity.frameImage.getVisibility());
        assertFramePixel(PHOTO, draw(activity.mainFrameLayout));
    }

    @Test
    public void lockedFramesNeedThePurchase() throws Exception {
        FaceActivity activity = start();
        click(activity, R.id.Op_sticker_frames);
        tap(activity.framesRecyclerView, 20);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, activity.frameImage.getVisibility());

        tap(activity.framesRecyclerView, 21);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        unlock.findViewById(R.id.likeit).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        assertFalse(unlock.isShowing());

        click(activity, R.id.Op_sticker_cuteframes);
        tap(activity.cuteFramesRecyclerView, 11);
        assertNotSame(unlock, ShadowDialog.getLatestDialog());

        AppState.interstitialShown = true;
        Dialog shown = ShadowDialog.getLatestDialog();
        selectFrame(activity, activity.cuteFramesRecyclerView, 11);
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, activity.frameImage.getVisibility());
    }

    @Test
    public void lockedStickerPackNeedsThePurchase() throws Exception {
        FaceActivity activity = start();
        assertEquals(View.VISIBLE, activity.stickersCountText.getVisibility());
        click(activity, R.id.Op_sticker_face);
        tap(activity.stickerListRecyclerView, 5);
        assertEquals(5, StickerAdapter.selectedIndex);
        tap(activity.stickerRecyclerView, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, activity.stickerContainer.getChildCount());

        ShadowDialog.getLatestDialog().findViewById(R.id.notlike).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.stickersCountText.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(333, buy.requestCode);
        AppState.interstitialShown = true;
        shadowOf(activity).receiveResult(buy.intent, android.app.Activity.RESULT_OK, null);
        assertEquals(View.INVISIBLE, activity.stickersCountText.getVisibility());
        tap(activity.stickerRecyclerView, 0);
        assertEquals(1, activity.stickerContainer.getChildCount());
    }

    @Test
    public void stickerIsAddedTintedMadeHalfClearAndDeleted() throws Exception {
        FaceActivity activity = start();
        click(activity, R.id.Op_sticker_face);
        tap(activity.stickerListRecyclerView, 2);
        tap(activity.stickerRecyclerView, 0);
        assertEquals(1, activity.stickerContainer.getChildCount());
        StickerView sticker = (StickerView) activity.stickerContainer.getChildAt(0);
        assertSame(sticker, activity.selectedView);
        assertEquals("STICKER", sticker.getComponentInfo().type);
        assertEquals(View.VISIBLE, sticker.deleteHandle.getVisibility());
        assertEquals(View.VISIBLE, activity.editStickersLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.colorPicker2.getVisibility());
        assertEquals(View.GONE, activity.hueLayout.getVisibility());
        waitFor(() -> sticker.imageView.getDrawable() != null);

        tapColor(activity.colorPicker2, 3);
        int center = draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
        assertEquals(activity.colors2[3], center);

        touch(sticker, MotionEvent.ACTION_DOWN, 70, 70);
        touch(sticker, MotionEvent.ACTION_MOVE, 100, 90);
        touch(sticker, MotionEvent.ACTION_UP, 100, 90);
        assertEquals(30, sticker.getTranslationX(), 0.5);
        assertEquals(20, sticker.getTranslationY(), 0.5);
        int[] at = new int[2];
        sticker.scaleHandle.getLocationOnScreen(at);
        touch(sticker.scaleHandle, MotionEvent.ACTION_DOWN, at[0] + 12, at[1] + 12);
        touch(sticker.scaleHandle, MotionEvent.ACTION_MOVE, at[0] + 62, at[1] + 62);
        assertTrue(sticker.getScaleX() > 1.4f);
        assertEquals(0, sticker.getRotation(), 1);

        activity.alphaSeekBar.setProgress(128);
        assertEquals(128, sticker.getAlphaProg());
        assertEquals(128, Color.alpha(draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2)), 2);

        sticker.deleteHandle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.stickerContainer.getChildCount());
        assertEquals(View.GONE, activity.editStickersLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.mainFooter.getVisibility());
    }

    @Test
    public void hueOfAColourStickerReplacesItsTint() throws Exception {
        AppState.interstitialShown = true;
        FaceActivity activity = start();
        click(activity, R.id.Op_sticker_face);
        tap(activity.stickerListRecyclerView, 24);
        tap(activity.stickerRecyclerView, 1);
        StickerView sticker = (StickerView) activity.selectedView;
        assertEquals("STICKER2", sticker.getComponentInfo().type);
        assertEquals(View.VISIBLE, activity.hueLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.colorPicker.getVisibility());
        waitFor(() -> sticker.imageView.getDrawable() != null);
        int original = draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);

        tapColor(activity.colorPicker, 1);
        assertEquals(activity.colors1[1], draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
        activity.hueSeekBar.setProgress(180);
        assertEquals(180, sticker.getHueProg());
        int hued = draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
        assertNotEquals(activity.colors1[1], hued);
        assertNotEquals(original, hued);
        // The hue cleared the shown picker's selection, so the same colour can be picked again.
        tapColor(activity.colorPicker, 1);
        assertEquals(activity.colors1[1], draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
    }

    @Test
    public void saveWritesTheFramedPngAndOpensSaveScreen() throws Exception {
        FaceActivity activity = start();
        click(activity, R.id.Op_sticker_cuteframes);
        selectFrame(activity, activity.cuteFramesRecyclerView, 1);
        click(activity, R.id.saveimage);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(SharedState.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().matches("Baby_\\d+\\.png"));
        byte[] png = Files.readAllBytes(saved.toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(activity.mainFrameLayout.getWidth(), image.getWidth());
        assertFramePixel(PINK, image);
        assertEquals(PHOTO, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
    }

    @Test
    public void editMoreHandsTheSquareToThePhotoEditor() throws Exception {
        FaceActivity activity = start();
        click(activity, R.id.ediMore);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditingActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(FaceActivity.fromEditor);
        assertEquals(activity.mainFrameLayout.getWidth(), SharedState.bitmap.getWidth());
        assertEquals(SharedState.bitmap.getWidth(), SharedState.bitmap.getHeight());
        assertEquals(PHOTO, SharedState.bitmap.getPixel(SharedState.bitmap.getWidth() / 2, SharedState.bitmap.getHeight() / 2));
    }

    @Test
    public void backClosesAPanelThenAsksBeforeLeaving() throws Exception {
        FaceActivity activity = start();
        click(activity, R.id.Op_sticker_face);
        click(activity, R.id.backedit);
        assertEquals(View.GONE, activity.stickerLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.mainFooter.getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnImageTheScreenCloses() {
        SharedState.bitmap = null;
        FaceActivity activity = Robolectric.buildActivity(FaceActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertEquals("Can not Handle This Image Please Choose Another One !!", ShadowToast.getTextOfLatestToast());
    }
}
