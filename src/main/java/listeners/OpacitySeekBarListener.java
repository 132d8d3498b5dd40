/*
 * Looks up the activity's selectedView at each change and sets its alpha progress only when it is
 * a StickerView; null or any other view leaves the change unused. Because fromUser is ignored, a
 * progress set from code is applied too. The start and stop callbacks do nothing.
 */
package listeners;

import android.view.View;
import android.widget.SeekBar;

import app.stickers.StickerView;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * The scrapbook's opacity bar: sets the selected sticker's alpha.
 */
public class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final ScrapbookActivity activity;

    public OpacitySeekBarListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        View view = activity.selectedView;
        if (view instanceof StickerView) {
            ((StickerView) view).setAlphaProg(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
