/*
 * Keeps the raw screen position of the last finger for dragging, and takes a snapshot of span,
 * angle, scale and rotation when the second finger lands. Each move then sets scale and rotation
 * from that snapshot rather than adding small steps. The view is changed only through translation,
 * scale and rotation, and every event is consumed.
 */
package gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.BestStickerArt.ImageStickerView.listener.Vector2D;

/**
 * Moves the touched view with one finger; with two fingers it also zooms and rotates it.
 */
public class PhotoTouchListener implements View.OnTouchListener {
    /**
     * startSpan 0 means no two-finger gesture is under way; it starts at 0 and is reset whenever a
     * finger lifts.
     */
    private float lastX, lastY, startSpan, startScale, startAngle, startRotation;
    private final Vector2D startVector = new Vector2D();

    public PhotoTouchListener() {
    }

    public PhotoTouchListener(Context context) {
        this();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    span(event, startVector);
                    startSpan = (float) Math.hypot(startVector.x, startVector.y);
                    startScale = view.getScaleX();
                    startAngle = angle(startVector);
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Checking startSpan avoids a division by zero. After any finger lifts, two or
                // more remaining fingers do nothing until a second finger lands again.
                if (event.getPointerCount() >= 2 && startSpan > 0) {
                    Vector2D now = new Vector2D();
                    span(event, now);
                    // The start scale is multiplied by the ratio of the spans and clamped to
                    // 0.2–8: spans of 100 and then 150 from scale 1 give 1.5.
                    float scale = Math.max(0.2f, Math.min(8f, startScale * (float) Math.hypot(now.x, now.y) / startSpan));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle(now) - startAngle);
                } else if (event.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                startSpan = 0;
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                // The first pointer's raw X minus its local X is the view's screen offset. Adding
                // that offset to the kept finger's local X gives that finger's screen position, so
                // the next one-finger drag starts from it without a jump.
                lastX = event.getX(keep) + event.getRawX() - event.getX();
                lastY = event.getY(keep) + event.getRawY() - event.getY();
                break;
        }
        return true;
    }

    private static void span(MotionEvent event, Vector2D out) {
        out.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    /**
     * Returns degrees from -180 to 180 with y pointing down, so clockwise turns are positive; (0,
     * 1) gives 90.
     */
    private static float angle(Vector2D v) {
        Vector2D unit = new Vector2D();
        unit.set(v.x, v.y);
        unit.normalize();
        return (float) Math.toDegrees(Math.atan2(unit.y, unit.x));
    }
}
