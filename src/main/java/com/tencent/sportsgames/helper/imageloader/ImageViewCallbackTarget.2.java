package com.tencent.sportsgames.helper.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that shows the loaded bitmap in the view and lets an optional callback replace or
 * observe it.
 */
final class ImageViewCallbackTarget extends SimpleTarget {

    final ImageLoader.CallBack callBack;
    final ImageView imageView;

    ImageViewCallbackTarget(ImageView imageView, ImageLoader.CallBack callBack) {
        super();
        this.imageView = imageView;
        this.callBack = callBack;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // Assumes the request was made as a Bitmap; any other resource type throws
        // ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        if (callBack != null) {
            bitmap = callBack.onPreProcess(bitmap);
        }
        // The view gets whatever onPreProcess returned, and onPostProcess receives that same
        // bitmap.
        imageView.setImageBitmap(bitmap);
        if (callBack != null) {
            callBack.onPostProcess(bitmap);
        }
    }

    @Override
    public final void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        imageView.setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        imageView.setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (callBack != null) {
            callBack.onLoadFail();
        }
    }
}
