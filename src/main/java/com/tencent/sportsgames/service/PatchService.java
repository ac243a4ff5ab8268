/*
 * Downloads an app patch in the background when started with an intent carrying patch_url and
 * patch_md5. onStartCommand builds the target path under AppConstants.PATCH_DIR from the current
 * version name and the URL's last segment, then starts PatchDownloadTask, built with this service,
 * on a new thread. The task reads its inputs from the package-visible fields set here.
 */
package com.tencent.sportsgames.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.helper.VersionHelper;

import java.io.File;

public class PatchService extends Service {
    private static final String TAG = "PatchService";

    private Thread downLoadThread;
    /**
     * Read once when the service instance is constructed.
     */
    String versionName = VersionHelper.getVersionName();
    String patchUrl;
    String savePath;

    String patchPath;
    Context mContext = this;
    String saveFileName;
    boolean canceled;
    String md5;

    private static final long LIMT_ROM_SIZE = 5 * 1024 * 1024L; // 分配5M的rom空间用于下载更新包

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                savePath = AppConstants.PATCH_DIR + "/" + VersionHelper.getVersionName();
                patchUrl = intent.getStringExtra("patch_url");
                md5 = intent.getStringExtra("patch_md5");
                // A missing patch_url makes patchUrl null; the resulting NullPointerException is
                // caught below and no download starts.
                saveFileName = patchUrl.substring(patchUrl.lastIndexOf("/") + 1);
                // For example, version name 2.1 and a URL ending in /p.patch give
                // PATCH_DIR/2.1/2.1_p.patch.
                patchPath = savePath + "/" + versionName + "_" + saveFileName;
                File patch = new File(patchPath);
                startDownload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The default Service result lets the system restart the service with a null intent, and
        // the null check above skips that case.
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload() {
        canceled = false;
        downPatch();
    }

    private void downPatch() {
        downLoadThread = new Thread(mDownloadPatchRunable);
        downLoadThread.start();
    }

    private Runnable mDownloadPatchRunable = new PatchDownloadTask(this);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
