/*
 * Shares a link to QQ in two steps: doInBackground tries to fetch the image on a worker thread,
 * then onPostExecute on the main thread builds the share Bundle and hands it to the application's
 * Tencent instance with a QQShareListener that reports back to callback. The fetched bitmap itself
 * is not sent; it only decides whether imageUrl is kept or replaced by a fixed logo address.
 */
package com.tencent.sportsgames.helper.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.util.BitmapUtils;

/**
 * @desc QQ分享
 */
final class QQShareTask extends AsyncTask {
    final String imageUrl;
    final Activity activity;
    final String title;
    final String summary;
    final String targetUrl;
    final OnShareCallBack callback;

    QQShareTask(String imageUrl, Activity activity, String title, String summary, String targetUrl, OnShareCallBack callback) {
        this.imageUrl = imageUrl;
        this.activity = activity;
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadBitmap();
    }

    @Override
    protected final void onPostExecute(Object param) {
        Bitmap result = (Bitmap)param;
        // Without an activity nothing is shared and callback is never called.
        if (activity == null) {
            return;
        }
        String tempImageUrl = imageUrl;
        // A null bitmap, from an empty imageUrl or a failed download, swaps in the fixed logo URL
        // so the share still carries an image.
        if (result == null) {
            tempImageUrl = "https://images.example/share/logo_share.png";
        }

        // The app name is the default title, used when title is null or empty.
        String tempTitle = activity.getResources().getString(R.string.app_name);
        if (!TextUtils.isEmpty(title)) {
            tempTitle = title;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", tempTitle);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("imageUrl", tempImageUrl);
        bundle.putInt("req_type", 1);
        bundle.putInt("cflag", 2);
        // With no Tencent instance the share is skipped and no result ever reaches callback.
        if (SportsGamesApplicationLike.mTencent != null) {
            SportsGamesApplicationLike.mTencent.shareToQQ(activity, bundle, new QQShareListener(this));
        }
    }

    /**
     * Returns null instead of throwing: an empty URL returns at once, and any exception from
     * BitmapUtils.getBitmap is printed and swallowed.
     */
    private Bitmap loadBitmap() {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.getBitmap(imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
