package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the Android-Image-Cropper library's CropImageView, written for this project from its
 * one caller (the crop screen): it shows the image fitted in the view with a crop window over it that
 * the user drags (inside) or resizes (edges and corners), with a free or fixed aspect ratio. Rotate
 * and flips turn the image itself. The window is kept in the image's own pixels, so
 * getCroppedImage() cuts exactly what the window covers.
 */
public class CropImageView extends View {
    public enum ScaleType { FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE }
    public enum Guidelines { OFF, ON_TOUCH, ON }
    public enum CropShape { RECTANGLE, OVAL }

    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8;

    private Bitmap bitmap;
    /** The crop window in the bitmap's pixels. */
    private final RectF crop = new RectF();
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private Guidelines guidelines = Guidelines.ON;
    private boolean showOverlay = true;
    private boolean fixed;
    private int ratioX = 1, ratioY = 1;
    private int edges;
    private float lastX, lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropWindow();
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    public void setShowCropOverlay(boolean show) {
        showOverlay = show;
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /**
     * Ignored: the overlay and the crop stay rectangular, while the library draws an oval window
     * for OVAL.
     */
    public void setCropShape(CropShape cropShape) {
    }

    /** Fixes the window to x:y and resets it to the largest such window in the middle. */
    public void setAspectRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        setFixedAspectRatio(true);
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixed = fixed;
        if (fixed) {
            resetCropWindow();
        }
    }

    /** Turns the image clockwise by the given degrees (multiples of 90). */
    public void rotateImage(int degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        resetCropWindow();
    }

    public void flipImageHorizontally() {
        if (bitmap == null) return;
        flip(-1, 1);
        crop.set(bitmap.getWidth() - crop.right, crop.top, bitmap.getWidth() - crop.left, crop.bottom);
        invalidate();
    }

    public void flipImageVertically() {
        if (bitmap == null) return;
        flip(1, -1);
        crop.set(crop.left, bitmap.getHeight() - crop.bottom, crop.right, bitmap.getHeight() - crop.top);
        invalidate();
    }

    private void flip(float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.preScale(sx, sy);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The part of the image under the crop window, as a new bitmap; with a fixed ratio its size
     * has that ratio exactly. Null without an image. Touches no view, so it may run off the UI thread.
     */
    public Bitmap getCroppedImage() {
        Bitmap source = bitmap;
        if (source == null) return null;
        int left = clamp(Math.round(crop.left), 0, source.getWidth() - 1);
        int top = clamp(Math.round(crop.top), 0, source.getHeight() - 1);
        int width = clamp(Math.round(crop.width()), 1, source.getWidth() - left);
        int height = clamp(Math.round(crop.height()), 1, source.getHeight() - top);
        if (fixed) {
            if ((long) width * ratioY > (long) height * ratioX) {
                width = Math.max(1, Math.round((float) height * ratioX / ratioY));
            } else {
                height = Math.max(1, Math.round((float) width * ratioY / ratioX));
            }
        }
        return Bitmap.createBitmap(source, left, top, width, height);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The whole image when free, else the largest centred window of the ratio. */
    private void resetCropWindow() {
        if (bitmap == null) {
            crop.setEmpty();
        } else {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            if (fixed) {
                float k = Math.min(w / ratioX, h / ratioY);
                float cw = ratioX * k, ch = ratioY * k;
                crop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
            } else {
                crop.set(0, 0, w, h);
            }
        }
        invalidate();
    }

    /** Display scale of the image in the view. */
    private float scale() {
        float k = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        // CENTER and CENTER_CROP are drawn like FIT_CENTER here; in the library CENTER does not
        // scale and CENTER_CROP fills the view.
        return scaleType == ScaleType.CENTER_INSIDE ? Math.min(1f, k) : k;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float k = scale();
        float dx = (getWidth() - bitmap.getWidth() * k) / 2, dy = (getHeight() - bitmap.getHeight() * k) / 2;
        RectF image = new RectF(dx, dy, dx + bitmap.getWidth() * k, dy + bitmap.getHeight() * k);
        canvas.drawBitmap(bitmap, null, image, null);
        if (!showOverlay) return;
        RectF w = new RectF(dx + crop.left * k, dy + crop.top * k, dx + crop.right * k, dy + crop.bottom * k);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(image.left, image.top, image.right, w.top, paint);
        canvas.drawRect(image.left, w.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, w.top, w.left, w.bottom, paint);
        canvas.drawRect(w.right, w.top, image.right, w.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        canvas.drawRect(w, paint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && edges != 0)) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = w.left + w.width() * i / 3, y = w.top + w.height() * i / 3;
                canvas.drawLine(x, w.top, x, w.bottom, paint);
                canvas.drawLine(w.left, y, w.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) return false;
        float k = scale();
        float dx = (getWidth() - bitmap.getWidth() * k) / 2, dy = (getHeight() - bitmap.getHeight() * k) / 2;
        // touch position in the bitmap's pixels
        float x = (event.getX() - dx) / k, y = (event.getY() - dy) / k;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slop = 24 * getResources().getDisplayMetrics().density / k;
                if (x < crop.left - slop || x > crop.right + slop || y < crop.top - slop || y > crop.bottom + slop) return false;
                edges = (Math.abs(x - crop.left) < slop ? LEFT : 0) | (Math.abs(x - crop.right) < slop ? RIGHT : 0)
                        | (Math.abs(y - crop.top) < slop ? TOP : 0) | (Math.abs(y - crop.bottom) < slop ? BOTTOM : 0);
                if ((edges & (LEFT | RIGHT)) == (LEFT | RIGHT)) edges &= ~LEFT;
                if ((edges & (TOP | BOTTOM)) == (TOP | BOTTOM)) edges &= ~TOP;
                if (edges == 0) edges = LEFT | TOP | RIGHT | BOTTOM;
                break;
            case MotionEvent.ACTION_MOVE:
                if (edges == (LEFT | TOP | RIGHT | BOTTOM)) {
                    float mx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, x - lastX));
                    float my = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, y - lastY));
                    crop.offset(mx, my);
                } else {
                    resize(x - lastX, y - lastY, 40 * getResources().getDisplayMetrics().density / k);
                }
                invalidate();
                break;
            default:
                edges = 0;
                invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Moves the grabbed edges, inside the image, no smaller than min, keeping a fixed ratio. */
    private void resize(float mx, float my, float min) {
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        min = Math.min(min, Math.min(bw, bh));
        RectF r = new RectF(crop);
        if ((edges & LEFT) != 0) r.left = Math.max(0, Math.min(r.left + mx, r.right - min));
        if ((edges & RIGHT) != 0) r.right = Math.min(bw, Math.max(r.right + mx, r.left + min));
        if ((edges & TOP) != 0) r.top = Math.max(0, Math.min(r.top + my, r.bottom - min));
        if ((edges & BOTTOM) != 0) r.bottom = Math.min(bh, Math.max(r.bottom + my, r.top + min));
        if (fixed) {
            float w = r.width(), h = r.height();
            if ((edges & (LEFT | RIGHT)) != 0) h = w * ratioY / ratioX; else w = h * ratioX / ratioY;
            float maxW = (edges & LEFT) != 0 ? r.right : bw - r.left;
            float maxH = (edges & TOP) != 0 ? r.bottom : bh - r.top;
            float fit = Math.min(1f, Math.min(maxW / w, maxH / h));
            w *= fit;
            h *= fit;
            if ((edges & LEFT) != 0) r.left = r.right - w; else r.right = r.left + w;
            if ((edges & TOP) != 0) r.top = r.bottom - h; else r.bottom = r.top + h;
        }
        crop.set(r);
    }
}
