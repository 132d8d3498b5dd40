package layouts;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;

/** 8 areas cut by straight lines, in 9 arrangements. */
public class TypeSevenLayout extends CollageLayout {
    public TypeSevenLayout(int theme) {
        super(theme, "V11H1111....H1111....", "H11V1111....V1111....", "H1111V11..V11..V11..V11..", "V1111H11..H11..H11..H11..", "V111H111...H11..H111...", "H111V111...V11..V111...", "H121V111....V1111....", "V121H111....H1111....", "H12V11..V111111......");
    }
}
