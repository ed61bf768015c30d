package color;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;

import attr.AttrResolver;

public final class ColorUtil {

    private ColorUtil() {
    }

    /** The colour with its alpha set to alpha (0..255). */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** The colour that the theme's attribute gives; 0 when the theme doesn't set it. */
    public static int colorFromAttr(Context context, int attr) {
        TypedValue value = AttrResolver.resolve(context, attr);
        if (value == null) {
            return 0;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /** overlay laid over background at fraction of the overlay's alpha. */
    public static int blend(int background, int overlay, float fraction) {
        int alpha = Math.round(android.graphics.Color.alpha(overlay) * fraction);
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlay, alpha), background);
    }
}
