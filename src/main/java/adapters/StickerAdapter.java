/*
 * Shows the stickers of one pack in a grid, reusing FramesAdapter's ThumbHolder. The constructor
 * picks the pack by index and keeps that pack's sticker list, so showing another pack needs a new
 * adapter. A tap sends the sticker's position within this pack to the host, which has to implement
 * ItemSelectListener. No cell is ever highlighted.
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
 * The grid of one pack's stickers. selectedIndex is the pack that the grid shows; a tap hands the
 * sticker's position to the screen's onStickerSelected.
 */
public class StickerAdapter extends RecyclerView.Adapter<FramesAdapter.ThumbHolder> {
    public static int selectedIndex = 0;
    public final Context context;
    public final ArrayList<String> stickers;

    public StickerAdapter(Context context, int category, ArrayList<StickerCategory> packs) {
        this.context = context;
        // packs.get throws IndexOutOfBoundsException when category is outside the list.
        this.stickers = packs.get(category).stickers;
    }

    @Override
    public FramesAdapter.ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FramesAdapter.ThumbHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(final FramesAdapter.ThumbHolder holder, int position) {
        // Sticker paths are relative to the assets folder, so the asset URI prefix is added.
        Glide.with(context).load("file:///android_asset/" + stickers.get(position)).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ItemSelectListener) context).onStickerSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
