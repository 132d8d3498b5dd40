/*
 * Each callback takes the tapped item's position and has an empty default body, so a tap whose
 * callback is not overridden does nothing.
 */
package callbacks;

/**
 * What a tap on a list item hands to its screen. Each screen overrides the ones its lists call.
 */
public interface ItemSelectListener {
    default void onFilterSelected(int position) {
    }

    default void onLightLeakSelected(int position) {
    }

    default void onEffectPreview(int position) {
    }

    default void onStickerCategorySelected(int position) {
    }

    default void onStickerSelected(int position) {
    }

    default void onFrameSelected(int position) {
    }
}
