// Stand-in for the gcssloop round-corner widgets (com.gcssloop.widget:rclayout), which no registry
// serves here:
// a RelativeLayout drawn, with its children, within a circle or rounded corners.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {
    private final RCHelper helper;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RCHelper(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        helper.clip(canvas, getWidth(), getHeight());
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
