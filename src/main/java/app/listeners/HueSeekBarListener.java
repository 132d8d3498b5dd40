/*
 * Applies the hue seek bar's progress to the sticker selected in the photo editor and clears the
 * matching colour picker's selection when the hue is not zero.
 */
package app.listeners;

import android.view.View;
import android.widget.SeekBar;

import app.stickers.StickerView;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;

public class HueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditingActivity2 activity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public HueSeekBarListener(PhotoEditingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        try {
            // The selection is read on each change. A null selection, or one that is not a
            // StickerView, is skipped, and any exception is caught and ignored.
            View view = this.activity.selectedSticker;
            if (view != null && (view instanceof StickerView)) {
                ((StickerView) view).setHueProg(i);
                // A nonzero hue clears the selection of the matching colour picker. Type "STICKER"
                // uses the second picker and any other type uses the first.
                if (i != 0) {
                    // If type is null, equals throws after setHueProg has already run; the catch
                    // below then drops the exception, and neither picker is cleared.
                    if (((StickerView) view).getComponentInfo().type.equals("STICKER")) {
                        this.activity.stickerColorPicker2.setSelectedColor(0);
                    } else {
                        this.activity.stickerColorPicker.setSelectedColor(0);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
