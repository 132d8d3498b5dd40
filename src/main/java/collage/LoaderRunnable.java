package collage;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/** Hides the loading overlay. */
public class LoaderRunnable implements Runnable {
    private final PCM_CollageMakerActivity activity;

    public LoaderRunnable(PCM_CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
