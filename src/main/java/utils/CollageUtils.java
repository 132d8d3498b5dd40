package utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import b2.f_2;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;
import layouts.TypeEightLayout;
import layouts.TypeFiveLayout;
import layouts.TypeFourLayout;
import layouts.TypeNineLayout;
import layouts.TypeOneLayout;
import layouts.TypeSevenLayout;
import layouts.TypeSixLayout;
import layouts.TypeThreeLayout;
import layouts.TypeTwoLayout;
import themes.TypeOneTheme;
import themes.TypeThreeTheme;
import themes.TypeTwoTheme;

/** The collage screen's helpers: which layout a type, piece count and theme name, and the picture. */
public class CollageUtils {

    /**
     * Type 0 is a slanted theme (for collage types 1 to 3), any other type a straight layout; the
     * collage type says how many pieces (type N has N + 1 areas). Unknown values give TypeOneLayout.
     */
    public static CollageLayout getCollageLayout(int type, int collageType, int theme) {
        if (type == 0) {
            switch (collageType) {
                case 1: return new TypeOneTheme(theme);
                case 2: return new TypeTwoTheme(theme);
                case 3: return new TypeThreeTheme(theme);
                default: break;
            }
        }
        switch (collageType) {
            case 2: return new TypeTwoLayout(theme);
            case 3: return new TypeThreeLayout(theme);
            case 4: return new TypeFourLayout(theme);
            case 5: return new TypeFiveLayout(theme);
            case 6: return new TypeSixLayout(theme);
            case 7: return new TypeSevenLayout(theme);
            case 8: return new TypeEightLayout(theme);
            case 9: return new TypeNineLayout(theme);
            default: return new TypeOneLayout(theme);
        }
    }

    /** Draws the collage, with no piece selected, into a bitmap of the view's size. */
    public static Bitmap createBitmap(f_2 view) {
        view.o = null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        view.postInvalidate();
        return bitmap;
    }

    /** Nothing in the screen depends on a set-up step here; kept for the screen's call. */
    public static void initActivity(PCM_CollageMakerActivity activity) {
    }

    /** Nothing in the screen depends on a set-up step here; kept for the screen's call. */
    public static void prepareActivity(PCM_CollageMakerActivity activity) {
    }
}
