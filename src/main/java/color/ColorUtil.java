package color;

import androidx.core.graphics.ColorUtils;

public final class ColorUtil {

    private ColorUtil() {
    }

    /** The colour with its alpha set to alpha (0..255). */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
