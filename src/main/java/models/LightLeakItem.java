/*
 * A plain holder whose constructor takes blendType before id, unlike the field order. A call that
 * passes the arguments in field order would not compile.
 */
package models;

/**
 * One light leak from lightleak.json: its name, the asset paths of its image and thumbnail, and the
 * blend (0 to 3) it starts with.
 */
public class LightLeakItem {
    public String name, effectLink, thumbLink, id;
    public int blendType;

    public LightLeakItem(String name, String effectLink, String thumbLink, int blendType, String id) {
        this.name = name;
        this.effectLink = effectLink;
        this.thumbLink = thumbLink;
        this.blendType = blendType;
        this.id = id;
    }
}
