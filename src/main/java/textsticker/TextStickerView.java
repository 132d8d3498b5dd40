/*
 * Holds a TextInfo and mirrors it onto two child views: a centred, auto-sizing TextView inset by
 * half the handle size, and a round handle at the bottom-end corner. setTextInfo must be called
 * first. It installs the FrameLayout params that getTextInfo later casts and reads, and it clears
 * any earlier touch transform. Body touches are checked for a tap and then handed to a
 * PhotoTouchListener that changes translation, scale and rotation; getTextInfo folds those back
 * into the shared info object.
 */
package textsticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import gestures.PhotoTouchListener;
import utils.ImageUtils;

/**
 * One text over a photo: the text of a TextInfo in its font, colour, opacity and shadow, on its
 * background colour and opacity, in a box that a finger moves (two fingers zoom and rotate it) and
 * a handle rotates. While selected it shows a border and the handle. A touch tells the listener;
 * a tap on the text that was already selected asks for it to be edited.
 */
public class TextStickerView extends FrameLayout {
    public TextListener textListener;
    public final TextView textView, rotateHandle;
    /**
     * Half of handleSize is the inset of both the text and the drawn border, so the border's
     * bottom-end corner falls on the handle's centre.
     */
    private final int handleSize, touchSlop;
    private final Paint borderPaint = new Paint();
    private final PhotoTouchListener gestures = new PhotoTouchListener();
    /**
     * The object passed to setTextInfo is kept, not copied. The setters and getTextInfo write into
     * it, so the caller's TextInfo changes too.
     */
    private TextInfo info = new TextInfo();
    /**
     * wasSelected holds whether the border showed before the current touch, so a first tap only
     * selects and a later tap edits. moved marks a touch that dragged past the slop or added a
     * finger.
     */
    private boolean borderVisible, wasSelected, moved;
    private float downX, downY, centerX, centerY, startAngle, startRotation;

    public interface TextListener {
        /** A finger went down on this text. */
        void onTouchDown(View view);

        /** The selected text was tapped: it is to be edited again. */
        void onTextEdit(View view);
    }

