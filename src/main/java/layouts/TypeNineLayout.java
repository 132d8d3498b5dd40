package layouts;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;

/** 10 areas cut by straight lines, in 8 arrangements. */
public class TypeNineLayout extends CollageLayout {
    public TypeNineLayout(int theme) {
        super(theme, "V11H11111.....H11111.....", "H11V11111.....V11111.....", "H1111V111...V11..V11..V111...", "V1111H111...H11..H11..H111...", "V111H111...H1111....H111...", "H111V111...V1111....V111...", "H11111V11..V11..V11..V11..V11..", "V11111H11..H11..H11..H11..H11..");
    }
}
