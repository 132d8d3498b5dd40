/*
 * A sticker is a FrameLayout holding an ImageView inset by half a handle on every side, with two
 * circular TextView handles pinned to opposite corners. This places the handles over the image's
 * corners and over the border that onDraw draws. Touches on the body go first to the
 * StickerListener and then to a PhotoTouchListener. Touches on the corner handle are handled here
 * and scale and rotate the whole view about its centre. Tint, hue and alpha are kept in fields so
 * the colour filter can be rebuilt from them together.
 */
package app.stickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import gestures.PhotoTouchListener;
import utils.ImageUtils;

/**
 * One sticker over a photo, for every editor: an image from an asset path (sourceType 0) or a
 * bitmap (sourceType 1), moved, zoomed and rotated by touch. While selected it shows a border, a
 * delete handle (top left) and a zoom/rotate handle (bottom right). Alpha, hue rotation and a
 * colour tint apply to the image.
 */
public class StickerView extends FrameLayout {
    /** 0: the image comes from info.resourcePath, 1: from info.bitmap. */
    public static int sourceType = 0;
    public StickerListener stickerListener;
    public final ImageView imageView;
    public final TextView deleteHandle, scaleHandle;
    /**
     * Size of each handle in pixels (24dp). The image is inset by half of this, so each handle's
     * centre sits on an image corner.
     */
    private final int handleSize;
    private final Paint borderPaint = new Paint();
    private final PhotoTouchListener gestures = new PhotoTouchListener();
    private StickerComponentInfo info;
    private boolean borderVisible;
    private int alphaProg = 255, hueProg = 0, tintColor = 0;
    /**
     * Captured on a handle's ACTION_DOWN and read on every ACTION_MOVE that follows.
     */
    private float centerX, centerY, startDistance, startAngle, startScale, startRotation;

    /**
     * onDelete is called after the sticker has already been removed from its parent.
     */
    public interface StickerListener {
        void onTextEdit(View view, String text);

        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);

