package collage;

import b2.e_2;
import b2.f_2;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/** A tapped piece: remembered, and the piece tools shown. */
public class PieceSelectedListener implements f_2.OnPieceSelectedListener {
    private final PCM_CollageMakerActivity activity;

    public PieceSelectedListener(PCM_CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPieceSelected(e_2 piece, int position) {
        activity.selectedPieceIndex = position;
        activity.optionPanelController(null);
    }
}
