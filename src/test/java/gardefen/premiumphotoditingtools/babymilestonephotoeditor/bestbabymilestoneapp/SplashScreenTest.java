/*
 * Drives the splash activity under Robolectric through each way it can start: online with a config
 * reply, a config that raises the update dialog, a folder with no config.json, no network, the
 * permission prompt behind the start button, and the privacy policy link. Tests that start a
 * StandInServer keep it in the server field so tearDown stops it. Most tests wait with waitFor,
 * which drains the main looper while background work finishes. AppState is static, so the values
 * asserted are whatever the splash wrote during that test.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.remote.AppState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SplashScreen;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds.Activities.PPolicyActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * Gives each test a new folder for the server's files, which JUnit removes when the test ends.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Set by every test that starts a server; it stays null in the offline test, which is why
     * tearDown checks it before stopping.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** Runs the main looper until done or about five seconds have passed. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of a 25 ms sleep, about five seconds. The condition is tested before
        // each round, so an already true condition returns at once. Running out of rounds returns
        // quietly and leaves the caller's assertions to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // The sleep gives work on other threads time to post its results; idle then runs
            // everything queued on the paused main looper.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * FileProvider keeps the storage roots of its first use in a static map, while Robolectric gives
     * each test a new external directory: tests that share files forget them first.
     */
    public static void forgetFileProviderRoots() throws Exception {
        // getDeclaredField throws NoSuchFieldException if FileProvider has no field of this name,
        // and this method passes that on.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // Needed because the field is not public; cache.get(null) works only because the field is
        // static.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The grant lasts for the current test only, since Robolectric gives each test a new
     * application.
     */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * A null config leaves the folder without config.json. Either way the method returns once the
     * start button shows, or after waitFor's five seconds, whichever comes first.
     */
    private SplashScreen startWithConfig(String config) throws Exception {
        File dir = temp.newFolder();
        if (config != null) Files.write(new File(dir, "config.json").toPath(), config.getBytes());
        // Stored in the field so tearDown stops it even when an assertion below fails.
        server = StandInServer.start(dir);
        // setup() takes the activity through create, start and resume before the test inspects it.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> splash.startNowButton.getVisibility() == View.VISIBLE);
        return splash;
    }

    @Test
    public void onlineStartReadsConfigAndShowsStart() throws Exception {
        server = StandInServer.start();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> splash.startNowButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.startNowButton.getVisibility());
        // bodies maps a request path to the body the app sent there, so this checks the fields the
        // splash posted, not the reply.
        String body = server.bodies.get("/config");
        assertTrue(body, body.contains("\"app_id\":\"19\"") && body.contains("\"is_download\":\"1\""));
        assertEquals("http://127.0.0.1:18089/policy.html", AppState.privacyPolicyUrl);
        assertTrue(AppState.adsLoaded && AppState.rewardedLoaded && AppState.bannerLoading && AppState.nativeLoading && AppState.appListLoaded);
        // No dialog at all: neither the update dialog nor the no-network dialog appears on this
        // path.
        assertNull(ShadowDialog.getLatestDialog());
        // The default true comes back only if the key was never written, so false proves the
        // splash recorded its first run.
        assertFalse(splash.getSharedPreferences("Download_Counter_Api", Context.MODE_PRIVATE).getBoolean("isfirsttime", true));
    }

    @Test
    public void newerVersionShowsUpdateDialogWhoseButtonOpensStore() throws Exception {
        // This config is expected to make the splash set reenableDelayMs to 15000, leave adsLoaded
        // false and, with version 20, raise the update dialog.
        SplashScreen splash = startWithConfig("{\"flag\":\"1\",\"data\":{\"policy_link\":\"p\",\"ad_intertitial\":\"0\",\"ad_banner\":\"0\",\"ad_native\":\"0\",\"fb_intertitial\":\"a\",\"fb_banner\":\"b\",\"fb_native\":\"c\",\"fb_video\":\"abc\",\"version\":\"20\",\"show_ads\":\"2\"}}");
        assertEquals(15000, AppState.reenableDelayMs);
        assertFalse(AppState.adsLoaded);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.updatenoewbtn).performClick();
        // The shadow records started intents instead of launching them, so the store intent can be
        // read back here.
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + splash.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void serverErrorStillShowsStartWithPlaceholderIds() throws Exception {
        // No config.json is written. The test needs only the start button to appear and the
        // placement ids to keep their defaults.
        startWithConfig(null);
        assertEquals("FB_BANNER_PLACEMENT_ID", AppState.bannerPlacementId);
        assertEquals("FB_INTERSTITIAL_PLACEMENT_ID", AppState.interstitialPlacementId);
        assertFalse(AppState.adsLoaded);
    }

    @Test
    public void offlineShowsNoNetworkDialogAndRetryRestarts() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Must come before the activity is built, because setup runs the network check. No server
        // is started, so tearDown skips the stop.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(getString(R.string.nonettitle), ((TextView) dialog.findViewById(R.id.titleofdialog)).getText().toString());
        // Retry stays hidden until the dialog's gotit button is pressed.
        assertEquals(View.GONE, splash.retryButton.getVisibility());
        dialog.findViewById(R.id.gotit).performClick();
        assertEquals(View.VISIBLE, splash.retryButton.getVisibility());
        splash.retryButton.performClick();
        // Retry restarts SplashScreen itself and finishes the current instance.
        assertEquals(SplashScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void startAsksForPermissionsUntilGranted() throws Exception {
        server = StandInServer.start();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Called directly here, instead of idling ten seconds on the looper as the later test
        // does.
        splash.animateStartButton();
        splash.startNowButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The request from the positive button is recorded only after the posted work runs.
        shadowOf(Looper.getMainLooper()).idle();
        // 258 is the request code the splash uses; the callback below must pass the same number.
        assertEquals(258, shadowOf(splash).getLastRequestedPermission().requestCode);

        grantPermissions();
        // Empty arrays are passed after the real grant above, so the move to MainActivity cannot
        // depend on their contents.
        splash.onRequestPermissionsResult(258, new String[0], new int[0]);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedPermissionsShowStartAfterTenSecondsAndStartOpensHome() throws Exception {
        grantPermissions();
        File dir = temp.newFolder();
        server = StandInServer.start(dir);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advances Robolectric's clock by ten seconds without real waiting, running every task
        // posted with a delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, splash.startNowButton.getVisibility());
        splash.startNowButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyTextOpensPolicyScreenWithTheUrl() throws Exception {
        server = StandInServer.start();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Set after setup so the expected URL does not depend on what the server's reply left
        // there.
        AppState.privacyPolicyUrl = "http://127.0.0.1:18089/policy.html";
        splash.policyText.performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Built from the intent the splash started, so the policy screen receives the same extras.
        PPolicyActivity policy = Robolectric.buildActivity(PPolicyActivity.class, intent).setup().get();
        // The shadow WebView keeps the last URL it was asked to load without fetching anything.
        assertEquals(AppState.privacyPolicyUrl, shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
        policy.findViewById(R.id.back).performClick();
        assertTrue(policy.isFinishing());
    }
}
