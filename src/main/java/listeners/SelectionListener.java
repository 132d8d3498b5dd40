/*
 * The two default methods do nothing, so a list that only picks colours and patterns needs to
 * implement just the first two.
 */
package listeners;

/**
 * What the colour, pattern, background and border-colour lists call when an item is tapped.
 */
public interface SelectionListener {
    void onColorSelected(int position);

    void onPatternSelected(int position);

    default void onBackgroundSelected(int position) {
    }

    default void onBorderColorSelected(int position) {
    }
}
