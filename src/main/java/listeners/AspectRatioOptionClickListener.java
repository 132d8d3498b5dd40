/*
 * Keeps the activity it was built with and reads its aspectRatioPanel field on every click, so the
 * panel may be assigned after this listener is made.
 */
package listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Opens the scrapbook's canvas ratio panel.
 */
public class AspectRatioOptionClickListener implements View.OnClickListener {
    private final ScrapbookActivity activity;

    public AspectRatioOptionClickListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showOptionPanel(activity.aspectRatioPanel);
    }
}
