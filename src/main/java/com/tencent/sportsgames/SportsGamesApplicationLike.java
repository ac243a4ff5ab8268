/*
 * Runs the app's process-wide start-up and logout work as the Tinker application delegate.
 * onBaseContextAttached runs first: it stores the instance and Application, installs MultiDex and
 * the Bugly Tinker hook, and records whether a patch loaded. onCreate then reads the screen
 * metrics and sets up crash handling, analytics, Weex modules, fonts, the video SDK, lifecycle
 * tracking and the image loader. Static fields hold shared state: screen size, the top and main
 * activities, server time and two lists that cap stacked detail pages. logout chains the account
 * handler's logout, logoutAction's cache and cookie clearing, account clearing and a restart
 * runnable posted to the top activity.
 */
package com.tencent.sportsgames;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.taobao.gcanvas.bridges.weex.GCanvasWeexModule;
import com.taobao.gcanvas.bridges.weex.WXGCanvasWeexComponent;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.activities.mine.ReBindPhoneActivity;
import com.tencent.sportsgames.activities.mine.SettingPhoneActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.cache.Session;
import com.tencent.sportsgames.cache.database.DataBaseHelper;
import com.tencent.sportsgames.cache.preference.Preference;
import com.tencent.sportsgames.cache.preference.SharedPreferencesGameUtil;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.game.ChannelRoleManager;
import com.tencent.sportsgames.helper.mta.MtaHelper;
import com.tencent.sportsgames.helper.rqd.RQDHelper;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.GameAccountHandler;
import com.tencent.sportsgames.module.account.PlatMemberHandler;
import com.tencent.sportsgames.module.account.WXLoginHandler;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.module.crash.CrashHandler;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.module.fuli.SignHandler;
import com.tencent.sportsgames.module.member.ForumManagerHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.module.member.SaleActivityHandler;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.module.records.UserReadRecordHandler;
import com.tencent.sportsgames.module.records.UserSearchRecordHandler;
import com.tencent.sportsgames.module.role.GameRoleHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.service.PollingRequestService;
import com.tencent.sportsgames.util.EmotionUtil;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.weex.activity.NewsArticleDetailActivity;
import com.tencent.sportsgames.weex.activity.NewsArticleDetailVideoActivity;
import com.tencent.sportsgames.weex.adapter.WeexHttpAdapter;
import com.tencent.sportsgames.weex.adapter.WeexImageAdapter;
import com.tencent.sportsgames.weex.adapter.WeexJSExceptionAdapter;
import com.tencent.sportsgames.weex.component.ChartView;
import com.tencent.sportsgames.weex.component.HtmlText;
import com.tencent.sportsgames.weex.component.HtmlWebview;
import com.tencent.sportsgames.weex.component.LivePlayer;
import com.tencent.sportsgames.weex.component.RichText;
import com.tencent.sportsgames.weex.component.TVKVideoPlayer;
import com.tencent.sportsgames.weex.component.VideoPlayer;
import com.tencent.sportsgames.weex.module.WXActionSheeModule;
import com.tencent.sportsgames.weex.module.WXAppInfoModule;
import com.tencent.sportsgames.weex.module.WXArticleduCommentModule;
import com.tencent.sportsgames.weex.module.WXCacheModule;
import com.tencent.sportsgames.weex.module.WXConfirmModule;
import com.tencent.sportsgames.weex.module.WXContentPickerModule;
import com.tencent.sportsgames.weex.module.WXEventModule;
import com.tencent.sportsgames.weex.module.WXPhotoPreviewModule;
import com.tencent.sportsgames.weex.module.WXPulishDialogModule;
import com.tencent.sportsgames.weex.module.WXShareModule;
import com.tencent.sportsgames.weex.module.WXUtilsModule;
import com.tencent.sportsgames.weex.module.WXWeiXinModule;
import com.tencent.sportsgames.weex.utils.WeexUtils;
import com.tencent.stat.StatConfig;
import com.tencent.tauth.Tencent;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.yuyh.library.imgsel.ISNav;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 概述：   体育应用程序
 */
