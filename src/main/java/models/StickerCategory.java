/*
 * A plain holder whose constructor keeps the caller's list itself, not a copy, so later changes to
 * that list show in stickers.
 */
package models;

import java.util.ArrayList;

/**
 * One sticker pack from stickers.json: its icon and the asset paths of its stickers.
 */
public class StickerCategory {
    public String name, iconPath, folderName, jsonLink;
    public ArrayList<String> stickers;

    public StickerCategory(String name, String iconPath, String folderName, String jsonLink, ArrayList<String> stickers) {
        this.name = name;
        this.iconPath = iconPath;
        this.folderName = folderName;
        this.jsonLink = jsonLink;
        this.stickers = stickers;
    }
}
