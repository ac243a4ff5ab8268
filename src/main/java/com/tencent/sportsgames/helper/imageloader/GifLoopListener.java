/*
 * Request listener that limits an animated GIF to a single play once Glide has decoded it. Other
 * results and failures are left untouched.
 */
package com.tencent.sportsgames.helper.imageloader;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class GifLoopListener implements RequestListener {
    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its normal failure handling, such as showing
        // the error drawable.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Results that are not GIF animations, such as static bitmaps, pass through unchanged.
        if(resource instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) resource;
            gifDrawable.setLoopCount(1);
        }
        // Returning false means Glide still delivers the resource to the target, so the view shows
        // the GIF.
        return false;
    }
}
