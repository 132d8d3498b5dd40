/*
 * Robolectric tests of the way a picture gets into the app and of the crop screen it passes
 * through. The paths are gallery and camera picks in ChooseImageActivity, then
 * CropImageActivitySqurePic with its rotations, ratios and routing by SharedState.selectedMode,
 * plus the status saver. Test images are split into four coloured quarters, so the single pixel at
 * (10, 10) shows which corner ended up top-left after a rotation or flip. The static helpers, done
 * in particular, are shared with PhotoEditorTest. Each test starts from cleared SharedState.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import app.state.SharedState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.ChooseImageActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.CropImageActivitySqurePic;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.WpStatusSaver.WpActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickCropTest {
    /**
     * Colours of the four quarters drawn by quarters: top-left, top-right, bottom-left and
     * bottom-right.
     */
    static final int TL = Color.RED, TR = Color.BLUE, BL = Color.GREEN, BR = Color.YELLOW;

    @Before
    public void setUp() throws Exception {
        SplashScreenTest.forgetFileProviderRoots();
        SharedState.bitmap = null;
        SharedState.selectedMode = 0;
        SharedState.returnForResult = false;
    }

    /** A w x h image in four coloured quarters. */
    static Bitmap quarters(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        int[] colors = {TL, TR, BL, BR};
        for (int i = 0; i < 4; i++) {
            p.setColor(colors[i]);
            // i % 2 picks the column and i / 2 the row. For i = 3 in a 200×100 image the rectangle
            // is (100, 50)–(200, 100), the yellow bottom-right quarter. Integer division rounds
            // odd sizes down.
            c.drawRect(i % 2 * w / 2, i / 2 * h / 2, (i % 2 + 1) * w / 2, (i / 2 + 1) * h / 2, p);
        }
        return b;
    }

    static void writePng(OutputStream out, Bitmap b) throws Exception {
        // Try-with-resources closes the caller's stream even if compress throws; PNG is lossless,
        // so the quality argument has no effect.
        try (OutputStream o = out) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    static File pngFile(File dir, String name, int w, int h) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        writePng(new FileOutputStream(f), quarters(w, h));
        return f;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 25 ms, about 5 s, draining the main looper each round. It
        // returns quietly on timeout, so callers must assert the condition themselves.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The crop screen that the chooser started. */
    static CropImageActivitySqurePic openedCrop(Activity chooser) {
        // Takes the next started intent and requires that it targets the crop screen and that the
        // chooser is finishing. It then launches the crop screen with that intent.
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertNotNull("crop screen not started", next);
        assertEquals(CropImageActivitySqurePic.class.getName(), next.getComponent().getClassName());
        assertTrue(chooser.isFinishing());
        return Robolectric.buildActivity(CropImageActivitySqurePic.class, next).setup().get();
    }

    static CropImageActivitySqurePic cropOf(int mode) {
        // Skips the chooser: it seeds SharedState with a 200×100 quartered image and the given
        // mode, then launches the crop screen without an intent.
        SharedState.selectedMode = mode;
        SharedState.bitmap = quarters(200, 100);
        return Robolectric.buildActivity(CropImageActivitySqurePic.class).setup().get();
    }

    static Intent done(CropImageActivitySqurePic crop) throws Exception {
        // Returns the intent the crop screen started on Done, or null when it only set a result,
        // as in the case where returnForResult is set.
        crop.findViewById(R.id.buttonDone).performClick();
        waitFor(crop::isFinishing);
        assertTrue(crop.isFinishing());
        return shadowOf(crop).getNextStartedActivity();
    }

    @Test
    public void galleryPickCropsRotatesFlipsAndOpensPhotoEditor() throws Exception {
        SharedState.selectedMode = 2;
        ChooseImageActivity chooser = Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
        chooser.galleryButton.performClick();
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        File png = pngFile(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png", 200, 100);
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(Uri.fromFile(png).toString(), SharedState.selectedUriString);
        CropImageActivitySqurePic crop = openedCrop(chooser);

        Bitmap shown = crop.cropImageView.getCroppedImage();
        assertEquals(200, shown.getWidth());
        assertEquals(100, shown.getHeight());
        assertEquals(TL, shown.getPixel(10, 10));
        // Rotate-right brings TR to the top-left pixel, and rotate-top then brings BR. Three more
        // turns end on a 100×200 image with BL at top-left.
        crop.rotateRightButton.performClick();
        assertEquals(TR, crop.cropImageView.getCroppedImage().getPixel(10, 10));
        crop.rotateTopButton.performClick();
        assertEquals(BR, crop.cropImageView.getCroppedImage().getPixel(10, 10));
        crop.rotateRightButton.performClick();
        crop.rotateTopButton.performClick();
        crop.rotateLeftButton.performClick();
        Bitmap turned = crop.cropImageView.getCroppedImage();
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());
        assertEquals(BL, turned.getPixel(10, 10));

        crop.ratio16x9Layout.performClick();
        Bitmap wide = crop.cropImageView.getCroppedImage();
        // Checks 16 × height ≈ 9 × width, with a tolerance of 16 in those scaled units.
        assertEquals(16 * wide.getHeight(), 9 * wide.getWidth(), 16);
        crop.ratio1x1Layout.performClick();
        // Only the selected ratio option gets a background.
        assertNotNull(crop.ratio1x1Layout.getBackground());
        assertNull(crop.freeLayout.getBackground());
        Intent next = done(crop);
        // The package prefix is stripped so only the simple class name is compared; the square
        // crop of the 100×200 picture is 100×100.
        assertEquals("PhotoEditingActivity2", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(100, SharedState.bitmap.getWidth());
        assertEquals(100, SharedState.bitmap.getHeight());
    }

    @Test
    public void doneRoutesEachModeToItsEditor() throws Exception {
        // Indexed by mode − 1; only modes 1, 3 and 4 are looped, so the null slot for mode 2 is
        // never read.
        String[] editors = {"FaceActivity", null, "SqurepicActivity", "ScrapbookActivity"};
        for (int mode : new int[]{1, 3, 4}) {
            Intent next = done(cropOf(mode));
            assertEquals(editors[mode - 1], next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
    }

    @Test
    public void cameraWritesThroughFileProviderAndCropsThePhoto() throws Exception {
        // A resolver entry for IMAGE_CAPTURE gives the chooser a camera app to start. The capture
        // request uses code 222 and passes a content URI under the package name plus ".provider".
        Intent capture = new Intent("android.media.action.IMAGE_CAPTURE");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        ChooseImageActivity chooser = Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
        chooser.cameraButton.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(222, sent.requestCode);
        Uri output = sent.intent.getParcelableExtra("output");
        assertEquals("content", output.getScheme());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".provider", output.getAuthority());
        // the provider maps the URI onto the app-private file that the camera app fills
        assertTrue(chooser.currentPhotoPath.contains("/Pictures/Captured_"));
        // Querying the content URI returns the file's own name as the display name, which shows
        // the URI maps onto currentPhotoPath.
        try (android.database.Cursor c = chooser.getContentResolver().query(output, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(new File(chooser.currentPhotoPath).getName(), c.getString(c.getColumnIndex("_display_name")));
        }
        // The test writes a 120×80 photo to that path as the camera app would, then delivers a
        // result with no data.
        writePng(new FileOutputStream(chooser.currentPhotoPath), quarters(120, 80));
        shadowOf(chooser).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(new File(chooser.currentPhotoPath)), SharedState.selectedUri);
        CropImageActivitySqurePic crop = openedCrop(chooser);
        crop.ratio3x4Layout.performClick();
        Bitmap cut = crop.cropImageView.getCroppedImage();
        // Ratio 3:4 on 120×80 keeps the full height of 80 and a width of 80 × 3 / 4 = 60.
        assertEquals(80, cut.getHeight());
        assertEquals(60, cut.getWidth());
    }

    @Test
    public void aCameraPhotoStillArrivesWhenTheChooserWasRecreatedMeanwhile() throws Exception {
        // The capture file is made before the chooser is recreated. The new instance gets code 222
        // with null data and must still resolve the same file, so the pending path survives
        // recreation.
        org.robolectric.android.controller.ActivityController<ChooseImageActivity> controller = Robolectric.buildActivity(ChooseImageActivity.class).setup();
        File photo = controller.get().createImageFile();
        writePng(new FileOutputStream(photo), quarters(120, 80));
        ChooseImageActivity again = controller.recreate().get();
        again.onActivityResult(222, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo), SharedState.selectedUri);
        assertNotNull(openedCrop(again));
    }

    @Test
    public void cropAskedByEditorReturnsSquareResultAndOpensNothing() throws Exception {
        SharedState.returnForResult = true;
        CropImageActivitySqurePic crop = cropOf(3);
        assertEquals(View.GONE, crop.aspectRatioLayout.getVisibility());
        assertNull(done(crop));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertFalse(SharedState.returnForResult);
        assertEquals(100, SharedState.bitmap.getWidth());
        assertEquals(100, SharedState.bitmap.getHeight());
    }

    @Test
    public void closeLeavesWithoutResultAndKeepsTheRequest() {
        SharedState.returnForResult = true;
        CropImageActivitySqurePic crop = cropOf(4);
        assertEquals(View.VISIBLE, crop.aspectRatioLayout.getVisibility());
        crop.findViewById(R.id.buttonclose).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertTrue(SharedState.returnForResult);
    }

    @Test
    public void undecodableFileToastsAndStays() throws Exception {
        // A file of plain text under a .png name fails to decode: the chooser shows a toast,
        // starts nothing and stays open.
        File bad = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.png");
        Files.write(bad.toPath(), "not an image".getBytes());
        ChooseImageActivity chooser = Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
        chooser.onActivityResult(111, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bad)));
        assertEquals("Can't Load This Image Sorry!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void statusSaverListsStatusImagesAndSavesTheTappedOne() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        pngFile(new File(root, "WhatsApp/Media/.Statuses"), "a.jpg", 40, 40);
        File b = pngFile(new File(root, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"), "b.png", 60, 30);
        Files.write(new File(root, "WhatsApp/Media/.Statuses/.nomedia.txt").toPath(), new byte[1]);
        WpActivity wp = Robolectric.buildActivity(WpActivity.class).setup().get();
        GridView grid = wp.statusGrid;
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, wp.noStatus.getVisibility());
        grid.performItemClick(null, 1, 1);
        File saved = new File(root, wp.getString(R.string.app_name) + "/b.png");
        assertArrayEquals(Files.readAllBytes(b.toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void statusSaverWithoutStatusesShowsMessage() {
        WpActivity wp = Robolectric.buildActivity(WpActivity.class).setup().get();
        assertEquals(View.VISIBLE, wp.noStatus.getVisibility());
        assertEquals(View.GONE, wp.statusGrid.getVisibility());
    }
}
