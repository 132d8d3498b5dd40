package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * One area of a collage layout: a convex polygon, kept in unit coordinates (the layout's square is
 * 0..1) and laid out in view coordinates, shrunk by the padding on every side.
 */
public class Area {
    /** x,y pairs in unit coordinates. */
    public final float[] unit;
    /** x,y pairs in view coordinates, after the padding. */
    public float[] points;
    public final Path path = new Path();
    private final RectF rect = new RectF();

    public Area(float[] unit) {
        this.unit = unit;
        this.points = unit.clone();
    }

    /** Lays the area out in the given bounds, each side moved inwards by padding. */
    public void update(RectF bounds, float padding) {
        float[] p = new float[unit.length];
        for (int i = 0; i < p.length; i += 2) {
            p[i] = bounds.left + unit[i] * bounds.width();
            p[i + 1] = bounds.top + unit[i + 1] * bounds.height();
        }
        points = inset(p, padding);
        path.reset();
        rect.set(points[0], points[1], points[0], points[1]);
        for (int i = 0; i < points.length; i += 2) {
            if (i == 0) path.moveTo(points[0], points[1]); else path.lineTo(points[i], points[i + 1]);
            rect.union(points[i], points[i + 1]);
        }
        path.close();
    }

    /** centerX */
    public float m() {
        return rect.centerX();
    }

    /** centerY */
    public float e() {
        return rect.centerY();
    }

    /** The bounding rectangle in view coordinates. */
    public RectF l() {
        return new RectF(rect);
    }

    public boolean contains(float x, float y) {
        boolean in = false;
        for (int i = 0, j = points.length - 2; i < points.length; j = i, i += 2) {
            if ((points[i + 1] > y) != (points[j + 1] > y)
                    && x < (points[j] - points[i]) * (y - points[i + 1]) / (points[j + 1] - points[i + 1]) + points[i]) {
                in = !in;
            }
        }
        return in;
    }

    /** Moves each edge of a convex polygon inwards by d and joins the moved edges. */
    static float[] inset(float[] p, float d) {
        int n = p.length / 2;
        if (d == 0 || n < 3) return p;
        float cx = 0, cy = 0;
        for (int i = 0; i < n; i++) {
            cx += p[2 * i] / n;
            cy += p[2 * i + 1] / n;
        }
        // each edge as a*x + b*y = c with (a, b) its unit normal towards the centre
        float[] e = new float[3 * n];
        for (int i = 0; i < n; i++) {
            float x1 = p[2 * i], y1 = p[2 * i + 1], x2 = p[(2 * i + 2) % p.length], y2 = p[(2 * i + 3) % p.length];
            float a = y1 - y2, b = x2 - x1, len = (float) Math.hypot(a, b);
            a /= len;
            b /= len;
            if (a * (cx - x1) + b * (cy - y1) < 0) {
                a = -a;
                b = -b;
            }
            e[3 * i] = a;
            e[3 * i + 1] = b;
            e[3 * i + 2] = a * x1 + b * y1 + d;
        }
        float[] out = new float[p.length];
        for (int i = 0; i < n; i++) {
            int j = (i + n - 1) % n;
            float det = e[3 * j] * e[3 * i + 1] - e[3 * j + 1] * e[3 * i];
            out[2 * i] = (e[3 * j + 2] * e[3 * i + 1] - e[3 * j + 1] * e[3 * i + 2]) / det;
            out[2 * i + 1] = (e[3 * j] * e[3 * i + 2] - e[3 * j + 2] * e[3 * i]) / det;
        }
        return out;
    }
}
