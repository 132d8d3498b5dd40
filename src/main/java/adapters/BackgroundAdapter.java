/*
 * Shows asset background images as swatches and records which one the user tapped. The choice is
 * kept in a static field, so it outlives this adapter and is shared by every instance.
 */
package adapters;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import listeners.SelectionListener;

/**
 * The background images in the assets, by their asset paths; calls onBackgroundSelected.
 */
public class BackgroundAdapter extends SwatchAdapter {
    /** The highlighted background, -1 for none. */
    public static int selectedPosition = -1;
    private final ArrayList<String> paths;

    public BackgroundAdapter(SelectionListener listener, ArrayList<String> paths) {
        super(listener);
        this.paths = paths;
    }

    @Override
    void show(ImageView image, int position) {
        Glide.with(image).load("file:///android_asset/" + paths.get(position)).into(image);
    }

    @Override
    int selected() {
        return selectedPosition;
    }

    @Override
    void select(int position) {
        // The position is stored before notifyDataSetChanged because the rebind reads selected()
        // to move the highlight; the listener is told last.
        selectedPosition = position;
        notifyDataSetChanged();
        listener.onBackgroundSelected(position);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
