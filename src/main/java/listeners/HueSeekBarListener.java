/*
 * Reads the activity's selectedView on every change, so the bar acts on whichever view is selected
 * at that moment. When that view is null or not a StickerView, the change is ignored. fromUser is
 * not checked, so a progress set from code is also applied.
 */
package listeners;

import android.view.View;
import android.widget.SeekBar;

import app.stickers.StickerView;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * The scrapbook's hue bar: turns the selected sticker's hue; a turned hue leaves no colour chosen
 * on the colour line.
 */
public class HueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final ScrapbookActivity activity;

    public HueSeekBarListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        View view = activity.selectedView;
        if (view instanceof StickerView) {
            ((StickerView) view).setHueProg(progress);
            // A progress of 0 leaves the colour line's choice as it is.
            if (progress != 0) {
                activity.colorPicker.setSelectedColor(0);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
