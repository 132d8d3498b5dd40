/*
 * Bridges the colour picker library's callback to the photo editor. Every colour change goes
 * straight to setStickerColorFilter with no filtering or delay, so each step of the picker reaches
 * the editor.
 */
package app.listeners;

import uz.shift.colorpicker.OnColorChangedListener;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;

/**
 * A colour picked on a sticker colour line tints the selected sticker.
 */
public class FilterColorListener implements OnColorChangedListener {
    private final PhotoEditingActivity2 activity;

    public FilterColorListener(PhotoEditingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.setStickerColorFilter(color);
    }
}
