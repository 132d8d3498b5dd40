/*
 * Starts the system camera to take a photo for ChooseImageActivity. The picture is written to a
 * file the activity creates, and that file is shared through a FileProvider. The result returns to
 * the activity under request code 222.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.ChooseImageActivity;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public final class CameraClickListener implements View.OnClickListener {
    public final ChooseImageActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChooseImageActivity chooseImageActivity = this.activity;
        Objects.requireNonNull(chooseImageActivity);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Asks the camera app to finish once the picture is taken.
        intent.putExtra("android.intent.extra.finishOnCompletion", true);
        // When no app can handle the capture intent, the click does nothing and shows no message.
        if (intent.resolveActivity(chooseImageActivity.getPackageManager()) != null) {
            File file;
            try {
                // The file must exist before the camera starts, because its content URI is passed
                // as the output target. If it cannot be created, a toast is shown and the camera
                // is not started.
                file = chooseImageActivity.createImageFile();
            } catch (IOException unused) {
                Toast.makeText(chooseImageActivity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for the app; otherwise getUriForFile throws and the same toast appears.
                intent.putExtra("output", FileProvider.getUriForFile(chooseImageActivity, chooseImageActivity.getPackageName() + ".provider", file));
                chooseImageActivity.startActivityForResult(intent, 222);
            } catch (Exception e) {
                Toast.makeText(chooseImageActivity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public CameraClickListener(ChooseImageActivity chooseImageActivity) {
        this.activity = chooseImageActivity;
    }
}
