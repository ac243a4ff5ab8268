/*
 * Base screen for the app's activities. onCreate inflates the subclass layout, fills the default
 * state-layout data and then calls the initUI, initListener and initData hooks, in that order.
 * Progress, loading and empty/error state layouts go through a BaseActivityDelegate created in
 * onCreate, and a destroyed flag turns most of those calls into no-ops after onDestroy. The class
 * also drives app-update downloads through a started and bound DownloadService, storage permission
 * through EasyPermissions, throttled hot-update requests, page-view reports, back-key routing,
 * soft-keyboard helpers and QQ share results. The static hot_refresh_time is shared by all
 * instances.
 */
package com.tencent.sportsgames.base.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.imuxuan.floatingview.FloatingView;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.PortalActivity;
import com.tencent.sportsgames.activities.common.PhotoViewActivity;
import com.tencent.sportsgames.aop.CheckLogin;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.StateLayoutInfo;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.permissions.AfterPermissionGranted;
import com.tencent.sportsgames.permissions.EasyPermissions;
import com.tencent.sportsgames.service.DownloadService;
import com.tencent.sportsgames.util.DlUtils;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.NetworkUtils;
import com.tencent.sportsgames.util.SpfUtil;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.DownLoadDialog;
import com.tencent.sportsgames.widget.NavigationBar;
import com.tencent.stat.StatService;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Desc: <p>
 * 父        类：FragmentActivity <p>
 * 实现接口： BaseFeature；EasyPermissions.PermissionCallbacks权限管理<p>
 */

public abstract class BaseActivity extends FragmentActivity implements BaseFeature, EasyPermissions.PermissionCallbacks {
    public static final String LOG_TAG = BaseActivity.class.getName();

    /**
     * Codes for showHideLayout(int): 1 to 3 pick mEmptyInfo, mNetErrorInfo and mDataExceptionInfo,
     * and any other value, such as SHOW_NONE, passes null.
     */
    public static final int SHOW_EMPTY_LAYOUT = 1;
    public static final int SHOW_NET_ERROR_LAYOUT = 2;
    public static final int SHOW_DATA_EXCEPTION_LAYOUT = 3;
    public static final int SHOW_NONE = 4;

    /**
     * Set at most once by loadNavBar; later calls keep the first bar.
     */
    public NavigationBar mNavBar;
    /**
     * Reassigned from delegate.initStateLayout on every showHideLayout(int, StateLayoutInfo) call
     * that passes the destroyed check.
     */
    protected View mStateView;
    protected StateLayoutInfo mEmptyInfo;
    protected StateLayoutInfo mNetErrorInfo;
    protected StateLayoutInfo mDataExceptionInfo;

    /**
     * Read in onDestroy: when it is non-null and reports cancelled, the download service is
     * stopped as well as unbound.
     */
    DownloadService.DownloadBinder binder;
    //进度框
    DownLoadDialog mypDialog;

    /**
     * startDownload binds only while this is false, and onDestroy unbinds only while it is true.
     */
    boolean isBinded;

    protected abstract int getLayoutId();

    /**
     * Created in onCreate, before the init hooks, so hooks may already show layers through it.
     */
    private BaseActivityDelegate delegate;

    /**
     * Reset in onCreate and set at the very end of onDestroy. hasDestroyed exposes it to the layer
     * methods.
     */
    private boolean destroyed = false;

    /**
     * Visible display frame captured in onCreate. isSoftShowing measures later frames against this
     * baseline.
     */
    private Rect initRect = new Rect();

    //用户停留时间上格式需要
    protected String reportParam = "";

    /**
     * 开启热更新的间隔时间
     */
    private static final long UPDATE_INTERVAL_TIME = 1000 * 60 * 10;

    /**
     * 上一次热更新的时间
     */
    private static long hot_refresh_time = 0;

    /**
     * Describes the checkLogin execution join point once. Each checkLogin call pairs it with this
     * instance to build the ProceedingJoinPoint handed to the aspect.
     */
    private static final JoinPoint.StaticPart CHECK_LOGIN_POINT;

