package layouts;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;

/** 5 areas cut by straight lines, in 8 arrangements. */
public class TypeFourLayout extends CollageLayout {
    public TypeFourLayout(int theme) {
        super(theme, "V11H11..H111...", "V11H111...H11..", "H11V11..V111...", "H11V111...V11..", "V11.H1111....", "H11.V1111....", "H121V11...V11..", "V121H11...H11..");
    }
}
