/*
 * Starts a fresh PrepareEditTask on the kept activity at each click. The task is created as an
 * inner instance because an AsyncTask instance may execute only once.
 */
package listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Hands the scrapbook's picture on to the photo editor, as Done does.
 */
public class EnhanceOptionClickListener implements View.OnClickListener {
    private final ScrapbookActivity activity;

    public EnhanceOptionClickListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.new PrepareEditTask().execute();
    }
}
