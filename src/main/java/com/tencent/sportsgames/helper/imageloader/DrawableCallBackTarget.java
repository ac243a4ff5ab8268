/*
 * Glide target that takes a loaded Drawable without attaching it to any view and routes it through
 * an ImageLoader.DrawableCallBack. onPreProcess may swap the drawable, onPostProcess receives the
 * result, and onLoadFail reports failure.
 */
package com.tencent.sportsgames.helper.imageloader;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

final class DrawableCallBackTarget extends SimpleTarget {
    final ImageLoader.DrawableCallBack callBack;

    DrawableCallBackTarget(ImageLoader.DrawableCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The cast holds because loadImageDrawable builds its request with asDrawable.
        Drawable drawable = (Drawable) resource;
        // The value returned by onPreProcess, even null, replaces the loaded drawable before
        // onPostProcess sees it.
        if (callBack != null) drawable = callBack.onPreProcess(drawable);
        if (callBack != null) callBack.onPostProcess(drawable);
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (callBack != null) {
            callBack.onLoadFail();
        }
    }
}