public class SportsGamesApplicationLike extends DefaultApplicationLike {
    //视频播放SDK APPKEY
    public static String APPKEY_TVKPLAYER = "YOUR_TVK_PLAYER_APP_KEY";
    private static final String TAG = "SportsGamesApplication";
    public static Tencent mTencent;
    /**
     * Set outside this class; getAvaliableActivity uses it as the fallback when no top activity is
     * usable, and exit clears it.
     */
    public static MainActivity mMainActivity;
    /**
     * Preferred by getAvaliableActivity and required by logout to post its restart runnable; exit
     * sets it to null.
     */
    public static BaseActivity mTopActivity;
    public static Handler handler;
    /**
     * These three are defaults only until readDeviceParams overwrites them with the real display
     * metrics at the start of onCreate.
     */
    public static int screenWidth = 480;
    public static int screenHeight = 800;
    public static int screenDpi = 240;

    /**
     * Set by mainStart and cleared by exit, so native crash reporting is started at most once per
     * running session.
     */
    public static boolean APP_RUNNING = false;

    public static int unReadNum;

    /**
     * Server time in milliseconds; 0 means updateSerTime was never called, and getSerTime then
     * falls back to the device clock.
     */
    private static long mServiceTime;
    /**
     * Assigned in onBaseContextAttached, so getInstance returns null if called before the base
     * context is attached.
     */
    private static SportsGamesApplicationLike instance;
    private static boolean isPatchLoad;
    static Runnable tglogRunnable;
    /**
     * Created when the class is initialized, so it binds to the Looper of whichever thread first
     * touches this class.
     */
    static Handler tglogHandler = new Handler();
    public static boolean isBackground=true;
    private boolean isDownload;
    static int appCount = 0;
    static long startTime = 0;
    static boolean isReportRun = false;

    /**
     * Holds the open HTML5LinkActivity pages in opening order, never more than two after
     * dealRepeatActivity runs.
     */
    public static List<Activity> html5List=new ArrayList<>();
    /**
     * Same two-page cap as html5List, but for the Weex news article and video detail activities.
     */
    public static List<Activity> weexPageList=new ArrayList<>();

