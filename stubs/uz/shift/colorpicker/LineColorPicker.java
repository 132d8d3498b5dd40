package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the colour line library (not served by a registry): a row of colour cells. The
 * selected cell is drawn full height, the others inset. A tap or a call that changes the selection
 * tells the listener; a colour that is not in the palette leaves no cell selected and tells no one.
 */
public class LineColorPicker extends View {
    private final Paint paint = new Paint();
    private int[] colors = new int[0];
    private int selected = -1;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectedColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                setSelectedColorPosition(i);
                return;
            }
        }
        selected = -1;
        invalidate();
    }

    public void setSelectedColorPosition(int position) {
        if (position == selected) {
            return;
        }
        selected = position;
        invalidate();
        if (listener != null) {
            listener.onColorChanged(colors[position]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / Math.max(1, colors.length);
        float inset = getHeight() / 4f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float d = i == selected ? 0 : inset;
            canvas.drawRect(i * cell, d, (i + 1) * cell, getHeight() - d, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && colors.length > 0 && getWidth() > 0) {
            int position = (int) (event.getX() * colors.length / getWidth());
            setSelectedColorPosition(Math.max(0, Math.min(colors.length - 1, position)));
        }
        return true;
    }
}
