/*
 * Light-leak strip for the photo editor, with a static selection that starts at item 0 and is
 * separate from the filter strip's. select redraws the strip and then casts the Context to
 * ItemSelectListener to report the position, so the host has to implement that interface.
 */
package adapters;

import android.content.Context;

import java.util.ArrayList;

import callbacks.ItemSelectListener;
import models.LightLeakItem;

/**
 * The light-leak strip; a tap calls onLightLeakSelected.
 */
public class LeakAdapter extends EffectStripAdapter<LightLeakItem> {
    public static int selectedIndex = 0;

    public LeakAdapter(Context context, ArrayList<LightLeakItem> items) {
        super(context, items);
    }

    @Override
    String name(LightLeakItem item) {
        return item.name;
    }

    @Override
    String thumbLink(LightLeakItem item) {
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
        ((ItemSelectListener) context).onLightLeakSelected(position);
    }
}
