package app.listeners;

import uz.shift.colorpicker.OnColorChangedListener;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;

import java.util.Objects;

public final class FaceFilterListener implements OnColorChangedListener {
    public final FaceActivity activity;

    @Override
    public final void onColorChanged(int color) {
        FaceActivity faceActivity = this.activity;
        Objects.requireNonNull(faceActivity);
        try {
            // The colour is applied as a filter over the frame image. A failure leaves the image
            // unchanged.
            faceActivity.frameImage.setColorFilter(color);
        } catch (Exception unused) {
        }
    }

    public FaceFilterListener(FaceActivity faceActivity) {
        this.activity = faceActivity;
    }
}
