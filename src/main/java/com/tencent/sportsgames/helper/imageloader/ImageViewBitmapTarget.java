/*
 * Glide target that puts a loaded Bitmap into an ImageView itself, so an ImageLoader.CallBack can
 * alter the bitmap before it is shown and be told afterwards. Start and clear events write the
 * supplied placeholder into the view, and failure only notifies the callback.
 */
package com.tencent.sportsgames.helper.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

final class ImageViewBitmapTarget extends SimpleTarget {
    final ImageView view;
    final ImageLoader.CallBack callBack;

    ImageViewBitmapTarget(ImageView imageView, ImageLoader.CallBack callBack) {
        this.view = imageView;
        this.callBack = callBack;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The cast depends on the request being built with asBitmap, as the Context overload with
        // a CallBack does.
        Bitmap bitmap = (Bitmap) resource;
        if (callBack != null) bitmap = callBack.onPreProcess(bitmap);
        // The value returned by onPreProcess is what gets displayed, so the callback decides the
        // final image.
        view.setImageBitmap(bitmap);
        if (callBack != null) callBack.onPostProcess(bitmap);
    }

    @Override
    public final void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // The placeholder is null when none is configured, which clears the view while loading.
        view.setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // On clear the view returns to the placeholder, so it stops showing a bitmap that Glide
        // may now reuse for other loads.
        view.setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The error drawable is not set on the view here, so the view keeps the placeholder that
        // onLoadStarted put there.
        super.onLoadFailed(errorDrawable);
        if (callBack != null) {
            callBack.onLoadFail();
        }
    }
}
