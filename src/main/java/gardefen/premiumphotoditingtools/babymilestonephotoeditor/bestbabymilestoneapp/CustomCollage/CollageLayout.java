package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A square cut into areas. Each arrangement is written as a spec: "." is one area; "V" (columns)
 * or "H" (rows) followed by a weight digit per part, then the spec of each part in turn. Lower
 * case "v" and "h" cut with slanted lines. "V12.H11.." is a left third and a right two thirds cut
 * into two rows.
 */
public class CollageLayout {
    private static final float SLANT = 0.1f;

    /** Which of the type's arrangements this is. */
    public final int theme;
    /** Cut by slanted lines (a theme) rather than straight ones (a layout). */
    public final boolean slant;
    public final List<Area> areas = new ArrayList<>();
    /** The dividing lines in unit coordinates, x1,y1,x2,y2 each. */
    public final List<float[]> lines = new ArrayList<>();
    private final String spec;
    private int pos;

    public CollageLayout(int theme, String... specs) {
        this.theme = theme;
        this.spec = specs[Math.floorMod(theme, specs.length)];
        this.slant = !spec.equals(spec.toUpperCase());
        split(new float[]{0, 0, 1, 0, 1, 1, 0, 1});
    }

    /** The number of areas. */
    public int j() {
        return areas.size();
    }

    /** Releases the areas and lines. */
    public void l() {
        areas.clear();
        lines.clear();
    }

    public void update(RectF bounds, float padding) {
        for (Area area : areas) area.update(bounds, padding);
    }

    private void split(float[] poly) {
        char op = spec.charAt(pos++);
        if (op == '.') {
            areas.add(new Area(poly));
            return;
        }
        int start = pos;
        while (Character.isDigit(spec.charAt(pos))) pos++;
        String weights = spec.substring(start, pos);
        int sum = 0, acc = 0;
        for (char w : weights.toCharArray()) sum += w - '0';
        float minX = 1, minY = 1, maxX = 0, maxY = 0;
        for (int i = 0; i < poly.length; i += 2) {
            minX = Math.min(minX, poly[i]);
            maxX = Math.max(maxX, poly[i]);
            minY = Math.min(minY, poly[i + 1]);
            maxY = Math.max(maxY, poly[i + 1]);
        }
        boolean columns = Character.toUpperCase(op) == 'V';
        float s = Character.isLowerCase(op) ? SLANT : 0;
        for (int k = 0; k < weights.length() - 1; k++) {
            acc += weights.charAt(k) - '0';
            float f = (float) acc / sum, t = k % 2 == 0 ? s : -s;
            float[] line = columns
                    ? new float[]{minX + (f - t) * (maxX - minX), maxY, minX + (f + t) * (maxX - minX), minY}
                    : new float[]{minX, minY + (f + t) * (maxY - minY), maxX, minY + (f - t) * (maxY - minY)};
            List<Float> hits = new ArrayList<>();
            float[] first = cut(poly, line, 1, hits);
            poly = cut(poly, line, -1, null);
            lines.add(new float[]{hits.get(0), hits.get(1), hits.get(hits.size() - 2), hits.get(hits.size() - 1)});
            split(first);
        }
        split(poly);
    }

    /**
     * Keeps the part of a convex polygon on one side of the line (left or above it for sign 1),
     * collecting in hits the points where the line crosses the polygon's edges.
     */
    private static float[] cut(float[] p, float[] l, int sign, List<Float> hits) {
        List<Float> out = new ArrayList<>();
        for (int i = 0; i < p.length; i += 2) {
            float x1 = p[i], y1 = p[i + 1], x2 = p[(i + 2) % p.length], y2 = p[(i + 3) % p.length];
            float s1 = sign * side(l, x1, y1), s2 = sign * side(l, x2, y2);
            if (s1 <= 0) add(out, x1, y1);
            if (s1 == 0 && hits != null) add(hits, x1, y1);
            if (s1 * s2 < 0) {
                float t = s1 / (s1 - s2), x = x1 + t * (x2 - x1), y = y1 + t * (y2 - y1);
                add(out, x, y);
                if (hits != null) add(hits, x, y);
            }
        }
        float[] r = new float[out.size()];
        for (int i = 0; i < r.length; i++) r[i] = out.get(i);
        return r;
    }

    private static float side(float[] l, float x, float y) {
        return (l[2] - l[0]) * (y - l[1]) - (l[3] - l[1]) * (x - l[0]);
    }

    private static void add(List<Float> list, float x, float y) {
        int n = list.size();
        if (n >= 2 && Math.abs(list.get(n - 2) - x) < 1e-5f && Math.abs(list.get(n - 1) - y) < 1e-5f) return;
        list.add(x);
        list.add(y);
    }
}
