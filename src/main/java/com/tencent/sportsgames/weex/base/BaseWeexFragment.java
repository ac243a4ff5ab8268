/*
 * Hosts one Weex page inside a fragment. newInstance packs a page id and a parameter map into the
 * arguments; onCreate builds a WXSDKInstance and registers two application-context broadcast
 * receivers and an account-switch listener; onViewCreated then reads the arguments and renders.
 * Rendering merges the caller's map with app, login, member and moderator data. It then either
 * starts a background download, when the current version is below the forced version, or renders
 * the script picked by getWeexUrl, which prefers the hot-refresh directory when the stored version
 * is newer than the built-in one. Read or render failures roll the stored version back to the
 * built-in one, and account switches or reload broadcasts rebuild the instance and render again.
 */
package com.tencent.sportsgames.weex.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.model.SerializableHashMap;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.OnAccountSwitchListener;
import com.tencent.sportsgames.module.member.ForumManagerHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.module.report.TyeReport;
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
import com.tencent.sportsgames.weex.utils.WeexUtils;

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
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * weex页面的基类
 */
public class BaseWeexFragment extends BaseFragment implements IWXRenderListener, OnAccountSwitchListener {
    private static final String TAG = "BaseWeexFragment";

    /**
     * 获得Weex页面实例对象
     *
     * @return Fragment实例
     */
    public static BaseWeexFragment newInstance(String weexId, HashMap<String, Object> map) {
        BaseWeexFragment fragment = new BaseWeexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("weex_id", weexId);
        SerializableHashMap serializableHashMap = new SerializableHashMap();
        // A null map is replaced so that weex_id always appears inside the serialized map as well
        // as under its own argument key; a map passed in by the caller is modified in place.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("weex_id", weexId);
        serializableHashMap.setMap(map);
        bundle.putSerializable("weex_map", serializableHashMap);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * weexId
     */
    private String weexID = "";
    /**
     * 真正的weex实例
     */
    protected WXSDKInstance mWXSDKInstance;
    /**
     * weex的容器
     */
    protected ViewGroup mContainerView;
    /**
     * 广播接收器
     */
    private BroadcastReceiver mReceiver;
    /**
     * Listens for INSTANCE_RELOAD and DEBUG_INSTANCE_REFRESH; it is registered in onCreate and
     * unregistered in onDestroy, both on the application context.
     */
    private BroadcastReceiver mRefreshReceiver;
    /**
     * weex页面的唯一标识
     */
    protected String mID;
    /**
     * Arguments map restored in initRenderParams; its entries are copied into the options of every
     * render, and reportData reads its type key.
     */
    protected SerializableHashMap mMap;
    /**
     * Options map built by the most recent renderPage call.
     */
    Map<String, Object> mWeexParam;
    Handler mHandler = new Handler();
    /**
     * Built once per fragment with a reference to this fragment, and started on a new thread by
     * renderPage when a forced update is needed.
     */
    private Runnable mDownloadJSRunnable = new HotRefreshResponseHandler(this);
    /**
     * Version whose script is loaded; set in initRenderParams and re-read in renderPage before
     * getWeexUrl compares it with the built-in version.
     */
    protected int mVersion;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is created before the receivers are registered, since the global-event
        // receiver forwards events to mWXSDKInstance.
        createWeexInstance();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityCreate();
        }
        registerWeexBroadcastReceiver();
        registerRefreshBroadcastReceiver();
        // Paired with the removal in onDestroy.
        AccountHandler.getInstance().addOnAccountSwitchListener(this);
    }

    protected void createWeexInstance() {
        // Destroying first unhooks this fragment as render listener of any previous instance, so
        // callbacks from an old instance no longer reach onViewCreated or onException after a
        // refresh.
        destroyWeexInstance();
        mWXSDKInstance = new WXSDKInstance(getActivity());
        mWXSDKInstance.registerRenderListener(this);
    }

    private void destroyWeexInstance() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.registerRenderListener(null);
            mWXSDKInstance.destroy();
            mWXSDKInstance = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRenderParams must run before renderPage, because rendering and getWeexUrl read mID,
        // mMap and mVersion.
        initRenderParams();
        renderPage();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
        if (!TextUtils.isEmpty(mID)) {
            // Only the page with id "35" sends the jumpToForumAttention broadcast, and it does so
            // on every resume.
            if (mID.equals("35")) {
                WeexUtils.sendBroadcast(getContext(), "jumpToForumAttention");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        // Both receivers were registered on the application context, so they have to be removed
        // here or they would outlive the fragment.
        unregisterWeexBroadcastReceiver();
        unregisterRefreshBroadcastReceiver();
        AccountHandler.getInstance().removeOnAccountSwitchListener(this);
    }

    protected void initRenderParams() {
        // Without arguments mID stays null, and renderPage then skips rendering because of its
        // empty-id check.
        if (getArguments() == null) {
            return;
        }
        mID = getArguments().getString("weex_id");
        mMap = (SerializableHashMap) getArguments().getSerializable("weex_map");
        mVersion = WeexCenter.getInstance().getCurrentVersion(mID);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weex;
    }

    @Override
    protected void initUI() {
        mContainerView = (ViewGroup) rootView.findViewById(R.id.weex_container);
    }

    public void renderPage() {
        // Raw maps are used because values of mixed types (numbers, strings, member and moderator
        // objects) are passed to Weex as options.
        Map on = new HashMap<>();
        if (mMap != null) {
            on.putAll(mMap.getMap());
        }
        HashMap appMap = new HashMap<>();
        // env is inverted: ENVIRONMENT 1 gives 0, and any other value gives 1.
        appMap.put("env", AppConstants.ENVIRONMENT == 1 ? 0 : 1);
        appMap.put("deviceID", DeviceUtil.getDeviceToken());
        appMap.put("osVersion", DeviceUtil.getSystemVersion());
        appMap.put("ch", ChannelUtil.getChannelID());
        appMap.put("version", VersionHelper.getVersionCode());
        // Login fields are added only when logged in; an account type that is neither TYPE_QQ nor
        // TYPE_WEIXIN gets an empty loginType but still sends openID and accessToken.
        if (AccountHandler.getInstance().isLogin()) {
            if (AccountHandler.getInstance().getChiefAccountType() == AccountHandler.TYPE_QQ) {
                appMap.put("loginType", "qq");
            } else if (AccountHandler.getInstance().getChiefAccountType() == AccountHandler.TYPE_WEIXIN) {
                appMap.put("loginType", "wx");
            } else {
                appMap.put("loginType", "");
            }
            appMap.put("openID", AccountHandler.getInstance().getAccountId());
            appMap.put("accessToken", AccountHandler.getInstance().getAccountAccessToken());
        }
        on.put("appInfo", appMap);
        on.put("userInfo", MemberHandler.getInstance().getMemberInfo());
        on.put("moderatorStatus", ForumManagerHandler.getInstance().getForumManagerInfo());
        // The script name from WeexCenter may be null, which getWeexUrl also allows for.
        on.put("bundleUrl", WeexCenter.getInstance().getWeexName(mID));
        mWeexParam = on;


        if (!TextUtils.isEmpty(mID)) {
            // Example: with current version 3 and forced version 5, a loading layer is shown and
            // the runnable is started on a new thread; this branch does not render.
            if (WeexCenter.getInstance().getCurrentVersion(mID) < WeexCenter.getInstance()
                    .getForceVersion(mID)) {
                showLoadingLayer();
                new Thread(mDownloadJSRunnable).start();
                Logger.log(TAG, "begin download force update");
            } else {
                Logger.log("weex", "render from local");
                // The instance name combines mID and mVersion, e.g. "WXSample_6_3". mVersion is
                // re-read here so a finished download or a rollback is picked up.
                mVersion = WeexCenter.getInstance().getCurrentVersion(mID);
                mWXSDKInstance.render("WXSample_" + mID + "_" + mVersion, getWeexUrl(), on, null, -1,
                        -1, WXRenderStrategy.APPEND_ASYNC);
            }
        }

    }

    final String getWeexUrl() {
        String ret = "";
        // Example: with inner version 2 and mVersion 4, it reads HOT_REFRESH_DIR/<name>, or
        // <mID>.js when WeexCenter has no name, and an empty result falls back to the bundled
        // asset. An mVersion equal to or below the inner version always uses the asset.
        if (mVersion > WeexCenter.getInstance().getInnerVersion(mID)) {
            Logger.log(TAG, "load_" + mID + "_" + mVersion);
            Logger.log(TAG,
                    "load " + AppConstants.HOT_REFRESH_DIR + "/" + (WeexCenter.getInstance().getWeexName(mID) == null ?
                            mID + ".js" : WeexCenter.getInstance().getWeexName(mID)));
            String js = loadLocalJS(AppConstants.HOT_REFRESH_DIR + "/" + (WeexCenter.getInstance().getWeexName(mID) == null ?
                    mID + ".js" : WeexCenter.getInstance().getWeexName(mID)));
            // loadLocalJS returns "" on a read failure after rolling the stored version back, so
            // the next renderPage also picks the asset.
            if (TextUtils.isEmpty(js)) {
                Logger.log(TAG, "load exception than load from asset");
                ret = WXFileUtils.loadAsset(
                        WeexCenter.getInstance().getWeexName(mID), getActivity());
            } else {
                ret = js;
            }
        } else {
            Logger.log(TAG, "load asset");
            ret = WXFileUtils.loadAsset(
                    WeexCenter.getInstance().getWeexName(mID), getActivity());
        }
        return ret;
    }


    /**
     * Reads the whole file as text in the platform default charset; the builder capacity of
     * available() plus 10 is only a size hint.
     */
    private String loadLocalJS(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return null;
        File file = new File(filePath);
        BufferedReader buffreader = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            StringBuilder sb = new StringBuilder(in.available() + 10);
            buffreader = new BufferedReader(new InputStreamReader(in));
            char buf[] = new char[4096];
            int len;
            while ((len = buffreader.read(buf)) > 0) {
                sb.append(buf, 0, len);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            dealWithRenderException();
        } finally {
            // Closing the reader also closes the underlying stream, so the later close of in has
            // no further effect.
            if (buffreader != null) {
                try {
                    buffreader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    private void dealWithRenderException() {
        // if version > innerversion, set to innerversion
        if (WeexCenter.getInstance().getCurrentVersion(mID) > WeexCenter.getInstance()
                .getInnerVersion(mID)) {
            WeexCenter.getInstance().setCurrentVersion(mID,
                    WeexCenter.getInstance().getInnerVersion(mID));
        }
    }

    private String getWeexPhoneInfo() {
        // Builds label/value pairs joined by '&': system version, app version code, phone model,
        // network type and device token.
        StringBuilder builder = new StringBuilder();
        builder.append("系统："); // 系统版本
        builder.append(DeviceUtil.getSystemVersion());
        builder.append("&客户端版本："); // 应用版本
        builder.append(VersionHelper.getVersionCode());
        builder.append("&手机型号：");
        builder.append(DeviceUtil.getPhoneVersion());
        builder.append("&网络环境:");
        builder.append(NetworkUtils.getNetType(getActivity()));
        builder.append("&设备号：");
        builder.append(DeviceUtil.getDeviceToken(getActivity()));
        return builder.toString();
    }

    final void downLoadJSFile(String fileAddress, final String version, final String ID) {
        // Nothing happens unless a network and external storage are both available.
        if (NetworkUtils.isNetworkAvailable(getActivity()) && MemorySpaceUtil
                .isExternalMemoryAvailable()) {
            Logger.log(TAG, "Start Download " + fileAddress);
            // set once the whole file has been written
            boolean success = false;
            String fileDir = AppConstants.HOT_REFRESH_DIR;

            URL url;
            int lastSlashIndex = fileAddress.lastIndexOf("/");
            // The saved file keeps the last path segment of the URL, for example a/b/page.zip is
            // saved as HOT_REFRESH_DIR/page.zip.
            String jsName = fileAddress.substring(lastSlashIndex + 1);

            String saveAddress = null;

            int length;
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            File file = null;
            try {

                url = new URL(fileAddress);


                httpURLConnection = (HttpURLConnection) url.openConnection();


                httpURLConnection.connect();


                // Any response other than 200 returns before anything is written; the finally
                // block below still runs.
                if (httpURLConnection.getResponseCode() != 200) {
                    httpURLConnection.disconnect();
                    return;
                }
                length = httpURLConnection.getContentLength();
                inputStream = httpURLConnection.getInputStream();

                if ("".equals(fileDir)) {
                    httpURLConnection.disconnect();
                    return;
                }

                File fileOutputDic = new File(fileDir);
                if (!fileOutputDic.exists()) {
                    fileOutputDic.mkdirs();
                }
                saveAddress = fileDir + "/" + jsName;
                file = new File(saveAddress);
                // An existing file of the same name is deleted before the space check, so a failed
                // check also leaves no older copy.
                if (file.exists()) {
                    file.delete();
                }
                // getContentLength returns -1 when the server sends no length, and that value is
                // passed to the check unchanged.
                if (DlUtils.enoughSpaceOnSdCard(length)) {
                    fileOutputStream = new FileOutputStream(file);

                    byte[] buffer = new byte[1024];
                    int read;

                    while ((read = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, read);
                    }
                    // success is set only after the copy loop ends, so an exception partway
                    // through lets the finally block delete the partial file.
                    success = true;
                } else {
                    return;
                }
                Logger.log(TAG, "Finish Download " + fileAddress);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log(TAG, "Download Exception " + fileAddress);
            } finally {
                if (!success) {
                    if (file != null) {
                        file.delete();
                    }
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reached after a finished download or after a caught download exception; in the
            // latter case extractEntry fails on the missing file and the catch below logs it,
            // leaving the version unchanged.
            FileInputStream isk = null;
            DataInputStream din = null;
            try {
                Logger.log(TAG, "start unzip " + fileAddress);
                // The downloaded archive is expected to hold a script.zip entry and a key entry;
                // each is written into fileDir, replacing any older copy.
                extractEntry(saveAddress, "script.zip", fileDir);
                extractEntry(saveAddress, "key", fileDir);
                String rsaPathTemp = fileDir + "/script.zip";
                String rsaPath = fileDir + "/key";

                isk = new FileInputStream(new File(rsaPath));
                din = new DataInputStream(isk);
                // The first 128 bytes of the key file are Base64-encoded and passed to
                // Rsa.decryptByPublic; the upper-cased result is then compared with
                // ToolUtil.fileToMD5 of script.zip.
                byte[] keyValue = new byte[128];
                din.read(keyValue, 0, 128);
                String base64KeyValue = Base64.encodeToString(keyValue, false);

                String keyMD5 = Rsa.decryptByPublic(base64KeyValue);
                if (keyMD5 != null) {
                    keyMD5 = keyMD5.toUpperCase();
                    String zipMD5 = ToolUtil.fileToMD5(rsaPathTemp);
                    // Only a match unpacks script.zip into fileDir and stores the new version; a
                    // mismatch or a null result leaves the old script and version in place. A
                    // non-numeric version makes Integer.valueOf throw after the unzip, and the
                    // catch logs it.
                    if (keyMD5.equals(zipMD5)) {
                        ToolUtil.UnZipFolder(rsaPathTemp, fileDir);
                        WeexCenter.getInstance().setCurrentVersion(ID, Integer.valueOf(version));
                        Logger.log(TAG, "Unzip finish " + fileAddress);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log(TAG, "Unzip Exception " + fileAddress);
            } finally {
                try {
                    if (isk != null) {
                        isk.close();
                    }
                    if (din != null) {
                        din.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void extractEntry(String zipPath, String entryName, String outDir) throws IOException {
        // Copies one named entry to outDir/entryName. Any existing target is deleted first, so a
        // missing or directory entry leaves no stale file; IOExceptions reach the caller after the
        // zip has been closed.
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            File target = new File(outDir, entryName);
            if (target.exists()) {
                target.delete();
            }
            ZipEntry entry = zipFile.getEntry(entryName);
            if (entry == null || entry.isDirectory()) {
                return;
            }
            InputStream in = zipFile.getInputStream(entry);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(target);
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Each rendered view replaces whatever the container held, so a refresh does not stack
        // views; when initUI has not set the container, the view is not attached.
        if (mContainerView != null) {
            mContainerView.removeAllViews();
            mContainerView.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        Logger.log(TAG, "onRenderSuccess");
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        Logger.log(TAG, "onException");
        Logger.log(TAG, errCode);
        Logger.log(TAG, msg);
        // Any Weex exception for a page with an id rolls the stored version back to the built-in
        // one, so the next render loads the bundled asset instead of the hot-refreshed script.
        if (!TextUtils.isEmpty(mID)) {
            dealWithRenderException();
        }
    }

    /**
     * 注册weex全局事件的广播接收器
     */
    private void registerWeexBroadcastReceiver() {
        mReceiver = new WeexBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.sportsgames.intent.intent_broadcast_weex_global");
        // Registering with a permission string means only senders holding
        // com.tencent.sportsgames.permission.BROADCAST reach this receiver.
        getActivity().getApplicationContext().registerReceiver(mReceiver, filter,
                "com.tencent.sportsgames.permission.BROADCAST", null);
    }

    /**
     * 注销weex全局事件的广播接收器
     */
    private void unregisterWeexBroadcastReceiver() {
        if (mReceiver != null) {
            getActivity().getApplicationContext().unregisterReceiver(mReceiver);
        }
        // Cleared so that a second call does not try to unregister again.
        mReceiver = null;
    }

    /**
     * 注册weex重绘广播接收器
     */
    private void registerRefreshBroadcastReceiver() {
        mRefreshReceiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEBUG_INSTANCE_REFRESH");
        filter.addAction("INSTANCE_RELOAD");
        // Registered without a permission, unlike the global-event receiver.
        getActivity().getApplicationContext().registerReceiver(mRefreshReceiver, filter);
    }

    /**
     * 注销weex重绘广播接收器
     */
    private void unregisterRefreshBroadcastReceiver() {
        if (mRefreshReceiver != null) {
            getActivity().getApplicationContext().unregisterReceiver(mRefreshReceiver);
        }
        mRefreshReceiver = null;
    }

    /**
     * weex全局事件广播接收器
     */
    public class WeexBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.tencent.sportsgames.intent.intent_broadcast_weex_global"
                    .equals(intent.getAction())) {
                // Expects weex_value to be a SerializableHashMap whose map holds
                // weex_global_event_key as a String and weex_global_event_data as a Map. The event
                // goes to whichever instance mWXSDKInstance holds at receive time, which
                // refreshPage may have replaced.
                SerializableHashMap params = (SerializableHashMap) intent
                        .getSerializableExtra("weex_value");
                Map<String, Object> map = params.getMap();
                String weexGlobalEventKey = (String) map.get("weex_global_event_key");
                Map<String, Object> weexGlobalEventData = (Map<String, Object>) map
                        .get("weex_global_event_data");
                mWXSDKInstance.fireGlobalEventCallback(weexGlobalEventKey,
                        weexGlobalEventData);
            }
        }
    }

    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("INSTANCE_RELOAD".equals(intent.getAction()) || "DEBUG_INSTANCE_REFRESH"
                    .equals(intent.getAction())) {
                // Both actions trigger the same full rebuild through refreshPage.
                refreshPage();
            }
        }
    }

    @Override
    public void onAccountSwitch() {
        // hasDestroyed from BaseFragment stops a new instance from being built for a fragment that
        // is already destroyed.
        if (hasDestroyed()) {
            return;
        }
        refreshPage();
    }

    @Override
    public void onAccountSwitchCanceled() {

    }

    public void refreshPage() {
        // A new instance is created because createWeexInstance destroys the old one; renderPage
        // then rebuilds the options, so the login fields match the current account.
        createWeexInstance();
        renderPage();
    }

    @Override
    public void reportData() {
        super.reportData();
        if (mID == null) {
            return;
        }
        String id = mID;
        // Page "48" reports 46 for type "hot", 47 for "follow", and 48 for "create", for any other
        // type, or when type is absent.
        if (id.equals("48")) {
            if (mMap != null && mMap.getMap() != null) {
                if (mMap.getMap().containsKey("type") && mMap.getMap().get("type") != null) {
                    if (mMap.getMap().get("type").equals("hot")) {
                        // 热门
                        id = "46";
                    }
                    if (mMap.getMap().get("type").equals("follow")) {
                        // 关注
                        id = "47";
                    }
                    if (mMap.getMap().get("type").equals("create")) {
                        // 最新
                        id = "48";
                    }

                }
            }
        }
        // These checks read this.mID, not id, so a rewrite made above cannot trigger them. Page
        // "11" reports 42, "35" reports 43, "6" reports 52, and any other id is reported
        // unchanged.
        if (this.mID.equals("11")) {
            id = "42";
        }
        if (this.mID.equals("35")) {
            //关注
            id = "43";
        }
        if (this.mID.equals("6")) {
            id = "52";
        }
        TyeReport.addRegularReport(id, "");
    }
}
