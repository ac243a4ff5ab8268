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
        // The countdown starts only after the image is shown, so a failed load never starts it.
        fragment.downTimer.start();

    }

    @Override
    public final void onLoadFail() {
    }

    @Override
    public final Bitmap onPreProcess(Bitmap bitmap) {
        return bitmap;
    }
}
