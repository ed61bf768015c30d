package com.google.android.material;

/**
 * The material attributes that app.theme.ElevationOverlay reads, written by hand: they are the
 * app's own attributes of res/values/attrs.xml (aapt's R for this package would hold a dimen class,
 * which javac rejects beside R$dimen).
 */
public final class R {
    public static final class attr {
        public static final int elevationOverlayEnabled = com.coolcat.tv.R.attr.elevationOverlayEnabled;
        public static final int elevationOverlayColor = com.coolcat.tv.R.attr.elevationOverlayColor;
        public static final int colorSurface = com.coolcat.tv.R.attr.colorSurface;
    }
}
