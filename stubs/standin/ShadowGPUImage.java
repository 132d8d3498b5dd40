package standin;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for GPUImage's OpenGL renderer, which does not exist under Robolectric (a renderer is
 * not rebuilt here). Registered for every run in src/test/resources/robolectric.properties. It
 * reports OpenGL ES 2 as present, so GPUImageView builds, and hands back the image unrendered where
 * GPUImage would draw the filter chain offscreen. The filter chain itself stays the real GPUImage
 * classes.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {
    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        // The recycle flag is ignored and the caller's own bitmap comes back, whereas GPUImage
        // returns a new filtered bitmap and recycles the input when asked.
        return bitmap;
    }
}
