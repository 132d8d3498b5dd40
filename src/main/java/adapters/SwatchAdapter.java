/*
 * Base for single-choice swatch strips. Subclasses fill the image in show, report the selected
 * position, and decide in select where the choice is stored and which listener method hears it.
 * This class only inflates cells, binds them and routes taps. The highlight uses the view's
 * selected state, so the swatch layout's drawables decide how a chosen cell looks.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

import listeners.SelectionListener;

/**
 * A horizontal list of square thumbnails. The selected one is highlighted; a tap selects it and
 * tells the listener.
 */
abstract class SwatchAdapter extends RecyclerView.Adapter<SwatchAdapter.Holder> {
    final SelectionListener listener;

    SwatchAdapter(SelectionListener listener) {
        this.listener = listener;
    }

    abstract void show(ImageView image, int position);

    abstract int selected();

    /** Marks the item and calls the listener. */
    abstract void select(int position);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swatch, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        show(holder.image, position);
        // Reset on every bind, so a recycled view never keeps an old highlight.
        holder.image.setSelected(position == selected());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(holder.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            // The root of the swatch layout has to be an ImageView itself, or this cast fails.
            image = (ImageView) view;
        }
    }
}
