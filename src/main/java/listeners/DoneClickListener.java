package listeners;

import android.app.Activity;
import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SquareShapeImageEditing.SqurepicActivity;

/**
 * Hands the screen's picture on to the photo editor.
 */
public class DoneClickListener implements View.OnClickListener {
    private final Activity activity;

    public DoneClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity instanceof SqurepicActivity) {
            ((SqurepicActivity) activity).new CaptureForEditTask().execute();
        }
    }
}
