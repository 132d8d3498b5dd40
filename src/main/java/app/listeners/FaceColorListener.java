/*
 * Connects a colour picker to FaceActivity, forwarding each colour change as soon as it happens.
 */
package app.listeners;

import uz.shift.colorpicker.OnColorChangedListener;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;

/**
 * Colour picker callback that passes the chosen colour to setStickerColorFilter.
 */
public final class FaceColorListener implements OnColorChangedListener {
    /**
     * The activity receives every colour; this class stores no colour of its own.
     */
    public final FaceActivity activity;

    @Override
    public final void onColorChanged(int color) {
        FaceActivity faceActivity = this.activity;
        faceActivity.setStickerColorFilter(color);
    }

    public FaceColorListener(FaceActivity faceActivity) {
        this.activity = faceActivity;
    }
}
