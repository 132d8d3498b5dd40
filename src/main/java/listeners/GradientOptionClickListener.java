/*
 * Shows the gradient panel first and then calls setRandomGradient, the reverse of the square
 * editor's order. Every click calls setRandomGradient again, even when the panel is already open.
 */
package listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Opens the scrapbook's gradient panel and puts a new random gradient behind the stickers.
 */
public class GradientOptionClickListener implements View.OnClickListener {
    private final ScrapbookActivity activity;

    public GradientOptionClickListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showOptionPanel(activity.gradientPanel);
        activity.setRandomGradient();
    }
}
