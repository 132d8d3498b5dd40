/*
 * Moves the picker to position 0 and only then calls applyStickerColor with 0. Whatever colour the
 * picker's move applied, the sticker ends with colour 0.
 */
package listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Takes the tint and hue off the selected sticker. The picker is moved first, because moving it tints the sticker.
 */
public class ClearFilterClickListener implements View.OnClickListener {
    private final ScrapbookActivity activity;

    public ClearFilterClickListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.colorPicker.setSelectedColorPosition(0);
        activity.applyStickerColor(0);
    }
}
