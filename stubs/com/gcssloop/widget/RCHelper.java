// Stand-in for the gcssloop round-corner widgets (com.gcssloop.widget:rclayout), which no registry
// serves here:
// reads the round-corner attributes (RCAttrs in the app's widgets values) and clips a view's
// drawing to a circle or to a rectangle with rounded corners.
package com.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tencent.sportsgames.R;

final class RCHelper {
    final boolean roundAsCircle;
    /** top-left, top-right, bottom-right, bottom-left radii in px */
    final float[] radii = new float[4];
    private final Path path = new Path();

    RCHelper(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);
        roundAsCircle = ta.getBoolean(R.styleable.RCAttrs_round_as_circle, false);
        int all = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner, 0);
        radii[0] = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_left, all);
        radii[1] = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_right, all);
        radii[2] = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_right, all);
        radii[3] = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_left, all);
        ta.recycle();
    }

    /** Limits what is drawn next on the canvas to the rounded shape of a w x h view. */
    void clip(Canvas canvas, int w, int h) {
        path.reset();
        if (roundAsCircle) {
            path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(new RectF(0, 0, w, h), new float[]{radii[0], radii[0], radii[1], radii[1],
                    radii[2], radii[2], radii[3], radii[3]}, Path.Direction.CW);
        }
        canvas.clipPath(path);
    }
}
