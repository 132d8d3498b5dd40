package b2;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.Area;

/** A collage piece: one photo in one area, placed by its matrix. */
public class e_2 {
    /** The photo's path, when it came from one. */
    public String p;
    public Drawable b;
    /** Maps the photo's pixels into the view. */
    public final Matrix c = new Matrix();
    /** The matrix as it was recorded by n(). */
    public final Matrix recorded = new Matrix();
    public Area e;
    /** The photo's corners, x,y four times. */
    public float[] g;
    /** The corners as c maps them. */
    public float[] h = new float[8];

    public e_2(Drawable drawable, Area area) {
        e = area;
        o(drawable);
    }

    /** Sets the photo; its bounds and corners follow its pixel size. */
    public void o(Drawable drawable) {
        b = drawable;
        int w = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : drawable.getIntrinsicWidth();
        int ht = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getHeight() : drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, w, ht);
        g = h_2.b(new RectF(0, 0, w, ht));
    }

    /** Scales up and moves the photo, as little as needed, so that it covers its area again. */
    public void l(View view) {
        float min = h_2.d(this);
        if (i() < min) m(min / i(), min / i(), f());
        Matrix upright = new Matrix();
        upright.setRotate(-h());
        c.mapPoints(h, g);
        float[] piece = h.clone(), area = h_2.b(e.l());
        upright.mapPoints(piece);
        upright.mapPoints(area);
        RectF pr = h_2.e(piece), ar = h_2.e(area);
        float[] gap = {Math.max(0, pr.left - ar.left) + Math.min(0, pr.right - ar.right),
                Math.max(0, pr.top - ar.top) + Math.min(0, pr.bottom - ar.bottom)};
        upright.setRotate(h());
        upright.mapVectors(gap);
        c.postTranslate(-gap[0], -gap[1]);
    }

    /** Records the matrix. */
    public void n() {
        recorded.set(c);
    }

    /** The matrix's scale. */
    public float i() {
        float[] v = new float[9];
        c.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** The centre of the photo in the view. */
    public PointF f() {
        float[] mid = {b.getBounds().exactCenterX(), b.getBounds().exactCenterY()};
        c.mapPoints(mid);
        return new PointF(mid[0], mid[1]);
    }

    public void m(float sx, float sy, PointF mid) {
        c.postScale(sx, sy, mid.x, mid.y);
    }

    /** The matrix's angle in degrees. */
    public float h() {
        float[] v = new float[9];
        c.getValues(v);
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }
}
