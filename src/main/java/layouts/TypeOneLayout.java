package layouts;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;

/** 2 areas cut by straight lines, in 6 arrangements. */
public class TypeOneLayout extends CollageLayout {
    public TypeOneLayout(int theme) {
        super(theme, "V11..", "H11..", "V12..", "V21..", "H12..", "H21..");
    }
}
