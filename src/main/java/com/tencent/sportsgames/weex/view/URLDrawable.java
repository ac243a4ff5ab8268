package com.tencent.sportsgames.weex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A placeholder for an image of an HTML text that is still loading: it draws the loaded image once
 * one is set in drawable, and nothing before.
 */
public class URLDrawable extends BitmapDrawable {
    public Drawable drawable;

    public URLDrawable(Context context) {
        super(context.getResources(), (Bitmap) null);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