        void onDelete();
    }

    @SuppressLint("ClickableViewAccessibility")
    public StickerView(Context context) {
        super(context);
        handleSize = ImageUtils.dpToPx(context, 24);
        imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(imageView, params);
        deleteHandle = addHandle(context, "X", Color.rgb(211, 47, 47), Gravity.TOP | Gravity.START);
        scaleHandle = addHandle(context, "\u21BB", Color.rgb(25, 118, 210), Gravity.BOTTOM | Gravity.END);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ImageUtils.dpToPx(context, 2));
        borderPaint.setColor(Color.rgb(0, 137, 123));
        // A ViewGroup skips onDraw by default; without this call the selection border would never
        // be drawn.
        setWillNotDraw(false);
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sticker is removed before onDelete is called, so the listener sees the
                // layout without it. A sticker that is already detached still reports onDelete.
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(StickerView.this);
                }
                if (stickerListener != null) {
                    stickerListener.onDelete();
                }
            }
        });
        scaleHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onHandleTouch(event);
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onBodyTouch(v, event);
            }
        });
        setBorderVisibility(false);
    }

    private TextView addHandle(Context context, String label, int color, int gravity) {
        TextView handle = new TextView(context);
        handle.setText(label);
        handle.setTextColor(Color.WHITE);
        handle.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        handle.setBackground(circle);
        addView(handle, new LayoutParams(handleSize, handleSize, gravity));
        return handle;
    }

    /** Sizes and places the sticker in its FrameLayout parent and loads its image. */
    public void setComponentInfo(StickerComponentInfo info) {
        this.info = info;
        // Assumes a FrameLayout parent: with TOP|START gravity, the margins are measured from the
        // parent's top-left corner.
        LayoutParams params = new LayoutParams(info.width, info.height, Gravity.TOP | Gravity.START);
        params.leftMargin = info.posX;
        params.topMargin = info.posY;
        setLayoutParams(params);
        setRotation(info.rotation);
        // The static sourceType is read only at this call and is shared by all stickers, so it has
        // to hold the right value each time a sticker is set up.
        if (sourceType == 1) {
            imageView.setImageBitmap(info.bitmap);
        } else {
            Glide.with(getContext()).load(info.resourcePath).into(imageView);
        }
    }

    public StickerComponentInfo getComponentInfo() {
        return info;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        // GONE also keeps the handles out of touch handling, so an unselected sticker cannot be
        // deleted or scaled.
        deleteHandle.setVisibility(visible ? VISIBLE : GONE);
        scaleHandle.setVisibility(visible ? VISIBLE : GONE);
        invalidate();
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    /** 0 (clear) to 255 (opaque). */
    public void setAlphaProg(int alpha) {
        alphaProg = alpha;
        imageView.setImageAlpha(alpha);
    }

    public int getHueProg() {
        return hueProg;
    }

    /** Rotates the hue by this many degrees; a rotation replaces the tint. 0 leaves the colours. */
    public void setHueProg(int degrees) {
        hueProg = degrees;
        // A tint overrides hue in applyColorFilter. Setting a tint leaves hueProg as it is, so
        // clearing the tint later brings the hue rotation back.
        if (degrees != 0) {
            tintColor = 0;
        }
        applyColorFilter();
    }

    /** Paints the image in this colour; 0 clears the tint. */
    public void setStickerColorFiter(int color) {
        tintColor = color;
        applyColorFilter();
    }

    private void applyColorFilter() {
        // Tint comes first, then hue, then no filter. Because 0 means no tint, a tint of exactly 0
        // can never be applied.
        if (tintColor != 0) {
            imageView.setColorFilter(tintColor);
        } else if (hueProg != 0) {
            // With c and s as the cosine and sine of the angle, the matrix becomes the identity at
            // 0 degrees. The weights sum to 1 and the s terms in each row cancel, so grey pixels
            // are unchanged at any angle. At 180 degrees the red row is -0.574, 1.430, 0.144.
            double r = Math.toRadians(hueProg), c = Math.cos(r), s = Math.sin(r);
            float lr = 0.213f, lg = 0.715f, lb = 0.072f;
            imageView.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                    (float) (lr + c * (1 - lr) - s * lr), (float) (lg - c * lg - s * lg), (float) (lb - c * lb + s * (1 - lb)), 0, 0,
                    (float) (lr - c * lr + s * 0.143), (float) (lg + c * (1 - lg) + s * 0.140), (float) (lb - c * lb - s * 0.283), 0, 0,
                    (float) (lr - c * lr - s * (1 - lr)), (float) (lg - c * lg + s * lg), (float) (lb + c * (1 - lb) + s * lb), 0, 0,
                    0, 0, 0, 1, 0})));
        } else {
            imageView.clearColorFilter();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderVisible) {
            // The inset matches the image margin, so the outline runs along the image's edge
            // through the handles' centres.
            float inset = handleSize / 2f;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
        }
    }

    /** Down selects (the listener first, then the border shows), move drags, zooms and rotates. */
    private boolean onBodyTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (stickerListener != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                stickerListener.onTouchDown(this);
            } else if (action == MotionEvent.ACTION_MOVE) {
                stickerListener.onTouchMove(this);
            } else if (action == MotionEvent.ACTION_UP) {
                stickerListener.onTouchUp(this);
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            setBorderVisibility(true);
        }
        return gestures.onTouch(view, event);
    }

    /** Dragging the handle zooms by its distance from the centre and rotates by its angle. */
    private boolean onHandleTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // getX and getY are relative to the parent, so adding the parent's screen position
            // puts the centre in the same raw screen coordinates that getRawX and getRawY use.
            int[] parent = new int[2];
            ((View) getParent()).getLocationOnScreen(parent);
            centerX = parent[0] + getX() + getWidth() / 2f;
            centerY = parent[1] + getY() + getHeight() / 2f;
            // At least 1 pixel, so the division in ACTION_MOVE can never be by zero.
            startDistance = Math.max(1f, (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY));
            startAngle = angle(event);
            startScale = getScaleX();
            startRotation = getRotation();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The scale is the start scale times the ratio of current to starting distance, but
            // never below 0.2. From scale 1 at 100 px, a finger at 150 px gives 1.5, and a finger
            // at 10 px gives 0.2 instead of 0.1.
            float scale = Math.max(0.2f, startScale * (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY) / startDistance);
            setScaleX(scale);
            setScaleY(scale);
            // Only the change in angle since touch-down is added. Crossing the ±180 point of atan2
            // gives a jump of about 360 degrees, which looks the same on screen.
            setRotation(startRotation + angle(event) - startAngle);
        }
        // Every handle event is consumed, so touches that start on the handle never reach the
        // body's touch listener.
        return true;
    }

    private float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
    }
}
