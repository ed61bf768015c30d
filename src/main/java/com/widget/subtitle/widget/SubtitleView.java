package com.widget.subtitle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import vod.subtitle.SubtitleInfo;

/** Shows the text of a downloaded subtitle file (SRT): the lines of its first cue. */
public class SubtitleView extends TextView {

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the file; a file that can't be read shows nothing. */
    public void setSubtitlePath(SubtitleInfo info) {
        StringBuilder cue = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(info.filePath),
                StandardCharsets.UTF_8))) {
            String line;
            // the cue's text follows its "start --> end" line and ends at a blank line
            while ((line = in.readLine()) != null && !line.contains("-->")) {
            }
            while ((line = in.readLine()) != null && !line.trim().isEmpty()) {
                cue.append(cue.length() > 0 ? "\n" : "").append(line.trim());
            }
        } catch (IOException e) {
            cue.setLength(0);
        }
        setText(cue);
    }
}
