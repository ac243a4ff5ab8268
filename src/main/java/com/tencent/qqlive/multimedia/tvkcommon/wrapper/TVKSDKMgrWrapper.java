/*
 * Implements the SDK init bridge as a lazily created singleton that wires the playback SDK's
 * subsystems together on first initialization, then forwards app-supplied settings to them.
 * initSdk runs its body once per instance. It sets up auth, player config and common params, and
 * applies any host config from the licence. It then starts async loading of locally stored config,
 * routes module-update and download-proxy logs into Logger2, starts statistics and config refresh,
 * initializes CKeyFacade and checks for a player-core update in the background. Most other methods
 * are thin setters and getters over static state in TVKCommParams, TVKMediaPlayerConfig and
 * related classes.
 */
package com.tencent.qqlive.multimedia.tvkcommon.wrapper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.ck.CKeyFacade;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKUtils;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKDownloadProxyConfig;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.moduleupdate.api.IModuleUpdateLogger;
import com.tencent.qqlive.moduleupdate.api.ModuleUpdateLog;
import com.tencent.qqlive.moduleupdate.api.ModuleUpdateManager;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKHttpProcessor;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKSDKInitBridge;
import com.tencent.qqlive.multimedia.tvkcommon.auth.TVKAuthManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.CommonInfo;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.ConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigField;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigStorage;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKHostConfig;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHttpProcessorManager;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKStatisticsUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKConfigUpdater;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playercore.CodecCapability;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKPlayerNativeWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TVKSDKMgrWrapper implements ITVKSDKInitBridge {
    /**
     * Created on first getInstance call; the constructor is private, so this is the only way to
     * obtain the wrapper.
     */
    static TVKSDKMgrWrapper instance;
    static String TAG = "MediaPlayerMgr[TVK_SDKMgr.java]";
    private boolean initialized = false;
    public static boolean debugEnable = false;
    /**
     * One-shot guard shared by all callers: once any host config is accepted, later calls to
     * setHostConfigBeforeInitSDK are ignored.
     */
    private static boolean hostConfigSet = false;
    /**
     * Read through getHostConfig by the download proxy's utils callback at call time, so it
     * reflects whatever value was accepted first.
     */
    private static String hostConfig;
    /**
     * Single static receiver for dispatchLogReport; a later setOnLogReportListener call replaces
     * it.
     */
    private static TVKSDKMgr.OnLogReportListener logReportListener=null;

    /**
     * Kept only as the value last passed to setQUA, which is also pushed into TVKCommParams.
     */
    private static String qua;

    private TVKSDKMgrWrapper() {

    }

    /**
     * 获取实例，单例
     */
    public synchronized static TVKSDKMgrWrapper getInstance() {
        // Check and assignment run under the class lock, so concurrent first calls still produce a
        // single instance.
        if (instance == null) {
            instance = new TVKSDKMgrWrapper();
        }
        return instance;
    }

    @Override
    public synchronized void initSdk(final Context context, final String platformInfo, final String sdkCfg) {
        // The flag is set before any setup work, so a second call returns at once even if the
        // first one threw partway through.
        if (this.initialized) {
            return;
        }
        long init_start = System.currentTimeMillis();
        this.initialized = true;
        // Auth must be initialized first because the licence config read just below comes from
        // TVKAuthManager.
        TVKAuthManager.init(context, platformInfo);
        TVKMediaPlayerConfig.init();
        TVKCommParams.init(context, sdkCfg);
        //设置了host json才设置host
        if (!TVKAuthManager.getLicenceConfig().equals("")) {
            TVKHostConfig.parseLicenceConfig(TVKAuthManager.getLicenceConfig());
        }
        // The licence host config goes through setHostConfigBeforeInitSDK, so it is applied only
        // if the app has not already set a host config.
        if (!TVKHostConfig.licenceHostConfig.equals("")) {
            Logger2.i(TAG, "initSdk licence_host_config: " + TVKHostConfig.licenceHostConfig);
            this.setHostConfigBeforeInitSDK(TVKHostConfig.licenceHostConfig);
        }
        //异步加载本地保存的配置
        initConfig2(context);
        Logger2.i(TAG, "Init SDK, 1 auth, times: " + (System.currentTimeMillis() - init_start));

        //为升级模块注册日志输出
        long t1 = System.currentTimeMillis();
        ModuleUpdateLog.setLogger(new IModuleUpdateLogger() {
            @Override
            public void printLog(String name, int id, int priority, String tag, String msg) {
                // Maps numeric priorities to Logger2 levels: 2 verbose, 3 debug, 4 info, 5 warn, 6
                // error; any other value is logged as verbose.
                switch (priority) {
                    case 2:
                        Logger2.v(tag,msg);
                        break;
                    case 3:
                        Logger2.d(tag,msg);
                        break;
                    case 4:
                        Logger2.i(tag,msg);
                        break;
                    case 5:
                        Logger2.w(tag,msg);
                        break;
                    case 6:
                        Logger2.e(tag,msg);
                        break;
                    default:
                        Logger2.v(tag,msg);
                }
            }
        });
        //升级初始化
        ModuleUpdateManager.getInstance().getUpdater().init(context);
        Logger2.i(TAG, "Init SDK, 2 update, times: " + (System.currentTimeMillis() - t1));

        //下载sdk初始化
        long t2 = System.currentTimeMillis();
        final Context finalContext = context;
        // Adapter the download proxy calls back into for logging, encryption version, guid,
        // version and platform strings, host config and auth state; each getter reads current SDK
        // state when called, not a snapshot.
        ITVKUtils httpUtils = new ITVKUtils() {
            @Override
            public void printLog(String name, int id, int priority, String tag, String msg) {
                switch (priority) {
                    case 2:
                        Logger2.v(tag,msg);
                        break;
                    case 3:
                        Logger2.d(tag,msg);
                        break;
                    case 4:
                        Logger2.i(tag,msg);
                        break;
                    case 5:
                        Logger2.w(tag,msg);
                        break;
                    case 6:
                        Logger2.e(tag,msg);
                        break;
                    default:
                        // Unlike the module-update logger above, unknown priorities here fall back
                        // to info rather than verbose.
                        Logger2.i(tag,msg);
                }
            }

            @Override
            public int getEncryptVer() {
                return TVKMediaPlayerConfig.PlayerConfig.encrypt_ver.getValue();
            }

            @Override
            public String getStaGuid() {
                return TVKCommParams.getStaGuid();
            }

            @Override
            public String getPlayerVersion() {
                return CommonInfo.getSdkVersion();
            }

            @Override
            public String getPlatfrom() {
                return CommonInfo.getPlatform();
            }

            @Override
            public String getOnlineSdtfrom() {
                return CommonInfo.getSdtfrom();
            }

            @Override
            public String getHostConfig() {
                return TVKSDKMgrWrapper.getHostConfig();
            }

            @Override
            public String getAppVer() {
                return DeviceInfo.getAppVersionName(finalContext);
            }

            @Override
            public boolean isAuthorized() {
                return TVKSDKMgrWrapper.hasAuthorization();
            }
        };
        // When the download proxy runs as a service, only the callbacks are handed over; otherwise
        // the proxy is fully initialized here with the app's sdkCfg.
        if (!TVKFactoryManager.getIsUseService()) {
            TVKTencentDownloadProxy.init(context, sdkCfg, httpUtils, null);
        } else {
            TVKTencentDownloadProxy.setUtils(httpUtils);
        }

        Logger2.i(TAG, "Init SDK, 4 download, times: " + (System.currentTimeMillis() - t2));
        //初始化统计
        long t3 = System.currentTimeMillis();
        TVKStatisticsUtil.init(context);
        Logger2.i(TAG, "Init SDK, 5 static, times: " + (System.currentTimeMillis() - t3));

        //拉取配置信息
        final long t5 = System.currentTimeMillis();
        // Also schedules the periodic updater, which fires immediately and then every 30 minutes;
        // since initSdk runs once, it is scheduled only once.
        initPeriodicTasks();
        Logger2.i(TAG, "Init SDK, 6 get config, times: " + (System.currentTimeMillis() - t5));

        //初始化ckey
        long t6 = System.currentTimeMillis();
        // Uses the guid already in TVKCommParams, so a guid set by initSdkWithGuid or setGuid
        // before this point is the one passed in.
        CKeyFacade.instance().init(context, TVKCommParams.getStaGuid());
        Logger2.i(TAG, "Init SDK, 7 ckey, times: " + (System.currentTimeMillis() - t6));

        //注册全版本播放内核升级
        long t7 = System.currentTimeMillis();
        checkFullSoUpdate();
        Logger2.i(TAG, "Init SDK, 8 check full so update, times: " + (System.currentTimeMillis() - t7));

        Logger2.i(TAG, "Init SDK all times: " + (System.currentTimeMillis() - init_start));
        //通知下载sdk起播

        if (TVKMediaPlayerConfig.PlayerConfig.early_push_enable.getValue()) {
            Map<String, Object> argMap = new HashMap<String, Object>();

            argMap.put("enable_p2pproxy", String.valueOf(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() ? 1 : 0));
            TVKFactoryManager.getPlayManager().setUserData(argMap);
        }
    }

    @Override
    public synchronized void initSdkWithGuid(Context context, String version, String licence, String guid) {
        // The guid is stored before initSdk so the CKeyFacade and download proxy setup inside it
        // see this value. The lock is reentrant, so the nested synchronized call does not block.
        // If the SDK was already initialized, only the guid changes.
        TVKCommParams.setStaGuid(guid, true);
        initSdk(context, version, licence);
    }

    @Override
    public void setOnLogListener(TVKSDKMgr.OnLogListener varLogListener) {
        Logger2.setOnLogListener(varLogListener);
    }

    @Override
    public boolean isAuthorized() {
        return TVKAuthManager.isAuthorized();
    }

    @Override
    public String getSdkVersion() {
        return CommonInfo.getSdkVersion();
    }

    @Override
    public int getPlayerCoreType() {
        // Classifies the native core by its reported FFmpeg version string. For example "x-min-1"
        // gives 2; a string containing both "min" and "full" also gives 2, because "min" is
        // checked first. An empty string or one with neither marker gives 1.
        String version = TVKPlayerNativeWrapper.getFFmpegVersion();
        if (TextUtils.isEmpty(version)) {
            //兼容旧的只有系统内核的版本
            return 1;
        }
        if (version.contains("min")) {
            return 2;
        }
        //全版本
        if (version.contains("full")) {
            return 3;
        }

        //兼容旧的只有系统内核的版本
        return 1;
    }

    @Override
    public String getPlayerCoreVersion() {
        // For core type 1, a fixed placeholder string is chosen by CPU arch code (1, 2 or any
        // other); otherwise the native core's own version is returned.
        return getPlayerCoreType() == 1
                ? (DeviceInfo.getCpuArch() == 1 ? "V_X860.0.0.0" : (DeviceInfo.getCpuArch() == 2 ? "V_MIPS0.0.0.0" : "V0.0.0.0")) : TVKPlayerNativeWrapper.getPlayerCoreVersion();
    }


    @Override
    public String getPlayerCoreModuleName() {
        // Picks the update module name by CPU arch code, using the same rules as
        // checkFullSoUpdate. Code 1 gives x86, 2 gives mips, and 7 gives player_core_64 unless
        // is_use_neonso_for_arch64 is on. Other codes of 6 or more give neon, or neon_api21 on API
        // 21+ with is_enable_upload_api_21 on. For example, code 6 on API 19 gives
        // "player_core_neon"; codes 0 and 3 to 5 give "player_core_c".
        return DeviceInfo.getCpuArch() == 1
                ? "player_core_x86"
                : DeviceInfo.getCpuArch() == 2
                ? "player_core_mips"
                : DeviceInfo.getCpuArch() >= 6
                ? DeviceInfo.getCpuArch() == 7
                ? TVKMediaPlayerConfig.PlayerConfig.is_use_neonso_for_arch64.getValue()
                ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && TVKMediaPlayerConfig.PlayerConfig.is_enable_upload_api_21.getValue()
                ? "player_core_neon_api21"
                : "player_core_neon"
                : "player_core_64"
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && TVKMediaPlayerConfig.PlayerConfig.is_enable_upload_api_21.getValue()
                ? "player_core_neon_api21"
                : "player_core_neon"
                : "player_core_c";
    }

    @Override
    public String getPlatform() {
        return CommonInfo.getPlatform();
    }

    @Override
    public String getSdtfrom() {
        return CommonInfo.getSdtfrom();
    }

    @Override
    public String getAdChid() {
        return CommonInfo.getAdChid();
    }

    @Override
    public void setHostConfigBeforeInitSDK(String hostConfig) {
        // Only the first call takes effect, whether it comes from the app or from initSdk's
        // licence handling.
        if (!hostConfigSet) {
            hostConfigSet = true;
            TVKSDKMgrWrapper.hostConfig = hostConfig;
            Logger2.i(TAG, "TVKSDKMgrWrapper, setHostConfigBeforeInitSDK:" + TVKSDKMgrWrapper.hostConfig);
            TVKHostConfig.setHostConfig(hostConfig);
        }

    }

    @Override
    public synchronized void setGuid(String sGuid) {
        TVKCommParams.setStaGuid(sGuid, true);
    }


    /**
     * 获取配置信息相关
     */
    private void initConfig2(final Context context) {

        // A null context skips the local config load entirely.
        if (context != null) {
            try {
                // The task keeps the application context rather than the caller's context.
                final Context applicationContext = context.getApplicationContext();
                MessageSender.threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        //异步获取本地保存的配置文件，防止卡UI。
                        //添加本地保存的升级配置
                        String localConfigInfo = TVKConfigStorage.loadLocalConfig(applicationContext.getApplicationContext());
                        if (!TextUtils.isEmpty(localConfigInfo)) {
                            // The same stored string feeds the module updater and both
                            // download-proxy config setters.
                            ModuleUpdateManager.getInstance().getUpdater().setUpdateConfig(localConfigInfo, applicationContext.getApplicationContext());
                            //添加本地保存的下载相关配置
                            TVKDownloadProxyConfig.getInstance().setUpdateServerConfig(localConfigInfo);
                            TVKDownloadProxyConfig.getInstance().setServerConfig(localConfigInfo);

                        }
                    }
                });
            } catch (Throwable e) {
                // Catches only failures in queuing the task; exceptions thrown inside run() are
                // not caught here.
                Logger2.e(TAG, "initConfig()  setPlayerConfig" + e.toString());
            }
        }
    }

    /**
     * 初始化配置信息更新
     */
    private static void initPeriodicTasks() {
        // The ad component and ad config request are set up only when is_ad_on is true when
        // initSdk runs.
        if (TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue()) {
            //开启了广告，初始化广告组件
            TVKAdManager.init();
            //更新广告配置
            ConfigProcess.requestAdConfigUpdate();
        }
        ConfigProcess.requestPlayerConfigUpdate();
        //启动定时更新
        MessageSender.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Initial delay 0 and period 1800000 ms (30 minutes), so the first update runs as
                // soon as a scheduler thread is free.
                TVKConfigUpdater.getInstance().update();
            }
        }, 0, 1800000L, TimeUnit.MILLISECONDS);
    }

    private void checkFullSoUpdate() {
        MessageSender.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                //如果不开启so更新不检查
                if (!TVKMediaPlayerConfig.PlayerConfig.is_need_fullversion_core.getValue()) {
                    return;
                }
                // Only a type-2 (min) core is offered an update; a system-only core (1) or a full
                // core (3) is left alone.
                if (getPlayerCoreType() != 2) {
                    //只有精简版内核才检查更新
                    return;
                }
                Logger2.i(TAG, "checkPlayersoUpdate()  ");

                // The module name chosen here must match getPlayerCoreModuleName for the same
                // device; for example, arch 7 with is_use_neonso_for_arch64 off checks
                // "player_core_64".
                if (DeviceInfo.getCpuArch() == 1) {
                    //x86
                    ModuleUpdateManager.getInstance().getUpdater().checkUpdate("player_core_x86", getPlayerCoreVersion());

                } else if (DeviceInfo.getCpuArch() == 2) {
                    //mips
                    ModuleUpdateManager.getInstance().getUpdater().checkUpdate("player_core_mips", getPlayerCoreVersion());

                } else if (DeviceInfo.getCpuArch() >= 6) {
                    //需要判断是否使用api_21的版本
                    if (DeviceInfo.getCpuArch() == 7) {

                        if (TVKMediaPlayerConfig.PlayerConfig.is_use_neonso_for_arch64.getValue()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && TVKMediaPlayerConfig.PlayerConfig.is_enable_upload_api_21.getValue()) {
                                ModuleUpdateManager.getInstance().getUpdater().checkUpdate("player_core_neon_api21",getPlayerCoreVersion());
                            } else {
                                ModuleUpdateManager.getInstance().getUpdater().checkUpdate("player_core_neon",getPlayerCoreVersion());
                            }
                        } else {
                            ModuleUpdateManager.getInstance().getUpdater().checkUpdate("player_core_64",getPlayerCoreVersion());
                        }

                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && TVKMediaPlayerConfig.PlayerConfig.is_enable_upload_api_21.getValue()) {
                        ModuleUpdateManager.getInstance().getUpdater().checkUpdate("player_core_neon_api21",getPlayerCoreVersion());
                    } else {
                        ModuleUpdateManager.getInstance().getUpdater().checkUpdate("player_core_neon",getPlayerCoreVersion());
                    }

                } else {
                    //其余架构合用一个so
                    ModuleUpdateManager.getInstance().getUpdater().checkUpdate("player_core_c",getPlayerCoreVersion());
                }

            }
        });
    }


    @Override
    public void setDebugEnable(boolean isOpenDebug) {
        // Stored in a public static field as well as forwarded to Logger2, so other classes can
        // read the flag directly.
        debugEnable = isOpenDebug;
        Logger2.setDebugEnable(isOpenDebug);
    }

    public static boolean hasAuthorization() {
        return TVKAuthManager.isAuthorized();
    }

    static String getHostConfig() {
        // Null until a host config is accepted by setHostConfigBeforeInitSDK.
        return hostConfig;
    }


    @Override
    public void setExtraMapInfo(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Only the key "assetPath" is handled, in any letter case; other keys are ignored. A
        // non-String value throws ClassCastException, which is caught and logged, as is
        // AbstractMethodError.
        if (key.equalsIgnoreCase("assetPath")) {
            try {
                loadAssetsPath((String) value);
            }catch (Exception e){
                Logger2.printException(TAG,e);
            }catch (AbstractMethodError e){
                Logger2.printException(TAG,e);
            }

        }

    }

    @Override
    public void setOnLogReportListener(TVKSDKMgr.OnLogReportListener onLogReportListener){
        logReportListener=onLogReportListener;
    }

    /**
     * 服务侧上报日志
     */
    public static void dispatchLogReport(Map<String,String> data){
        // A no-op when no listener has been set.
        if(logReportListener!=null){
            logReportListener.onLogReport(data);
        }
    }

    private void loadAssetsPath(String path) {
        // A null or empty path only logs a failure and leaves the ad assets path unchanged.
        if (!TextUtils.isEmpty(path)) {
            TVKAdManager.setAssetsPath(path);
            Logger2.i(TAG, "Init AssetsPath Successed, : " + path);
        }else {
            Logger2.i(TAG, "Init AssetsPath Failed : assets file do not exist");
        }
    }

    @Override
    public void setUpc(String param){
        //pd=qq&pn=com.tencent.qqlive&dm=N80&rf=weixin&rd=10&ad=456-qplayutf8
        if(TextUtils.isEmpty(param)){
            TVKCommParams.upcParamMap=null;
            TVKCommParams.upcParam="";
            return;
        }
        TVKCommParams.upcParam=param;
        // Parses key=value pairs and keeps only pairs with exactly one "=" and both sides
        // non-empty. For example, "a=1&b=&c=2=3" keeps only a=1: "b=" splits to one part and
        // "c=2=3" to three. Input such as "&" splits into no parts, so the raw string is stored
        // but the earlier map is kept.
        String[] paramArray=param.split("&");
        if (paramArray.length>0){
            Map<String,String> map=new HashMap<>();
            for (int i=0;i<paramArray.length;i++){
                String[] pairs=paramArray[i].split("=");
                if(pairs.length==2&&!TextUtils.isEmpty(pairs[0])&&!TextUtils.isEmpty(pairs[1])){
                    map.put(pairs[0],pairs[1]);
                }
            }
            TVKCommParams.upcParamMap=map;
        }
    }

    @Override
    public void setUpcState(int param){
        TVKCommParams.upcState=param;
    }

    @Override
    public void setNetWorkUtilsListener(TVKSDKMgr.OnNetworkUtilsListener networkUtilsListener){
        // The listener is passed on only when is_use_jce is on at call time; otherwise it is
        // dropped, with just a log line.
        if (TVKMediaPlayerConfig.PlayerConfig.is_use_jce.getValue()) {
            Logger2.i(TAG, "set network use jce");
            TVKCommParams.setNetworkUtilsListener(networkUtilsListener);
            TVKTencentDownloadProxy.setJceNetWorkUtilsListener(networkUtilsListener);

        } else {
            Logger2.i(TAG, "set network with out jce");
        }
    }

    @Override
    public Map<String, String> getRequestParamsMap(Map<String, String> map) {
        // Defaults 0 and "" are used when the map is null or reading it throws; a missing defn key
        // yields null.
        int syslevel = 0;
        String defn = "";
        try {
            if (map != null) {
                syslevel =NumberParser.parseInt( map.get("syslevel"), 0);
                defn = map.get("defn");
                Logger2.i(TAG, "syslevel:" + syslevel + "defn:" + defn);
            }
        } catch (Exception e) {
            syslevel = 0;
            defn = "";
        }
        return EffectUtil.getRequestParamsMap(defn, syslevel);
    }

    @Override
    public void setSdkConfig(String config) {
        Logger2.i(TAG, "App set config content:" + config);
        // Applies the app-supplied config text to the player config synchronously, on the caller's
        // thread.
        ConfigProcess.syncPlayerConfig(config);
    }

    @Override
    public void setQUA(String QUA) {
        qua = QUA;
        TVKCommParams.setQUA(qua);
    }

    @Override
    public void setConfigId(int configId) {
        TVKCommParams.setConfid(configId);
    }

    @Override
    public void setQQ(String qq) {
        TVKCommParams.setQQ(qq);
    }

    @Override
    public boolean isSelfPlayerAvailable(Context ctx) {
        return TVKPlayerStrategy.isSelfPlayerAvailable(ctx);
    }


    /**
     * 设置网络请求处理功能
     */
    @Override
    public void setHttpProcessor(ITVKHttpProcessor mgr) {
        TVKHttpProcessorManager.setHttpProcessor(mgr);
    }

    @Override
    public Object getValueByPlayerConfigKey(String key) {
        if(TextUtils.isEmpty(key)){
            Logger2.e(TAG, "getValueByPlayerConfigKey, key is null");
            return null;
        }

        try{
            // The key must exactly match a public field name of PlayerConfig, such as "use_proxy".
            // f.get(null) works because those fields are read as static. A missing field,
            // non-static field or non-TVKConfigField value throws, which is caught, logged, and
            // turned into null.
            Field f = TVKMediaPlayerConfig.PlayerConfig.class.getField(key);
            TVKConfigField field = (TVKConfigField) f.get(null);
            if(field != null){
                return field.getValue();
            }
        }catch (Throwable e){
            Logger2.e(TAG, "getValueByPlayerConfigKey, has exception :"+e.toString());
        }

        return null;
    }

    @Override
    public void setValueByPlayerConfigKey(String key, Object value) {
        if(TextUtils.isEmpty(key)){
            Logger2.e(TAG, "setValueByPlayerConfigKey, key is null");
            return;
        }

        try {
            // Uses the same reflective lookup as the getter. Any failure, including a value the
            // field rejects, is logged at info level and otherwise ignored.
            Field f = TVKMediaPlayerConfig.PlayerConfig.class.getField(key);
            TVKConfigField field = (TVKConfigField) f.get(null);
            if(field != null){
                field.setValue(value);
            }
        }catch (Throwable e){
            Logger2.i(TAG, "setValueByPlayerConfigKey, has exception :"+ e.toString());
        }
    }

    @Override
    public int getDolbyLevel() {
        return CodecCapability.getDolbyLevel();
    }

    @Override
    public String getMid(Context context) {
        // The context argument is not used; an empty string is returned for every call.
        return "";
    }


}
