package display;

import android.content.res.Resources;

/** Screen measures for code that has no view at hand. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** dp in this screen's pixels, rounded to the nearest one. */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
