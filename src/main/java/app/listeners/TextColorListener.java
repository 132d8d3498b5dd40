/*
 * Passes every colour the picker reports, unchanged and immediately, to
 * PhotoEditingActivity2.applyTextColor. The choice of target is made there, not here.
 */
package app.listeners;

import uz.shift.colorpicker.OnColorChangedListener;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;

/**
 * A colour picked on the text colour line goes to the selected text or its background.
 */
public class TextColorListener implements OnColorChangedListener {
    private final PhotoEditingActivity2 activity;

    public TextColorListener(PhotoEditingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.applyTextColor(color);
    }
}
