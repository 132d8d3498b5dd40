/*
 * Robolectric tests for the screens that follow an editor's save: the save screen, the collection
 * grid, the full-screen preview, and the square list cells. Each test writes real PNGs into a
 * folder named after the app under external storage. It then sets SharedState.savedImagePath or
 * reads SharedState.creationPaths before building an activity, so setUp must reset these statics
 * and the ad flags for every test. Shares are checked end to end: the FileProvider URI is opened
 * through the content resolver and decoded, and its width is compared with the width written.
 * Target apps for the share buttons are faked through the shadow package manager before the
 * preview activity is built.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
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
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.remote.AppState;
import app.state.SharedState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.ImageviewActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MyCollection;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SaveActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.BestStickerArt.ImageStickerView.view.SquareFrameLayoutList;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.BestStickerArt.ImageStickerView.view.SquareImageViewList;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Utilities.ScalingImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndCollectionTest {
    /**
     * Every share text must end with this constant; assertSharesFile checks only the suffix, so
     * any text the activities put in front of it is allowed.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp from the app_name string, so it is the folder the activities scan and write;
     * savePng creates it on first use.
     */
    private File folder;

    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        SplashScreenTest.forgetFileProviderRoots();
    }

    @Before
    public void setUp() {
        // These statics are reset because the activities read them while being built: a null
        // savedImagePath makes both preview screens close, and the ad flags decide which ads
        // SaveActivity creates.
        SplashScreenTest.grantPermissions();
        SharedState.savedImagePath = null;
        SharedState.creationPaths = new java.util.ArrayList<>();
        // interstitialShown false with ads loaded and enabled is the ad-showing state; the ads
        // test sets interstitialShown to true to reach the branch where no ads are built.
        AppState.interstitialShown = false;
        AppState.adsLoaded = true;
        AppState.adsEnabled = true;
        folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
    }

    /** Writes a solid PNG into the app folder as an editor's save does. */
    private String savePng(String name, int w, int h, int color) throws Exception {
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality of 100, so pixels read back exactly; that is
            // why tests can assert an exact colour such as Color.RED at a pixel.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void idle() {
        // Runs only tasks already due on the paused main looper; delayed work needs idleFor, which
        // the collection tests use.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable type fails the test with a
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The SEND intent that was started, directly or inside a chooser. */
    private static Intent sent(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Share actions may wrap the SEND intent in a chooser, and unwrapping EXTRA_INTENT lets
        // one assertion cover both; getNextStartedActivity consumes the intent it returns, so each
        // call sees the next start.
        return Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    /** Checks that a share carries the store link and a FileProvider URI that reads back the file. */
    private void assertSharesFile(Intent send, int width) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority must be the package name plus .provider, and the decoded width must equal
        // the width written (40 for the 40x30 red PNG), proving the URI maps back to that file.
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        // left open: closing a provider's descriptor needs java.io opened to Robolectric
        InputStream in = app.getContentResolver().openInputStream(uri);
        assertEquals(width, BitmapFactory.decodeStream(in).getWidth());
    }

    @Test
    public void saveScreenShowsTheSavedPngSharesItAndBackCloses() throws Exception {
        // A 40x30 solid red image: pixel (20,15) is its centre, and a shown width of 40 means the
        // preview holds the file at its own size.
        SharedState.savedImagePath = savePng("Baby_1700000000000.png", 40, 30, Color.RED);
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        Bitmap shown = shown(save.previewImage);
        assertEquals(40, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(20, 15));

        save.findViewById(R.id.share).performClick();
        Intent send = sent(save);
        assertSharesFile(send, 40);
        // The read grant is needed so the receiving app may open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        save.findViewById(R.id.back).performClick();
        assertTrue(save.isFinishing());
    }

    @Test
    public void saveScreenAdsFallBackToFacebookAndStayOffForPaidUser() {
        // Any non-null path gets past the check that closes the screen when nothing was saved; the
        // file need not exist for the ad assertions.
        SharedState.savedImagePath = "/none.png";
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        idle();
        // After idling, interstitialAd stays null and fbInterstitialAd is the one created, the
        // fallback the test name describes.
        assertNull(save.interstitialAd);
        assertNotNull(save.fbInterstitialAd);
        save.onBackPressed();
        assertTrue(save.isFinishing());

        // With interstitialShown true, neither the fallback interstitial nor any native ad view is
        // created.
        AppState.interstitialShown = true;
        save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        idle();
        assertNull(save.fbInterstitialAd);
        assertEquals(0, ((android.view.ViewGroup) save.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void withoutSavedPathBothScreensToastOnceAndClose() {
        // savedImagePath is null from setUp, so each screen shows a toast and finishes during
        // setup; a count of 2 proves each shows exactly one.
        assertTrue(Robolectric.buildActivity(SaveActivity.class).setup().get().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Can't Find Image"));
        ImageviewActivity view = Robolectric.buildActivity(ImageviewActivity.class).setup().get();
        assertTrue(view.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void collectionListsNewestNameFirstAndTapOpensThePreview() throws Exception {
        // Files are written in the order 0000, 2000, 1000, which matches neither the expected list
        // nor its reverse, so the assertion proves the list is sorted by name, descending;
        // notes.txt must not appear, leaving three entries.
        savePng("Baby_1700000000000.png", 20, 20, Color.BLUE);
        String newest = savePng("Baby_1700000002000.png", 36, 20, Color.GREEN);
        savePng("Baby_1700000001000.png", 20, 20, Color.BLUE);
        new File(folder, "notes.txt").createNewFile();
        MyCollection collection = Robolectric.buildActivity(MyCollection.class).setup().get();
        // Advances the paused looper by a second so posted or delayed loading work finishes before
        // creationPaths and the visibilities are read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(newest, folder + "/Baby_1700000001000.png", folder + "/Baby_1700000000000.png"), SharedState.creationPaths);
        RecyclerView grid = collection.findViewById(R.id.rv_mycreation);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, collection.findViewById(R.id.noimage).getVisibility());
        assertEquals(View.GONE, collection.findViewById(R.id.savingprogressbas).getVisibility());
        // The grid creates child views only during a layout pass, so it is measured and laid out
        // by hand at 320x480, which fits all three cells.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 480);
        assertEquals(3, grid.getChildCount());
        ImageView first = grid.getChildAt(0).findViewById(R.id.creation_image);
        // Thumbnails arrive after a cell is bound, so the test waits on the drawable before
        // asserting it.
        SplashScreenTest.waitFor(() -> first.getDrawable() != null);
        assertNotNull(first.getDrawable());

        // The tap stores the cell's path in savedImagePath and starts ImageviewActivity; building
        // that intent shows the newest file, the 36-pixel-wide green one.
        grid.getChildAt(0).performClick();
        Intent open = shadowOf(collection).getNextStartedActivity();
        assertEquals(ImageviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newest, SharedState.savedImagePath);
        ImageviewActivity view = Robolectric.buildActivity(ImageviewActivity.class, open).setup().get();
        assertEquals(36, view.previewImage.getDrawable().getIntrinsicWidth());
        view.findViewById(R.id.back).performClick();
        assertTrue(view.isFinishing());
    }

    @Test
    public void emptyCollectionShowsEmptyViewAndCreateClosesWithOk() {
        // No PNGs were written, so after loading the empty view shows and the grid is gone;
        // gotoCreate hands RESULT_OK back to the caller.
        MyCollection collection = Robolectric.buildActivity(MyCollection.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, collection.findViewById(R.id.noimage).getVisibility());
        assertEquals(View.GONE, collection.findViewById(R.id.rv_mycreation).getVisibility());
        collection.findViewById(R.id.gotoCreate).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(collection).getResultCode());
        assertTrue(collection.isFinishing());
    }

    private void install(String pkg, String activity, IntentFilter... extra) throws Exception {
        ComponentName component = new ComponentName(pkg, activity);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, launcher);
        for (IntentFilter filter : extra) shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private ImageviewActivity preview() throws Exception {
        // Every preview test starts from a 24x24 yellow PNG, which is why shares assert width 24
        // and the zoom test expects a fit scale of 200/24.
        SharedState.savedImagePath = savePng("Baby_1700000000000.png", 24, 24, Color.YELLOW);
        return Robolectric.buildActivity(ImageviewActivity.class).setup().get();
    }

    @Test
    public void shareButtonsOpenStorePagesWhenAppsAreAbsent() throws Exception {
        ImageviewActivity view = preview();
        String[][] cases = {{"wa", "com.whatsapp"}, {"insta", "com.instagram.android"}, {"fb", "com.facebook.katana"}, {"twitter", "com.twitter.android"}};
        for (String[] c : cases) {
            view.findViewById(view.getResources().getIdentifier(c[0], "id", view.getPackageName())).performClick();
            assertEquals("market://details?id=" + c[1], shadowOf(view).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void shareButtonsTargetInstalledApps() throws Exception {
        install("com.whatsapp.w4b", "com.whatsapp.Main");
        install("com.instagram.android", "com.instagram.Main");
        install("com.facebook.katana", "com.facebook.Main");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("image/*");
        install("com.twitter.android", "com.twitter.composer.ComposerActivity", send);
        ImageviewActivity view = preview();

        view.findViewById(R.id.wa).performClick();
        Intent wa = sent(view);
        assertEquals("com.whatsapp.w4b", wa.getPackage());
        assertSharesFile(wa, 24);
        view.findViewById(R.id.insta).performClick();
        assertEquals("com.instagram.android", sent(view).getPackage());
        view.findViewById(R.id.fb).performClick();
        assertEquals("com.facebook.katana", sent(view).getPackage());
        view.findViewById(R.id.twitter).performClick();
        assertEquals("com.twitter.composer.ComposerActivity", sent(view).getComponent().getClassName());
        // more opens a chooser titled "Share with", and the intent it wraps carries the same file.
        view.findViewById(R.id.more).performClick();
        Intent more = shadowOf(view).getNextStartedActivity();
        assertEquals("Share with", more.getStringExtra(Intent.EXTRA_TITLE));
        assertSharesFile(more.getParcelableExtra(Intent.EXTRA_INTENT), 24);
    }

    /**
     * Builds a MotionEvent from x,y pairs, giving pointer i the id i. All events of one gesture
     * share the down time, and n is the pair count, so a trailing odd value is ignored.
     */
    private static MotionEvent touch(long down, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Copies the 3x3 image matrix into an array indexed by the Matrix constants such as MSCALE_X
     * and MTRANS_Y.
     */
    private static float[] matrix(ImageView view) {
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return v;
    }

    @Test
    public void previewFitsZoomsUpToFourTimesAndPansWithinTheImage() throws Exception {
        ScalingImageView image = preview().previewImage;
        // Layout at 200x300 triggers the fit: 24 pixels scaled by 200/24 ≈ 8.33 fill the width,
        // making a 200x200 image centred with (300-200)/2 = 50 pixels above it.
        image.layout(0, 0, 200, 300);
        float fit = matrix(image)[Matrix.MSCALE_X];
        assertEquals(200f / 24, fit, 0.01);
        assertEquals(50, matrix(image)[Matrix.MTRANS_Y], 0.5);

        long down = SystemClock.uptimeMillis();
        image.onTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 90, 150));
        // The second pointer goes down with index 1 encoded in the action bits. Twenty moves
        // spread the fingers from 20 to 820 apart, a 41-fold span; the scale stops at 4 times the
        // fit, so the cap, not the gesture, sets the result.
        image.onTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 150, 110, 150));
        for (int step = 1; step <= 20; step++) {
            image.onTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 90 - step * 20, 150, 110 + step * 20, 150));
        }
        image.onTouchEvent(touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -310, 150, 510, 150));
        assertEquals(4 * fit, matrix(image)[Matrix.MSCALE_X], 0.01);

        // After pointer up, the remaining finger jumps 810 pixels right, far past the image's left
        // edge at this zoom; the translation is clamped so the left edge stays at 0.
        image.onTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 500, 150));
        assertEquals(0, matrix(image)[Matrix.MTRANS_X], 0.5);
        image.onTouchEvent(touch(down, MotionEvent.ACTION_UP, 500, 150));
    }

    @Test
    public void squareListItemsAreAsTallAsTheirWidthInAScrollingList() {
        // An exact width of 300 with an unbounded height is how a vertical scrolling list measures
        // its cells; both views must still report a height of 300.
        int exact = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (View item : new View[]{new SquareFrameLayoutList(app, null), new SquareImageViewList(app, null)}) {
            item.measure(exact, unbounded);
            assertEquals(300, item.getMeasuredWidth());
            assertEquals(300, item.getMeasuredHeight());
        }
    }
}
