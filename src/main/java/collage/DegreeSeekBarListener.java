package collage;

import android.widget.SeekBar;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/** The one bar of the border (line size, mode 1) and corner (piece radian, mode 2) buttons. Only the user's moves count: the buttons set the bar's value for show. */
public class DegreeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final PCM_CollageMakerActivity activity;

    public DegreeSeekBarListener(PCM_CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;
        if (activity.adjustMode == 1) {
            activity.puzzleView.setLineSize(progress);
        } else if (activity.adjustMode == 2) {
            activity.puzzleView.setPieceRadian(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
