/*
 * Runs on the service's handler thread and turns the download runnable's messages into
 * notification and state changes. Message 1 updates or finishes the progress notification, 0 leads
 * to installation, and 2 abandons the download. Every branch sets the application's download flag,
 * which records whether a download is in progress.
 */
package com.tencent.sportsgames.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.MainActivity;

final class DownloadHandler extends Handler {
	final DownloadService service;

	DownloadHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			int rate = msg.arg1;
			service.mApplication.setDownload(true);
			// Below 100, only the text and bar of the custom layout change, and the same
			// Notification object is posted again under id 0 by the notify call after the branch.
			if (rate < 100) {
				RemoteViews contentView = service.mNotification.contentView;
				contentView.setTextViewText(R.id.tv_progress, rate + "%");
				contentView.setProgressBar(R.id.progressbar, 100, rate, false);
			} else {// 下载完毕后变换通知形式
				// At 100 the custom view is dropped in favour of a standard notification that
				// opens MainActivity with "completed"="yes"; the service is then marked as
				// destroyed and asked to stop.
				service.mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				service.mNotification.contentView = null;
				Intent intent = new Intent(service.mContext,
						MainActivity.class);
				intent.putExtra("completed", "yes");
				// 更新参数,注意flags要使用FLAG_UPDATE_CURRENT
				PendingIntent contentIntent = PendingIntent.getActivity(service.mContext, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification.Builder(SportsGamesApplicationLike.getMyApplicationContext())
						.setAutoCancel(true)
						.setContentTitle("下载完成")                //设置标题
						.setContentText("文件已下载完毕")                     //设置内容
						.setContentIntent(contentIntent)                    //设置内容的意图
						.setSmallIcon(R.mipmap.launcher)    //设置小图标
						.setWhen(System.currentTimeMillis())                //设置来通知时各种事件的发生的时间，默认为now
						.setOngoing(true)
						.getNotification();
				service.mNotification = notification;

				service.serviceIsDestroy = true;
				service.stopSelf();
			}
			service.mNotificationManager.notify(0, service.mNotification);
			break;
		case 0:
			service.mApplication.setDownload(false);
			service.mNotificationManager.cancel(0);
			service.installApk();
			break;
		case 2:
			service.mApplication.setDownload(false);
			// Setting canceled ends the runnable's read loop at its next check, if that loop is
			// still running.
			service.canceled = true;
			service.mNotificationManager.cancel(0);
			break;
		}
	}
}
