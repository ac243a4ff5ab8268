/*
 * Keeps the zoom helper in step with the view. A new picture or a new frame size refits the
 * picture and drops any zoom. A requested scale type becomes the helper's base fit, while the view
 * itself stays on the matrix type.
 */
package com.tencent.sportsgames.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be zoomed (pinch, double tap) and moved; see PhotoViewAttacher.
 */
public class PhotoView extends ImageView {
    private final PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getIPhotoViewImplementation() {
        return mAttacher;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // While ImageView's own constructor runs, mAttacher is not yet assigned, so any call made
        // from there skips the helper.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The helper's constructor sets MATRIX while mAttacher is still null, so that call lands
        // here and reaches the view. Later types only change the helper's base fit.
        if (mAttacher == null) {
            super.setScaleType(scaleType);
        } else {
            mAttacher.setBaseScaleType(scaleType);
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Refits only on a real change, since update() also resets the zoom.
        if (changed && mAttacher != null) {
            mAttacher.update();
        }
        return changed;
    }
}
