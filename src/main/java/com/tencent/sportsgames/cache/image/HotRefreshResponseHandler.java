package com.tencent.sportsgames.cache.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * ImageCache's memory cache: its size is counted in bytes of the bitmaps it holds.
 */
final class HotRefreshResponseHandler extends LruCache<String, Bitmap> {

    final ImageCache imageCache;

    HotRefreshResponseHandler(ImageCache imageCache, int maxBytes) {
        super(maxBytes);
        this.imageCache = imageCache;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
