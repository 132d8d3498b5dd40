/*
 * Holds the activity and, on each click, passes its blurPanel field to showOptionPanel; the field
 * is read at that moment, so it may be set after this listener is built.
 */
package listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Opens the scrapbook's blur panel.
 */
public class BlurOptionClickListener implements View.OnClickListener {
    private final ScrapbookActivity activity;

    public BlurOptionClickListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showOptionPanel(activity.blurPanel);
    }
}
