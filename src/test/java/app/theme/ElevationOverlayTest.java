/*
 * Checks how ElevationOverlay tints a theme's surface colour. The colour is untouched at zero
 * elevation and is lightened toward white by a fraction that grows with the logarithm of the
 * elevation in dp. The input's alpha is kept and other colours are left alone, and the overlay
 * does nothing when the theme does not turn it on.
 */
package app.theme;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import org.robolectric.RuntimeEnvironment;

import com.coolcat.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayTest {

    @Test
    public void surfaceColourIsTintedByElevation() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ElevationOverlay overlay = new ElevationOverlay(context);
        assertEquals(true, overlay.enabled);
        int surface = overlay.surfaceColor;
        assertEquals(surface, overlay.applyOverlay(surface, 0f));
        // Passed in pixels; with ln(8 + 1) ≈ 2.197, the fraction is about (9.89 + 2) / 100 ≈ 0.119
        // of the way to white.
        int tinted = overlay.applyOverlay(surface, 8f * overlay.density);
        // fraction (4.5 * ln 9 + 2) / 100 of the white overlay over the surface
        float fraction = (float) (4.5 * Math.log(9) + 2) / 100f;
        assertEquals(Math.round(Color.red(surface) + (255 - Color.red(surface)) * fraction), Color.red(tinted), 1);
        // Surface RGB with alpha 0x80: the tint must keep that alpha.
        int halfSurface = (surface & 0x00ffffff) | 0x80000000;
        assertEquals(0x80, Color.alpha(overlay.applyOverlay(halfSurface, 8f)));
        assertEquals(Color.RED, overlay.applyOverlay(Color.RED, 8f));
    }

    @Test
    public void overlayIsOffWhenThemeDoesNotEnableIt() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.leanback.R.style.Theme_Leanback);
        ElevationOverlay overlay = new ElevationOverlay(context);
        assertEquals(false, overlay.enabled);
        assertEquals(overlay.surfaceColor, overlay.applyOverlay(overlay.surfaceColor, 8f));
    }
}
