package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import callbacks.ItemSelectListener;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;
import models.LightLeakItem;

/**
 * The light-leak strip: each cell shows the leak's thumbnail and name; the chosen one is
 * highlighted. A tap marks the cell and hands its position to the screen.
 */
public class LeakAdapter extends RecyclerView.Adapter<LeakAdapter.Holder> {
    public static int selectedIndex = 0;
    private final Context context;
    private final ArrayList<LightLeakItem> items;

    public LeakAdapter(Context context, ArrayList<LightLeakItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pe_effect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LightLeakItem item = items.get(position);
        holder.name.setText(item.name);
        Glide.with(context).load("file:///android_asset/" + item.thumbLink).into(holder.thumb);
        holder.itemView.setBackgroundResource(position == selectedIndex ? R.drawable.gradientbg1 : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tapped = holder.getAdapterPosition();
                selectedIndex = tapped;
                notifyDataSetChanged();
                ((ItemSelectListener) context).onLightLeakSelected(tapped);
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
