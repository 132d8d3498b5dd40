package collage;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import b2.f_2;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

/** The layouts to choose from, each drawn as a small collage of its areas and lines. */
public class PuzzleListAdapter extends RecyclerView.Adapter<PuzzleListAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(CollageLayout layout, int theme);
    }

    private static final int SELECTED = 0xFFFF5722;

    public List layoutList;
    /** Photo previews for the items; none here. */
    public List<Bitmap> previewList;
    public OnItemClickListener onItemClickListener;
    public int selectedPosition = -1;

    public static class Holder extends RecyclerView.ViewHolder {
        final f_2 puzzleView;

        Holder(View view) {
            super(view);
            puzzleView = view.findViewById(R.id.puzzle);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CollageLayout layout = (CollageLayout) layoutList.get(position);
        holder.puzzleView.setNeedDrawLine(true);
        holder.puzzleView.setNeedDrawOuterLine(true);
        holder.puzzleView.setTouchEnable(false);
        holder.puzzleView.setPuzzleLayout(layout);
        holder.itemView.setBackgroundColor(position == selectedPosition ? SELECTED : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(layout, layout.theme);
            }
        });
    }

    @Override
    public int getItemCount() {
        return layoutList == null ? 0 : layoutList.size();
    }
}
