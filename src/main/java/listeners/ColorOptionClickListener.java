/*
 * Holds the activity and, on each click, passes its colorPanel field to showOptionPanel; the field
 * is read at that moment, so it may be set after this listener is built.
 */
package listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Opens the scrapbook's background colour list.
 */
public class ColorOptionClickListener implements View.OnClickListener {
    private final ScrapbookActivity activity;

    public ColorOptionClickListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showOptionPanel(activity.colorPanel);
    }
}
