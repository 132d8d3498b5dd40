/*
 * Same frame strip as FramesAdapter, but getSelected and setSelected use this class's own static
 * index, so its highlight is independent of the plain frame strip.
 */
package adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * The baby-frame strip: a FramesAdapter with its own selection.
 */
public class CuteFramesAdapter extends FramesAdapter {
    public static int selectedIndex = 0;

    public CuteFramesAdapter(Context context, ArrayList<String> paths) {
        super(context, paths);
    }

    @Override
    public int getSelected() {
        return selectedIndex;
    }

    @Override
    public void setSelected(int position) {
        selectedIndex = position;
    }
}
