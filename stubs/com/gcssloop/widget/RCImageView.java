// Stand-in for the gcssloop round-corner widgets (com.gcssloop.widget:rclayout), which no registry
// serves here:
// an ImageView drawn within a circle or rounded corners.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RCImageView extends ImageView {
    private final RCHelper helper;

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RCHelper(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        helper.clip(canvas, getWidth(), getHeight());
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
