/*
 * Draws a quote marker as a solid stripe in the leading margin of every line the span covers, with
 * a gap before the text. The editor and the HTML viewer use it in place of the platform quote
 * span, with a 2dp stripe and a 5dp gap.
 */
package com.tencent.sportsgames.widget.richedittext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.style.QuoteSpan;

public class CustomQuoteSpan extends QuoteSpan {
    private int stripeColor;
    private int stripeWidth;
    private int gapWidth;

    public CustomQuoteSpan(@ColorInt int stripeColor, int stripeWidth, int gapWidth) {
        this.stripeColor = stripeColor;
        this.stripeWidth = stripeWidth;
        this.gapWidth = gapWidth;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // First and later lines get the same indent. For example, a 4px stripe and a 10px gap push
        // the text 14px in.
        return this.stripeWidth + this.gapWidth;
    }

    @Override
    public void drawLeadingMargin(@NonNull Canvas c, @NonNull Paint p, int x, int dir, int top, int baseline, int bottom, @NonNull CharSequence text, int start, int end, boolean first, @NonNull Layout layout) {
        Paint.Style style = p.getStyle();
        int color = p.getColor();
        // The Paint is shared with text drawing, so its style and color are saved first and
        // restored after the stripe is drawn.
        p.setStyle(Paint.Style.FILL);
        p.setColor(this.stripeColor);
        // dir is -1 in right-to-left paragraphs, so there the stripe extends leftward from x.
        c.drawRect((float)x, (float)top, (float)(x + this.stripeWidth * dir), (float)bottom, p);
        p.setStyle(style);
        p.setColor(color);
    }
}
