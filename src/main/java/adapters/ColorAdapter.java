/*
 * Shows plain colours as swatches, one ColorDrawable per int in colors. A tap records the position
 * in the static selectedPosition, which every instance that keeps this selected() shares.
 */
package adapters;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import listeners.SelectionListener;

/**
 * The background colours; calls onColorSelected.
 */
public class ColorAdapter extends SwatchAdapter {
    /** The highlighted colour, -1 for none. */
    public static int selectedPosition = -1;
    final int[] colors;

    public ColorAdapter(SelectionListener listener, int[] colors) {
        super(listener);
        this.colors = colors;
    }

    @Override
    void show(ImageView image, int position) {
        image.setImageDrawable(new ColorDrawable(colors[position]));
    }

    @Override
    int selected() {
        return selectedPosition;
    }

    @Override
    void select(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
        listener.onColorSelected(position);
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty strip instead of a NullPointerException.
        return colors == null ? 0 : colors.length;
    }
}
