/*
 * Launch screen that decides where the app goes after start-up. On a cold start it starts app
 * initialisation, warms the channel, forum and account caches, checks for a new version and
 * fetches app config, then waits for both a 200 ms launch delay and the version check before
 * routing; on a warm start it routes at once. Routing in handleIntent gathers deep-link URLs and
 * push-notification targets into a Bundle, stops if a forced update is pending, and sends
 * logged-out users to game selection or MainActivity, while logged-in users first load their
 * sorted channels. The package-visible flags mLaunchDelayOver and mVerCheckOver gate checkCheck,
 * which only routes once both are true.
 */
package com.tencent.sportsgames.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.common.SelectGameActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.fragment.AdViewFragment;
import com.tencent.sportsgames.fragment.EnvViewFragment;
import com.tencent.sportsgames.fragment.LoginViewFragment;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.helper.tglog.TGLogHelper;
import com.tencent.sportsgames.model.BaseAdInfo;
import com.tencent.sportsgames.model.VersionModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.OnQQLoginListener;
import com.tencent.sportsgames.module.account.OnWXLoginListener;
import com.tencent.sportsgames.module.account.PlatMemberHandler;
import com.tencent.sportsgames.module.account.QQLoginHandler;
import com.tencent.sportsgames.module.account.WXLoginHandler;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.module.data.GameDataHandler;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.service.DownloadService;
import com.tencent.sportsgames.util.AppUtils;
import com.tencent.sportsgames.util.DlUtils;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.NetworkUtils;
import com.tencent.sportsgames.util.SpfUtil;
import com.tencent.sportsgames.util.UiHackUtil;
import com.tencent.sportsgames.widget.DownLoadDialog;
import com.tencent.stat.StatService;
import com.tencent.tauth.Tencent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 引导页，初始化账号相关
 *
 */

public class PortalActivity extends BaseActivity {

    /**
     * Back-stack name shared by the ad, login and environment fragments added below.
     */
    private static final String PORTAL_FRAGMENT_STACK = "portal_fragment_stack";
    private final static String TAG = "PortalActivity";
    /**
     * Milliseconds the runnable posted in delayFinish waits before it runs.
     */
    private static final int DEFAULT_STAY = 200;
    public static int LOGIN_TIMEOUT = 1;
    public static int NOT_IN_WHITE = 2;
    public static int BAD_REQUEST = 3;

    /**
     * Version info; when non-null, handleIntent either stops routing for a forced update or
     * forwards it to the next screen under "version".
     */
    VersionModel model = null;
    /**
     * When true, goAdViewFragment returns without showing the ad.
     */
    boolean isDialogNotifyed = false;

    /**
     * Starts true so only a cold start, which calls delayFinish, blocks the back key in onKeyDown
     * and holds checkCheck back.
     */
    boolean mLaunchDelayOver = true;
    /**
     * Static, so its value is shared across instances; checkVersion and startDownload clear it,
     * and checkCheck waits for it to be true.
     */
    static boolean mVerCheckOver;

    /**
     * Set once the ad fragment is added, so goAdViewFragment adds it at most once per instance.
     */
    private boolean isShowAd = false;
    private BaseAdInfo mAdInfo;
    ProgressDialog mProgressDialog;

    OnWXLoginListener mOnWXLoginListener = null;
    OnQQLoginListener mOnQQLoginListener = null;

    DownloadService.DownloadBinder binder;
    boolean isBinded;
    DownLoadDialog mypDialog;
    DownloadService.ICallbackResult callback = new DownloadResultCallback(this);

    /**
     * Connection used by bindService in startDownload and by unbindService in onDestroy.
     */
    ServiceConnection conn = new PortalServiceConnection(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHackUtil.setStatusBarDarkMode(true, this);
        StatService.trackCustomEvent(this, "onCreate", "tye app start");
        // Launch reports are sent only when this activity is the root of its task, so an instance
        // opened on top of an existing task is not counted as an app launch.
        if (isTaskRoot()) {
            BeaconHelper.reportUserAction("app_finish_lanch");
            TyeReport.doReport();
        }
        if (SportsGamesApplicationLike.isPatchLoad()) {
            ReportHelper.reportToServerWithEventID("热补丁", "LoadPatch", "LoadPatch_Success");
        }

        AccountHandler.getInstance().init();
        NetworkUtils.getInstance().init();
    }

