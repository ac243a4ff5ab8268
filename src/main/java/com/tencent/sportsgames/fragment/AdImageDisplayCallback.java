package com.tencent.sportsgames.fragment;

import android.graphics.Bitmap;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;

final class AdImageDisplayCallback implements ImageLoader.CallBack {
    final AdViewFragment fragment;

    AdImageDisplayCallback(AdViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPostProcess(Bitmap bitmap) {
        // The countdown starts once the image is shown, or when the image fails to load.
        fragment.downTimer.start();

    }

    @Override
    public final void onLoadFail() {
        fragment.downTimer.start();
    }

    @Override
    public final Bitmap onPreProcess(Bitmap bitmap) {
        return bitmap;
    }
}
