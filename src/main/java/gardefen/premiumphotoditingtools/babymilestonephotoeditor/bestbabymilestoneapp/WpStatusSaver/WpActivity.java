/*
 * Builds the list of image files from two status folders under the external storage root once, in
 * onCreate, and shows it in a grid through an inner adapter that reads the same list. A grid
 * position is an index into that list both for drawing and for tapping, so the list must keep its
 * order while it is shown. A tap copies the chosen file byte by byte into a folder named after the
 * app and reports the result in a toast.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.WpStatusSaver;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import utils.ImageUtils;

/**
 * The status saver (mode 5 of the home screen): lists the images in WhatsApp's status folders on
 * external storage, and a tap saves a copy into the app's folder there.
 */
public class WpActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Each path is appended to the external storage root. Both folders are scanned and their
     * images are listed one after the other, so a missing folder only shortens the list.
     */
    public static final String[] STATUS_FOLDERS = {"/WhatsApp/Media/.Statuses", "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses"};
    public GridView statusGrid;
    public TextView noStatus;
    public ArrayList<File> statusFiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wp_status);
        statusGrid = findViewById(R.id.statusGrid);
        noStatus = findViewById(R.id.noStatus);
        for (String folder : STATUS_FOLDERS) {
            // listFiles gives null when the folder is missing or unreadable, and the next line
            // skips that case.
            File[] files = new File(Environment.getExternalStorageDirectory() + folder).listFiles();
            if (files == null) continue;
            for (File file : files) {
                // The name is lower-cased first so that "PHOTO.JPG" matches; any other file, such
                // as a video, is left out.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    statusFiles.add(file);
                }
            }
        }
        // When nothing is found, the message replaces the grid, but the adapter is still set and
        // simply reports a count of zero.
        if (statusFiles.isEmpty()) {
            noStatus.setVisibility(View.VISIBLE);
            statusGrid.setVisibility(View.GONE);
        }
        statusGrid.setAdapter(new StatusAdapter());
        statusGrid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File source = statusFiles.get(position);
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/");
        // mkdirs creates any missing parents and does nothing when the folder already exists. If
        // the folder cannot be made, opening the output below throws and the failure toast shows.
        folder.mkdirs();
        // The try closes both streams whether or not the copy succeeds. The copy keeps the
        // source's name, so saving the same status twice overwrites the earlier copy.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(new File(folder, source.getName()))) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end, which ends the loop. Each pass writes only the n bytes
            // just read, for example 3000 of the 8192-byte buffer on a short last pass.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            Toast.makeText(this, "Status Saved In " + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
        }
    }

    public class StatusAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return statusFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return statusFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A convertView is a view this adapter made earlier, so it is reused with its size and
            // crop kept and only its picture changed.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(WpActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(WpActivity.this, 120)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            Glide.with(WpActivity.this).load(statusFiles.get(position)).into(imageView);
            return imageView;
        }
    }
}
