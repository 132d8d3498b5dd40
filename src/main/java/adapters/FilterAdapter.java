/*
 * Filter strip for the photo editor; its selection is a static index that starts on item 0. The
 * hosting Context has to implement ItemSelectListener, because select casts it to report the
 * tapped filter after the strip is redrawn.
 */
package adapters;

import android.content.Context;

import java.util.ArrayList;

import callbacks.ItemSelectListener;
import models.FilterItem;

/**
 * The filter strip; a tap calls onFilterSelected.
 */
public class FilterAdapter extends EffectStripAdapter<FilterItem> {
    public static int selectedIndex = 0;

    public FilterAdapter(Context context, ArrayList<FilterItem> items) {
        super(context, items);
    }

    @Override
    String name(FilterItem item) {
        return item.name;
    }

    @Override
    String thumbLink(FilterItem item) {
        return item.thumbLink;
    }

    @Override
    int selected() {
        return selectedIndex;
    }

    @Override
    void select(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
        ((ItemSelectListener) context).onFilterSelected(position);
    }
}
