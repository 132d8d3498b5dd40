package layouts;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;

/** 4 areas cut by straight lines, in 6 arrangements. */
public class TypeThreeLayout extends CollageLayout {
    public TypeThreeLayout(int theme) {
        super(theme, "V11H11..H11..", "V1111....", "H1111....", "V11.H111...", "V11H111....", "H11.V111...");
    }
}
