/*
 * Opens an image chooser for ChooseImageActivity, preferring a pick action and falling back to a
 * content request. Either way, the result returns under request code 111.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.ChooseImageActivity;

import java.util.Objects;

public final class ImagePickClickListener implements View.OnClickListener {
    public final ChooseImageActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChooseImageActivity chooseImageActivity = this.activity;
        Objects.requireNonNull(chooseImageActivity);
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.PICK");
        intent.addFlags(64);
        intent.addFlags(1);
        // GET_CONTENT is used only when no app resolves the pick intent, and it is sent without
        // the flags added to the pick intent.
        if (intent.resolveActivity(chooseImageActivity.getPackageManager()) != null) {
            chooseImageActivity.startActivityForResult(intent, 111);
            return;
        }
        Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
        intent2.setType("image/*");
        chooseImageActivity.startActivityForResult(intent2, 111);
    }

    public ImagePickClickListener(ChooseImageActivity chooseImageActivity) {
        this.activity = chooseImageActivity;
    }
}
