package com.tencent.sportsgames.weex.custom;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * An image getter for Html.fromHtml that can also give an image at a size given in dp.
 */
public abstract class CustomImageGetter implements Html.ImageGetter {

    public abstract Drawable getDrawable(String source, int width, int height);
}