    static {
        Factory factory = new Factory("BaseActivity.java", BaseActivity.class);
        // The signature arguments give public modifiers, the name, the declaring type, no
        // parameters and a void return.
        CHECK_LOGIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkLogin",
                "com.tencent.sportsgames.base.activity.BaseActivity", "", "", "", "void"), 118);
    }

    /**
     * 需要登录的入口，未登录时由切面跳转到登录页. The aspect's login advice runs around the empty body,
     * as the woven code does for the other @CheckLogin methods.
     */
    @CheckLogin
    public void checkLogin() {
        try {
            // The advice proceeds into the empty body when logged in, and otherwise opens the
            // login screen. Any Throwable, including NoAspectBoundException from aspectOf, is only
            // printed, so callers never get an exception.
            RejectClickAspect.aspectOf().checkLogin((ProceedingJoinPoint) Factory.makeJP(CHECK_LOGIN_POINT, this, this));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the hooks below, so subclass initUI can find its views.
        setContentView(getLayoutId());

        // Lets content draw under the status bar while keeping stable insets.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );


        // Taken at creation; a later frame with a smaller bottom is read as an open keyboard.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(initRect);
        delegate = new BaseActivityDelegate(this);
        // The delegate and the flag are ready before any hook runs, so layer calls made inside
        // hooks reach the delegate.
        destroyed = false;

        // Default net-error and data-exception infos exist before subclass hooks, so
        // showHideLayout(2) or (3) has data to show.
        initNetErrorData();
        initUI();
        initListener();
        initData();

        setFullScreenWindowLayoutInDisplayCutout(getWindow());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The debug floating view is attached on start and detached in onStop, so it follows only
        // the visible activity.
        if (AppConstants.IS_DEBUG) {
            FloatingView.get().attach(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (AppConstants.IS_DEBUG) {
            FloatingView.get().detach(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, but initHotRefresh itself limits requests to one per ten minutes
        // across all screens.
        initHotRefresh();
        reportActivityPV();

        // Any page resume clears the unread counter and the launcher badge.
        SportsGamesApplicationLike.unReadNum = 0;
        ShortcutBadger.removeCount(this);//移除该包的应用角标
        StatService.onResume(this);
        // onPause clears this only while it still points here, so a value already set by another
        // activity is kept.
        SportsGamesApplicationLike.mTopActivity = this;
        //设置测试包切换测试/正式包的悬浮框
        if (AppConstants.IS_DEBUG) {
            try{
                FloatingView.get().add();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.START | Gravity.TOP;
                // Only the left margin is changed, to 200 pixels, with gravity at the top-left.
                lp.setMargins(200, lp.topMargin, lp.rightMargin, 0);
                FloatingView.get().layoutParams(lp);
                FloatingView.get().icon(R.drawable.test_dev);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard, the pending toast and any progress layer are dismissed whenever the screen
        // leaves the foreground.
        closeImm();
        UiUtils.cancelToast();
        closeProgressLayer();
        StatService.onPause(this);
        if (SportsGamesApplicationLike.mTopActivity == this) {
            SportsGamesApplicationLike.mTopActivity = null;
        }

        // 移除悬浮框
        if (AppConstants.IS_DEBUG) {
            FloatingView.get().remove();
        }

        Logger.log("1010", "==" + SportsGamesApplicationLike.mTopActivity + "=" + this + "==onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must run before destroyed is set, since closeProgressLayer returns early once
        // hasDestroyed is true.
        closeProgressLayer();
        if (isBinded) {
            Logger.log("onDestroy", " onDestroy unbindservice");
            unbindService();
        }
        // Unbinding alone leaves a started service running; it is stopped only when the binder
        // reports the download as cancelled.
        if (binder != null && binder.isCanceled()) {
            Logger.log("onDestroy", " onDestroy stopservice");
            this.stopService(new Intent(BaseActivity.this, DownloadService.class));
        }
        destroyed = true;

    }

    /**
     * 初始化12服务器反馈的差异数据
     * 时间间隔：10分钟执行一次
     */
    private void initHotRefresh(){
        // When logged out, nothing is sent and the timestamp stays unchanged, so the first resume
        // after login can request at once.
        if(!AccountHandler.getInstance().isLogin()) return ;


        long current_time = System.currentTimeMillis();
        // Example: last request at t=0, resume at 9 min gives 540000 < 600000 and returns; resume
        // at 11 min sends. The timestamp is stored before sending, so a failed request also waits
        // a full interval.
        if(current_time - hot_refresh_time < UPDATE_INTERVAL_TIME) return ;

        hot_refresh_time = current_time;

        // m and d are parallel lists: one call entry ("Forum", "getWeexHotUpdate") with one empty
        // argument list. The S1/S2 divider values are sent alongside them.
        ArrayList<ArrayList<String>> m = new ArrayList<ArrayList<String>>();
        m.add(new ArrayList<String>(Arrays
                .asList("Forum", "getWeexHotUpdate")));
        ArrayList<ArrayList<String>> d = new ArrayList<ArrayList<String>>();
        d.add(new ArrayList<String>(Arrays.asList("")));
        RequestParams params = new RequestParams();
        params.add("m", HttpHelper.toParams(m));
        params.add("d", HttpHelper.toParams(d));
        params.add("s1", HttpHelper.S1_DIVIDER);
        params.add("s2", HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");
        // The reply is handled by HotRefreshResponseHandler, which receives this activity.
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new HotRefreshResponseHandler(this));
    }

    /**
     * 添加一个fragment到Activity上
     *
     * @param layoutid        容器布局的id
     * @param fragment        fragment实例
     * @param enterAnimantion 进入的动画
     * @param exitAnimantion  退出的动画
     */
    protected void addFragmentToLayout(int layoutid, Fragment fragment, int enterAnimantion, int exitAnimantion) {
        // Null fragments and fragments already added are ignored, so repeated calls never add the
        // same instance twice.
        if (fragment != null && !fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Animations are set only when both ids are nonzero. The same pair also serves as the
            // pop animations.
            if (enterAnimantion != 0 && exitAnimantion != 0) {
                transaction.setCustomAnimations(enterAnimantion, exitAnimantion, enterAnimantion, exitAnimantion);
            }
            transaction.add(layoutid, fragment);
            // commitAllowingStateLoss does not throw after onSaveInstanceState, but such a change
            // may be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 添加一个fragment
     *
     * @param layoutid 布局
     * @param fragment fragment类
     */
    protected void addFragmentToLayout(int layoutid, Fragment fragment) {
        addFragmentToLayout(layoutid, fragment, 0, 0);
    }

    protected void showFragment(Fragment fragment, int enterAnimantion, int exitAnimantion) {
        // Only a fragment already added can be shown; otherwise nothing happens.
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (enterAnimantion != 0 && exitAnimantion != 0) {
                transaction.setCustomAnimations(enterAnimantion, exitAnimantion, enterAnimantion, exitAnimantion);
            }
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    protected void showFragment(Fragment fragment) {
        showFragment(fragment, 0, 0);
    }

    protected void hideFragment(Fragment fragment, int enterAnimantion, int exitAnimantion) {
        // A fragment already hidden is skipped, so no empty transaction is committed.
        if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (enterAnimantion != 0 && exitAnimantion != 0) {
                transaction.setCustomAnimations(enterAnimantion, exitAnimantion, enterAnimantion, exitAnimantion);
            }
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    protected void hideFragment(Fragment fragment) {
        hideFragment(fragment, 0, 0);
    }


    /**
     * 判断是否有读取权限
     * @return true or false
     */
    public boolean hasReadPermission() {
        //权限
        boolean hasreadstoragepermission = EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is just the WRITE_EXTERNAL_STORAGE check.
        if(!hasreadstoragepermission){
            return false;
        }
        return true;
    }

    /**
     * 外部/内置存储空间读取权限
     * 开启service
     * 显示进度框
     * @param url 下载链接
     * @param versionCode 版本号
     * @param isForce 是否强制更新
     */
    public void startDownload(String url, int versionCode, boolean isForce) {
        // With no stored path the default is "", so the name match below fails and a fresh
        // download starts.
        SpfUtil spfUtil = new SpfUtil(this, "versionpath");
        String filepath = spfUtil.getPrefsStr("pathname", "");
        String lastPartPath = filepath.substring(filepath.lastIndexOf("/") + 1);
        // Example: url ".../app.apk" with versionCode 42 gives "42_app.apk". A stored path ending
        // in "/42_app.apk" whose file exists is installed at once. lastIndexOf returns -1 when
        // there is no slash, so the whole string is used.
        String curPartPath = versionCode + "_" + url.substring(url.lastIndexOf("/") + 1);
        File file = new File(filepath);
        if (lastPartPath.equals(curPartPath) && file.exists()) {
            Logger.log("installApk", file.exists() + ">>>>" + filepath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //兼容7.0+
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(
                        this
                        , "com.tencent.sportsgames.fileprovider"
                        , file);
                install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                startActivity(install);
            } else {
                //兼容之前
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
                startActivity(install);
            }
            return;
        }

        // startService keeps the download running on its own, and binding through the application
        // context matches the context that unbindService uses.
        if (!isBinded) {
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("download_url", url);
            intent.putExtra("version", versionCode);
            // 传递参数给service,应pm获取的版本号作为本地文件名称
            startService(intent);
            getApplicationContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }
        // The dialog is shown even when already bound. Its two flags are opposite values derived
        // from isForce.
        mypDialog = DlUtils.showDialog(this, !isForce, isForce);
    }

    /**
     * Both objects hold this activity. conn is the same connection later passed to unbindService.
     */
    private ServiceConnection conn = new DownloadServiceConnection(this);
    DownloadService.ICallbackResult callback = new DownloadResultCallback(this);

    final void unbindService() {
        // Failures such as unbinding an unbound connection are printed and ignored.
        try {
            getApplicationContext().unbindService(conn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给导航条设置返回按钮
     *
     * @param userNavbar 导航条的id
     */
    public void loadNavBar(int userNavbar) {
        // Only the first call with a positive id finds the bar and installs the back handler.
        if (mNavBar == null && userNavbar > 0) {
            mNavBar = (NavigationBar) findViewById(userNavbar);
            mNavBar.setOnLeftButtonClickListener(new LeftButtonClickListener(this));
        }
    }

    /**
     * 显示loading进度条 点击返回不关闭该页面
     *
     * @param content 显示的文字
     */
    @Override
    public void showProgressLayer(String content) {
        // All layer methods return quietly after onDestroy instead of touching the delegate.
        if (hasDestroyed()) {
            return;
        }
        delegate.showProgressLayer(content);
    }

    /**
     * 显示loading进度条
     *
     * @param content   显示的文字
     * @param canGoBack 是否允许点击返回取消loading框，并结束该页面
     */
    @Override
    public void showProgressLayer(String content, boolean canGoBack) {
        if (hasDestroyed()) {
            return;
        }
        delegate.showProgressLayer(content, canGoBack);
    }

    /**
     * 关闭Loading进度条
     */
    @Override
    public void closeProgressLayer() {
        if (hasDestroyed()) {
            return;
        }
        delegate.closeProgressLayer();
    }

    /**
     * 显示loading布局,只显示loading图标
     */
    @Override
    public void showLoadingLayer() {
        if (hasDestroyed()) {
            return;
        }
        delegate.showLoadingLayer();
    }

    /**
     * 关闭loading布局
     */
    @Override
    public void closeLoadingLayer() {
        if (hasDestroyed()) {
            return;
        }
        delegate.closeLoadingLayer();
    }

    /**
     * 显示/隐藏 空提示布局
     *
     * @param type   1、显示空提示布局；2、显示无网络提示布局；3、显示数据异常布局；4、不显示
     * @param object 状态布局数据
     */
    @Override
    public void showHideLayout(int type, StateLayoutInfo object) {
        if (hasDestroyed()) {
            return;
        }
        // The state layout is set up on each call before the delegate switches it to the requested
        // type.
        mStateView = delegate.initStateLayout();
        delegate.showHideLayout(type, object);
    }

    /**
     * 显示/隐藏 空提示布局
     *
     * @param type 1、显示空提示布局；2、显示无网络提示布局；3、显示数据异常布局；4、不显示
     */
    public void showHideLayout(int type) {
        // Example: showHideLayout(2) passes mNetErrorInfo, and SHOW_NONE (4) falls to the default
        // case with null.
        switch (type) {
            case SHOW_EMPTY_LAYOUT:
                showHideLayout(type, mEmptyInfo);
                break;
            case SHOW_NET_ERROR_LAYOUT:
                showHideLayout(type, mNetErrorInfo);
                break;
            case SHOW_DATA_EXCEPTION_LAYOUT:
                showHideLayout(type, mDataExceptionInfo);
                break;
            default:
                showHideLayout(type, null);
                break;
        }
    }

    /**
     * 初始化空提示布局
     *
     * @param imgId         空布局图片id
     * @param lineTv1ResId  空布局第一行文字id
     * @param lineTv2ResId  空布局第二行文字id
     * @param operaBtnResId 空布局操作按钮文字id
     */
    public void initEmptyData(int imgId, int lineTv1ResId, int lineTv2ResId, int operaBtnResId) {
        // The existing info object is reused, so only its fields change.
        mEmptyInfo = setStateData(mEmptyInfo, imgId, lineTv1ResId, lineTv2ResId, operaBtnResId);
    }

    /**
     * 初始化系统所有图标一致的无网络布局
     */
    public void initNetErrorData() {
        // This also rebuilds the data-exception info with the default text, overwriting any
        // earlier initDataExceptionData call.
        mNetErrorInfo = setStateData(mNetErrorInfo, R.drawable.ic_new_error_state, R.string.state_net_error_content_1,
                R.string.state_net_error_content_2, R.string.state_net_error_retry);
        initDataExceptionData(getString(R.string.state_data_exception_content));
    }

    /**
     * 数据异常提示
     */
    public void initDataExceptionData(String lineTv1) {
        // The object is created lazily and always gets the error image, an empty second line and
        // the retry label.
        if (mDataExceptionInfo == null) {
            mDataExceptionInfo = new StateLayoutInfo();
        }
        mDataExceptionInfo.imgId = R.drawable.ic_new_error_state;
        mDataExceptionInfo.mainTv = lineTv1;
        mDataExceptionInfo.secondTv = "";
        mDataExceptionInfo.btnTv = getString(R.string.state_net_error_retry);
    }

    /**
     * 为缺省布局赋值
     *
     * @param stateLayoutInfo 布局对象
     * @param imgId         空布局图片id
     * @param lineTv1ResId  空布局第一行文字id
     * @param lineTv2ResId  空布局第二行文字id
     * @param operaBtnResId 空布局操作按钮文字id
     */
    public StateLayoutInfo setStateData(StateLayoutInfo stateLayoutInfo, int imgId, int lineTv1ResId, int lineTv2ResId, int operaBtnResId) {
        // A null input yields a new object, so callers must keep the return value, as
        // initEmptyData does.
        if (stateLayoutInfo == null) {
            stateLayoutInfo = new StateLayoutInfo();
        }
        // An imgId of 0 keeps the previous image, while a text id of 0 clears that line to "".
        // Example: (info, 0, a, 0, 0) keeps the image, sets the main text and empties the other
        // two.
        if (imgId != 0) {
            stateLayoutInfo.imgId = imgId;
        }
        if (lineTv1ResId != 0) {
            stateLayoutInfo.mainTv = getString(lineTv1ResId);
        }else {
            stateLayoutInfo.mainTv = "";
        }
        if (lineTv2ResId != 0) {
            stateLayoutInfo.secondTv = getString(lineTv2ResId);
        }else {
            stateLayoutInfo.secondTv = "";
        }
        if (operaBtnResId != 0) {
            stateLayoutInfo.btnTv = getString(operaBtnResId);
        }else {
            stateLayoutInfo.btnTv = "";
        }

        return stateLayoutInfo;
    }

    @Override
    public boolean isStateLayoutShowing() {
        // Not guarded by the destroyed flag; it relies on the delegate created in onCreate.
        return delegate.isStateLayoutShowing();
    }

    /**
     * 状态布局按钮点击回调
     */
    public void doBtnClick(View view) {
        // The default button only hides the state layout; subclasses override this to retry.
        showHideLayout(BaseActivity.SHOW_NONE);
    }

    /**
     * 网络状态是否正常
     */
    public boolean isNetOK() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * 初始化参数 ->覆盖本方法
     */
    protected void initData() {
    }

    /**
     * 初始化UI ->覆盖本方法
     */
    protected void initUI() {
    }

    /**
     * 初始化监听器 ->覆盖本方法
     */
    protected void initListener() {
    }

    public boolean hasDestroyed() {
        return destroyed;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A true result consumes the back key; otherwise default handling goes on.
            if (handleBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理返回信息
     *
     * @return true：拦截返回事件，false：非拦截
     */
    public boolean handleBack() {
        // Only a MainActivity can intercept back; every other screen returns false.
        return this instanceof MainActivity && ((MainActivity) this).handleBack();
    }

    /**
     * 是否显示软键盘
     */
    public boolean isSoftShowing() {
        Rect newRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(newRect);
        // Example: baseline bottom 1920 and current bottom 1100 give true. An equal bottom gives
        // false.
        return initRect.bottom > newRect.bottom;
    }

    /**
     * 切换软键盘状态
     */
    public void toggleImm() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard, which is why showImm checks isSoftShowing first.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * show the Immm
     */
    public void showImm() {
        if (!isSoftShowing()) {
            toggleImm();
        }
    }

    /**
     * 关闭软键盘
     */
    public void closeImm() {
        // With no focused view there is no window token, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void processBack() {
        closeImm();
        // The keyboard closes first, and onBackPressed runs only when handleBack does not
        // intercept.
        if (!handleBack()) {
            onBackPressed();
        }
    }

    /**
     * The default back event
     */
    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        finish();
    }

    /**
     * Passed to addHwFlags in setFullScreenWindowLayoutInDisplayCutout.
     */
    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;

    @AfterPermissionGranted(201)
    public void permissionTask() {
        // Requests storage write permission under request code 200 when it is missing. The denial
        // and cancel handlers below treat code 200 specially.
        String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_start),
                    200, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Logger.log("PermissionLog", "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.log("PermissionLog", "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // Both branches show the same tips and differ only in the boolean passed: true for code
        // 200, false otherwise.
        if (requestCode == 200) {
            EasyPermissions.showPermissionTips(this,
                    getString(R.string.rationale_start),
                    R.string.rationale_setting,
                    R.string.dlg_cancel,
                    requestCode, true, perms);
        } else {
            EasyPermissions.showPermissionTips(this,
                    getString(R.string.rationale_start),
                    R.string.rationale_setting,
                    R.string.dlg_cancel,
                    requestCode, false, perms);
        }
    }

    @Override
    public void onPermissionCancelled(int requestCode) {
        if (requestCode == 200) {
            // Cancelling the code-200 dialog finishes only a PortalActivity; other screens stay
            // open.
            if (this instanceof PortalActivity) {
                finish();
            }
        }
    }


    /**
     * 设置华为刘海屏幕全屏模式
     *
     * @param window The window to enable a child layout to blend the cutout area.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        try {
            // The vendor LayoutParamsEx class is looked up by name. Where it does not exist, the
            // reflective exception is caught and only logged.
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(attributes);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pure pass-through, so touch handling matches FragmentActivity.
        return super.dispatchTouchEvent(ev);
    }

    private long lastClickTime;

    private long RESTRICT_TIME = 400;//如果点击间隔两次时间小于400ms，则是频繁点击

    /**
     * 判断是否频繁点击
     */
    public boolean isFrequentlyClick() {

        long curClickTime = System.currentTimeMillis();

        // On the first call lastClickTime is 0, so the interval is huge and the click is allowed.
        long timeInterval = (curClickTime - lastClickTime);

        // The time is stored even for rejected clicks. Example: taps at 1000, 1300 and 1600 ms
        // give 300 <= 400 twice, so steady fast tapping stays blocked.
        lastClickTime = curClickTime;

        if (timeInterval <= RESTRICT_TIME) {
            return true;// 不能点击
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ / QQ空间 分享的请求码
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareTestListener(this));//这里onActivityResultData的调用很重要，不要漏了
            // Both calls get new listeners bound to this activity.
            Tencent.handleResultData(data, new ShareResultListener(this));
        }
    }

    /**
     * 图片预览
     */
    public void photoPreview(Context context, List<String> list, int position) {
        // The list is cast, not copied, so it must be an ArrayList, and context must be a
        // BaseActivity.
        ArrayList<String> strings = (ArrayList<String>) list;
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        bundle.putStringArrayList("images", strings);
        ToolUtil.startActivity((BaseActivity) context, PhotoViewActivity.class, bundle);
    }

    /**
     * @detail 用于进入页面后上报PV
     */
    public void reportActivityPV() {
        // Reports the concrete class name with reportParam, which is "" unless a subclass sets it.
        TyeReport.addRegularReport(this.getClass().getName(),reportParam);
    }
}
