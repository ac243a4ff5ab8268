/*
 * Glide target that takes a decoded Bitmap without showing it in any view and passes it through an
 * ImageLoader.CallBack. onPreProcess may replace the bitmap, onPostProcess receives the result,
 * and a failed load calls onLoadFail.
 */
package com.tencent.sportsgames.helper.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

final class BitmapCallBackTarget extends SimpleTarget {
    final ImageLoader.CallBack callBack;

    BitmapCallBackTarget(ImageLoader.CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The cast holds only because the request is built with asBitmap, as loadImageBitmap does.
        Bitmap bitmap = (Bitmap) resource;
        // Whatever onPreProcess returns, null included, is what onPostProcess receives.
        if (callBack != null) bitmap = callBack.onPreProcess(bitmap);
        if (callBack != null) callBack.onPostProcess(bitmap);
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (callBack != null) {
            callBack.onLoadFail();
        }
    }
}
