package themes;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;

/** 3 areas cut by slanted lines, in 2 arrangements. */
public class TypeTwoTheme extends CollageLayout {
    public TypeTwoTheme(int theme) {
        super(theme, "v111...", "h11.v11..");
    }
}
