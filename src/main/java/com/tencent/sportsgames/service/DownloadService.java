/*
 * Bound service that downloads an app APK, reports progress through a notification, and launches
 * the system installer. onBind reads the download URL and version from the intent and derives the
 * file name. The client then calls DownloadBinder.start, which resets progress, shows the
 * notification and starts a DownloadStarterThread. startDownload runs an ApkDownloadRunnable on
 * its own thread. installApk opens the saved APK with the platform installer, invokes the
 * registered callback, and exits the application.
 */
package com.tencent.sportsgames.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.MainActivity;

import java.io.File;

public class DownloadService extends Service {
    /**
     * One fixed id, so each notify call updates the same notification instead of adding a new one.
     */
    public static final int NOTIFY_ID = 0;

    private Thread downLoadThread;

    /**
     * Volatile because cancel writes it on the caller's thread while the download thread reads it.
     */
    volatile boolean canceled;
    boolean serviceIsDestroy = false;
    int progress;

    SportsGamesApplicationLike mApplication;
    Notification mNotification;
    NotificationManager mNotificationManager;
    private DownloadBinder binder;

    String apkUrl;
    String savePath;
    String saveFileName;
    int version;

    Context mContext = this;
    /**
     * cancelNotification only posts a message here, leaving the notification work to
     * DownloadHandler.
     */
    Handler mHandler = new DownloadHandler(this);
    int lastRate = 0;
    ICallbackResult callback;

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            try {
                // If the intent has no extras, getExtras returns null and the NullPointerException
                // is caught, so apkUrl keeps its previous value.
                apkUrl = intent.getExtras().getString("download_url");
                version = intent.getExtras().getInt("version");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(apkUrl)) {
                // The file name is the text after the last slash; for example, a URL ending in
                // /dl/app.apk gives app.apk.
                saveFileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
            }
        }
        Log.e("DownloadService", "是否执行了 onBind  apkUrl:" + apkUrl + "   saveFileName:" + saveFileName);
        // binder is created in onCreate, which always runs before onBind, so a non-null binder is
        // returned.
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("DownloadService", "downloadservice ondestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("DownloadService", "downloadservice onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.e("DownloadService", "downloadservice onRebind");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("DownloadService", "downloadservice onCreate");
        binder = new DownloadBinder();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mApplication = SportsGamesApplicationLike.getInstance();
    }

    final void startDownload() {
        canceled = false;
        downloadApk();
    }

    private void setUpNotification() {
        long when = System.currentTimeMillis();
        // Assigning flags replaces any defaults; FLAG_ONGOING_EVENT keeps the notification from
        // being swiped away while the download runs.
        mNotification = new Notification(R.mipmap.launcher, "开始下载", when);

        mNotification.flags = Notification.FLAG_ONGOING_EVENT;

        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
        rv.setTextViewText(R.id.name, saveFileName + " 正在下载...");
        mNotification.contentView = rv;

        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_UPDATE_CURRENT reuses any matching pending intent and updates its extras, so
        // tapping always opens MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = contentIntent;

        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    private Runnable mdownApkRunnable = new ApkDownloadRunnable(DownloadService.this);

    final void installApk() {
        // The path must match where the download was saved; for example, version 12 and app.apk
        // give savePath/12_app.apk. A missing file makes installation a silent no-op.
        File apkfile = new File(savePath + "/" + version + "_" + saveFileName);
        Log.e("installApk", apkfile.exists() + ">>>>" + savePath);
        if (!apkfile.exists()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(this, "com.tencent.sportsgames.fileprovider", apkfile);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //指定为apk文件
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");

            mContext.startActivity(intent);
        }
        // addCallback must have been called before this point, because callback is used here
        // without a null check.
        callback.OnBackResult("finish");
        SportsGamesApplicationLike.exit();
    }

    public class DownloadBinder extends Binder {
        final DownloadService service = DownloadService.this;

        public void start() {
            // Starts only when no download thread exists yet or the previous one has finished, so
            // repeated start calls do not run parallel downloads.
            if (downLoadThread == null || !downLoadThread.isAlive()) {
                progress = 0;
                setUpNotification();

                new DownloadStarterThread(this).start();
            }
        }

        public void cancel() {
            canceled = true;
        }

        public int getProgress() {
            return progress;
        }

        public boolean isCanceled() {
            return canceled;
        }

        public boolean serviceIsDestroy() {
            return serviceIsDestroy;
        }

        // 通知栏消失
        public void cancelNotification() {
            Log.e("DownloadService", "cancelNotification");
            mHandler.sendEmptyMessage(2);
        }

        /**
         * Only the most recently added callback is kept; each call replaces the previous one.
         */
        public void addCallback(ICallbackResult callBack) {
            callback = callBack;
        }

    }

    public interface ICallbackResult{
         void OnBackResult(Object result);
    }

}
