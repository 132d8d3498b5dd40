package collage;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/** Puts the photos into the areas of a newly chosen layout. */
public class LayoutChangedRunnable implements Runnable {
    private final PCM_CollageMakerActivity activity;

    public LayoutChangedRunnable(PCM_CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PCM_CollageMakerActivity.loadPieceImages(activity);
    }
}
