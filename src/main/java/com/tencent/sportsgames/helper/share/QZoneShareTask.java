/*
 * Shares a link to Qzone in two steps: doInBackground tries to download the image on a worker
 * thread, and onPostExecute on the main thread builds the share Bundle and passes it to the
 * application's Tencent instance through shareToQzone. The downloaded bitmap is never sent; a null
 * result only switches the image to a fixed logo address. Results go to a ShareUiListener built
 * with this task, which can read callback and the other fields.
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

import java.util.ArrayList;

/**
 * @desc QQ空间分享
 */
final class QZoneShareTask extends AsyncTask {
    final String imageUrl;
    final Activity activity;
    final String title;
    final String summary;
    final String targetUrl;
    final OnShareCallBack callback;

    QZoneShareTask(String imageUrl, Activity activity, String title, String summary, String targetUrl, OnShareCallBack callback) {
        this.imageUrl = imageUrl;
        this.activity = activity;
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return loadBitmap();
    }

    @Override
    protected final void onPostExecute(Object param) {
        Bitmap result = (Bitmap)param;
        // A null activity ends the task quietly with no share and no callback.
        if (activity == null) {
            return;
        }
        String tempImageUrl = imageUrl;
        // Null means imageUrl was empty or could not be loaded; the logo URL replaces it.
        if (result == null) {
            tempImageUrl = "https://images.example/share/logo_share.png";
        }

        // The title falls back to the app name when the given one is null or empty.
        String tempTitle = activity.getResources().getString(R.string.app_name);
        if (!TextUtils.isEmpty(title)) {
            tempTitle = title;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", tempTitle);// 标题
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);//内容地址
        // The image is stored as a list holding the one chosen URL, unlike the plain string that
        // QQShareTask puts under the same key.
        ArrayList<String> imgList = new ArrayList<>();
        imgList.add(tempImageUrl);
        bundle.putStringArrayList("imageUrl", imgList); // 图片地址
        bundle.putInt("req_type", 1); // 设置分享类型为纯图文分享
        // If the Tencent instance is null nothing is shared and no listener is created.
        if (SportsGamesApplicationLike.mTencent != null) {
            SportsGamesApplicationLike.mTencent.shareToQzone(activity, bundle, new ShareUiListener(this));
        }
    }

    /**
     * Never throws: an empty URL gives null directly, and a failure in BitmapUtils.getBitmap is
     * printed and also gives null.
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