    @SuppressLint("ClickableViewAccessibility")
    public TextStickerView(Context context) {
        super(context);
        handleSize = ImageUtils.dpToPx(context, 24);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(textView, params);
        // Auto-size picks the largest size from 12 to 96 sp, in 2 sp steps, that fits, so the text
        // size follows the box size set by setTextInfo.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 12, 96, 2, TypedValue.COMPLEX_UNIT_SP);
        rotateHandle = new TextView(context);
        rotateHandle.setText("\u21BB");
        rotateHandle.setTextColor(Color.WHITE);
        rotateHandle.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.rgb(25, 118, 210));
        rotateHandle.setBackground(circle);
        addView(rotateHandle, new LayoutParams(handleSize, handleSize, Gravity.BOTTOM | Gravity.END));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ImageUtils.dpToPx(context, 2));
        borderPaint.setColor(Color.rgb(0, 137, 123));
        // A FrameLayout skips onDraw by default; without this call the border would never be
        // drawn.
        setWillNotDraw(false);
        // The handle's listener returns true, so its touches only rotate the box and never reach
        // the body's drag and edit logic.
        rotateHandle.setOnTouchListener(new OnTouchListener() {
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

    /** Places and sizes the box in its FrameLayout parent and shows the text as the info says. */
    public void setTextInfo(TextInfo info) {
        this.info = info;
        LayoutParams params = new LayoutParams(info.width, info.height, Gravity.TOP | Gravity.START);
        params.leftMargin = info.xPos;
        params.topMargin = info.yPos;
        setLayoutParams(params);
        // Any drag, zoom or turn left from before is cleared here, because the new place and size
        // now live in the margins and width; the rotation comes from the info instead.
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1);
        setScaleY(1);
        setRotation(info.rotation);
        textView.setText(info.text);
        // the lines that were typed, so that auto-size shrinks a line rather than breaking a word
        textView.setMaxLines(info.text.split("\n", -1).length);
        textView.setTypeface(info.fontName == null || info.fontName.isEmpty() ? Typeface.DEFAULT
                : Typeface.createFromAsset(getContext().getAssets(), info.fontName));
        if (info.shadowProg > 0) {
            // The blur radius is shadowProg and both offsets are half of it: 8 gives radius 8,
            // shifted 4 right and 4 down. A radius of 0 in the else branch removes the shadow.
            textView.setShadowLayer(info.shadowProg, info.shadowProg / 2f, info.shadowProg / 2f, info.shadowColor);
        } else {
            textView.setShadowLayer(0, 0, 0, 0);
        }
        applyColors();
    }

    /** The info with the box where it stands now: moved, zoomed and rotated by touch. */
    public TextInfo getTextInfo() {
        LayoutParams params = (LayoutParams) getLayoutParams();
        float scale = getScaleX();
        // Scale is folded into the size. Because scaling is about the view's centre by default,
        // the left edge moves by half the size change: width 200 at scale 1.5 gives 300, and xPos
        // is 50 less than margin plus translation. Only scaleX is read, since the touch code sets
        // both axes alike.
        info.width = Math.round(params.width * scale);
        info.height = Math.round(params.height * scale);
        info.xPos = Math.round(params.leftMargin + getTranslationX() + params.width * (1 - scale) / 2);
        info.yPos = Math.round(params.topMargin + getTranslationY() + params.height * (1 - scale) / 2);
        // Rotation is kept apart and is not folded into the position, which stays that of the
        // unrotated box.
        info.rotation = getRotation();
        return info;
    }

    private void applyColors() {
        textView.setTextColor(withAlpha(info.textColor, info.textAlpha));
        // bgColor is tested before alpha is applied, so only an exact 0 means no background.
        // Opaque black carries an alpha and still shows.
        textView.setBackgroundColor(info.bgColor == 0 ? 0 : withAlpha(info.bgColor, info.bgAlpha));
    }

    /** The colour with its alpha set from a percent; more than 100 is opaque. */
    private static int withAlpha(int color, int percent) {
        // The percent is clamped to 0–100 and scaled to 0–255 before being shifted into the top
        // byte, replacing any alpha the colour had. For example, 50 gives 127, because 12750 / 100
        // drops the fraction.
        return (color & 0x00FFFFFF) | (Math.max(0, Math.min(100, percent)) * 255 / 100 << 24);
    }

    public int getTextColor() {
        return info.textColor;
    }

    public void setTextColor(int color) {
        info.textColor = color;
        applyColors();
    }

    public int getTextAlpha() {
        return info.textAlpha;
    }

    /** 0 (clear) to 100 (opaque). */
    public void setTextAlpha(int alpha) {
        info.textAlpha = alpha;
        applyColors();
    }

    public int getBgColor() {
        return info.bgColor;
    }

    /** 0 is no background. */
    public void setBgColor(int color) {
        info.bgColor = color;
        applyColors();
    }

    public int getBgAlpha() {
        return info.bgAlpha;
    }

    /** 0 (clear) to 100 (opaque). */
    public void setBgAlpha(int alpha) {
        info.bgAlpha = alpha;
        applyColors();
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        // While unselected, the handle is GONE rather than just invisible, so it cannot be
        // touched. invalidate redraws the view with or without the border.
        rotateHandle.setVisibility(visible ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderVisible) {
            float inset = handleSize / 2f;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
        }
    }

    /** Down tells the listener and shows the border; a tap without a move on a selected text edits it. */
    private boolean onBodyTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // This is read before the border is shown below, so it records the selection as it was
            // before this touch.
            wasSelected = borderVisible;
            moved = false;
            downX = event.getRawX();
            downY = event.getRawY();
            if (textListener != null) {
                textListener.onTouchDown(this);
            }
            setBorderVisibility(true);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Distance is measured in raw screen coordinates, because the view itself slides under
            // the finger while it is dragged. Once the touch passes the slop, moved stays true.
            moved |= Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            moved = true;
        } else if (action == MotionEvent.ACTION_UP && !moved && wasSelected && textListener != null) {
            textListener.onTextEdit(this);
        }
        // Every event also goes to the gesture listener, whose true result keeps the rest of the
        // gesture coming to this view.
        return gestures.onTouch(view, event);
    }

    /** Dragging the handle turns the box by the handle's angle around its centre. */
    private boolean onHandleTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int[] parent = new int[2];
            ((View) getParent()).getLocationOnScreen(parent);
            // The centre is in screen coordinates, matching getRawX and getRawY: the parent's
            // screen position plus getX, which includes translation, plus half the width. Scaling
            // about the centre leaves that point in place.
            centerX = parent[0] + getX() + getWidth() / 2f;
            centerY = parent[1] + getY() + getHeight() / 2f;
            startAngle = angle(event);
            startRotation = getRotation();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The box turns by however far the finger's angle has turned since the touch went
            // down: going from 45 to 135 degrees adds 90.
            setRotation(startRotation + angle(event) - startAngle);
        }
        return true;
    }

    private float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
    }
}
