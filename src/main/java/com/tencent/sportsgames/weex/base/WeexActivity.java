/*
 * Hosts one Weex page chosen by the "weex_id" intent extra: it builds a WXSDKInstance, feeds it
 * app, account and member data, and places the rendered view into the weex_container layout.
 * onCreate reads the id and version, registers two receivers, shows the loading layer and calls
 * refreshPage, which destroys any old instance, creates a fresh one and renders. The script text
 * comes from the hot-refresh directory when the stored current version is above the bundled inner
 * version, and from assets otherwise. A forced version above the current one starts a background
 * download instead of rendering. downLoadJSFile fetches a zip, checks a signed MD5 against the
 * inner script.zip, unpacks it and records the new version in WeexCenter, while lifecycle, result,
 * permission and back events are passed on to the live instance.
 */
package com.tencent.sportsgames.weex.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.model.SerializableHashMap;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.member.ForumManagerHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.util.Base64;
import com.tencent.sportsgames.util.ChannelUtil;
import com.tencent.sportsgames.util.DeviceUtil;
import com.tencent.sportsgames.util.DlUtils;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.MemorySpaceUtil;
import com.tencent.sportsgames.util.NetworkUtils;
import com.tencent.sportsgames.util.Rsa;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.weex.WeexCenter;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Acts as its own render listener, so the callbacks below fire for whichever instance
 * createWeexInstance registered last.
 */
public class WeexActivity extends BaseActivity implements IWXRenderListener {

    private static final String TAG = "WeexActivity";

    /**
     * Replaced on every refreshPage and null after destroyWeexInstance, so each lifecycle
     * forwarder checks for null before use.
     */
    protected WXSDKInstance mWXSDKInstance;

    /**
     * Receives the rendered root in onViewCreated; it is looked up after setContentView in
     * onCreate.
     */
    protected ViewGroup mContainer;

    /**
     * Registered on the application context, so it is unregistered on the same context in
     * unregisterBroadcastReceiver.
     */
    protected BroadcastReceiver mReceiver;
    protected Handler mHandler = new Handler();

    /**
     * Key for every WeexCenter lookup; when it is empty, renderPage builds the params but renders
     * nothing.
     */
    protected String mID;
    /**
     * Captured once in getFromParent; refreshPage does not re-read it, so a version rolled back by
     * dealWithRenderException only affects getWeexUrl on the next onCreate.
     */
    protected int mVersion;
    protected SerializableHashMap mMap;
    /**
     * Holds the map built by the latest renderPage call, including the forced-download branch that
     * returns before rendering.
     */
    protected Map<String, Object> mWeexParam;

    /**
     * Built once per activity; renderPage starts it on a new thread each time a forced update is
     * detected.
     */
    private Runnable mDownloadJSRunnable = new DownloadServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Must run before refreshPage, because renderPage and getWeexUrl read mID, mVersion and
        // mMap.
        getFromParent();

        mContainer = (ViewGroup) findViewById(R.id.weex_container);

