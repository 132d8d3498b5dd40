/*
 * Image view that paints an 8 px white outline inset from its edges, with 8 px padding holding the
 * image away from the sides.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.BestStickerArt.ImageStickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A view that draws a white border around its content.
 */
public class CollageView extends AppCompatImageView {

    public Paint paint;

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8f);

        setPadding(8, 8, 8, 8);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // The stroke is centered on the rectangle, so on a 100×100 view it runs from 4 to 12 px in
        // from each edge and overlaps 4 px of the padded image.
        canvas.drawRect(8f, 8f, width - 8, height - 8, paint);
    }
}
