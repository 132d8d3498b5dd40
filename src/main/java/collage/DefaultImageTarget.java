package collage;

import java.util.ArrayList;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/** One of the stand-in pictures (resIds) shown when the screen has no photos. */
public class DefaultImageTarget extends PathImageTarget {
    public DefaultImageTarget(PCM_CollageMakerActivity activity, int width, int height, ArrayList list, int count, int[] resIds) {
        super(activity, width, height, list, count);
    }
}
