package app.listeners;

import app.colorpicker.OnColorSelectedListener;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class FaceFilterListener implements OnColorSelectedListener {
    public final FaceActivity activity;

    @Override
    public final void onColorSelected(int color) {
        FaceActivity faceActivity = this.activity;
        ArrayList<String> arrayList = FaceActivity.faceNames;
        Objects.requireNonNull(faceActivity);
        try {
            // The colour is applied as a filter over the face image. A failure leaves the image
            // unchanged.
            faceActivity.faceImageView.setColorFilter(color);
        } catch (Exception unused) {
        }
    }

    public FaceFilterListener(FaceActivity faceActivity) {
        this.activity = faceActivity;
    }
}
