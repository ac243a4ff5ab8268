/*
 * Extends Glide's DrawableImageViewTarget, so the superclass puts the drawable into the view and
 * starts it if it is animated. A SimpleCallBack is notified just before and just after that
 * happens. A failure is reported once the superclass has shown the error drawable.
 */
package com.tencent.sportsgames.helper.imageloader;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

final class SimpleCallBackDrawableTarget extends DrawableImageViewTarget {

    final ImageLoader.SimpleCallBack simpleCallBack;

    public SimpleCallBackDrawableTarget(ImageView imageView, ImageLoader.SimpleCallBack simpleCallBack) {
        super(imageView);
        this.simpleCallBack = simpleCallBack;
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // onPreProcess fires before the view changes and onPostProcess after, so the second
        // callback sees the final view state.
        if (simpleCallBack != null) simpleCallBack.onPreProcess();
        super.onResourceReady(resource, transition);
        if (simpleCallBack != null) simpleCallBack.onPostProcess();
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The superclass runs first, so any error drawable is already in the view when onLoadFail
        // is called.
        super.onLoadFailed(errorDrawable);
        if (simpleCallBack != null) {
            simpleCallBack.onLoadFail();
        }
    }

}
