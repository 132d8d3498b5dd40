package layouts;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;

/** 6 areas cut by straight lines, in 17 arrangements. */
public class TypeFiveLayout extends CollageLayout {
    public TypeFiveLayout(int theme) {
        super(theme, "V11H111...H111...", "H11V111...V111...", "V111H11..H11..H11..", "H111V11..V11..V11..", "V12H11..H1111....", "V21H1111....H11..", "H12V11..V1111....", "H21V1111....V11..", "H121V111....V11..", "V121H111....H11..", "H11.V11111.....", "V11.H11111.....", "H111V11...V111...", "V111H11...H111...", "V11H11..H1111....", "H11V11..V1111....", "H131V11...V111...");
    }
}
