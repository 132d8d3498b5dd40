/*
 * Exercises the home screen under Robolectric against a local server that setUp starts, and reads
 * back the request bodies it recorded, by path, through server.bodies. AppState, SharedState and
 * MainActivity keep their values in static fields, so setUp resets every flag and list before each
 * test. The shared helpers grant the storage and camera permissions, build MainActivity and drain
 * the main looper, and deliver raw touch events. They also lay out a RecyclerView and click its
 * first row, and reduce the next started activity to its simple class name.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.remote.AppState;
import app.state.SharedState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.ChooseImageActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.CropImageActivitySqurePic;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SplashScreen;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds.Activities.ExitAdAppsActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds.NativeLoader;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SquareShapeImageEditing.SqurepicActivity;
import purchase.PurchasePrefs;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PKG = "gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp";
    private static final String STORE = "https://play.google.com/store/apps/details?id=" + PKG;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        SplashScreenTest.forgetFileProviderRoots();
        server = StandInServer.start();
        // Filled before any activity is built, so code that reads AppState.encryptionKey finds it
        // set; it is the two NativeLoader parts joined in order.
        AppState.encryptionKey = NativeLoader.p1() + NativeLoader.p2();
        AppState.popupApps = new ArrayList<>();
        AppState.bannerApps = new ArrayList<>();
        AppState.nativeApps = new ArrayList<>();
        AppState.secondaryPopupApps = new ArrayList<>();
        AppState.interstitialShown = false;
        AppState.adsLoaded = false;
        AppState.adsEnabled = true;
        // All four loading flags start false here; the paid-user test sets them true itself.
        AppState.nativeLoading = AppState.rewardedLoaded = AppState.bannerLoading = AppState.appListLoaded = false;
        AppState.selectedAppId = "0";
        MainActivity.isFirstLaunch = false;
        SharedState.selectedMode = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times with a 25 ms sleep, about 7.5 seconds in all, and idles the main
        // looper each round so results posted from background threads are delivered; on timeout it
        // returns quietly and the caller's assertions report the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static void tap(View view) {
        // The tiles react to touch events rather than to performClick, so a down at time 0 and an
        // up at time 10 ms, both at the view's origin, make up the tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Lays the list out and taps its first item; returns the link that the screen was asked to open. */
    static String tapFirstItem(Activity activity, RecyclerView list) {
        // A RecyclerView creates no child views until it is measured and laid out, so it gets an
        // exact 1080 by 600 area first; without this getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        return open.getDataString();
    }

    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The regex strips everything up to and including the last dot, so a.b.MainActivity
        // becomes MainActivity; null means nothing was started.
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void homeFromSplashFillsTheThreeListsAndOpensATappedApp() throws Exception {
        grant();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The start button only becomes visible once the splash screen has finished loading, so
        // the test waits for it before clicking.
        waitFor(() -> splash.startNowButton.getVisibility() == View.VISIBLE);
        splash.startNowButton.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The intent the splash screen started is passed into MainActivity, so the home screen
        // gets exactly the extras the splash sent.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> home.firstAppsLayout.getVisibility() == View.VISIBLE && home.newAppsLayout.getVisibility() == View.VISIBLE
                && home.trendingAppsLayout.getVisibility() == View.VISIBLE && AppState.secondaryPopupApps.size() > 0);

        // The request for the app lists carries this app's own id, 19.
        assertTrue(server.bodies.get("/moreapps").contains("\"app_id\":\"19\""));
        assertEquals(3, home.firstAppsRecycler.getAdapter().getItemCount());
        // new and trending lists skip the entry with this app's own id (19)
        assertEquals(2, home.newAppsRecycler.getAdapter().getItemCount());
        assertEquals(2, home.trendingAppsRecycler.getAdapter().getItemCount());
        // No banner entry may point back at this app's own package.
        for (model.AppInfo app : AppState.bannerApps) {
            assertNotEquals(PKG, app.packageName);
        }
        assertEquals(2, AppState.secondaryPopupApps.size());
        assertEquals("https://play.google.com/store/apps/details?id=org.example.drawingpad", tapFirstItem(home, home.firstAppsRecycler));
        assertEquals("https://play.google.com/store/apps/details?id=org.example.newframes", tapFirstItem(home, home.newAppsRecycler));
    }

    @Test
    public void eachTileSetsItsModeAndOpensItsScreenOnceGranted() {
        MainActivity home = home();
        // Without granted permissions the tile still records its mode, 1 for the photo frame tile,
        // but only asks for permissions under request code 258.
        tap(home.photoFrameImage);
        assertEquals(1, SharedState.selectedMode);
        assertEquals(258, shadowOf(home).getLastRequestedPermission().requestCode);
        // only the system's permission request starts, no screen
        assertNull(shadowOf(home).getNextStartedActivity().getComponent());
        assertNull(shadowOf(home).getNextStartedActivity());

        grant();
        // Tiles are listed in mode order, so index mode minus 1 holds the tile for that mode; only
        // mode 5, the status tile, opens WpActivity and all the others open ChooseImageActivity.
        View[] tiles = {home.photoFrameImage, home.photoEditorImage, home.instaPicImage, home.scrapbookImage, home.wpStatusImage};
        for (int mode = 1; mode <= 5; mode++) {
            tap(tiles[mode - 1]);
            assertEquals(mode, SharedState.selectedMode);
            assertEquals(mode == 5 ? "WpActivity" : "ChooseImageActivity", started(home));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aClosedCropRequestLeavesTheNextVisitFromHomeToItsEditor() throws Exception {
        grant();
        SqurepicActivity square = SqurepicActivityTest.open();
        square.addBgButton.performClick();
        // The background button first asks for a picture; answering with a 60 by 40 PNG makes the
        // screen ask for a crop next.
        Intent pick = shadowOf(square).getNextStartedActivityForResult().intent;
        File png = PickCropTest.pngFile(RuntimeEnvironment.getApplication().getCacheDir(), "bg.png", 60, 40);
        shadowOf(square).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent asked = shadowOf(square).getNextStartedActivityForResult().intent;
        CropImageActivitySqurePic closed = Robolectric.buildActivity(CropImageActivitySqurePic.class, asked).setup().get();
        // Closing the crop screen returns RESULT_CANCELED to SqurepicActivity; the rest of the
        // test checks that this cancelled request leaves nothing behind that would stop a crop
        // started from home from going on to SqurepicActivity.
        closed.findViewById(R.id.buttonclose).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        square.finish();

        MainActivity home = home();
        tap(home.instaPicImage);
        Intent choose = shadowOf(home).getNextStartedActivity();
        ChooseImageActivity chooser = Robolectric.buildActivity(ChooseImageActivity.class, choose).setup().get();
        // The chooser is handed the same PNG as a result under request code 111, and finishing the
        // crop screen it then opens must lead to the square editor.
        chooser.onActivityResult(111, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent next = PickCropTest.done(PickCropTest.openedCrop(chooser));
        assertEquals(SqurepicActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareWritesTheBannerOnceAndSendsItWithTheStoreLink() {
        MainActivity home = home();
        home.shareLayout.performClick();
        // The banner is written under the app's folder in external storage; a non-zero length
        // shows the image was really written.
        File banner = new File(Environment.getExternalStorageDirectory(), "Baby Milestone Photo Editor/Share/SharingBanner.png");
        assertTrue(banner.length() > 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The started intent is a chooser, so the ACTION_SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content Uri whose authority is the package name plus .provider,
        // not as a file Uri.
        assertEquals(PKG + ".provider", uri.getAuthority());

        // Back-dating the file and sharing again shows that an existing banner is reused, since
        // rewriting it would change the modification time.
        banner.setLastModified(1000);
        home.shareLayout.performClick();
        assertEquals(1000, banner.lastModified());
    }

    @Test
    public void fromTheSeventhOpeningBackAsksForARating() {
        Context app = RuntimeEnvironment.getApplication();
        // Seeding the opened count with 6 makes this launch the seventh, the first at which Back
        // asks for a rating instead of leaving.
        app.getSharedPreferences("rate", Context.MODE_PRIVATE).edit().putInt("opened", 6).commit();
        MainActivity home = home();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The like-it answer stores Ratestatus yes, opens the store page and closes the dialog.
        dialog.findViewById(R.id.likeit).performClick();
        assertEquals("yes", home.ratingStore.prefs.getString("Ratestatus", "no"));
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        // answered: Back now goes to the exit screen
        home.onBackPressed();
        assertEquals("ExitAdAppsActivity", started(home));

        // Storing no again brings the dialog back on the next home screen, whose launch count is
        // now past seven as well.
        home.ratingStore.save("no");
        MainActivity again = home();
        again.onBackPressed();
        // The not-like answer also stores yes, so the question is not asked again, but it only
        // shows a thank-you toast and opens nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.notlike).performClick();
        assertEquals("yes", again.ratingStore.prefs.getString("Ratestatus", "no"));
        assertEquals("Thank You For Your Honest Feedback!!", ShadowToast.getTextOfLatestToast());
        assertNull(started(again));
    }

    @Test
    public void backOpensTheExitScreenWithTheSecondList() throws Exception {
        // Even with appListLoaded already true, the home screen still fetches the secondary list,
        // and its request body carries type 0.
        AppState.appListLoaded = true;
        MainActivity home = home();
        waitFor(() -> AppState.secondaryPopupApps.size() > 0);
        assertTrue(server.bodies.get("/moreapps").contains("\"type\":\"0\""));
        home.onBackPressed();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Back on the home screen both starts the exit screen and finishes MainActivity.
        assertTrue(home.isFinishing());

        ExitAdAppsActivity exit = Robolectric.buildActivity(ExitAdAppsActivity.class, next).setup().get();
        assertEquals(2, exit.appsRecycler.getAdapter().getItemCount());
        assertEquals("https://play.google.com/store/apps/details?id=org.example.album", tapFirstItem(exit, exit.appsRecycler));
        exit.onBackPressed();
        // Back on the exit screen returns to MainActivity and finishes; the exit button below
        // finishes without starting anything.
        assertEquals("MainActivity", started(exit));
        assertTrue(exit.isFinishing());

        ExitAdAppsActivity exit2 = Robolectric.buildActivity(ExitAdAppsActivity.class).setup().get();
        exit2.findViewById(R.id.exitbtn).performClick();
        assertTrue(exit2.isFinishing());
        assertNull(started(exit2));
    }

    @Test
    public void aPaidUserSeesNoAdsAndNoAppLists() throws Exception {
        // The purchase is stored in PurchasePrefs, and the splash screen runs once with it before
        // home opens.
        new PurchasePrefs(RuntimeEnvironment.getApplication()).setPurchased(true);
        Robolectric.buildActivity(SplashScreen.class).setup();
        AppState.nativeLoading = AppState.rewardedLoaded = AppState.bannerLoading = AppState.appListLoaded = true;
        MainActivity home = home();
        // The real sleep lets background threads finish and the three-second idle runs delayed
        // callbacks, so the GONE checks cannot pass only because nothing has happened yet.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, home.buyNowImage.getVisibility());
        assertEquals(View.GONE, home.adLayout.getVisibility());
        assertEquals(View.GONE, home.firstAppsLayout.getVisibility());
        assertEquals(View.GONE, home.newAppsLayout.getVisibility());
        assertEquals(View.GONE, home.trendingAppsLayout.getVisibility());
        // No body was recorded for /moreapps, so a paid user never requests the app lists.
        assertFalse(server.bodies.containsKey("/moreapps"));
        assertNull(home.admobInterstitialAd);
        assertNull(home.fbInterstitialAd);
    }

    @Test
    public void adsThatDoNotFillFallBackToTheOtherNetworkAndNavigationGoesOn() {
        AppState.adsLoaded = true;
        MainActivity home = home();
        // AdMob first: its native and interstitial fail, so the Facebook ones are asked for
        assertNotNull(home.fbNativeAd);
        assertNotNull(home.fbInterstitialAd);
        // With ads enabled and loaded, tapping the scrapbook tile must still open
        // ChooseImageActivity and leave the loading bar hidden.
        assertFalse(home.isFbAdRequested);
        grant();
        tap(home.scrapbookImage);
        assertEquals("ChooseImageActivity", started(home));
        assertEquals(View.GONE, home.loadingBar.getVisibility());
    }

    @Test
    public void firstOpeningBlocksTouchesUnderTheOverlayForTwoSeconds() {
        MainActivity.isFirstLaunch = true;
        MainActivity home = home();
        assertEquals(View.VISIBLE, home.loadingBar.getVisibility());
        // While the loading bar covers the first launch, the window carries FLAG_NOT_TOUCHABLE and
        // takes no touches.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // Advancing the looper clock by two seconds runs the delayed step that hides the bar,
        // clears the flag and resets isFirstLaunch.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, home.loadingBar.getVisibility());
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertFalse(MainActivity.isFirstLaunch);
    }

    @Test
    public void aNewerVersionShowsUpdateNowAndRateAndUpdateOpenTheStorePage() {
        // An id of 20 is above the 19 this app sends, which the home screen treats as a newer
        // version and answers with the update layout.
        AppState.selectedAppId = "20";
        MainActivity home = home();
        assertEquals(View.VISIBLE, home.updateAppLayout.getVisibility());
        assertEquals(View.GONE, home.noUpdatesLayout.getVisibility());
        home.updateNowButton.performClick();
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
        home.rateLayout.performClick();
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
    }
}
