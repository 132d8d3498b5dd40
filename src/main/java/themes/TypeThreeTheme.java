package themes;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;

/** 4 areas cut by slanted lines, in 6 arrangements. */
public class TypeThreeTheme extends CollageLayout {
    public TypeThreeTheme(int theme) {
        super(theme, "v11h11..h11..", "h11v11..v11..", "v1111....", "h1111....", "v11.h111...", "h11.v111...");
    }
}
