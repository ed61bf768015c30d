/*
 * Tints colors that match the theme surface with the theme's overlay color, more strongly at
 * higher elevation. It uses theme values and screen density read once in the constructor.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import attr.AttrResolver;

import color.ColorUtil;

import com.google.android.material.R;

public final class ElevationOverlay {

    public final boolean enabled;
    public final int overlayColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlay(final Context context) {
        final TypedValue value = AttrResolver.resolve(context, R.attr.elevationOverlayEnabled);
        // The overlay is on only when the attribute resolves to a true boolean.
        this.enabled = (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0);
        this.overlayColor = ColorUtil.colorFromAttr(context, R.attr.elevationOverlayColor);
        this.surfaceColor = ColorUtil.colorFromAttr(context, R.attr.colorSurface);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Changes a color only when enabled and when its opaque form equals surfaceColor, then puts
     * the original alpha back. The fraction is (4.5·ln(1 + elevation/density) + 2)/100, capped at
     * 1. For density 2 and elevation 2, ln 2 ≈ 0.693 gives 5.12/100 = 0.0512. Zero or negative
     * density or elevation keeps the fraction at 0.
     */
    public final int applyOverlay(final int color, final float elevation) {
        if (this.enabled && ColorUtil.withAlpha(color, 255) == this.surfaceColor) {
            float fraction = 0.0f;
            if (!(this.density <= 0.0f) && !(elevation <= 0.0f)) {
                fraction = Math.min(((float) Math.log1p(elevation / this.density) * 4.5f + 2.0f) / 100.0f, 1.0f);
            }
            final int alpha = Color.alpha(color);
            return ColorUtil.withAlpha(ColorUtil.blend(ColorUtil.withAlpha(color, 255), this.overlayColor, fraction), alpha);
        }
        return color;
    }
}
