package layouts;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;

/** 7 areas cut by straight lines, in 12 arrangements. */
public class TypeSixLayout extends CollageLayout {
    public TypeSixLayout(int theme) {
        super(theme, "V11H111...H1111....", "H11V111...V1111....", "V111H11..H111...H11..", "H111V11..V111...V11..", "V121H111....H111...", "H121V111....V111...", "V11.H111V11..V11..V11..", "H11.V111H11..H11..H11..", "H1111V11..V11..V11...", "V1111H11..H11..H11...", "V12H111...H1111....", "H21V1111....V111...");
    }
}
