/*
 * Adapts Glide to the image selector library's ImageLoader interface: each displayImage call loads
 * the given url with Glide, tied to the passed context, straight into the given view.
 */
package com.tencent.sportsgames;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.common.ImageLoader;

final class GlideImageLoader implements ImageLoader {
    final SportsGamesApplicationLike appLike;

    GlideImageLoader(SportsGamesApplicationLike appLike) {
        this.appLike = appLike;
    }

    @Override
    public final void displayImage(Context context, String url, ImageView view) {
        Glide.with(context)
                .load(url)
                .into(view);
    }
}
