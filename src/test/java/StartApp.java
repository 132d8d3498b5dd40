/*
 * Runs the app's opening path under Robolectric with native graphics and saves a PNG of each
 * screen it reaches. StandInServer is started before anything else and stopped in finally, so it
 * serves every screen built in between. The main looper is advanced by hand, with real sleeps
 * mixed in so work on other threads can finish. The second screen is built from the intent the
 * splash recorded rather than by the framework. draw lays a window's decor view out at a fixed
 * 1080x1920 and writes it to target/screens.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SplashScreen;
import standin.StandInServer;

/**
 * The start: the host's part only. Starts the stand-in server, builds the launcher screen as
 * Android would, grants the permissions as a user would, lets the splash timer run, taps Start and
 * prints the screen in front. Each screen passed is drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // The permissions are granted before the splash is created, so any check made during
            // its setup already passes.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // Runs up to 100 rounds of a 50 ms real sleep plus 100 ms of looper time, about 5 s of
            // wall time. The sleep lets background threads progress, and the idle runs the
            // callbacks they post.
            for (int i = 0; i < 100 && splash.startNowButton.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            }
            // Ten seconds of looper time lets any remaining delayed posts from the splash fire
            // before the picture is taken.
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
            draw(splash, "1-splash");
            splash.startNowButton.performClick();
            // getNextStartedActivity removes the recorded intent; if Start launched nothing it
            // returns null and the next line fails.
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The class is resolved from the intent's component, so the test follows whatever
            // screen Start opens; passing next keeps the intent's extras.
            Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            // the app lists and their images arrive from the stand-in server
            for (int i = 0; i < 60; i++) {
                // Sixty 50 ms sleeps give about 3 s of real time for responses, each followed by
                // idle so their main-thread callbacks run.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            draw(home, "2-home");
            System.out.println("In front: " + home.getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }

    static void draw(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the root to this fixed phone-sized area whatever the test display
        // reports.
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // An existing directory is fine, and files of the same name are overwritten.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
