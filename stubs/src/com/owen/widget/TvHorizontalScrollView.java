/*
 * Stand-in for the TV widget library's TvHorizontalScrollView, which the registry doesn't serve: a
 * HorizontalScrollView whose DPAD left/right scrolling can be turned off, so that the page moves
 * focus itself.
 */
package com.owen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TvHorizontalScrollView extends HorizontalScrollView {
    private boolean ignoreKeyEvent;

    public TvHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgoreKeyEvent(boolean ignore) {
        ignoreKeyEvent = ignore;
    }

    /** The left/right keys that no child took scroll here, unless they are ignored. */
    @Override
    public boolean arrowScroll(int direction) {
        return !ignoreKeyEvent && super.arrowScroll(direction);
    }
}
