package util;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;

import attr.AttrResolver;

/** A transcoder of ConverterRegistry's chains, and the colour helpers of ElevationOverlay. */
public final class Navigator {

    public Navigator() {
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
