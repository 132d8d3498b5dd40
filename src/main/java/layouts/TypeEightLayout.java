package layouts;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;

/** 9 areas cut by straight lines, in 11 arrangements. */
public class TypeEightLayout extends CollageLayout {
    public TypeEightLayout(int theme) {
        super(theme, "V111H111...H111...H111...", "H111V111...V111...V111...", "V11H1111....H11111.....", "H11V1111....V11111.....", "H1111V11..V11..V11..V111...", "V1111H11..H11..H11..H111...", "V121H1111.....H1111....", "H121V1111.....V1111....", "H111V11..V11111.....V11..", "V111H11..H11111.....H11..", "H12V111...V111111......");
    }
}
