package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import app.remote.AppState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SplashScreen;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onlineStartReadsConfigAndShowsStart() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> splash.startNowButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.startNowButton.getVisibility());
        String body = server.bodies.get("/config");
        assertTrue(body, body.contains("\"app_id\":\"19\"") && body.contains("\"is_download\""));
        assertEquals("http://127.0.0.1:18089/policy.html", AppState.privacyPolicyUrl);
        assertTrue(AppState.adsLoaded);
        assertTrue(AppState.bannerLoading);
        assertTrue(AppState.appListLoaded);
    }

    @Test
    public void startWithPermissionsOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, splash.startNowButton.getVisibility());
        splash.startNowButton.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("MainActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertTrue(splash.isFinishing());
    }
}
