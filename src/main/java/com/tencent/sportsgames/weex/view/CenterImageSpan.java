/*
 * An ImageSpan that centres its drawable vertically against the text line. getSize rewrites the
 * font metrics so the line makes room for the image, and draw translates the canvas so the image
 * sits midway between the line's top and bottom.
 */
package com.tencent.sportsgames.weex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 用来实现文字与图片的垂直居中
 */
public class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenterImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public CenterImageSpan(Drawable b, String source) {
        super(b, source);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // If the text is at least as tall as the image, the metrics are built from both
            // heights. With a text height of 40 and an image height of 20, ascent becomes −20 and
            // descent 0. Otherwise the image box is centred on the text's middle: top −30 and
            // bottom 10 give a centre of −10, so a 60-high image spans −40 to 20.
            if(fontHeight >= drHeight){
                int top = (drHeight / 2) + (fontHeight / 4);
                int bottom = (drHeight / 2) - (fontHeight / 4);
                fm.ascent = -top;
                fm.descent = bottom;
                fm.top = fm.ascent;
                fm.bottom = bottom;
            } else {
                int center = (fmPaint.top + fmPaint.bottom) / 2;
                fm.ascent = center - drHeight / 2;
                fm.descent = fm.ascent + drHeight;
                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            }
        }
        // The returned width is the right edge of the bounds, which matches the width when the
        // bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        Rect rect = b.getBounds();
        // Takes rect.bottom as the image height, which holds when the bounds top is 0. A line from
        // 0 to 60 with a 40-high image shifts it down by 10.
        canvas.translate(x, (((bottom - top) - rect.bottom) / 2 + top));
        b.draw(canvas);
        canvas.restore();
    }
}
