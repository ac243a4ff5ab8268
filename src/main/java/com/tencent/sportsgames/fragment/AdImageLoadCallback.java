/*
 * Records that a preloaded ad image was fetched for the current account. AdViewFragment checks
 * this record on the next run to decide whether to show the ad with its countdown.
 */
package com.tencent.sportsgames.fragment;

import android.graphics.Bitmap;

import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.BaseAdInfo;
import com.tencent.sportsgames.module.account.AccountHandler;

/**
 * A failed load writes nothing, so the same image is only preloaded again next time.
 */
final class AdImageLoadCallback implements ImageLoader.CallBack {
    final AdViewFragment fragment;
    final BaseAdInfo info;

    AdImageLoadCallback(AdViewFragment fragment, BaseAdInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final void onPostProcess(Bitmap bitmap) {
        String url = info.image;
        SharedPreferencesUtil.getInstance().saveString(url + AccountHandler.getInstance().getAccountId(), "1");
    }

    @Override
    public final void onLoadFail() {

    }

    @Override
    public final Bitmap onPreProcess(Bitmap bitmap) {
        return bitmap;
    }
}
