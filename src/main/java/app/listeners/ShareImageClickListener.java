/*
 * Shares a promotional image and text. The banner mipmap is written once as SharingBanner.png in
 * an app folder under external storage, then sent through an ACTION_SEND chooser with a message
 * that ends in the app's Play Store link. File errors delete the partial file and end in a short
 * toast instead of a share.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class ShareImageClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public ShareImageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity acty = activity;
        Objects.requireNonNull(acty);

        //Sharing Banner
        try {
            Bitmap b = BitmapFactory.decodeResource(acty.getResources(), R.mipmap.banner);
            // The path is <external storage>/<app name>/Share, made with its missing parents.
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + acty.getResources().getString(R.string.app_name) + "/Share");
            // The result is not checked: false also means the folder already exists. A folder that
            // could not be made surfaces as an IOException from createNewFile, caught at the end.
            f.mkdirs();
            File photo = new File(f, "/SharingBanner.png");
            // An existing file is reused as it is, so the PNG is written only on the first
            // successful share.
            if (!photo.exists()) {
                photo.createNewFile();
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(photo);
                    // PNG is lossless, so the quality value 80 does not change the output.
                    b.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                } catch (FileNotFoundException e) {
                    // Deletes the empty file made by createNewFile; otherwise the exists check
                    // would skip writing next time and an empty image would be shared.
                    photo.delete();
                    Toast.makeText(acty, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    photo.delete();
                    Toast.makeText(acty, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            //share
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + acty.getResources().getString(R.string.app_name) + "* App And Have Fun !!.....\n\nhttps://play.google.com/store/apps/details?id=" + acty.getPackageName());

            Uri uri1;
            // From API 23 a FileProvider content URI is used. Its authority, the package name plus
            // ".provider", must match a provider the app declares, or getUriForFile throws
            // IllegalArgumentException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uri1 = FileProvider.getUriForFile(
                        acty,
                        acty.getPackageName() + ".provider",
                        photo
                );
            } else {
                uri1 = Uri.fromFile(photo);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri1);
            acty.startActivity(Intent.createChooser(intent, "Share Image using"));
        } catch (FileNotFoundException e) {
            Toast.makeText(acty, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(acty, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
        }
    }
}
