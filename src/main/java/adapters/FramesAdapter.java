/*
 * Shows frame thumbnails from the assets in a strip and tracks the selected one. Selection goes
 * through getSelected and setSelected, which subclasses override to keep a separate index. Binding
 * and taps both use these accessors, so an override changes both the highlight and what a tap
 * records. A tap stores the position without rebinding, so the highlight moves only when the strip
 * is next bound.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import callbacks.ItemSelectListener;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

/**
 * A strip of frame thumbnails from the assets, the selected one highlighted. A tap selects the
 * frame and hands its position to the screen's onFrameSelected, which refreshes the strip.
 */
public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.ThumbHolder> {
    /**
     * Static, so the chosen frame survives a new adapter instance and is shared by every instance
     * that keeps the default accessors.
     */
    public static int selectedIndex = 0;
    public final Context context;
    public final ArrayList<String> paths;

    public FramesAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public int getSelected() {
        return selectedIndex;
    }

    public void setSelected(int position) {
        selectedIndex = position;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(final ThumbHolder holder, int position) {
        highlight(holder.itemView, position == getSelected());
        Glide.with(context).load("file:///android_asset/" + paths.get(position)).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tapped = holder.getAdapterPosition();
                setSelected(tapped);
                ((ItemSelectListener) context).onFrameSelected(tapped);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Also used by StickerListAdapter. A cell that is not selected is set to transparent so that a
     * recycled cell loses an old accent background.
     */
    static void highlight(View item, boolean selected) {
        item.setBackgroundColor(selected ? ContextCompat.getColor(item.getContext(), R.color.colorAccent) : Color.TRANSPARENT);
    }

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public ThumbHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
        }
    }
}
