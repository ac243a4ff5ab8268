// Stand-in for the video player SDK (not served): a subtitle line, drawn as a plain text view.
package com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle;

import android.content.Context;
import android.widget.TextView;

public class SubtitleTextView extends TextView {
    public SubtitleTextView(Context context) {
        super(context);
    }

    public void setViewText(String text) {
        setText(text);
    }

    /**
     * Outlines are not drawn; the width and color are kept.
     */
    public void setTextStroke(int width, int color) {
        strokeWidth = width;
        strokeColor = color;
    }

    private int strokeWidth;
    private int strokeColor;
}
