package themes;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;

/** 2 areas cut by slanted lines, in 4 arrangements. */
public class TypeOneTheme extends CollageLayout {
    public TypeOneTheme(int theme) {
        super(theme, "v11..", "h11..", "v12..", "h21..");
    }
}
