/*
 * Holds the activity and passes its cutePanel field to showOptionPanel on each click. The field is
 * read at click time, not when the listener is built.
 */
package listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Opens the scrapbook's list of background pictures.
 */
public class BackgroundsOptionClickListener implements View.OnClickListener {
    private final ScrapbookActivity activity;

    public BackgroundsOptionClickListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showOptionPanel(activity.cutePanel);
    }
}
