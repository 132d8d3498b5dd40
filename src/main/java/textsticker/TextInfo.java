/*
 * A plain holder with no constructor, so every field starts at 0, null or 0f. xPos and yPos are
 * the box's left and top margins, and rotation is in degrees, as TextStickerView uses them.
 */
package textsticker;

/**
 * One text over the photo, as the text screen hands it to the editor: where its box stands and
 * how big it is, the text, its font (an asset path, "" for the default face) and colours. The
 * alphas are percents; bgColor 0 is no background.
 */
public class TextInfo {
    public int xPos, yPos, width, height, textColor, textAlpha, shadowColor, shadowProg, bgColor, bgAlpha, fontPosition;
    public String text, fontName, bgDrawable;
    public float rotation;
}
