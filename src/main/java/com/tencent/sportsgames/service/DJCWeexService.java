/*
 * Downloads hot-refresh Weex script packages in the background and installs them once they are
 * verified. onStartCommand takes a serialized HotRefreshModel list from the intent and, if it is
 * non-empty, starts a thread running WeexRefreshRunnable built with this service. downLoadJSFile
 * fetches one archive into AppConstants.HOT_REFRESH_DIR, pulls out script.zip and key, and
 * compares the RSA-decrypted key against the script's MD5. Only on a match does it unpack the
 * scripts and record the plugin's new version in WeexCenter. checkZipEntries runs before each
 * extraction, so no entry can resolve outside the target directory.
 */
package com.tencent.sportsgames.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.model.HotRefreshModel;
import com.tencent.sportsgames.util.Base64;
import com.tencent.sportsgames.util.DlUtils;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.MemorySpaceUtil;
import com.tencent.sportsgames.util.NetworkUtils;
import com.tencent.sportsgames.util.Rsa;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.weex.WeexCenter;
import com.tencent.sportsgames.weex.base.BaseWeexFragment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DJCWeexService extends Service {
    private static final String TAG = "HotRefreshService";

    private Context mContext = this;
    private Thread downLoadThread;
    /**
     * Replaced by each start command, and read after downLoadJS has started the worker thread.
     */
    ArrayList<HotRefreshModel> refrshList = new ArrayList<>();
    private static final long LIMT_ROM_SIZE = 5*1024*1024L; // 分配5M的rom空间用于下载更新包
    @Override
    public void onCreate() {
        Logger.log(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log(TAG, "onStartCommand");
        if (intent != null) {
            try {
                // The cast is unchecked; an extra of the wrong type throws ClassCastException,
                // which the catch below only logs, so nothing is downloaded.
                refrshList = (ArrayList<HotRefreshModel>) intent.getSerializableExtra("hot_refresh_list");
                if (refrshList != null && refrshList.size() > 0) {
                    downLoadJS();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it, so an
        // interrupted refresh waits for the next explicit start.
        return Service.START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.log(TAG, "onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.log(TAG, "onDestroy");
        super.onDestroy();
    }

    private void  downLoadJS(){
        Logger.log(TAG, "start download thread");
        downLoadThread = new Thread(mDownloadJSRunnable);
        downLoadThread.start();
    }
    /**
     * Built during instance initialization with this service, so one runnable instance is reused
     * for each thread downLoadJS starts.
     */
    private Runnable mDownloadJSRunnable = new WeexRefreshRunnable(DJCWeexService.this);

    /*将JS包下载下来*/
    final void downLoadJSFile(String downLoadUrl, String save_file_name, String plugin_name) {
        // Skips the whole download and install when there is no network or when the LIMT_ROM_SIZE
        // (5 MB) space check fails.
        if (!NetworkUtils.isNetworkAvailable(mContext) || !MemorySpaceUtil.isEnoughRomSpace(LIMT_ROM_SIZE)) return;
        Logger.log(TAG, "Start Download " + downLoadUrl);
        String filePath = AppConstants.HOT_REFRESH_DIR;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        boolean gotError = true;
        // The saved name is the last path segment of the URL; for example, a URL ending in
        // /pkg/42.zip is saved as 42.zip.
        String apkFile = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1);
        String saveFileFullPath = null;
        File file = null;
        try {
            URL url = new URL(downLoadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // Any status other than 200 ends the method here; because the return is inside the
            // try, the finally still releases the connection.
            if (conn.getResponseCode() != 200) {
                conn.disconnect();
                return;
            }
            // getContentLength returns -1 when the server sends no length, and that value goes
            // straight into the space check below.
            int fileSize = conn.getContentLength();
            inputStream = conn.getInputStream();
            if ("".equals(filePath)) {
                conn.disconnect();
                return;
            }
            File tmpDirPath = new File(filePath);
            if (!tmpDirPath.exists()) {
                tmpDirPath.mkdirs();
            }
            saveFileFullPath = filePath + "/" + apkFile;
            file = new File(saveFileFullPath);
            // Removes a stale copy from an earlier run so the new download starts from an empty
            // file.
            if (file.exists())
                file.delete();
            if (!DlUtils.enoughSpaceOnSdCard(fileSize)) {  //remove the file if there is not enough space in the filesystem
                file.delete();
                return;
            }
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int ch = -1;
            // read returns -1 at end of stream; with a non-empty buffer it never returns 0, so the
            // loop copies the whole body.
            while ((ch = inputStream.read(buf)) > 0) {
                fos.write(buf, 0, ch);
            }
            // Set only after the copy loop completes, so an exception part-way through leaves it
            // true and the finally deletes the partial file.
            gotError = false;
            Logger.log(TAG, "Finish Download " + downLoadUrl);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "Download Exception " + downLoadUrl);
        }finally {
            if (gotError && null != file) {
                file.delete();
            }
            try {
                if(inputStream != null){
                    inputStream.close();
                }
                if(fos != null){
                    fos.flush();
                    fos.close();
                }
                if (conn != null)
                    conn.disconnect();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // Reached only when the download block finished without returning; if the copy failed, the
        // archive was deleted, so the first unzip step throws into the catch below.
        FileInputStream fis = null;
        DataInputStream in = null;
        try {
            Logger.log(TAG, "start unzip " + downLoadUrl);
            // Every entry of the outer archive is validated before anything is extracted from it.
            checkZipEntries(saveFileFullPath, filePath);
            BaseWeexFragment.extractEntry(saveFileFullPath, "script.zip", filePath);
            BaseWeexFragment.extractEntry(saveFileFullPath, "key", filePath);
            // 验证下载的文件是否可用，可用，则加载到weex中
            String scriptPath = filePath + "/script.zip";
            String keyPath = filePath + "/key";
            fis = new FileInputStream(new File(keyPath));
            in = new DataInputStream(fis);
            // Exactly the first 128 bytes of the key file are Base64-encoded and passed to
            // Rsa.decryptByPublic, whose result is expected to be the script's MD5.
            int length = 128;
            byte[] dataByte = new byte[length];
            in.read(dataByte, 0, length);
            String base64String = Base64.encodeToString(dataByte, false);
            String md5 = Rsa.decryptByPublic(base64String);
            // The decrypted value is upper-cased before comparison, so a lower-case hex digest
            // still matches; on a mismatch the script is not unpacked and the version stays
            // unchanged.
            if (md5 != null && md5.toUpperCase().equals(ToolUtil.fileToMD5(scriptPath))) {
                checkZipEntries(scriptPath, filePath);
                ToolUtil.UnZipFolder(scriptPath, filePath);
                // save_file_name must be a decimal integer; otherwise Integer.valueOf throws
                // NumberFormatException, the catch logs it, and the version is not recorded even
                // though the files are already unpacked.
                WeexCenter.getInstance().setCurrentVersion(plugin_name, Integer.valueOf(save_file_name));
                Logger.log(TAG, "Unzip finish " + downLoadUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "Unzip Exception " + downLoadUrl);
        } finally {
            try {
                if (null != fis) {
                    fis.close();
                }
                if (null != in) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*确认压缩包中的所有条目都解压到目标目录之内*/
    private static void checkZipEntries(String zipPath, String destDir) throws IOException {
        // The canonical form resolves ".." and symbolic links, so comparisons use real paths.
        File base = new File(destDir).getCanonicalFile();
        // The trailing separator stops a sibling such as /data/hotX from passing as being inside
        // /data/hot.
        String basePath = base.getPath() + File.separator;
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                // For example, an entry named ../evil resolves to the parent of base, fails both
                // tests and aborts the extraction with an IOException.
                File target = new File(base, entries.nextElement().getName()).getCanonicalFile();
                if (!target.equals(base) && !target.getPath().startsWith(basePath)) {
                    throw new IOException("Zip entry outside of " + destDir);
                }
            }
        } finally {
            // Closes the archive whether validation passes or throws.
            zip.close();
        }
    }

}