        // Both receivers are registered before the first render, so events that arrive during
        // loading already reach this activity.
        registerBroadcastReceiver();
        registerRefreshBroadcastReceiver();
        // The layer stays up until onRenderSuccess or onException closes it; the forced-download
        // branch and an empty id leave it shown.
        showLoadingLayer();
        refreshPage();
    }

    private void createWeexInstance() {
        // Tears down the previous instance first, so at most one instance holds this activity as
        // its listener.
        destroyWeexInstance();

        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

        // Create a new instance
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
    }

    private void destroyWeexInstance() {
        if (mWXSDKInstance != null) {
            // The listener is detached before destroy so the old instance no longer reports into
            // this activity.
            mWXSDKInstance.registerRenderListener(null);
            mWXSDKInstance.destroy();
            mWXSDKInstance = null;
        }
    }

    /**
     * Order matters: renderPage calls render on mWXSDKInstance, which createWeexInstance has just
     * replaced.
     */
    protected void refreshPage() {
        createWeexInstance();
        renderPage();
    }

    protected void renderPage() {
        // Intent params go in first, so the appInfo, userInfo, moderatorStatus and bundleUrl keys
        // put later override same-named intent keys.
        Map<String, Object> param = new HashMap<>();

        //params come from intent bundle
        if (mMap != null) {
            param.putAll(mMap.getMap());
        }

        //params comes from here
        HashMap<String, Object> appInfo = new HashMap<String, Object>();
        // ENVIRONMENT 1 maps to env 0; any other value maps to 1.
        appInfo.put("env", AppConstants.ENVIRONMENT == 1 ? 0 : 1);
        appInfo.put("deviceID", DeviceUtil.getDeviceToken());
        appInfo.put("osVersion", DeviceUtil.getSystemVersion());
        appInfo.put("ch", ChannelUtil.getChannelID());
        appInfo.put("version", VersionHelper.getVersionCode());
        //params of user login information
        if (AccountHandler.getInstance().isLogin()) {
            if (AccountHandler.getInstance().getChiefAccountType() == AccountHandler.TYPE_QQ) {
                appInfo.put("loginType", "qq");
            } else if (AccountHandler.getInstance().getChiefAccountType() == AccountHandler.TYPE_WEIXIN) {
                appInfo.put("loginType", "wx");
            } else {
                appInfo.put("loginType", "");
            }
            appInfo.put("openId", AccountHandler.getInstance().getAccountId());
            appInfo.put("accessToken", AccountHandler.getInstance().getAccountAccessToken());
        }

        param.put("appInfo", appInfo);
        param.put("userInfo", MemberHandler.getInstance().getMemberInfo());
        param.put("moderatorStatus", ForumManagerHandler.getInstance().getForumManagerInfo());
        param.put("bundleUrl", WeexCenter.getInstance().getWeexName(mID));
        mWeexParam = param;
        // An empty id skips rendering entirely, so no render callback fires and the loading layer
        // stays.
        if(!TextUtils.isEmpty(mID)){
            //如果检测到必须要下载最新版 则进行下载拉起render
            if (WeexCenter.getInstance().getCurrentVersion(mID) < WeexCenter.getInstance().getForceVersion(mID)) {
                showLoadingLayer();
                new Thread(mDownloadJSRunnable).start();
                Logger.log(TAG, "begin download force update");
                return;
            }else{//如果本地已经存在更新版  则使用更新版渲染  默认内置版本会直接使用
                Logger.log("weex", "render from local");
                // The page name joins id and version, and getWeexUrl supplies script text rather
                // than a URL.
                mWXSDKInstance.render(
                        "WXSample_" + mID + "_" + mVersion,
                        getWeexUrl(),
                        param,
                        null,
                        -1,-1,
                        WXRenderStrategy.APPEND_ASYNC
                );
            }
        }
    }
    /**
     * Reads the id and option map from the intent and takes the version stored in WeexCenter at
     * this moment.
     */
    protected void getFromParent(){
        mID = getIntent().getStringExtra("weex_id");
        mVersion = WeexCenter.getInstance().getCurrentVersion(mID);
        mMap = (SerializableHashMap) getIntent().getSerializableExtra("weex_map");
    }

    /**
     * Returns script source: with mVersion 4 and inner version 2 it reads the hot-refresh file and
     * falls back to the asset on an empty result; with mVersion 2 it loads the asset directly.
     */
    protected String getWeexUrl(){
        //now if innerversion is less than current version
        //we try to load js file from local ,if failed,load from assets again
        if(mVersion > WeexCenter.getInstance().getInnerVersion(mID)){
            Logger.log(TAG, "load_" + mID + "_" + mVersion);
            // A null registered name falls back to mID plus ".js", but the asset fallbacks still
            // use the registered name.
            String path = AppConstants.HOT_REFRESH_DIR + "/" + (WeexCenter.getInstance().getWeexName(mID)==null ? (mID + ".js") :
                WeexCenter.getInstance().getWeexName(mID));
            Logger.log(TAG, "load " + path);
            String script =  loadLocalJS(path);
            if(TextUtils.isEmpty(script)){
                Logger.log(TAG, "load exception than load from asset");
                return WXFileUtils.loadAsset(WeexCenter.getInstance().getWeexName(mID), this);
            }else{
                return script;
            }
        }else{
            Logger.log(TAG, "load asset");
            return WXFileUtils.loadAsset(WeexCenter.getInstance().getWeexName(mID), this);
        }
    }

    //load local js
    private String loadLocalJS(String path){
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;

        try {
            inputStream = new FileInputStream(file);
            // available() only sizes the builder; the loop below reads until end of stream either
            // way.
            StringBuilder sb = new StringBuilder(inputStream.available() + 10);

            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            char[] mBuf = new char[1024 * 4];
            int mRead = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((mRead = bufferedReader.read(mBuf)) > 0) {
                sb.append(mBuf, 0, mRead);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            //如果发生异常没有拉到js内容 将自动走到内置js
            // 同时需要将本地版本信息重置 防止因为本地下载的加密块 导致拉取js失败使线上用户无法访问页面
            dealWithRenderException();
        } finally {
            // Closing the reader also closes the wrapped stream, so the second close below has no
            // further effect.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // The container is emptied first, so a refresh replaces the old root view instead of
        // stacking a second one.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        //render success then remove loading layer
        Logger.log(TAG, "onRenderSuccess");
        // Besides onException, this is where the loading layer is hidden after a render.
        closeLoadingLayer();
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        Logger.log(TAG, "onRefreshSuccess");
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

        // Device summary for the log line below; the text matches getWeexPhoneInfo.
        String phoneInfo =
                "系统：" + DeviceUtil.getSystemVersion() +
                "&客户端版本：" + VersionHelper.getVersionCode() +
                "&手机型号：" + DeviceUtil.getPhoneVersion() +
                "&网络环境:" + NetworkUtils.getNetType(this) +
                "&设备号：" + DeviceUtil.getDeviceToken(this);

        String errTitle = "";
        // With an id, the stored version is rolled back to the bundled one so the next open
        // renders from assets; without an id, only the logged title changes.
        if (!TextUtils.isEmpty(mID)) {
            dealWithRenderException();
        }else {
            errTitle = "Weex页面缺少必要参数！";
        }
        Logger.log(TAG, "onException: " + "s = " + errCode + "; s1 = " + msg + "; " + "detail = " + phoneInfo + "; errInfo = " + errTitle);
        closeLoadingLayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    private void dealWithRenderException(){
        // Only lowers the version: current 6 with inner 2 becomes 2, and a current version at or
        // below inner is left alone.
        if (WeexCenter.getInstance().getCurrentVersion(mID) > WeexCenter.getInstance().getInnerVersion(mID)) {
            WeexCenter.getInstance().setCurrentVersion(mID, WeexCenter.getInstance().getInnerVersion(mID));
        }
    }

    private String getWeexPhoneInfo() {
        return "系统：" + DeviceUtil.getSystemVersion() +
                "&客户端版本：" + VersionHelper.getVersionCode() +
                "&手机型号：" + DeviceUtil.getPhoneVersion() +
                "&网络环境:" + NetworkUtils.getNetType(this) +
                "&设备号：" + DeviceUtil.getDeviceToken(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        unregisterBroadcastReceiver();
        unregisterRefreshBroadcastReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving full-screen video consumes the back press before the page sees it.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityBack();
        }
        // For id "5" the page is told about back, but the activity is not finished.
        if(!TextUtils.isEmpty(mID) && mID.equals("5")){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weex;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Downloads the zip, unpacks it and, if the signed MD5 matches, unpacks the script and stores the new version
    final void downLoadJSFile(String path, String url, String id) {
        // As the body uses them, path is the zip URL and the source of the file name, url is
        // parsed with Integer.valueOf as the version to store, and id is the WeexCenter key.
        String dir = AppConstants.HOT_REFRESH_DIR;
        // Without network or external storage, nothing is downloaded or changed.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }

        if(!MemorySpaceUtil.isExternalMemoryAvailable()){
            return;
        }

        Logger.log(TAG, "Start Download " + path);

        String weexFilePath = null;
        FileOutputStream zipFos = null;
        File zipFile = null;

        boolean download = false;
        HttpURLConnection connection = null;
        InputStream inputstream = null;

        try {
            // The zip keeps the last segment of the URL as its name, e.g. ".../pkg/a.zip" is saved
            // as dir + "/a.zip".
            String filename = path.substring(path.lastIndexOf("/") + 1);
            URL sourceUrl = new URL(path);
            connection = (HttpURLConnection) sourceUrl.openConnection();

            connection.connect();
            // This return and the later ones skip the unzip stage entirely; the finally block
            // still deletes any partial zip and closes the streams.
            if (connection.getResponseCode() != 200) {
                connection.disconnect();
                return;
            }

            // getContentLength is -1 when the server sends no length, and that value is passed to
            // the space check as is.
            int totalSize = connection.getContentLength();
            inputstream = connection.getInputStream();

            if ("".equals(dir)) {
                connection.disconnect();
                return;
            }

            File rootDirectory = new File(dir);
            if (!rootDirectory.exists()) {
                rootDirectory.mkdirs();
            }

            weexFilePath = dir + "/" + filename;
            zipFile = new File(weexFilePath);
            // An older zip with the same name is removed so the write starts from an empty file.
            if (zipFile.exists()) {
                zipFile.delete();
            }

            boolean enoughSpaceOnSdCard = DlUtils.enoughSpaceOnSdCard(totalSize);
            if (!enoughSpaceOnSdCard) {
                return;
            }

            zipFos = new FileOutputStream(zipFile);

            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = inputstream.read(buffer)) > 0) {
                zipFos.write(buffer, 0, length);
            }
            // Set only after the loop reaches end of stream; any exception leaves it false, so the
            // finally block deletes the file.
            download = true;
            Logger.log(TAG, "Finish Download " + path);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "Download Exception " + path);
        } finally {
            if (!download) {
                if (zipFile != null) {
                    zipFile.delete();
                }
            }
            try {
                if (inputstream != null) {
                    inputstream.close();
                }
                if (zipFos != null) {
                    zipFos.flush();
                    zipFos.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // After a failed download the zip is gone, so opening it below throws and the catch logs
        // it without touching the version.
        DataInputStream checkCodeFis = null;
        FileInputStream checkCodeInputStream = null;
        try {
            Logger.log(TAG, "start unzip " + path);

            // Every entry must resolve inside dir before anything is extracted.
            if (!isZipInsideDir(weexFilePath, dir)) {
                throw new IOException("Invalid zip entry in " + weexFilePath);
            }
            // Only script.zip and key are taken from the package, as BaseWeexFragment does.
            BaseWeexFragment.extractEntry(weexFilePath, "script.zip", dir);
            BaseWeexFragment.extractEntry(weexFilePath, "key", dir);
            String headPath = dir + "/" + "script.zip";
            String keyPath = dir + "/" + "key";
            File checkCodeFile = new File(keyPath);
            checkCodeInputStream = new FileInputStream(checkCodeFile);
            checkCodeFis = new DataInputStream(checkCodeInputStream);
            // Only the first 128 bytes of key are read; they are Base64 encoded and decrypted with
            // the public key to give the expected MD5.
            byte[] datas = new byte[128];
            checkCodeFis.read(datas, 0, 128);
            String encodeData = Base64.encodeToString(datas, false);

            String md5 = Rsa.decryptByPublic(encodeData);
            // A null or mismatching MD5 skips unpacking and leaves the stored version unchanged,
            // without throwing.
            if (md5 != null && md5.toUpperCase().equals(ToolUtil.fileToMD5(headPath))) {
                if (!isZipInsideDir(headPath, dir)) {
                    throw new IOException("Invalid zip entry in " + headPath);
                }
                // script.zip passes the same entry check as the outer zip before it is unpacked
                // into dir.
                ToolUtil.UnZipFolder(headPath, dir);

                // The version is stored only after unpacking; a non-numeric url throws here and is
                // caught, so the files are unpacked but the version stays.
                WeexCenter.getInstance().setCurrentVersion(id, Integer.valueOf(url));
                Logger.log(TAG, "Unzip finish " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "Unzip Exception " + path);

        } finally {
            try {
                if (checkCodeInputStream != null) {
                    checkCodeInputStream.close();
                }
                if (checkCodeFis != null) {
                    checkCodeFis.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    /**
     * Resolves each entry name against dir, makes it canonical and requires it to start with dir's
     * canonical path plus a separator. Example: with dir /d/hot, entry a/b.js gives /d/hot/a/b.js
     * and passes, while ../x.js gives /d/x.js and returns false at once. The trailing separator
     * keeps a sibling such as /d/hot2 from passing.
     */
    private static boolean isZipInsideDir(String zipPath, String dir) throws IOException {
        String base = new File(dir).getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String target = new File(dir, entries.nextElement().getName()).getCanonicalPath();
                if (!target.startsWith(base)) {
                    return false;
                }
            }
        } finally {
            zip.close();
        }
        return true;
    }

    /**
     * Relays app-wide events to the page by taking the key and data map from the
     * SerializableHashMap extra and firing them on the current instance.
     */
    public class WeexBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.tencent.sportsgames.intent.intent_broadcast_weex_global".equals(intent.getAction())) {
                Map<String, Object> objMap = ((SerializableHashMap) intent.getSerializableExtra("weex_value")).getMap();
                String key = (String) objMap.get("weex_global_event_key");
                Map dataMap = null;
                try {
                    // A data value that is not a Map fails the cast and is replaced by an empty
                    // map, so the event still fires.
                    dataMap = (Map) objMap.get("weex_global_event_data");
                } catch (Exception e) {
                    e.printStackTrace();
                    dataMap = new HashMap();
                }
                mWXSDKInstance.fireGlobalEventCallback(key, dataMap);
            }
        }
    }

    private void registerBroadcastReceiver() {
        mReceiver = new WeexBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.sportsgames.intent.intent_broadcast_weex_global");
        // The permission argument means that only senders holding it are delivered to this
        // receiver.
        getApplicationContext().registerReceiver(mReceiver, filter, "com.tencent.sportsgames.permission.BROADCAST", null);
    }

    private void unregisterBroadcastReceiver() {
        if (null != mReceiver)
            getApplicationContext().unregisterReceiver(mReceiver);
        // Cleared so that a repeated unregister call is skipped by the null check.
        mReceiver = null;
    }

    // debug
    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either action rebuilds the instance and renders again with the same id and the
            // version captured in onCreate.
            if ("INSTANCE_RELOAD".equals(intent.getAction())
                    || "DEBUG_INSTANCE_REFRESH".equals(intent.getAction())) {
                refreshPage();
            }
        }
    }

    /**
     * Registered on the activity context, unlike mReceiver, which uses the application context.
     */
    protected BroadcastReceiver mRefreshReceiver;

    private void registerRefreshBroadcastReceiver() {
        mRefreshReceiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEBUG_INSTANCE_REFRESH");
        filter.addAction("INSTANCE_RELOAD");
        // Registered with no permission; unregisterRefreshBroadcastReceiver must use this same
        // activity context.
        registerReceiver(mRefreshReceiver, filter);
    }

    private void unregisterRefreshBroadcastReceiver() {
        if (null != mRefreshReceiver)
            unregisterReceiver(mRefreshReceiver);
        // Cleared so that a repeated unregister call is skipped by the null check.
        mRefreshReceiver = null;
    }
}
