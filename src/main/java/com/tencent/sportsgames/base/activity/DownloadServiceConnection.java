/*
 * Tracks the activity's binding to DownloadService. On connect it stores the binder, marks the
 * activity bound, registers the activity's result callback and starts the download. On disconnect
 * it only clears the bound flag.
 */
package com.tencent.sportsgames.base.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.sportsgames.service.DownloadService;
import com.tencent.sportsgames.util.Logger;

class DownloadServiceConnection implements ServiceConnection{
	final BaseActivity activity;

	DownloadServiceConnection(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname) {
		activity.isBinded = false;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.binder = (DownloadService.DownloadBinder) service;
		Logger.log("onServiceConnected", "服务启动!!!");
		activity.isBinded = true;
		// The callback is added before start() so that results produced once the download begins
		// have a listener.
		activity.binder.addCallback(activity.callback);
		activity.binder.start();
	}
}
