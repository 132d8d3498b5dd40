/*
 * Robolectric tests of the mode-2 photo editor, opened the way a user reaches it: the crop
 * screen's Done produces the intent that launches PhotoEditingActivity2. setUp resets the static
 * flags on AppState, FaceActivity, both adapters and SharedState, because these are static and a
 * value left by one test would otherwise reach the next. The helpers read the editor's GPUImage
 * filter chain and, by reflection, private filter fields. Tests can therefore assert the exact
 * numbers each panel writes. Every view action is followed by idling the main looper, so work
 * posted by click listeners has run before anything is asserted.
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
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adapters.FilterAdapter;
import adapters.LeakAdapter;
import app.remote.AppState;
import app.state.SharedState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.BuyActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.CropImageActivitySqurePic;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SaveActivity;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/** The photo editor (mode 2), opened the way a user reaches it: from the crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    /**
     * The bitmap the editor opened with, captured once setup finishes; later tests compare object
     * identity against it with assertSame.
     */
    private Bitmap photo;
    private PhotoEditingActivity2 editor;

    @Before
    public void setUp() throws Exception {
        AppState.interstitialShown = false;
        FaceActivity.fromEditor = false;
        FilterAdapter.selectedIndex = 0;
        LeakAdapter.selectedIndex = 0;
        SharedState.returnForResult = false;
        SharedState.savedImagePath = null;
        // Mode 2 is the value that makes the crop screen's Done start PhotoEditingActivity2, which
        // the assertion two lines below checks.
        SharedState.selectedMode = 2;
        // A solid 200×150 blue image gives known values for the later checks: a 4:3 aspect ratio
        // and a blue pixel at the centre.
        SharedState.bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        SharedState.bitmap.eraseColor(Color.BLUE);
        // PickCropTest.done presses Done on the crop screen, waits for it to finish and returns
        // the intent it started, which becomes the editor's launch intent.
        Intent open = PickCropTest.done(Robolectric.buildActivity(CropImageActivitySqurePic.class).setup().get());
        assertEquals(PhotoEditingActivity2.class.getName(), open.getComponent().getClassName());
        editor = Robolectric.buildActivity(PhotoEditingActivity2.class, open).setup().get();
        photo = editor.mainBitmap;
        // the editor ignores picks while its start-up spinner runs (one second)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Clicks a view by id, then drains the main looper so handlers posted by the listener have run
     * before the caller asserts.
     */
    private void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the cell at position in a strip, scrolled into view first. */
    private void tapItem(RecyclerView list, int position) {
        // Positions that are off screen have no view holder until the list lays them out, so the
        // list scrolls first and the clock advances 100 ms before the lookup.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Flattens the editor's current filter into a list: the members of a GPUImageFilterGroup, or
     * an empty list for any other filter. Tests therefore read "size 0" as "nothing applied".
     */
    private List<GPUImageFilter> chain() {
        GPUImageFilter filter = editor.mainImage.getFilter();
        return filter instanceof GPUImageFilterGroup ? ((GPUImageFilterGroup) filter).getFilters() : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private <T extends GPUImageFilter> T find(Class<T> type) {
        // Returns the first chain member of the requested type in chain order, or null when none
        // is present.
        for (GPUImageFilter f : chain()) if (type.isInstance(f)) return (T) f;
        return null;
    }

    /**
     * Reads a private float field of a GPUImage filter by its field name, unboxing it from Float,
     * so tests can assert values the filter exposes no getter for.
     */
    private static float value(Object filter, String field) {
        return (Float) ReflectionHelpers.getField(filter, field);
    }

    /**
     * Decodes a file from the app's assets, used to compare a lookup filter's table with the asset
     * named by a filter item.
     */
    private static Bitmap asset(String path) throws Exception {
        return BitmapFactory.decodeStream(org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    /**
     * Copies the eight floats, four (x, y) pairs, of the second input's texture coordinates, which
     * encode the leak's rotation and flips. Reading through a fresh float view leaves the filter's
     * own buffer position unchanged.
     */
    private static float[] leakCoordinates(GPUImageTwoInputFilter leak) {
        float[] out = new float[8];
        ((ByteBuffer) ReflectionHelpers.getField(leak, "texture2CoordinatesBuffer")).asFloatBuffer().get(out);
        return out;
    }

    @Test
    public void opensWithThePhotoAndHoldShowsTheOriginal() {
        assertFalse(editor.isFinishing());
        assertEquals(200, photo.getWidth());
        assertEquals(Color.BLUE, photo.getPixel(100, 75));
        assertNull(SharedState.bitmap);
        // With nothing applied, the editor hands back the very bitmap object it opened with.
        assertSame(photo, editor.mainImage.getGPUImage().getBitmapWithFilterApplied());
        assertEquals(editor.mainImage.getWidth(), editor.mainFrame.getLayoutParams().width);
        // 200 / 150 ≈ 1.333, so the image view keeps the photo's aspect ratio within 0.02.
        assertEquals(200f / 150f, (float) editor.mainImage.getWidth() / editor.mainImage.getHeight(), 0.02f);
        assertEquals(36, PhotoEditingActivity2.filterItems.size());
        assertEquals(45, PhotoEditingActivity2.leakItems.size());

        View compare = editor.findViewById(R.id.flipRealpic);
        long t = SystemClock.uptimeMillis();
        // Pressing at (1, 1) fades the edited image to alpha 0 and hides the sticker layer;
        // releasing 50 ms later restores both.
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0f, editor.mainImage.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, editor.stickerOverlay.getVisibility());
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1f, editor.mainImage.getAlpha(), 0f);
        assertEquals(View.VISIBLE, editor.stickerOverlay.getVisibility());
        assertEquals(View.VISIBLE, editor.beautifyOption.getVisibility());
    }

    @Test
    public void openedFromAnotherEditorHidesBeautifyAndChangeImage() {
        FaceActivity.fromEditor = true;
        // The first editor still holds photo, so a copy is handed to the second one.
        SharedState.bitmap = photo.copy(Bitmap.Config.ARGB_8888, false);
        PhotoEditingActivity2 more = Robolectric.buildActivity(PhotoEditingActivity2.class).setup().get();
        assertEquals(View.GONE, more.beautifyOption.getVisibility());
        assertEquals(View.GONE, more.changeImageOption.getVisibility());
        assertFalse(FaceActivity.fromEditor);
    }

    @Test
    public void filterPutsItsLookupTableInTheChainAndStrengthSetsIt() throws Exception {
        click(R.id.Op_filter);
        assertEquals(View.VISIBLE, editor.filterPanel.getVisibility());
        tapItem(editor.filterRecycler, 3);
        GPUImageLookupFilter lookup = find(GPUImageLookupFilter.class);
        assertNotNull(lookup);
        assertTrue(lookup.getBitmap().sameAs(asset(PhotoEditingActivity2.filterItems.get(3).filterLink)));
        assertEquals(1f, value(lookup, "intensity"), 1e-6);
        assertEquals(View.VISIBLE, editor.filterSeekBar.getVisibility());
        assertEquals(3, FilterAdapter.selectedIndex);

        editor.filterSeekBar.setProgress(4);
        assertEquals(0.4f, value(find(GPUImageLookupFilter.class), "intensity"), 1e-6);

        // Close goes back to the last saved filter: none.
        click(R.id.closefilter);
        assertNull(find(GPUImageLookupFilter.class));
        assertEquals(0, FilterAdapter.selectedIndex);
    }

    @Test
    public void lockedFilterOpensTheUnlockOfferWhichLeadsToBuying() {
        click(R.id.Op_filter);
        tapItem(editor.filterRecycler, 30);
        assertNotNull(find(GPUImageLookupFilter.class));
        assertNull(ShadowDialog.getLatestDialog());
        tapItem(editor.filterRecycler, 31);
        assertEquals(30, editor.filterIndex);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.likeit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent buy = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        assertFalse(offer.isShowing());

        // once bought, the sticker counter goes and position 31 is a filter like any other
        AppState.interstitialShown = true;
        shadowOf(editor).receiveResult(buy, Activity.RESULT_OK, null);
        assertEquals(View.INVISIBLE, editor.stickerCountLabel.getVisibility());
        tapItem(editor.filterRecycler, 31);
        assertEquals(31, editor.filterIndex);
    }

    @Test
    public void beautifyAddsItsLookupTableAndCloseDropsIt() {
        click(R.id.Op_beautify);
        click(R.id.OP_food);
        GPUImageLookupFilter lookup = find(GPUImageLookupFilter.class);
        assertTrue(lookup.getBitmap().sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.b_food)));
        click(R.id.closebeautify);
        assertNull(find(GPUImageLookupFilter.class));
    }

    @Test
    public void eachAdjustTabWritesItsOwnValueAndCloseRestores() {
        click(R.id.Op_adjust);
        SeekBar slider = editor.sliderBar;
        slider.setProgress(9);
        assertEquals("3", editor.sliderValueLabel.getText().toString());
        // the exposure slot is a gamma: 1 − (9 − 6) × 0.1
        assertEquals(0.7f, value(find(GPUImageGammaFilter.class), "gamma"), 1e-5);
        click(R.id.ivchangecontrastLL);
        slider.setProgress(5);
        // Worked values read back from the filters: contrast progress 5 gives 1.5, sharpen 3 gives
        // 0.3, and highlight 5 plus shadow 5 give 0.6 and 0.4 on one shared filter.
        assertEquals(1.5f, value(find(GPUImageContrastFilter.class), "contrast"), 1e-5);
        click(R.id.ivchangesharpenLL);
        slider.setProgress(3);
        assertEquals(0.3f, value(find(GPUImageSharpenFilter.class), "sharpness"), 1e-5);
        click(R.id.ivchangehighlightLL);
        slider.setProgress(5);
        click(R.id.iveditshadowLL);
        slider.setProgress(5);
        GPUImageHighlightShadowFilter hs = find(GPUImageHighlightShadowFilter.class);
        assertEquals(0.6f, value(hs, "highlights"), 1e-5);
        assertEquals(0.4f, value(hs, "shadows"), 1e-5);
        // Opening temperature puts the slider at its neutral 6; moving it to 3 gives 4400 and
        // label "-3".
        click(R.id.ivchangetemperatureLL);
        assertEquals(6, slider.getProgress());
        slider.setProgress(3);
        assertEquals(4400f, value(find(GPUImageWhiteBalanceFilter.class), "temperature"), 1e-3);
        assertEquals("-3", editor.sliderValueLabel.getText().toString());
        click(R.id.ivchangevignetteLL);
        slider.setProgress(12);
        // Vignette progress 12 sets the vignette end to 0.88.
        assertEquals(0.88f, value(find(GPUImageVignetteFilter.class), "vignetteEnd"), 1e-5);
        // Going back to a tab shows its own value, not the last one moved.
        click(R.id.ivchangecontrastLL);
        assertEquals(5, slider.getProgress());
        // Six filters, not seven: highlight and shadow share one GPUImageHighlightShadowFilter
        // alongside gamma, contrast, sharpen, white balance and vignette.
        assertEquals(6, chain().size());

        // Close with nothing saved empties the chain. The neutral values differ by tab: exposure
        // returns to progress 6, while contrast is stored as 0.
        click(R.id.closeadjust);
        assertEquals(0, chain().size());
        assertEquals(6, editor.exposureValue);
        assertEquals(0, editor.contrastValue);

        // Done keeps them: a later close returns to what Done saved.
        click(R.id.Op_adjust);
        slider.setProgress(8);
        click(R.id.doneadjust);
        click(R.id.Op_adjust);
        slider.setProgress(2);
        click(R.id.closeadjust);
        // Done saved progress 8, so close discards the later 2 and restores gamma 1 − (8 − 6) ×
        // 0.1 = 0.8.
        assertEquals(0.8f, value(find(GPUImageGammaFilter.class), "gamma"), 1e-5);

        click(R.id.effectinfo);
        // The info panel shows the saved exposure as progress − 6 = 2. Reset returns it to "0" and
        // empties the chain; a second reset at the default only raises a toast.
        assertEquals("2", editor.exposureValueLabel.getText().toString());
        click(R.id.infoexposerReset);
        assertEquals("0", editor.exposureValueLabel.getText().toString());
        assertEquals(0, chain().size());
        click(R.id.infoexposerReset);
        assertEquals("0 Is The Default Value For Exposer !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lightLeakIsRotatedFlippedBlendedAndItsResetClearsIt() {
        click(R.id.Op_lightfx);
        tapItem(editor.leakRecycler, 1);
        GPUImageTwoInputFilter leak = find(GPUImageScreenBlendFilter.class);
        assertNotNull(leak);
        assertTrue(leak.getBitmap().sameAs(editor.loadAssetBitmap(PhotoEditingActivity2.leakItems.get(1).effectLink)));
        assertArrayEquals(TextureRotationUtil.TEXTURE_NO_ROTATION, leakCoordinates(leak), 0f);

        // Rotate once and flip both ways; the second-input coordinates must equal a 90° rotation
        // with both flips.
        click(R.id.rotateLeaks);
        click(R.id.fliphorizontal);
        click(R.id.flipvertical);
        assertArrayEquals(TextureRotationUtil.getRotation(Rotation.ROTATION_90, true, true),
                leakCoordinates(find(GPUImageScreenBlendFilter.class)), 0f);
        // Three presses move from screen blend to add blend and a fourth returns to screen. Each
        // switch replaces the one leak filter, keeping the chain at one entry, and carries the
        // rotation and flips over.
        click(R.id.blendertype);
        click(R.id.blendertype);
        click(R.id.blendertype);
        leak = find(GPUImageAddBlendFilter.class);
        assertNotNull(leak);
        assertEquals(1, chain().size());
        assertArrayEquals(TextureRotationUtil.getRotation(Rotation.ROTATION_90, true, true), leakCoordinates(leak), 0f);
        click(R.id.blendertype);
        assertNotNull(find(GPUImageScreenBlendFilter.class));
        click(R.id.donelightleaks);

        // After Done, the info panel names the leak. Its reset removes the filter, sets the label
        // to "None" and the adapter selection to 0, but keeps leakRotation at 1.
        click(R.id.effectinfo);
        assertEquals("Leak 1", editor.lightFxValueLabel.getText().toString());
        click(R.id.infoflightfxReset);
        assertEquals(0, chain().size());
        assertEquals("None", editor.lightFxValueLabel.getText().toString());
        assertEquals(0, LeakAdapter.selectedIndex);
        assertEquals(1, editor.leakRotation);
    }

    @Test
    public void lockedLightLeakOpensTheUnlockOffer() {
        // Position 31 in the leak strip is locked: leakIndex stays 0 and the unlock offer shows.
        click(R.id.Op_lightfx);
        tapItem(editor.leakRecycler, 31);
        assertEquals(0, editor.leakIndex);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the crop screen that the editor started, square, and hands its result back. */
    private Bitmap cropSquare(org.robolectric.shadows.ShadowActivity.IntentForResult asked) throws Exception {
        // Checks that the editor asked for the crop screen, then runs that screen with the same
        // intent, picks 1:1 and presses Done. The cropped bitmap is taken from SharedState before
        // the result is delivered, so it can later be matched by identity with what the editor
        // shows. Idling 100 ms afterwards lets the editor apply it.
        assertEquals(CropImageActivitySqurePic.class.getName(), asked.intent.getComponent().getClassName());
        CropImageActivitySqurePic crop = Robolectric.buildActivity(CropImageActivitySqurePic.class, asked.intent).setup().get();
        crop.ratio1x1Layout.performClick();
        PickCropTest.done(crop);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = SharedState.bitmap;
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return cropped;
    }

    @Test
    public void cropGetsTheCurrentPhotoAndItsResultReplacesIt() throws Exception {
        assertEquals(2, SharedState.selectedMode);
        // Crop is requested with code 11. The editor puts its current bitmap object into
        // SharedState and sets returnForResult, so the crop screen returns a result instead of
        // opening an editor.
        click(R.id.Op_crop);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(11, asked.requestCode);
        assertSame(photo, SharedState.bitmap);
        assertTrue(SharedState.returnForResult);

        Bitmap cropped = cropSquare(asked);
        // The square result becomes the editor's bitmap as the same object, and the frame is
        // resized to equal width and height.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertSame(cropped, editor.mainBitmap);
        assertSame(cropped, editor.mainImage.getGPUImage().getBitmapWithFilterApplied());
        assertEquals(editor.mainFrame.getLayoutParams().width, editor.mainFrame.getLayoutParams().height);
    }

    @Test
    public void changeImagePicksThenCropsThenReplaces() throws Exception {
        // A 90×60 green PNG in a temp file plays the gallery pick.
        File picked = File.createTempFile("picked", ".png");
        Bitmap green = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.Op_changeimage);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // Change image asks for any image with code 111. Its result at once starts the crop with
        // code 11, with the decoded 90-pixel-wide picture already placed in SharedState.
        assertEquals(111, pick.requestCode);
        assertEquals("image/*", pick.intent.getType());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(11, asked.requestCode);
        assertEquals(90, SharedState.bitmap.getWidth());
        assertSame(cropSquare(asked), editor.mainBitmap);
        assertEquals(Color.GREEN, editor.mainBitmap.getPixel(10, 10));
    }

    @Test
    public void saveWritesThePngAndOpensTheSavedScreen() throws Exception {
        click(R.id.Op_filter);
        tapItem(editor.filterRecycler, 2);
        click(R.id.donefilter);
        click(R.id.saveImage);
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(editor).getNextStartedActivity();
        }
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(SharedState.savedImagePath);
        // The file must be named Saved_ plus digits with a .png extension, inside a folder named
        // after the app. Its width matches the editor frame, and its centre pixel is still blue.
        assertTrue(saved.getName().matches("Saved_\\d+\\.png"));
        assertTrue(saved.isFile());
        assertEquals(editor.getString(R.string.app_name), saved.getParentFile().getName());
        Bitmap png = BitmapFactory.decodeStream(new java.io.FileInputStream(saved));
        assertEquals(editor.mainFrame.getLayoutParams().width, png.getWidth());
        assertEquals(Color.BLUE, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        assertEquals(View.VISIBLE, editor.mainImage.getVisibility());
    }

    @Test
    public void backClosesThePanelFirstThenAsksBeforeLeaving() {
        click(R.id.Op_filter);
        tapItem(editor.filterRecycler, 3);
        editor.onBackPressed();
        assertEquals(View.GONE, editor.filterPanel.getVisibility());
        assertNull(find(GPUImageLookupFilter.class));
        assertNull(ShadowDialog.getLatestDialog());

        editor.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
