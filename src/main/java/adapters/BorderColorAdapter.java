/*
 * Reuses ColorAdapter's colour cells but keeps the border choice in an instance field, so picking
 * a border never moves the static background-colour highlight, and the reverse.
 */
package adapters;

import listeners.SelectionListener;

/**
 * The colours of the border around the photo; keeps its own selection and calls
 * onBorderColorSelected.
 */
public class BorderColorAdapter extends ColorAdapter {
    private int selectedBorder = -1;

    public BorderColorAdapter(SelectionListener listener, int[] colors) {
        super(listener, colors);
    }

    @Override
    int selected() {
        return selectedBorder;
    }

    @Override
    void select(int position) {
        selectedBorder = position;
        notifyDataSetChanged();
        listener.onBorderColorSelected(position);
    }
}
