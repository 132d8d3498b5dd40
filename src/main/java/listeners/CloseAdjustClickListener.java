/*
 * Removes the selected sticker's border before passing null to showOptionPanel, so no panel is
 * asked for. Both calls go to the activity kept from construction.
 */
package listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Closes the sticker panel and deselects the sticker.
 */
public class CloseAdjustClickListener implements View.OnClickListener {
    private final ScrapbookActivity activity;

    public CloseAdjustClickListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearStickerBorder();
        activity.showOptionPanel(null);
    }
}
