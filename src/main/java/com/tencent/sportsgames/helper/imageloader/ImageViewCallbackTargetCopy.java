/*
 * Glide target with the same behavior as ImageViewCallbackTarget. It sets a Bitmap on its
 * ImageView between the callback's onPreProcess and onPostProcess. It mirrors placeholders into
 * the view on start and clear, and reports failure through onLoadFail.
 */
package com.tencent.sportsgames.helper.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

final class ImageViewCallbackTargetCopy extends SimpleTarget {

    final ImageView imageView;

    final ImageLoader.CallBack callBack;

    ImageViewCallbackTargetCopy(ImageView imageView, ImageLoader.CallBack callBack) {
        this.imageView = imageView;
        this.callBack = callBack;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The request must produce a Bitmap, as asBitmap requests do, or this cast throws.
        Bitmap bitmap = (Bitmap) resource;
        if (callBack != null) bitmap = callBack.onPreProcess(bitmap);
        // Shows the bitmap after any replacement made by onPreProcess, so onPostProcess sees the
        // same one the view shows.
        imageView.setImageBitmap(bitmap);
        if (callBack != null) callBack.onPostProcess(bitmap);
    }

    @Override
    public final void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // A null placeholder empties the view while the load runs.
        imageView.setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // On clear the view goes back to the placeholder instead of keeping a bitmap that Glide
        // may recycle.
        imageView.setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The error drawable is not applied to the view; only the callback learns of the failure.
        super.onLoadFailed(errorDrawable);
        if (callBack != null) {
            callBack.onLoadFail();
        }
    }
}
