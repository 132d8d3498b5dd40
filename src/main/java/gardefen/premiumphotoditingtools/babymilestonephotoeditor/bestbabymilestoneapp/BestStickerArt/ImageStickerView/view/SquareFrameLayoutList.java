package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.BestStickerArt.ImageStickerView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * This class helps to make a FrameLayout square.
 */
public class SquareFrameLayoutList extends FrameLayout {

    public SquareFrameLayoutList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Overriding method to set a square measure view.
     *
     * @param widthMeasureSpec  Horizontal space requirements as imposed by the parent
     * @param heightMeasureSpec The vertical space requirements as imposed by the parent
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first. The view's own size is then replaced with the height
        // and width of a square as wide as super measured it, so height follows width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    /**
     * Overriding onSizeChanged to pass the width as the height.
     *
     * @param width     Current width of this view
     * @param height    Current height of this view
     * @param oldWidth  Old width of this view
     * @param oldHeight Old height of this view
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Only super receives the width as height; the view's real height is unaffected.
        super.onSizeChanged(width, width, oldWidth, oldHeight);
    }
}
