/*
 * A PointF treated as a 2D vector that can be rescaled to unit length in place.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.BestStickerArt.ImageStickerView.listener;

import android.graphics.PointF;

public class Vector2D extends PointF {
    public Vector2D() {
    }

    /**
     * Method to normalize a vector.
     */
    public void normalize() {
        // (3, 4) has length 5 and becomes (0.6, 0.8); a zero vector yields NaN in both parts.
        float norm = (float) Math.sqrt((x * x) + (y * y));
        x /= norm;
        y /= norm;
    }
}
