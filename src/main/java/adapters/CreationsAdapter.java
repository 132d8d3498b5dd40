/*
 * Binds a list of saved image paths to a grid and opens a viewer when a cell is tapped. Glide
 * loads each cell straight from its file path. The click reads the holder's current adapter
 * position rather than the bound one, so the file handed over matches the cell even after the list
 * has shifted. The adapter holds the caller's list, so a change to that list shows only after a
 * notify call on this adapter.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.ImageviewActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

import java.util.ArrayList;

import app.state.SharedState;

/**
 * My Collection's grid of saved images. A tap hands the file to ImageviewActivity through
 * SharedState.savedImagePath. It keeps the list object that it is given.
 */
public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.CreationHolder> {
    private final Activity activity;
    private final ArrayList<String> paths;

    /** The grid always opens with nothing selected, so the selection flag needs no state here. */
    public CreationsAdapter(Activity activity, ArrayList<String> paths, boolean selectionMode) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public CreationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreationHolder(LayoutInflater.from(activity).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(final CreationHolder holder, int position) {
        Glide.with(activity).load(paths.get(position)).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent carries no extras, so the file reaches the viewer only through
                // SharedState.savedImagePath, which therefore has to be set before startActivity.
                SharedState.savedImagePath = paths.get(holder.getAdapterPosition());
                activity.startActivity(new Intent(activity, ImageviewActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Holds the cell's image view, looked up once per inflated cell so that rebinding needs no
     * findViewById.
     */
    public static class CreationHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public CreationHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.creation_image);
        }
    }
}
