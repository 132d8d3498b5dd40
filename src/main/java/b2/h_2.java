package b2;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.Area;

/** Matrix helpers for the collage pieces. */
public class h_2 {
    /** A matrix for passing work. */
    public static final Matrix b = new Matrix();

    /** Centres the drawable on the area and scales it, plus extra, to cover the area's rectangle. */
    public static Matrix a(Area area, Drawable drawable, float extra) {
        RectF r = area.l();
        float w = drawable.getBounds().width(), h = drawable.getBounds().height();
        float scale = Math.max(r.width() / w, r.height() / h) + extra;
        Matrix m = new Matrix();
        m.postTranslate(r.centerX() - w / 2, r.centerY() - h / 2);
        m.postScale(scale, scale, r.centerX(), r.centerY());
        return m;
    }

    /** The smallest scale at which the piece, at its angle, still covers its area's rectangle. */
    public static float d(e_2 piece) {
        Matrix m = new Matrix();
        m.setRotate(-piece.h());
        float[] corners = b(piece.e.l());
        m.mapPoints(corners);
        RectF r = e(corners);
        return Math.max(r.width() / piece.b.getBounds().width(), r.height() / piece.b.getBounds().height());
    }

    /** The rectangle's four corners. */
    public static float[] b(RectF r) {
        return new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    /** The bounding box of the points. */
    public static RectF e(float[] p) {
        RectF r = new RectF(p[0], p[1], p[0], p[1]);
        for (int i = 2; i < p.length; i += 2) r.union(p[i], p[i + 1]);
        return r;
    }
}
