/*
 * Forwards every colour the picker reports, unchanged, to applyStickerColor on the activity kept
 * from construction. Which sticker is tinted is left to that method.
 */
package listeners;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.ScrapBookCollageMaker.ScrapbookActivity;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * The scrapbook's sticker colour line: tints the selected sticker.
 */
public class ColorPickerListener implements OnColorChangedListener {
    private final ScrapbookActivity activity;

    public ColorPickerListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.applyStickerColor(color);
    }
}
