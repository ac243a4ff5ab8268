/*
 * Same pattern as SimpleCallBackDrawableTarget: Glide's DrawableImageViewTarget shows the
 * drawable, and a SimpleCallBack is told just before and after. A failure is reported after the
 * superclass has applied the error drawable.
 */
package com.tencent.sportsgames.helper.imageloader;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

final class SimpleCallBackDrawableViewTarget extends DrawableImageViewTarget {

    final ImageLoader.SimpleCallBack simpleCallBack;

    public SimpleCallBackDrawableViewTarget(ImageView imageView, ImageLoader.SimpleCallBack simpleCallBack) {
        super(imageView);
        this.simpleCallBack = simpleCallBack;
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The order matters: onPreProcess precedes the superclass setting the drawable, and
        // onPostProcess follows, once any animation has been started.
        if (simpleCallBack != null) simpleCallBack.onPreProcess();
        super.onResourceReady(resource, transition);
        if (simpleCallBack != null) simpleCallBack.onPostProcess();
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Calling super first means the error drawable, if configured, is visible before
        // onLoadFail runs.
        super.onLoadFailed(errorDrawable);
        if (simpleCallBack != null) {
            simpleCallBack.onLoadFail();
        }
    }

}
