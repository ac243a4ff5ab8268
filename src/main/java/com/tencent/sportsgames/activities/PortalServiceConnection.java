/*
 * Connects PortalActivity to DownloadService. On connection it stores the binder, marks isBinded,
 * and registers the portal's result callback before starting the download, so results reported
 * after start reach that callback. Disconnection sets isBinded back to false.
 */
package com.tencent.sportsgames.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.sportsgames.service.DownloadService;

final class PortalServiceConnection implements ServiceConnection {

    /**
     * Purpose:服务断开回调函数
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        activity.isBinded = false;
    }

    /**
     * Purpose:连接回调函数
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder service) {
        activity.binder = (DownloadService.DownloadBinder) service;
        activity.isBinded = true;
        activity.binder.addCallback(activity.callback);
        activity.binder.start();
    }

    final PortalActivity activity;

    /**
     * @param activity 启动activity
     */
    PortalServiceConnection(PortalActivity activity) {
        super();
        this.activity = activity;
    }
}
