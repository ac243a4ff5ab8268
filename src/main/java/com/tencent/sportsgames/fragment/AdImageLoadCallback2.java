/*
 * Image-load callback for an ad picture. After the bitmap has been processed, it stores the flag
 * "1" in shared preferences. The key is the ad's image string followed by the current account id,
 * so the flag is kept per image and per account.
 */
package com.tencent.sportsgames.fragment;

import android.graphics.Bitmap;

import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.BaseAdInfo;
import com.tencent.sportsgames.module.account.AccountHandler;

final class AdImageLoadCallback2 implements ImageLoader.CallBack {
    final AdViewFragment adFragment;
    final BaseAdInfo adInfo;

    AdImageLoadCallback2(AdViewFragment fragment, BaseAdInfo info) {
        this.adFragment = fragment;
        this.adInfo = info;
    }

    @Override
    public final void onPostProcess(Bitmap bitmap) {
        // The old entry is removed before saving, so an existing value under this key is replaced
        // by the fresh "1".
        SharedPreferencesUtil.getInstance().removeByKey(this.adInfo.image + AccountHandler.getInstance().getAccountId());
        SharedPreferencesUtil.getInstance().saveString(this.adInfo.image + AccountHandler.getInstance().getAccountId(), "1");
    }

    /**
     * A failed load writes no flag.
     */
    @Override
    public final void onLoadFail() {
    }

    @Override
    public final Bitmap onPreProcess(Bitmap bitmap) {
        // Hands the bitmap on unchanged.
        return bitmap;
    }
}
