/*
 * Base for strips of named effects with thumbnails. Subclasses supply each item's name and
 * asset-relative thumbnail path, where the selection is stored, and what select does with a tap.
 * Binding reads selected() to choose each cell's background. A subclass's select has to call
 * notifyDataSetChanged itself, because nothing here rebinds after a tap.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

/**
 * A photo-editor strip of effects: each cell shows the effect's thumbnail and name; the chosen one
 * is highlighted. A tap marks the cell and hands its position to the screen.
 */
abstract class EffectStripAdapter<T> extends RecyclerView.Adapter<EffectStripAdapter.Holder> {
    final Context context;
    private final List<T> items;

    EffectStripAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    abstract String name(T item);

    abstract String thumbLink(T item);

    abstract int selected();

    /** Marks the cell and tells the screen. */
    abstract void select(int position);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pe_effect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        T item = items.get(position);
        holder.name.setText(name(item));
        Glide.with(context).load("file:///android_asset/" + thumbLink(item)).into(holder.thumb);
        // Resource 0 clears the background, so a recycled cell that was once highlighted drops the
        // gradient when it shows another item.
        holder.itemView.setBackgroundResource(position == selected() ? R.drawable.gradientbg1 : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current position, not the bound one, so the tap matches the
                // cell even if items have moved since binding.
                select(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.effectThumb);
            name = view.findViewById(R.id.effectName);
        }
    }
}
