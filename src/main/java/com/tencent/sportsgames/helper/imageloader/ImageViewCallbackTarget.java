/*
 * Glide target used by the Activity and Fragment overloads that take a CallBack. It sets the
 * loaded Bitmap on its ImageView by hand, between onPreProcess and onPostProcess. The view shows
 * the placeholder on start and clear, and a failure is only reported through onLoadFail.
 */
package com.tencent.sportsgames.helper.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

final class ImageViewCallbackTarget extends SimpleTarget {

    final ImageView imageView;

    final ImageLoader.CallBack callBack;

    ImageViewCallbackTarget(ImageView imageView, ImageLoader.CallBack callBack) {
        this.imageView = imageView;
        this.callBack = callBack;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The request must be built with asBitmap for this cast to succeed.
        Bitmap bitmap = (Bitmap) resource;
        if (callBack != null) bitmap = callBack.onPreProcess(bitmap);
        // The view shows whatever onPreProcess returned; without a callback it shows the original
        // bitmap.
        imageView.setImageBitmap(bitmap);
        if (callBack != null) callBack.onPostProcess(bitmap);
    }

    @Override
    public final void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // Sets the placeholder, which may be null and then empties the view.
        imageView.setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // Resetting to the placeholder keeps the view from holding a bitmap that Glide releases on
        // clear.
        imageView.setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Only the callback is told about the failure. The error drawable is never assigned, so
        // the view stays on its placeholder.
        super.onLoadFailed(errorDrawable);
        if (callBack != null) {
            callBack.onLoadFail();
        }
    }
}
