/*
 * Maps the opacity seek bar's progress onto whichever sticker is currently selected in the photo
 * editor.
 */
package app.listeners;

import android.view.View;
import android.widget.SeekBar;

import app.stickers.StickerView;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;

public class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditingActivity2 activity;

    public AlphaSeekBarListener(PhotoEditingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        try {
            // The selection is read on every change, so the bar affects the sticker selected at
            // that moment. A null or non-StickerView selection is ignored, and any exception from
            // setAlphaProg is caught and dropped.
            View view = this.activity.selectedSticker;
            if (view != null && (view instanceof StickerView)) {
                ((StickerView) view).setAlphaProg(i);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
