package com.widget.subtitle.widget.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import java.io.Serializable;

/** How subtitles are drawn: text size in px and colour; saved by SubtitleConfigStore. */
public class SubConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public float textSize;
    public int textColor;

    /** Fills what is unset: 24sp for this screen, white. */
    public void init(Context context) {
        if (textSize <= 0) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, context.getResources().getDisplayMetrics());
        }
        if (textColor == 0) {
            textColor = Color.WHITE;
        }
    }

    @Override
    public String toString() {
        return "SubConfig{" + textSize + "," + Integer.toHexString(textColor) + "}";
    }
}
