package app.listeners;

import app.colorpicker.OnColorSelectedListener;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;

import java.util.ArrayList;

/**
 * Colour picker callback that passes the chosen colour to applyFaceColor.
 */
public final class FaceColorListener implements OnColorSelectedListener {
    public final FaceActivity activity;

    @Override
    public final void onColorSelected(int color) {
        FaceActivity faceActivity = this.activity;
        ArrayList<String> arrayList = FaceActivity.faceNames;
        faceActivity.applyFaceColor(color);
    }

    public FaceColorListener(FaceActivity faceActivity) {
        this.activity = faceActivity;
    }
}
