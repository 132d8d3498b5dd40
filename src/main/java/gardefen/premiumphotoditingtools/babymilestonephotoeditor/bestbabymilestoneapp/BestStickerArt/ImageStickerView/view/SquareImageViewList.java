package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.BestStickerArt.ImageStickerView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/*
* This class helps to make an ImageView square.
* */
public class SquareImageViewList extends ImageView {

    public SquareImageViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /*
    * Method to set a square measure view
    * */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super still runs first so ImageView measures its drawable. Its measured width then becomes
        // both the width and the height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}