    public SportsGamesApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }
    /**
     * Set in onBaseContextAttached, which runs before onCreate, so initTVKPlayer, mainStart and
     * logoutAction can read it.
     */
    static Application mApplication;
    @Override
    public void onCreate() {
        super.onCreate();

        // Resets the download flag on every process start, because the instance field is not
        // persisted.
        isDownload=false;

        // Runs first so every later step and any static reader sees the real screen size instead
        // of the 480x800 defaults.
        readDeviceParams();

        initApp();

        initTypeFace();

        closeAndroidPDialog();

        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);

        // Needs mApplication, which onBaseContextAttached has already set by this point.
        initTVKPlayer();

        registerActivityLifecycleCallbacks();

        initImageLoader();
    }

    /**
     * Gives the image selector library its loader; until this runs, ISNav has no way to draw
     * thumbnails.
     */
    public void initImageLoader() {
        GlideImageLoader imageLoader = new GlideImageLoader(this);
        ISNav.getInstance().init(imageLoader);
    }

    private void initTVKPlayer() {
        TVKSDKMgr.setDebugEnable(AppConstants.IS_DEBUG);
        TVKSDKMgr.setOnLogListener(new TvkLogListener(this));
        TVKSDKMgr.setOnLogReportListener(new TvkLogReportListener(this));
        TVKSDKMgr.initSdk(mApplication.getApplicationContext(), APPKEY_TVKPLAYER, "");
    }

    /**
     * Both steps use reflection on hidden framework classes and sit in separate try blocks, so a
     * failure in the first does not stop the second; failures are only printed. The second fetches
     * the current ActivityThread through its static currentActivityThread method and sets its
     * mHiddenApiWarningShown field to true.
     */
    private void closeAndroidPDialog() {
        try {
            Class cls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = cls.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDebugEnvironment(boolean enable, boolean enableRemoteDebug,
                                      String host) {
        WXEnvironment.sDebugServerConnectable = enable;
        WXEnvironment.sRemoteDebugMode = enableRemoteDebug;
        WXEnvironment.sRemoteDebugProxyUrl = "ws://" + host + ":8088/debugProxy/native";
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        instance = this;
        mApplication = getApplication();
        // Must run before any class from a secondary dex file is loaded, so it comes ahead of the
        // Beta and Tinker calls below.
        MultiDex.install(base);

        // Tinker has to be installed through Beta before the listener is set and before
        // Tinker.with is asked whether a patch loaded.
        Beta.installTinker(this);
        Beta.betaPatchListener = new BetaPatchAdapter(this);

        // True when the running code comes from an applied patch; isPatchLoad exposes this value
        // later.
        isPatchLoad = Tinker.with(getApplication()).isTinkerLoaded();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks() {
        // Registered once from onCreate; the tracker receives lifecycle events for every activity
        // in the process.
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(this);
        getApplication().registerActivityLifecycleCallbacks(tracker);
    }


    /**
     * Keeps at most two stacked pages of each kind. Example: html5List holds [A, B] and a third
     * HTML5 page C opens, so A is finished and removed, leaving [B, C]. Any activity of another
     * kind empties the list without finishing the pages it held, which means the cap only counts
     * pages opened back to back.
     */
    static void dealRepeatActivity(Activity activity){
        if (activity instanceof HTML5LinkActivity){
            if (html5List.size() >= 2) {
                // The null check only guards the finish call; the oldest slot is removed either
                // way so the list stays at two.
                if (html5List.get(0) != null) {
                    html5List.get(0).finish();
                }
                html5List.remove(0);
            }
            html5List.add(activity);
        }else {
            html5List.clear();
        }

        if (activity instanceof NewsArticleDetailActivity || activity instanceof NewsArticleDetailVideoActivity) {
            if (weexPageList.size() >= 2) {
                if (weexPageList.get(0) != null) {
                    weexPageList.get(0).finish();
                }
                weexPageList.remove(0);
            }
            weexPageList.add(activity);
        }else {
            weexPageList.clear();
        }
    }

    /**
     * Drops a closing page from its list so dealRepeatActivity never finishes or counts an
     * activity that is already gone; other activity types leave both lists untouched.
     */
    public static void popRepeatActivity(Activity activity){
        if (activity instanceof HTML5LinkActivity){
            html5List.remove(activity);
        }

        if (activity instanceof NewsArticleDetailActivity || activity instanceof NewsArticleDetailVideoActivity) {
            weexPageList.remove(activity);
        }
    }

    public static SportsGamesApplicationLike getInstance() {
        return instance;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    /**
     * Takes seconds and stores milliseconds: 1500 becomes 1500000.
     */
    public static void updateSerTime(long serTime) {
        mServiceTime = serTime * 1000;
    }

    /**
     * Returns the last stored server value unchanged rather than advancing it, and falls back to
     * System.currentTimeMillis() only while no server time has been stored.
     */
    public static long getSerTime() {
        return (mServiceTime == 0) ? System.currentTimeMillis() : mServiceTime;
    }

    //开启Native Crash上报
    public static void mainStart() {
        // Guard against repeat calls; exit sets APP_RUNNING back to false, so the next mainStart
        // sets up native crash reporting again.
        if (APP_RUNNING) {
            return;
        }

        APP_RUNNING = true;
        StatConfig.initNativeCrashReport(mApplication, TAG);
    }

    private void initApp() {
        // 捕获全局异常
        if (AppConstants.IS_CRASH_LOG_SAVED) {
            // The global crash handler is installed only when crash-log saving is enabled in
            // AppConstants.
            CrashHandler.getInstance().init(this.getApplication());
        }
        DataBaseHelper.cleanOnAppStart(this.getApplication());

        VersionHelper.getVersionCode();

        createAppDirs();

        createTencent();

        createWechat();

        MtaHelper.init();

        RQDHelper.init();

        BeaconHelper.init();

        // The two arrays are matched by index, so names and icons for the QQ, djc, lol and cf sets
        // must stay in the same order and count.
        EmotionUtil.getInstance().loadResources(getApplication(), new int[]{R.array.qq_emotion_names, R.array.djc_emotion_names, R.array.lol_emotion_names, R.array.cf_emotion_names}, new int[]{R.array.qq_emotion_icons, R.array.djc_emotion_icons, R.array.lol_emotion_icons, R.array.cf_emotion_icons});

        InitConfig config = new InitConfig.Builder().setImgAdapter(new WeexImageAdapter())
                .setHttpAdapter(new WeexHttpAdapter())
                .setJSExceptionAdapter(new WeexJSExceptionAdapter())
                .build();
        // The engine must be initialized with these adapters before any module or component below
        // is registered.
        WXSDKEngine.initialize(getApplication(), config);

        // All registrations share one try, so a WXException from any one of them skips every
        // registration after it.
        try {
            BindingX.register(); //注册BindingX手势插件
            WXSDKEngine.registerModule("event", WXEventModule.class);
            WXSDKEngine.registerModule("share", WXShareModule.class);
            WXSDKEngine.registerModule("publish_dialog", WXPulishDialogModule.class);
            WXSDKEngine.registerModule("app_info", WXAppInfoModule.class);
            WXSDKEngine.registerModule("weixin", WXWeiXinModule.class);
            WXSDKEngine.registerModule("cache", WXCacheModule.class);
            WXSDKEngine.registerModule("utils", WXUtilsModule.class);
            WXSDKEngine.registerModule("tiyue_modal", WXConfirmModule.class);
            WXSDKEngine.registerModule("pic_browse", WXPhotoPreviewModule.class);
            WXSDKEngine.registerModule("article_comment", WXArticleduCommentModule.class);
            WXSDKEngine.registerModule("action_sheet", WXActionSheeModule.class);
            WXSDKEngine.registerModule("content_picker", WXContentPickerModule.class);
            WXSDKEngine.registerComponent("htmlWebview", HtmlWebview.class);
            WXSDKEngine.registerComponent("curveView", ChartView.class);
            WXSDKEngine.registerComponent("rich-text", RichText.class);
            WXSDKEngine.registerComponent("html-text", HtmlText.class);
            WXSDKEngine.registerComponent("player", VideoPlayer.class);
            WXSDKEngine.registerComponent("tencent_player", TVKVideoPlayer.class);
            WXSDKEngine.registerComponent("live_player", LivePlayer.class);
            // gcanvas is registered twice under one name, once as a module and once as a
            // component; Weex keeps the two in separate registries.
            WXSDKEngine.registerModule("gcanvas", GCanvasWeexModule.class);
            WXSDKEngine.registerComponent("gcanvas", WXGCanvasWeexComponent.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
        QbPreInitCallback qbPreInitCallback = new QbPreInitCallback(this);
        // Last step of initApp; the callback object is handed the X5 setup result, so nothing in
        // initApp waits on it.
        QbSdk.initX5Environment(getApplication(), qbPreInitCallback);
    }

    private void initTypeFace() {
        // createFromAsset throws a RuntimeException if a font file is missing, and nothing here
        // catches it, so onCreate would fail.
        Global.P4_BASE = Typeface.createFromAsset(getApplication().getAssets(), "fonts/Prismatic4-Base.otf");
        Global.TTTGB = Typeface.createFromAsset(getApplication().getAssets(), "fonts/TTTGB-Medium.ttf");
    }

    private void createTencent() {
        try {
            // On failure mTencent stays null, and any code that uses it must handle that.
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化微信
    private void createWechat() {
        try {
            // Called only for the side effect of building the login handler singleton at start-up;
            // the result is discarded.
            WXLoginHandler.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAppServices() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent intent = new Intent(this.getApplication(), PollingRequestService.class);
                this.getApplication().startService(intent);
            }
        } catch (SecurityException e) {
            Logger.log("startAppServices", e.getMessage());
        }
    }


    public static Application getMyApplicationContext() {
        return mApplication;
    }

    /**
     * Treats a top activity that is finishing the same as a missing one.
     */
    public static boolean isTopActivityAvaliable() {
        if (mTopActivity == null || mTopActivity.isFinishing()) {
            return false;
        }

        return true;
    }

    public static boolean isMainTabActivityAvaliable() {
        if (mMainActivity == null || mMainActivity.isFinishing()) {
            return false;
        }

        return true;
    }

    /**
     * Returns the top activity if usable, otherwise the main activity, otherwise null when both
     * are unset or finishing.
     */
    public static BaseActivity getAvaliableActivity() {
        if (isTopActivityAvaliable()) {
            return mTopActivity;
        }

        if (isMainTabActivityAvaliable()) {
            return mMainActivity;
        }

        return null;
    }

    /**
     * Pending HTTP requests are cancelled first so no late response acts on an account that is
     * being removed. The flag is passed on unchanged to the restart runnable that runs on the UI
     * thread.
     */
    public static void logout(boolean isCanlogin) {
        MyHttpHandler.getInstance().cancelRequest();
        try {
            // Logs frames 3 and 4 of the current stack, which lie above this method, so the log
            // shows the path that led to logout; a shallow stack throws an index exception that is
            // caught and printed.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            StackTraceElement stackTraceElement1 = Thread.currentThread().getStackTrace()[4];
            Logger.log("mttt", "=logoutAction=" + stackTraceElement.toString() + ", " + stackTraceElement1.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
        AccountHandler.getInstance().logout();

            // logoutAction unbinds the major account from push, so the account is cleared after it.
            SportsGamesApplicationLike.logoutAction();
        AccountHandler.getInstance().clearAccount();
            AccountHandler.getInstance().onAccountSwitch();
            // Without a usable top activity, account state is still cleared but no UI restart is
            // posted.
            if (!isTopActivityAvaliable()) {
                return;
            }

        mTopActivity.runOnUiThread(new LogoutRestartRunnable(isCanlogin));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shorthand for logout(false).
     */
    public static void logout() {
        SportsGamesApplicationLike.logout(false);
    }

    /**
     * An empty or null msg keeps the previous cantLoginString; only value true triggers a logout,
     * while false just updates the flag.
     */
    public static void setCantLogin(boolean value, String msg) {
        MainActivity.cantLogin=value;
        if (!TextUtils.isEmpty(msg)) {
            MainActivity.cantLoginString=msg;
        }
        if(value){
            logout();
        }

    }

    /**
     * Clears per-user caches in a fixed order inside one try, so an exception in any step skips
     * every step after it and is only printed. It reads the major account for the push unbinding,
     * so it must run before the account is cleared.
     */
    public static void logoutAction() {
        try {
            WeexUtils.sendBroadcast(SportsGamesApplicationLike.getMyApplicationContext(), "LogoutSuccess");

            // Any environment value except 100 is reset to 0 and saved under is_set_envment; a
            // value of 100 is kept across logout.
            if(AppConstants.IS_TEST != 100) {
                AppConstants.IS_TEST = 0;
                SharedPreferencesUtil.getInstance().saveInt("is_set_envment", AppConstants.IS_TEST);
            }

            Preference.getInstance().clearGameInfo();//重置当前用户游戏设置的信息
            ChannelHandler.getInstance().Clear();
            ForumHandler.getInstance().Clear();
            MemberHandler.getInstance().Clear();
            GameRoleHandler.getInstance().Clear();
            PlatMemberHandler.getInstance().Clear();
            GameAccountHandler.getInstance().Clear();
            ForumManagerHandler.getInstance().Clear();
            ChannelRoleManager.getInstance().removeAll();
            UserReadRecordHandler.getInstance().clearUserRead();
            UserSearchRecordHandler.getInstance().clearUserRead();
            SaleActivityHandler.getInstance().Clear();
            MessageHandler.getInstance().Clear();

            SignHandler.getInstance().Clear();

            SettingPhoneActivity.resetLeftTime();
            ReBindPhoneActivity.resetLeftTime();

            XGPushManager.delAccount(mApplication.getApplicationContext(),AccountHandler.getInstance().getMajorAccount(),new XGRegisterCallback());
            SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance();
            instance.removeByKey("gift_msg_last_request_time");
            instance.removeByKey("gift_msg_current_page");

            // Wipes the game preference store as a whole, unlike the two gift keys above, which
            // are removed one by one.
            SharedPreferencesGameUtil.clear(mApplication);

            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mApplication);
            //用于清理 Cookie。
            CookieManager cookieManager = CookieManager.getInstance();
            //删除所有的cookie，无论是临时的还是持久的
            cookieManager.removeAllCookie();
            // removeAllCookie clears both session and persistent cookies, and sync then writes
            // that removal to storage.
            cookieSyncManager.sync();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出
     */
    public static void exit() {
        // 改变状态
        APP_RUNNING = false;
        // Clearing both references makes getAvaliableActivity return null and makes logout skip
        // its UI restart after exit.
        mTopActivity = null;
        mMainActivity = null;
        // 结束服务
        PollingRequestService.releaseOnExit();
        // 保存帐户信息
        AccountHandler.getInstance().dbSave();
        // 释放帐户
        AccountHandler.release();
        // 清理界面信息
        UiUtils.clear();
        // 释放数据库
        DataBaseHelper.releaseOnExit();

        Session.getSession().cleanUpSession();
    }

    /**
     * PATCH_DIR is created before its per-version child folder, named by the current version name.
     */
    private void createAppDirs() {
        ToolUtil.createDirectory(AppConstants.TENCENT_BASE_DIR);
        ToolUtil.createDirectory(AppConstants.APP_BASE_DIR);
        ToolUtil.createDirectory(AppConstants.LOG_DIR);
        ToolUtil.createDirectory(AppConstants.ICON_DIR);
        ToolUtil.createDirectory(AppConstants.CACHE_DIR);
        ToolUtil.createDirectory(AppConstants.CAMERA_DIR);
        ToolUtil.createDirectory(AppConstants.AVATAR_DIR);
        ToolUtil.createDirectory(AppConstants.VIDEO_DIR);
        ToolUtil.createDirectory(AppConstants.PATCH_DIR);
        ToolUtil.createDirectory(AppConstants.PATCH_DIR + "/" + VersionHelper.getVersionName());
        ToolUtil.createDirectory(AppConstants.HOT_REFRESH_DIR);
        //语音文件存放路径
        ToolUtil.createDirectory(AppConstants.SOUND_MSG_DIR);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Only this exact level saves the account; other trim levels, including the more severe
        // ones, skip the save.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // 界面不可见时保存帐户信息
            AccountHandler.getInstance().dbSave();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Reports the value captured in onBaseContextAttached and does not query Tinker again.
     */
    public static boolean isPatchLoad() {
        return isPatchLoad;
    }

    /**
     * 获取当前设备参数信息
     */
    private void readDeviceParams() {
        // Width and height are in pixels for the display orientation at the time this runs, so
        // they do not change on rotation.
        DisplayMetrics dm = getApplication().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDpi = dm.densityDpi;
        Logger.log("screenWidth:" + screenWidth + " screenHeight:" + screenHeight + " screenDpi:" + screenDpi);
    }

}
