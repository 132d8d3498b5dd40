/*
 * Reuses NewAppsAdapter's banner cells and link handling for another list of apps, and adds
 * nothing.
 */
package adapters;

import android.content.Context;

import java.util.ArrayList;

import model.AppInfo;

/**
 * The trending apps: banners, shown as the new apps are.
 */
public class TrendingAppsAdapter extends NewAppsAdapter {
    public TrendingAppsAdapter(Context context, ArrayList<AppInfo> apps) {
        super(context, apps);
    }
}
