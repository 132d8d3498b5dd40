/*
 * Mutable data read by StickerView.setComponentInfo. width and height become the layout size in
 * pixels, posX and posY the left and top margins, and rotation the view rotation in degrees.
 */
package app.stickers;

import android.graphics.Bitmap;

/**
 * Where a new sticker sits and what it shows: an asset path or, for photo stickers, a bitmap.
 */
public class StickerComponentInfo {
    public int posX, posY, width, height;
    public float rotation;
    public String resourcePath;
    /** "STICKER", "STICKER2" or "STICKER3" (a photo). */
    public String type;
    public Bitmap bitmap;
}
