/*
 * Binds MainActivity to DownloadService. On connection it stores the DownloadBinder in
 * activity.binder. When the application instance's isDownload flag is set, it cancels the download
 * and its notification through that binder. Disconnection is ignored, so activity.binder keeps the
 * last binder.
 */
package com.tencent.sportsgames.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.service.DownloadService;

final class DownloadServiceConnection implements ServiceConnection {
    /**
     * Purpose: 服务断开回调函数
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {

    }

    /**
     * Purpose:  服务连接成功回调函数
     */

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder service) {
        activity.binder = (DownloadService.DownloadBinder) service;
        if (SportsGamesApplicationLike.getInstance().isDownload()) {
            activity.binder.cancel();
            activity.binder.cancelNotification();
        }
    }

    final MainActivity activity;

    /**
     * @param activity 外部类
     */
    DownloadServiceConnection(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
