/*
 * Binds app entries to list cells that show a logo loaded by Glide and a name. The click handler
 * captures the AppInfo bound at that moment, so a tap opens that entry's appLink. The Context
 * given at construction has to implement ListLoadListener, or the cast in the tap throws a
 * ClassCastException.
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

import java.util.ArrayList;

import callbacks.ListLoadListener;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;
import model.AppInfo;

/**
 * An app list of logos and names. A tap opens the app's link through the screen, which is a
 * ListLoadListener.
 */
public class FirstAppsAdapter extends RecyclerView.Adapter<FirstAppsAdapter.Holder> {
    private final Context context;
    private final ArrayList<AppInfo> apps;

    public FirstAppsAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_first_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the anonymous click listener can capture it. Each bind replaces the listener,
        // so a recycled cell never opens the previous item's link.
        final AppInfo app = apps.get(position);
        holder.name.setText(app.name);
        Glide.with(context).load(app.logoLink).into(holder.logo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListLoadListener) context).openUrl(app.appLink);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Caches the logo and name views, found once per inflated cell.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        Holder(View view) {
            super(view);
            logo = view.findViewById(R.id.applogo);
            name = view.findViewById(R.id.appname);
        }
    }
}
