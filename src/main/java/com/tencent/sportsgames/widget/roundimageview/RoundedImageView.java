/*
 * Clips the image view's normal drawing to a rounded rectangle, or to the oval inscribed in the
 * view, as set in XML; the default corner radius of 0 leaves square corners.
 */
package com.tencent.sportsgames.widget.roundimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.sportsgames.R;

/**
 * An ImageView drawn with rounded corners (riv_corner_radius) or as an oval (riv_oval).
 */
public class RoundedImageView extends ImageView {
    private final float mCornerRadius;
    private final boolean mOval;
    private final Path mPath = new Path();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        mCornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        mOval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current width and height, so the shape
        // follows any change of size.
        mPath.reset();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        if (mOval) {
            mPath.addOval(rect, Path.Direction.CW);
        } else {
            mPath.addRoundRect(rect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        // The clip is saved and restored around the image's drawing so it does not limit what is
        // drawn on the canvas afterwards.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
