package collage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;

/**
 * One photo of the collage. Each target keeps its place in the shared list, so the pieces follow
 * the order of the photos whatever order they load in; when the last one has come, every area gets
 * a piece, the photos repeating when there are fewer than areas.
 */
public class PathImageTarget extends CustomTarget<Bitmap> {
    private final PCM_CollageMakerActivity activity;
    private final ArrayList<Bitmap> list;
    private final int count;
    private final int index;

    public PathImageTarget(PCM_CollageMakerActivity activity, int width, int height, ArrayList list, int count) {
        super(width, height);
        this.activity = activity;
        this.list = list;
        this.count = count;
        this.index = list.size();
        list.add(null);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        list.set(index, bitmap);
        if (list.size() < count || list.contains(null)) return;
        for (int i = 0; i < activity.collageLayout.j(); i++) {
            activity.puzzleView.addPiece(list.get(i % count));
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
