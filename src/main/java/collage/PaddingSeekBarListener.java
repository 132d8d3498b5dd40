package collage;

import android.widget.SeekBar;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/** The padding bar: the gap around each piece. */
public class PaddingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final PCM_CollageMakerActivity activity;

    public PaddingSeekBarListener(PCM_CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.puzzleView.setPiecePadding(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
