/*
 * Started service that polls for a newer app version and downloads its APK in the background. Each
 * start on Wi-Fi replaces the static VersionCheckThread, which queries the version-check URL once
 * an hour. When a newer version is reported and its APK file exists in neither of two storage
 * locations, the thread hands off to a ModelDownloadTask thread. downloadFile streams a URL to a
 * version-prefixed file and records the finished path in the "versionpath" preferences. The static
 * instance lets releaseOnExit stop the service from elsewhere, and onDestroy stops the polling
 * thread.
 */
package com.tencent.sportsgames.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.model.VersionModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.util.DlUtils;
import com.tencent.sportsgames.util.MemorySpaceUtil;
import com.tencent.sportsgames.util.NetworkUtils;
import com.tencent.sportsgames.util.SpfUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 轮询请求新版本的服务
 */
public class PollingRequestService extends Service {
    /**
     * Set in onCreate and cleared in releaseOnExit, so static code can reach and stop the running
     * service.
     */
    private static PollingRequestService instance = null;
    public static final int NOTIFY_ID = 0;
    protected String requestCharset = "utf-8";
    /**
     * Because this field is static there is at most one polling thread across starts;
     * startDownloadThread stops the previous thread before creating the next.
     */
    private static VersionCheckThread mDownloadThread;
    private NotificationManager mNotificationManager;
    Notification mNotification;
    private int progress;
    private String savePath = "";
    private String saveFileName = "";
    private static final int REQUEST_TIMEOUT = 30 * 1000;// 设置请求超时30秒钟
    private Context mContext = this;
    /**
     * Latest model found by the polling thread; downloadFile reads its version to build the file
     * name, so this field must be set before downloadFile is called.
     */
    VersionModel model = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When not on Wi-Fi, a start does nothing and no polling runs; on Wi-Fi, each start
        // restarts the thread.
        if (isWifi(this)) {
            startDownloadThread();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        stopDownloadThread();
        super.onDestroy();
    }

    private void startDownloadThread() {// 开启 新线程
        stopDownloadThread();
        mDownloadThread = new VersionCheckThread();
        mDownloadThread.running = true;

        Date date = new Date(System.currentTimeMillis());
        // The name shows the start minute and second without padding, so 5 minutes 7 seconds gives
        // "DownloadThread[5:7]".
        mDownloadThread.setName("DownloadThread["
                + (date.getMinutes() + ":" + date.getSeconds()) + "]");

        mDownloadThread.start();
    }

