/*
 * Gathers static Android helpers: screen size and dp-to-pixel conversion from the context's
 * display metrics, reading an asset as UTF-8 text, decoding a content URI into a bounded and
 * upright bitmap, and handing out one shared Volley queue. decodeBitmap opens the URI three times
 * in a fixed order: once for the header size, once for the sampled pixels, and once for the EXIF
 * rotation. It then rotates the bitmap and shrinks it through resizeBitmap. The only shared state
 * is the lazily created static queue, which is written only under the class lock.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.exifinterface.media.ExifInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Image, screen and asset helpers shared by the screens.
 */
public class ImageUtils {
    /**
     * Stays null until the first getRequestQueue call, then is kept for the life of the process.
     */
    private static RequestQueue requestQueue;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The result is truncated toward zero by the cast, so 10.5 dp at density 1.5 gives 15.75,
        // which becomes 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /** The text of an asset file, or null when it cannot be read. */
    public static String loadJsonFromAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            // The buffer is sized once from available(), and the loop below fills at most that
            // many bytes.
            byte[] buffer = new byte[in.available()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                // A read of -1 ends the stream early, and only the bytes actually read are turned
                // into text.
                if (n < 0) break;
                read += n;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Each side is kept at least 1 px because createScaledBitmap rejects zero or negative
        // sizes; true asks for filtered scaling.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /**
     * Decodes the image at uri no larger than maxWidth x maxHeight (keeping its ratio), turned
     * upright by its EXIF orientation. Null when it cannot be decoded.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Only outWidth and outHeight are filled and no pixels are allocated, so the consumed
            // stream is reopened for the real decode.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            // Non-positive bounds mean the header could not be decoded, so no further reads
            // happen.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while half the image still meets both limits. For 4000x3000
            // with limits 1000x1000, size 2 passes (2000 and 1500), but 4 fails on height (750),
            // so the decode is 2000x1500.
            while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int degrees = 0;
            // A third stream is read for EXIF; any failure leaves the rotation at 0, so the image
            // comes back unrotated instead of null.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                degrees = new ExifInterface(in).getRotationDegrees();
            } catch (Exception e) {
                degrees = 0;
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // The rotation happens before the fit below, so the limits are checked against the
                // upright size; 90 or 270 degrees swaps width and height.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // The scale is capped at 1, so small images are never enlarged. Continuing the
            // 2000x1500 decode with 1000x1000 limits, the scale is min(0.5, 0.667) = 0.5, giving
            // 1000x750.
            float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = resizeBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
            }
            return bitmap;
        } catch (Exception e) {
            // Any exception, such as an unreadable URI or a failed stream, is printed and becomes
            // null, as the method promises.
            e.printStackTrace();
            return null;
        }
    }

    /** One Volley queue for the whole app. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The queue is built on the application context, so it does not hold on to whichever
            // activity asked first.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
