package com.widget.subtitle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import k5.SubtitleInfo;

/** Shows the text of a downloaded subtitle file. */
public class SubtitleView extends TextView {

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubtitlePath(SubtitleInfo info) {
    }
}