    private static void stopDownloadThread() {
        try {

            if (mDownloadThread != null) {
                // Clearing running stops the thread between passes, and the interrupt wakes it
                // from its hour-long sleep; the resulting InterruptedException reaches its catch,
                // which also ends the loop.
                mDownloadThread.running = false;
                mDownloadThread.interrupt();
                mDownloadThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void releaseOnExit() {
        if (instance != null) {
            instance.stopSelf();
            instance = null;
        }
    }

    /**
     * 检查当前网络是否为WIFI
     *
     * @param context
     * @return
     */
    private static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as not Wi-Fi.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public int getProgress() {
        return progress;
    }

    // 开启新线程下载
    private void startDownload() {
        downloadApk();
    }

    private void setUpNotification() {
        long when = System.currentTimeMillis();
        mNotification = new Notification(R.mipmap.launcher, "开始下载", when);
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.download_notification_layout);
        contentView.setTextViewText(R.id.name, saveFileName + " 正在下载...");
        mNotification.contentView = contentView;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(),
                PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = contentIntent;
        // 发出状态栏通知
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    private void downloadApk() {
        if (mContext != null) {
            // Applies the same network and storage checks as downloadFile before spawning the task
            // thread; if either check fails, nothing is started.
            if (!NetworkUtils.isNetworkAvailable(mContext)
                    || !MemorySpaceUtil.isExternalMemoryAvailable())
                return;
            new Thread(new ModelDownloadTask(this)).start();
        }
    }

    /**
     * Downloads the file from the given url and stores its path in the "versionpath" preferences
     */
    public void downloadFile(Context curContext, String urlString) {
        int count;
        if (!NetworkUtils.isNetworkAvailable(mContext)
                || !MemorySpaceUtil.isExternalMemoryAvailable())
            return;
        String fileheader;
        // The file name is the text after the last "/" and before the last "?", so
        // ".../a/app.apk?x=1" and ".../a/app.apk" both give "app.apk".
        if (urlString.contains("?")) {
            fileheader = urlString.substring(urlString.lastIndexOf("/") + 1,
                    urlString.lastIndexOf("?"));
        } else {
            fileheader = urlString
                    .substring(urlString.lastIndexOf("/") + 1, urlString.length());
        }
        File file = null;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        boolean completed = false;

        try {
            URL myURL = new URL(urlString);
            long filesize = 0;// 文件长度
            urlConnection = (HttpURLConnection) myURL.openConnection();
            filesize = urlConnection.getContentLength();
            // The declared content length, which may be -1 when unknown, is passed in to pick the
            // target directory.
            String virtualPath = DlUtils.getPerfectDlPath(filesize);
            file = new File(virtualPath, model.version + "_"
                    + fileheader);

            saveFileName = fileheader;

            inputStream = urlConnection.getInputStream();
            if (inputStream != null) {
                File f = new File(file.getPath());
                savePath = virtualPath;
                createNewFile(f);

                fileOutputStream = null;
                // When space is short nothing is written and completed stays false, so no path
                // gets saved.
                if (DlUtils.enoughSpaceOnSdCard(filesize)) {
                    fileOutputStream = new FileOutputStream(f);

                    byte buffer[] = new byte[1024];
                    while ((count = inputStream.read(buffer)) != -1) {
                        Log.e("info", "size:" + count);
                        fileOutputStream.write(buffer, 0, count);
                    }
                    // completed becomes true only after read returns -1, so a partial copy never
                    // reaches the preferences.
                    completed = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("info", e + "error");
            // On any failure the file created so far is removed.
            if (file != null && file.exists())
                file.delete();
        } finally {

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("info", "success download application");
            // The path is saved only after the streams and connection are closed, and only for a
            // completed copy.
            if (file != null && completed) {
                new SpfUtil(curContext, "versionpath").putPrefs("pathname", file.getAbsolutePath());
            }

        }
    }

    /**
     * Creates any missing parent directories and then an empty file; an existing file is left as
     * it is.
     */
    public static void createNewFile(File f) throws Exception {
        if (!f.getParentFile().exists())
            f.getParentFile().mkdirs();
        if (!f.exists())
            f.createNewFile();
    }

    public String getParamString(HashMap<String, Object> params)
            throws Exception {
        StringBuffer buffer = new StringBuffer();
        // A null map yields an empty string rather than an exception.
        if (params == null)
            return "";
        String flag = "";
        Log.d("info", "-------------- param start ---------------------------");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Keys and values are URL-encoded in requestCharset and null values become empty, so
            // {a=1, b=null} gives "a=1&b=" in HashMap iteration order, which is not fixed.
            String str = value == null ? "" : String.valueOf(value);
            buffer.append(flag);
            buffer.append(URLEncoder.encode(key, requestCharset));
            buffer.append("=");
            buffer.append(URLEncoder.encode(str, requestCharset));
            // flag is empty for the first pair, so the result never begins with "&".
            flag = "&";
            Log.d("info", key + " : " + str);
        }
        Log.d("info", "-------------- param end ---------------------------");
        return buffer.toString();
    }

    private final class VersionCheckThread extends Thread {// 新版本检查线程
        public boolean running;// 检测是否要释放当前线程

        {
            running = true;
        }

        @Override
        public final void run() {
            // running and interruption are the only ways to end the loop apart from the break and
            // exceptions below.
            while (running) {
                VersionHelper.getVersionCode();
                // getVersionCode fills the static mVersionCode that is read here.
                int versionCode = VersionHelper.mVersionCode;
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("appSource", "android");
                paramMap.put("appVersion", String.valueOf(versionCode));
                Exception ex;
                try {
                    String jsonString = MyHttpHandler.getInstance().syncGet(
                            UrlConstants.CHKVERSION, paramMap);
                    // The response is parsed as JSON whose "data" field holds the version model; a
                    // body that cannot be parsed throws, which ends the thread through the catch.
                    JSONObject json = JSON.parseObject(jsonString);
                    String data = json.getString("data");
                    VersionModel versionModel = JSON.parseObject(data,
                            VersionModel.class);
                    if (versionModel != null && versionModel.isVersionNew()) {
                        SharedPreferencesUtil
                                .getInstance()
                                .saveBoolean(
                                        "setting_new_version_check",
                                        false);
                        Log.e("DownloadThread", "iswifi download");
                        model = versionModel;
                        // apkName is the part of the URL after the last "/", so with version 12
                        // and ".../x/app.apk" the name checked is "12_app.apk".
                        String apkName = versionModel.url.substring(versionModel.url.lastIndexOf("/") + 1,
                                versionModel.url.length());
                        String versionName = versionModel.version + "_" + apkName;
                        // getVersionPath returns true only when no file with this name exists yet.
                        if (getVersionPath(versionName)) {
                            // 下载
                            if (!MemorySpaceUtil.isExternalMemoryAvailable()
                                    || 1 !=
                                    NetworkUtils.getNetType(mContext))
                                break;// 退出循环体
                            startDownload();
                        }
                    }
                    // Waits one hour (3,600,000 ms) between checks.
                    Thread.sleep(1000 * 60 * 60);
                } catch (Exception e) {
                    ex = e;
                    ex.printStackTrace();
                    // Any exception, including an interrupt during the sleep, stops polling
                    // permanently.
                    running = false;
                    break;
                }
            }
        }
    }

    private boolean getVersionPath(String versionName) {
        // Checks the external storage root and the app's files directory under the data directory;
        // finding the name in either one returns false.
        File filesystem = new File(Environment.getExternalStorageDirectory().getPath(), versionName);
        File datasystem = new File(Environment.getDataDirectory().toString() + "/data/com.tencent.sportsgames/files", versionName);
        if (filesystem.exists()) {
            return false;
        } else {
            if (datasystem.exists()) {
                return false;
            } else {
                return true;
            }
        }

    }

}
