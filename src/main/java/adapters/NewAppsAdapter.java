/*
 * Binds app entries to cells that show only a banner image, which Glide loads from bannerLink.
 * Each bind captures its own AppInfo, so a tap on a recycled cell opens the link of the entry it
 * now shows. Opening goes through the Context cast to ListLoadListener, so the host has to
 * implement that interface. TrendingAppsAdapter reuses all of this unchanged.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import callbacks.ListLoadListener;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;
import model.AppInfo;

/**
 * An app list of banners. A tap opens the app's link through the screen, which is a
 * ListLoadListener.
 */
public class NewAppsAdapter extends RecyclerView.Adapter<NewAppsAdapter.Holder> {
    private final Context context;
    private final ArrayList<AppInfo> apps;

    public NewAppsAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Read on every bind; the final local lets the click listener open this entry's link.
        final AppInfo app = apps.get(position);
        Glide.with(context).load(app.bannerLink).into(holder.banner);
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
     * Caches the banner view of the inflated item_app_banner layout.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView banner;

        Holder(View view) {
            super(view);
            banner = view.findViewById(R.id.appbanner);
        }
    }
}
