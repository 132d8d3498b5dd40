/*
 * An immutable pair of public ints whose ratio is divided as floats, so a height of 0 gives
 * infinity, or NaN when width is also 0.
 */
package common;

/**
 * A canvas shape as width:height, for instance 16:9.
 */
public class AspectRatio {
    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width over height: 9:16 gives 0.5625, 3:2 gives 1.5. */
    public float getRatio() {
        return (float) width / height;
    }
}
