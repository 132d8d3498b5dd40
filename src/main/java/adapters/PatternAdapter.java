/*
 * Shows drawable resources as pattern swatches. The tapped position goes into the static
 * selectedPosition before the strip is redrawn, so the highlight follows it, and the listener is
 * told afterwards.
 */
package adapters;

import android.widget.ImageView;

import listeners.SelectionListener;

/**
 * The pattern drawables; calls onPatternSelected.
 */
public class PatternAdapter extends SwatchAdapter {
    /** The highlighted pattern, -1 for none. */
    public static int selectedPosition = -1;
    private final int[] patterns;

    public PatternAdapter(SelectionListener listener, int[] patterns) {
        super(listener);
        this.patterns = patterns;
    }

    @Override
    void show(ImageView image, int position) {
        // Each int is a drawable resource ID, set straight onto the swatch.
        image.setImageResource(patterns[position]);
    }

    @Override
    int selected() {
        return selectedPosition;
    }

    @Override
    void select(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
        listener.onPatternSelected(position);
    }

    @Override
    public int getItemCount() {
        return patterns.length;
    }
}
