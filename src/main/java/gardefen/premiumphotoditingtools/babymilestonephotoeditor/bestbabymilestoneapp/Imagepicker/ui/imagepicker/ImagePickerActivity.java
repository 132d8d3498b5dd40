package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Imagepicker.ui.imagepicker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Imagepicker.model.Config;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Imagepicker.model.Image;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

/**
 * Lists the device's images (MediaStore, with the read permission), by folder in folder mode.
 * Single mode returns the tapped image at once; multiple mode marks up to the config's maximum and
 * returns them on Done, as "ImagePickerImages".
 */
public class ImagePickerActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST = 300;
    private static final int MARKED = 0xFFFF5722;

    public Config config;
    /** Every image found, newest first, and the folder of each. */
    public final List<Image> images = new ArrayList<>();
    public final List<String> folders = new ArrayList<>();
    public final ArrayList<Image> selected = new ArrayList<>();
    /** The folder open in folder mode; null while the folders are listed. */
    public String folder;
    /** What the grid shows: indexes into images (for a folder, its newest image). */
    public final List<Integer> shown = new ArrayList<>();
    public TextView title, done;
    private final Adapter adapter = new Adapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getIntent().getParcelableExtra("ImagePickerConfig");
        setContentView(R.layout.imagepicker_activity);
        if (config.t) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (config.h != null) findViewById(R.id.imagepicker_toolbar).setBackgroundColor(Color.parseColor(config.h));
        if (config.v != null) selected.addAll(config.v);
        title = findViewById(R.id.imagepicker_title);
        done = findViewById(R.id.imagepicker_done);
        done.setText(config.n);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnSelected();
            }
        });
        RecyclerView grid = findViewById(R.id.imagepicker_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(adapter);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            finish();
        }
    }

    public void load() {
        images.clear();
        folders.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    images.add(new Image(path));
                    folders.add(String.valueOf(cursor.getString(1)));
                }
            }
            cursor.close();
        }
        show(null);
    }

    /** Shows the folders (folder mode, none open) or the images of the open folder or of all. */
    public void show(String openFolder) {
        folder = openFolder;
        shown.clear();
        boolean listFolders = config.k && folder == null;
        for (int i = 0; i < images.size(); i++) {
            if (listFolders ? folders.indexOf(folders.get(i)) == i : folder == null || folder.equals(folders.get(i))) shown.add(i);
        }
        title.setText(listFolders ? config.o : config.p);
        adapter.notifyDataSetChanged();
        done.setVisibility(config.s || !selected.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onItemClick(int position) {
        int index = shown.get(position);
        if (config.k && folder == null) {
            show(folders.get(index));
            return;
        }
        Image image = images.get(index);
        if (!config.j) {
            selected.clear();
            selected.add(image);
            returnSelected();
            return;
        }
        int at = indexOf(image.e);
        if (at >= 0) {
            selected.remove(at);
        } else if (selected.size() >= config.m) {
            Toast.makeText(this, config.q, Toast.LENGTH_SHORT).show();
        } else {
            selected.add(image);
        }
        show(folder);
    }

    private int indexOf(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).e.equals(path)) return i;
        }
        return -1;
    }

    public void returnSelected() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", selected));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (config.k && folder != null) {
            show(null);
        } else {
            super.onBackPressed();
        }
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.imagepicker_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            int index = shown.get(position);
            boolean isFolder = config.k && folder == null;
            TextView name = holder.itemView.findViewById(R.id.imagepicker_name);
            name.setVisibility(isFolder ? View.VISIBLE : View.GONE);
            name.setText(folders.get(index));
            holder.itemView.setBackgroundColor(!isFolder && indexOf(images.get(index).e) >= 0 ? MARKED : 0);
            Glide.with(ImagePickerActivity.this).load(images.get(index).e).centerCrop()
                    .into((ImageView) holder.itemView.findViewById(R.id.imagepicker_image));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }
}
