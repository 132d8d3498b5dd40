/*
 * Gets an image from the gallery or the camera and decodes it, scaled to the screen size, into
 * SharedState. It then opens CropImageActivitySqurePic and finishes. Request code 111 takes the
 * image Uri from the result intent. Request code 222 instead reads the file at currentPhotoPath,
 * which createImageFile records. The path is saved in onSaveInstanceState and restored in
 * onCreate, so a camera result still finds its file if the activity was recreated meanwhile.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.Toast;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import utils.ImageUtils;

import app.state.SharedState;

import app.listeners.CameraClickListener;
import app.listeners.ImagePickClickListener;


public class ChooseImageActivity extends AppCompatActivity {
    public String currentPhotoPath;
    public LinearLayout cameraButton;
    public LinearLayout galleryButton;
    public int maxHeight;
    public int maxWidth;

    public final File createImageFile() throws IOException {
        // The file goes in the app-specific Pictures directory. createTempFile adds a random part
        // after the timestamp prefix, so two captures in the same second do not collide.
        File createTempFile = File.createTempFile("Captured_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), ".png", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        this.currentPhotoPath = createTempFile.getAbsolutePath();
        return createTempFile;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is RESULT_OK. A gallery result is used only if the intent carries a data Uri.
        if (i == 111 && i2 == -1 && intent != null && intent.getData() != null) {
            SharedState.selectedUri = intent.getData();
            Uri uri = SharedState.selectedUri;
            if (uri != null) {
                // selectedUriString is set only on the gallery path; the camera path leaves its
                // earlier value in place.
                SharedState.selectedUriString = intent.getData().toString();
                try {
                    // The screen width and height bound the decode. A null bitmap shows a toast
                    // and keeps this screen open.
                    SharedState.bitmap = ImageUtils.decodeBitmap(this, uri, this.maxWidth, this.maxHeight);
                    if (SharedState.bitmap == null) {
                        Toast.makeText(this, "Can't Load This Image Sorry!!", 0).show();
                    } else {
                        startActivity(new Intent(this, CropImageActivitySqurePic.class));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Image Not Found Please Select Another One !!", 0).show();
                }
            }
        } else if (i != 222 || i2 != -1) {
        } else {
            // The camera result is read from the file at currentPhotoPath. If there is no path or
            // no file, nothing happens.
            if (this.currentPhotoPath != null) {
                File file = new File(this.currentPhotoPath);
                if (file.exists()) {
                    try {
                        SharedState.selectedUri = Uri.fromFile(file);
                        SharedState.bitmap = ImageUtils.decodeBitmap(this, Uri.fromFile(file), this.maxWidth, this.maxHeight);
                        if (SharedState.bitmap == null) {
                            Toast.makeText(this, "Can't Load This Image Sorry!!", 0).show();
                        } else {
                            startActivity(new Intent(this, CropImageActivitySqurePic.class));
                            finish();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Toast.makeText(this, "Image Not Found Please Select Another One !!", 0).show();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.currentPhotoPath = bundle.getString("currentPhotoPath");
        }
        // returnForResult is reset to false each time this activity is created.
        SharedState.returnForResult = false;
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
        getWindow().setFlags(1024, 1024);
        setContentView((int) R.layout.activity_choose_image);
        this.maxWidth = ImageUtils.getScreenWidth(this);
        this.maxHeight = ImageUtils.getScreenHeight(this);
        this.cameraButton = (LinearLayout) findViewById(R.id.camera);
        this.galleryButton = (LinearLayout) findViewById(R.id.gallery);
        this.cameraButton.setOnClickListener(new CameraClickListener(this));
        this.galleryButton.setOnClickListener(new ImagePickClickListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("currentPhotoPath", this.currentPhotoPath);
    }
}