    @Override
    protected void initUI() {
        super.initUI();

    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initData() {
        // APP_RUNNING false is treated as a cold start; otherwise all launch work is skipped and
        // handleIntent routes immediately.
        if (!SportsGamesApplicationLike.APP_RUNNING) {
            // 首次进入APP APP初始化
            SportsGamesApplicationLike.mainStart();
            delayFinish();

            // The flag defaults to true, so the registration log is posted only on the first run
            // and the flag is cleared before posting.
            if (SharedPreferencesUtil.getInstance().getBoolean("app_first_install", true)) {
                Logger.log("report---", "is First");
                SharedPreferencesUtil.getInstance().saveBoolean("app_first_install", false);
                TGLogHelper.postTGLog("TiyueUserRegister");
            }

            // These calls issue requests; checkCheck gates only on the launch-delay and
            // version-check flags, not on cache or config loading.
            initCommonCache();
            initAccountCache();
            checkVersion();
            getAppConfig();

        } else {
            handleIntent();
        }
    }

    private void initCommonCache() {
        // reInit runs before the request calls so the handlers are reset before new channel and
        // forum data is fetched.
        ChannelHandler.getInstance().reInit();
        ForumHandler.getInstance().reInit();
        ChannelHandler.getInstance().requestAllChannel(null);
        ChannelHandler.getInstance().requestChannelType(null);
        ForumHandler.getInstance().requestAllForum(null);
    }

    private void initAccountCache() {

        BeaconHelper.reportAccount();

        // The major account is fetched only for a user who is already logged in.
        if (AccountHandler.getInstance().isLogin()) {
            PlatMemberHandler.getInstance().getMajorAccount(new LoginSuccessCallback(this));
        }
    }

    private void delayFinish() {
        // Cleared here; while false, onKeyDown swallows keys for logged-in users and
        // goAdViewFragment does nothing.
        mLaunchDelayOver = false;
        // A Handler created here posts to the current thread's looper, so the runnable runs on
        // this activity's thread after DEFAULT_STAY ms.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new LaunchDelayRunnable(this), DEFAULT_STAY);
    }

    private void checkVersion() {
        mVerCheckOver = false;
        VersionHelper.checkVersion(this, new VersionCheckListener(this),false,false);
    }

    /**
     * Synchronized on this, like handleIntent, so concurrent callers cannot interleave; routes
     * only when both the launch delay and the version check are marked done.
     */
    final synchronized void checkCheck(){
        if (mLaunchDelayOver && mVerCheckOver) {
            handleIntent();
        }
    }

    public synchronized void handleIntent() {
        // Calls that arrive after the activity is destroyed are ignored.
        if (hasDestroyed()) {
            return;
        }

        try {
            String action;
            Intent intent = getIntent();
            // action is "" when there is no intent, so the ACTION_VIEW check below is false.
            action = (intent != null) ? intent.getAction() : "";

            Bundle extras;
            if (intent != null) {
                extras = intent.getExtras();
            } else {
                extras = new Bundle();
            }

            // getExtras returns null when the intent carries none; a fresh Bundle keeps the later
            // put calls from failing.
            if (extras == null) {
                extras = new Bundle();
            }

            if (Intent.ACTION_VIEW.equals(action)) {
                //处理是外链进来的，这里如果已经存在MainActivity，就直接走外链，不重新走启动流程
                Uri data = intent != null ? intent.getData() : null;
                String url = data != null ? data.toString() : "";
                if (!TextUtils.isEmpty(url)) {
                    // Example: a link OpenUrlHelper accepts while MainActivity is running is
                    // opened directly and this screen closes; otherwise it is stored as
                    // action_view_url for MainActivity to handle.
                    if (OpenUrlHelper.isAvailableLink(url)) {
                        // 如果MainActivity的task在前台，可直接运行
                        if (AppUtils.isActivityRunning(this, MainActivity.class)) {
                            OpenUrlHelper.openActivityByUrl(this, url);
                            finish();
                            return;
                        } else {
                            // 否则作为数据传递到MainActivity中统一处理
                            extras.putBoolean("is_action_view", true);

                            extras.putString("action_view_url", url);
                        }
                    } else if (url.startsWith("wap2app:")) {
                        extras.putString("barcode", url);
                    } else if (url.startsWith("WX_APP_ID_PLACEHOLDER:")) {
                        extras.putString("weixin_url", url);
                    }
                }
            }

            // The push target is handled after the deep link, so when both exist it overwrites
            // is_action_view and action_view_url.
            String xgActionView = dealXG();
            if (!TextUtils.isEmpty(xgActionView)) {
                if (AppUtils.isActivityRunning(this, MainActivity.class)) {
                    OpenUrlHelper.openActivityByUrl(this, xgActionView);
                    finish();
                    return;
                } else {
                    extras.putBoolean("is_action_view", true);

                    extras.putString("action_view_url", xgActionView);
                }

            }

            if (model != null) {

                if (model.isForceUpdate()) {
                    // A forced update returns without starting any screen, leaving the user on
                    // this one.
                    return;
                }

                extras.putSerializable("version", model);
            }

            // Logged-out users skip the channel load and are routed from local data only.
            if (!AccountHandler.getInstance().isLogin()) {
                dealWithNoLoginIntent(extras);
                return;
            }

            dealWithIntent(extras);

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public void dealWithIntent(Bundle extras) {
        new SpfUtil(this, "first_login");
        showProgressLayer(getString(R.string.loadding));
        Logger.log("11111", "拉订阅频道数据");
        // The collected extras are handed to the callback, which runs after the sorted-channel
        // request completes.
        ChannelHandler.getInstance().getSortChannel(false, new ChannelLoadCallback(this, extras));
    }

    public void dealWithNoLoginIntent(Bundle extras) {
        // With no locally stored channel data the user is sent to game selection instead of
        // MainActivity.
        if (ChannelHandler.getInstance().getLocalChannel() == null) {
            Intent mIntent = new Intent(this, SelectGameActivity.class);
            startActivity(mIntent);
            finish();
        } else {
            // Avoids starting a second MainActivity when one is already running; this screen
            // finishes either way.
            if (!AppUtils.isActivityRunning(this, MainActivity.class)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
            finish();
        }
    }

    final void goAdViewFragment() {
        try {

            // If the activity is already going away, the ad is skipped and routing continues at
            // once.
            if (isFinishing() || hasDestroyed()) {
                onAdShowFinish();
                return;
            }

            // The ad shows only when no dialog was raised, the launch delay is over, ad info
            // exists and the ad has not been shown yet.
            if (isDialogNotifyed || !mLaunchDelayOver || mAdInfo == null || isShowAd) {
                return;
            }

            isShowAd = true;
            findViewById(R.id.content_id).setVisibility(View.VISIBLE);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            AdViewFragment mAdViewFragmentFragment = new AdViewFragment();
            Bundle args = new Bundle();
            args.putSerializable("intent_data_key", mAdInfo);
            mAdViewFragmentFragment.setArguments(args);
            ft.addToBackStack(PORTAL_FRAGMENT_STACK);
            ft.add(R.id.content_id, mAdViewFragmentFragment);
            // commitAllowingStateLoss lets the transaction go through even after state was saved,
            // at the cost of losing it on restore.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure falls through to routing so start-up does not stop on a broken ad.
            onAdShowFinish();
        }
    }

    private void goLoginFragment() {
        // A visible content_id container means a fragment was already placed there, so a second
        // one is not added.
        if (findViewById(R.id.content_id).getVisibility() == View.VISIBLE) {
            return;
        }
        findViewById(R.id.content_id).setVisibility(View.VISIBLE);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        LoginViewFragment mLoginViewFragment = new LoginViewFragment();
        ft.addToBackStack(PORTAL_FRAGMENT_STACK);
        ft.add(R.id.content_id, mLoginViewFragment);
        ft.commitAllowingStateLoss();
    }

    private void goEnvFragment() {
        findViewById(R.id.env_id).setVisibility(View.VISIBLE);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        EnvViewFragment mEnvViewFragment = new EnvViewFragment();
        ft.addToBackStack(PORTAL_FRAGMENT_STACK);
        ft.add(R.id.env_id, mEnvViewFragment);
        ft.commitAllowingStateLoss();
    }

    private LoginViewFragment getLoginFragment() {
        // Returns null when content_id holds some other fragment or none.
        Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.content_id);
        if (mFragment instanceof LoginViewFragment) {
            return ((LoginViewFragment) mFragment);
        }

        return null;
    }

    /**
     * 无法点击
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the launch delay runs for a logged-in user, every key, including back, is
        // consumed.
        if (AccountHandler.getInstance().isLogin() && !mLaunchDelayOver) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void startDownload(final String url, final int dl_version, boolean canCancel) {
        // Clearing the version flag stops checkCheck from routing while the update downloads.
        mVerCheckOver = false;
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_url", url);
        intent.putExtra("version", dl_version);
        startService(intent);
        // Bound through the application context rather than this activity, and unbound through the
        // same context in onDestroy.
        this.getApplicationContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        mypDialog = DlUtils.showDialog(this, false, canCancel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portal;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        closeSysProgressLayer();

        super.onDestroy();
        // When bound, the download is cancelled and its notification removed before unbinding; a
        // service whose binder reports cancelled is then stopped.
        if (isBinded) {

            binder.cancel();
            binder.cancelNotification();
            this.getApplicationContext().unbindService(conn);
        }

        if (binder != null && binder.isCanceled()) {
            Intent intent = new Intent(this, DownloadService.class);
            stopService(intent);
        }

        // Clears the listeners held by the shared handlers so they no longer reference this
        // destroyed activity.
        VersionHelper.getInstance().setBtnClick(null);
        WXLoginHandler.getInstance().removeOnWXLoginListener(mOnWXLoginListener);
        QQLoginHandler.getInstance().removeOnQQLoginListener(mOnQQLoginListener);
        QQLoginHandler.getInstance().clearListener();
    }


    /**
     * Called when the ad finishes; routing resumes through handleIntent.
     */
    public void onAdShowFinish() {
        handleIntent();
    }

    private void showSysProgressLayer() {
        if (isFinishing() || hasDestroyed()) {
            return;
        }

        mProgressDialog = new ProgressDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // 设置进度条风格，风格为环形，ProgressDialog.STYLE_HORIZONTAL：水平
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        mProgressDialog.setMessage(getString(R.string.login_activity_loading));

        // 设置ProgressDialog 的进度条是否不明确
        mProgressDialog.setIndeterminate(true);

        // 设置ProgressDialog 是否可以按退回键取消
        mProgressDialog.setCancelable(true);

        mProgressDialog.show();
    }

    private void closeSysProgressLayer() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                // Nulling after cancel makes a repeat call a no-op.
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // QQ 登录与应用栏请求的回调
        if (requestCode == 11101 || requestCode == 10102) {
            // The login result is forwarded to the SDK together with the login handler's listener.
            Tencent.onActivityResultData(requestCode, resultCode, data, QQLoginHandler.getInstance().getListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public String dealXG() {
        // click is non-null only when this start came from a push-notification click; otherwise
        // dealXG returns "".
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            HashMap<String, String> customContent = Fast.parseObject(click.getCustomContent(), new PortalHashMapTypeReference(this));

            // A payload without "type" yields no link.
            if (!customContent.containsKey("type")) {
                return "";
            }

            String actionView = "";
            String content = "";
            if (customContent.get("type").equals("news")) {
                actionView = "weex?weex_id=1&id=";
            } else if (customContent.get("type").equals("activity")) {
                actionView = "webview?url=";
            }
            String last = customContent.get("game");

            try {
                // The stored notification for the game named in "game" is cleared before the link
                // is built.
                MessageHandler.getInstance().clearNotify(last);
                String pgc_article_id = customContent.get("pgc_article_id");
                if (TextUtils.isEmpty(pgc_article_id)) {
                    String activity_url = customContent.get("activity_url");
                    if (activity_url == null) {
                        return "";
                    }
                    // Encoding keeps the URL's own ? and & characters inside the url parameter.
                    content = URLEncoder.encode(activity_url, "utf-8");
                } else {
                    content = customContent.get("pgc_article_id");
                }
                return "tencent-sportsgames://" + actionView + content;
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a required charset in Java, so this branch is not expected; it falls
                // back to "".
                e.printStackTrace();
            }
            return "";
        }
        return "";
    }

    public void getAppConfig() {

        // The config result goes to PortalConfigCallback; checkCheck does not wait on it.
        GameDataHandler.getInstance().getAppConfig(new PortalConfigCallback(this));
    }


}
