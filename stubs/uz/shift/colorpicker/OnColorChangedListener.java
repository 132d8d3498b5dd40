package uz.shift.colorpicker;

/**
 * Stand-in for the colour line library's listener (not served by a registry): told the colour of a
 * newly selected cell.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
