package app.stickers; public class StickerComponentInfo { public int posX, posY, width, height; public float rotation; public String resourcePath, type; public android.graphics.Bitmap bitmap; }
