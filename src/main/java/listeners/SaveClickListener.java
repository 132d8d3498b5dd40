package listeners;

import android.app.Activity;
import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SquareShapeImageEditing.SqurepicActivity;

/**
 * Saves the screen's picture as a PNG.
 */
public class SaveClickListener implements View.OnClickListener {
    private final Activity activity;

    public SaveClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity instanceof SqurepicActivity) {
            ((SqurepicActivity) activity).new SaveImageTask().execute();
        }
    }
}
