package collage;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;

/** A layout picked from the list: marked, and the collage redone in it (type 0 slanted, 1 straight). */
public class PuzzleItemClickListener implements PuzzleListAdapter.OnItemClickListener {
    private final PCM_CollageMakerActivity activity;
    private final PuzzleListAdapter adapter;

    public PuzzleItemClickListener(PCM_CollageMakerActivity activity, PuzzleListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(CollageLayout layout, int theme) {
        adapter.selectedPosition = adapter.layoutList.indexOf(layout);
        adapter.notifyDataSetChanged();
        PCM_CollageMakerActivity.applyLayout(activity, layout.slant ? 0 : 1, theme);
    }
}
