package layouts;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;

/** 3 areas cut by straight lines, in 6 arrangements. */
public class TypeTwoLayout extends CollageLayout {
    public TypeTwoLayout(int theme) {
        super(theme, "V111...", "H111...", "V11.H11..", "V11H11...", "H11.V11..", "H11V11...");
    }
}
