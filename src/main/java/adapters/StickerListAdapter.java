/*
 * Shows one icon per sticker pack, reusing the frame cell layout and ThumbHolder. The highlight
 * compares each position with the static selectedIndex through FramesAdapter.highlight. A tap
 * neither changes that index nor rebinds the strip; it only passes the position to the host. The
 * old pack therefore stays highlighted until selectedIndex changes elsewhere and the strip is
 * bound again.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import callbacks.ItemSelectListener;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;
import models.StickerCategory;

/**
 * The strip of sticker pack icons, the selected pack highlighted. A tap hands the pack to the
 * screen's onStickerCategorySelected, which sets the selection.
 */
public class StickerListAdapter extends RecyclerView.Adapter<FramesAdapter.ThumbHolder> {
    /**
     * Static and starting at 0, so the first pack is highlighted before any tap.
     */
    public static int selectedIndex = 0;
    public final Context context;
    public final ArrayList<StickerCategory> packs;

    public StickerListAdapter(Context context, ArrayList<StickerCategory> packs) {
        this.context = context;
        this.packs = packs;
    }

    @Override
    public FramesAdapter.ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FramesAdapter.ThumbHolder(LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(final FramesAdapter.ThumbHolder holder, int position) {
        FramesAdapter.highlight(holder.itemView, position == selectedIndex);
        // Each pack supplies an icon path relative to the assets folder.
        Glide.with(context).load("file:///android_asset/" + packs.get(position).iconPath).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ItemSelectListener) context).onStickerCategorySelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }
}
