/*
 * Hosts a web page inside a fragment: it reads the target URL and flags from the fragment
 * arguments, configures the embedded browser, and loads the URL, possibly with a cache-busting
 * parameter and, for a whitelisted domain, common login parameters. A background HtmlParser
 * fetches the same page to pick up its description and share image. The page title arrives through
 * the chrome client. Title, description, image and URL are copied into the shared Session by
 * getShareInfo, and doShareWebPage reads them back from there. The chrome client also handles
 * full-screen video and image file picking, whose results come back through onActivityResult.
 */
package com.tencent.sportsgames.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebIconDatabase;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.cache.Session;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.helper.WebMoreDialogHelper;
import com.tencent.sportsgames.helper.share.ShareDialog;
import com.tencent.sportsgames.helper.share.ShareObject;
import com.tencent.sportsgames.helper.share.factory.CommonShareFactory;
import com.tencent.sportsgames.helper.webpage.HtmlParser;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.MyWebview.InjectedChromeClient;
import com.tencent.sportsgames.network.MyWebview.jsscope.HostJsScope;
import com.tencent.sportsgames.util.AppUtils;
import com.tencent.sportsgames.util.CheckUtils;
import com.tencent.sportsgames.util.CookieUtils;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;
import com.tencent.sportsgames.widget.ElasticRefreshView;
import com.tencent.sportsgames.widget.toast.ToastCompat;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlFragment extends BaseFragment implements WebMoreDialogHelper.OnWebMoreItemClickListener, HtmlParser.OnHtmlParserListener,
        AppUtils.DescProvider, ElasticRefreshView.OnRefreshListener{
    /**
     * Argument keys shared with callers that build this fragment's Bundle; readParentMsg also
     * reads several literal keys directly.
     */
    public static final String IS_SHOW_WEBBAR_ONLY = "is_show_webbbar_bar";
    public static final String URL = "url";
    public static final String WEBPAGE_SHARE_OBJECT = "WEBPAGE_SOURCE";


    public static final String ACTIVITY_TITLE = "activity_title";
    /**
     * Request code for the image chooser, matched in onActivityResult so that other results do not
     * reach the upload callbacks.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    private String mWebTitle = "";
    private String mWebDescription = "";
    /**
     * Fallback share image, used until onHtmlImageParsed supplies one from the page.
     */
    private String mWebImgUrl = "https://game.gtimg.cn/images/ulink/ulinkweb/sportsgames/images/logos/logo_share.png";
    /**
     * Stays true until initViews finishes, so onViewCreated configures and loads the page only
     * once per fragment instance.
     */
    private boolean isFirst = true;
    private View closeBtn;//关闭按钮
    private View shareBtn;//分享按钮
    public BaseActivity mWebActivity = null;//html页面
    public HtmlParser mHtmlParser = null;
    protected String mOrigUrl;//URL
    private boolean isNeedCookie = false;
    boolean isNeedLoading = false;
    private boolean isNoNeedNav = false;
    boolean isNeedLogin = false;
    boolean needRefresh = false;
    /**
     * Starts true but is overwritten in readParentMsg by a Bundle lookup that yields false when
     * the key is absent, so the share button shows only when callers pass isNeedShare.
     */
    private boolean isNeedShare = true;
    boolean isNeedImmediately = false;
    protected WebView mWebView;
    private View mEmptyView;
    private String appCacheDir;
    /**
     * Non-null only while a full-screen video view is attached to mVideoView; pressBack uses it to
     * decide whether Back should leave full screen first.
     */
    private View xCustomView;
    private IX5WebChromeClient.CustomViewCallback xCustomViewCallback;
    private FrameLayout mVideoView;
    /**
     * Pending upload callbacks: the single-Uri one comes from the openFileChooser overloads, the
     * array one from onShowFileChooser. Each is cleared once answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    CustomChromeClient mChromeClient;
    private BroadcastReceiver mReceiver = new RefreshHtmlReceiver(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before the receiver is registered, so a missing Bundle has already
        // called finish() when registration runs.
        super.onCreate(savedInstanceState);
        readParentMsg();
        registerBroadcast();
    }


    @Override
    protected void initUI() {
        mEmptyView = rootView.findViewById(R.id.network_404_layout);
        mWebView = (WebView) rootView.findViewById(R.id.global_container);
        mVideoView = (FrameLayout) rootView.findViewById(R.id.video_view);
        // findViews runs after the web view lookup, so the nav bar and its right-hand buttons
        // exist before initListener attaches their click handlers.
        showLoadingLayer();

        findViews();
    }

    @Override
    protected void initListener() {
        // The buttons are checked for null because only findViews assigns them.
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new HtmlBackClickListener(this));
        }
        if (shareBtn != null) {
            shareBtn.setOnClickListener(new HtmlShareClickListener(this));
        }
        mNavBar.setOnLeftButtonClickListener(new HtmlLeftButtonClickListener(this));
        mNavBar.setOnCloseButtonClickListener(new HtmlCloseButtonClickListener(this));
        mEmptyView.setOnClickListener(new HtmlReloadClickListener(this));
        mWebView.setOnTouchListener(new HtmlTouchListener(this));
        mWebView.setDownloadListener(new WebDownloadListener(this));
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the view is recreated for the same instance, isFirst is already false and the
        // existing page is kept instead of reloaded.
        if (isFirst) {
            setDefaultWebTag();//设置默认tag
            // getLoginUrl is called separately here and in initViews, so the parser and the web
            // view can receive different random _t values, for example 12 and 85.
            parseHtml(getLoginUrl());
            initViews();

            WebIconDatabase.getInstance().open(AppConstants.ICON_DIR);
        }
    }

    /**
     * A null or empty title, for example when the Bundle had no title key, falls back to the app
     * name, and the description falls back to the app description.
     */
    private void setDefaultWebTag() {
        if (TextUtils.isEmpty(mWebTitle)) {
            mWebTitle = getActivity().getResources().getString(R.string.app_name);
        }

        if (TextUtils.isEmpty(mWebDescription)) {
            mWebDescription = getActivity().getResources().getString(R.string.app_desc);
        }

        if (TextUtils.isEmpty(mWebImgUrl)) {
            mWebImgUrl = "https://game.gtimg.cn/images/ulink/ulinkweb/sportsgames/images/logos/logo_share.png";
        }
    }

    final void parseHtml(String htmlUrl) {//获取html的属性
        // Invalid URLs start no parser, so the description and image keep their defaults. A
        // started parser is stopped in onDestroy.
        if (CheckUtils.isValidUrl(htmlUrl)) {
            mHtmlParser = new HtmlParser(htmlUrl);
            mHtmlParser.addOnHtmlParserListener(this);
            mHtmlParser.start();
        }
    }

    private void findViews() {
        loadNavBar(R.id.html5_navbar);
        Bundle bundle = getArguments();
        // A missing Bundle counts as false, so the full nav bar shows.
        boolean isWebbarShowOnly = bundle != null && bundle.getBoolean(IS_SHOW_WEBBAR_ONLY);
        if (isWebbarShowOnly) {
            mNavBar.showWebProgressOnly();
        }
        if (isNoNeedNav) {//去掉标题栏
            mNavBar.setVisibility(View.GONE);
        }

        // The right-hand view is inflated without a parent; the nav bar adds it through
        // setRightView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.html5_right_view_item, null);
        closeBtn = view.findViewById(R.id.close_view);
        shareBtn = view.findViewById(R.id.share_view);
        mNavBar.setRightView(view);
        mNavBar.setRightVisibility(View.VISIBLE);
        if (isNeedShare) {
            shareBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the launch arguments into fields. A missing Bundle or an empty URL finishes the host
     * activity.
     */
    protected void readParentMsg() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        // If any read throws, the catch keeps the field defaults for every flag not yet assigned,
        // and execution reaches the empty-URL check.
        try {
            mOrigUrl = bundle.getString(URL);
            //完善域名
            mOrigUrl = AppUtils.getCompleteUrl(mOrigUrl);
            isNeedCookie = bundle.getBoolean("isNeedCookie");
            // The argument is phrased negatively, so an absent key means the progress bar is
            // shown.
            isNeedLoading = !bundle.getBoolean("isNoNeedLoading");
            isNoNeedNav = bundle.getBoolean("isNoNeedNav");
            isNeedLogin = bundle.getBoolean("isNeedLogin");
            isNeedShare = bundle.getBoolean("isNeedShare");
            mWebTitle = bundle.getString(ACTIVITY_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(mOrigUrl)) {
            UiUtils.makeToast(getActivity(), R.string.params_empty);
            getActivity().finish();
        }
    }

    protected void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.sportsgames.intent.intent_broadcast_refresh_new_html");
        // Registered on the application context with a sender permission, so only broadcasts from
        // holders of that permission are delivered. unRegisterBroadcast must use the same context.
        getActivity().getApplicationContext().registerReceiver(mReceiver, intentFilter, "com.tencent.sportsgames.permission.BROADCAST", null);
    }

    protected void unRegisterBroadcast() {
        if (mReceiver != null && getActivity() != null && getActivity().getApplicationContext() != null) {
            getActivity().getApplicationContext().unregisterReceiver(mReceiver);
        }
        // Nulling the receiver makes a second call a no-op instead of an unregister of an unknown
        // receiver.
        mReceiver = null;
    }

    protected void initViews() {
        // Sets the title, then cookies, settings and clients, and loads the page last so every
        // setting applies to the first request.
        setNavBarText(mWebTitle);
        //清除cookie
        CookieUtils.clearCookie(getActivity());
        // Cookies are cleared before the optional domain cookie is set, so the new cookie is not
        // removed.
        if (isNeedCookie) {
            CookieUtils.setCookie(getActivity(), domainInfo());
        }
        WebSettings settings = mWebView.getSettings();
        //优先渲染
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);//支持JS
        settings.setDomStorageEnabled(true);//支持localStorage
        settings.setDatabaseEnabled(true);//支持WebSQL
        settings.setAppCacheEnabled(true);//启用H5应用缓存
        settings.setSupportZoom(true);//设置支持webview的zoom功能
        settings.setBuiltInZoomControls(true);//设置支持webview的构建内在变焦控制
        //设置支持DOM存储
        settings.setDomStorageEnabled(true);
        //设置应用缓存大小为0x800000字节
        settings.setAppCacheMaxSize(0x800000);
        //取得应用程序缓存路径，位于内部存储
        appCacheDir = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        //设置AppCache
        settings.setAppCachePath(appCacheDir);
        //设置支持webview访问文件
        settings.setAllowFileAccess(true);
        //设置缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置是不是应用广角视图
        settings.setUseWideViewPort(true);
        //满屏显示
        settings.setLoadWithOverviewMode(true);
        //设置是否启用地理位置
        settings.setGeolocationEnabled(true);
        //设置文本比例%
        settings.setTextZoom(100);
        //判断核心是不是X5
        if (mWebView.getX5WebViewExtension() != null) {
            // These keys are passed only when the extension engine is present; the plain system
            // engine skips them.
            Bundle bundle = new Bundle();
            bundle.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏;不设置默认false，
            bundle.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗，不设置默认true，
            bundle.putInt("DefaultVideoScreen", 1);//1：以页面内开始播放，2：以全屏开始播放，不设置默认：1
            mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", bundle);//对视频播放UI进行设置
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置混合内容模式
            // A secure page loads no plain-http scripts, which would reach the JS bridge; its
            // plain-http pictures and media still load.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Appends " tiyue/" and the app version to the engine's default agent, for example "
        // tiyue/2.1.0".
        settings.setUserAgentString(settings.getUserAgentString() + " tiyue/" + VersionHelper.getVersionName());
        // Drops these named JavaScript interfaces from the page. The chrome client below injects
        // its own object under the name HostApp, backed by HostJsScope.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        if (AppConstants.IS_DEBUG) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        mWebView.setWebViewClient(new HtmlWebViewClient(this));

        mChromeClient = new CustomChromeClient("HostApp", HostJsScope.class);

        mWebView.setWebChromeClient(mChromeClient);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.loadUrl(getLoginUrl());

        // Cleared only after the load call, so a later onViewCreated skips this whole setup.
        isFirst = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // closeImm is called first on every resume.
        closeImm();

        // A pending refresh reloads the entry URL. Otherwise, for a URL containing "fuli", the
        // page's showUserData script function is called.
        if (needRefresh && !isNeedImmediately) {
            onRefresh();
        }else if (mOrigUrl.contains("fuli")){
            mWebView.loadUrl("javascript:window.showUserData();");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 关闭WebView并释放资源
     */
    @Override
    public void onDestroy() {
        try {
            if (mWebView != null) {
                // onPause is invoked reflectively to pause page activity such as media before the
                // view is detached and destroyed.
                try {
                    mWebView.getClass()
                            .getMethod("onPause", (Class[]) null)
                            .invoke(mWebView, (Object[]) null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The view is detached from its parent before destroy().
                ViewGroup parent = (ViewGroup) mWebView.getParent();
                if (parent != null) {
                    parent.removeView(mWebView);
                }
                mWebView.destroy();
                mWebView = null;
                System.gc();
            }

            // Removing these keys stops a later page's share from reusing this page's title,
            // description, image and URL.
            Session.getSession().remove("WEBVIEW_TITLE");
            Session.getSession().remove("WEBVIEW_DESC");
            Session.getSession().remove("WEBVIEW_IMG");
            Session.getSession().remove("WEBVIEW_SHAREURL");//删除session中对应html的信息

            if (mHtmlParser != null) {//卸载,然后设置为空
                mHtmlParser.stop();
                mHtmlParser = null;
            }
            unRegisterBroadcast();//解除所有广播的绑定
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Back first leaves full-screen video, then steps back through page history, and only at the
     * first page finishes an HTML5LinkActivity host.
     */
    public void pressBack() {//按键控制
        if (inCustomView()) {
            mChromeClient.onHideCustomView();
            return;
        }
        if (mWebView != null && mWebView.canGoBack()) {
            // Injection state is cleared before navigating, so the bridge is set up again for the
            // previous page.
            mChromeClient.clearInject();
            mWebView.goBack();
            return;
        }
        if (getActivity() instanceof HTML5LinkActivity) {
            ((HTML5LinkActivity) getActivity()).finish();
        }
    }

    private boolean inCustomView() {
        return (xCustomView != null);
    }

    final void hideEmptyView() {//隐藏空页面
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.INVISIBLE);
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    final void showEmptyView() {//展示空页面
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Always returns to the entry URL with fresh cookies and a new _t value, discarding the
     * navigation history position.
     */
    @Override
    public void onRefresh() {//重新load界面
        mChromeClient.clearInject();
        CookieUtils.clearCookie(getContext());
        mWebView.loadUrl(getLoginUrl());
    }

    private void doRefresh() {
        mChromeClient.clearInject();
        // On the main screen with no history, the entry URL is loaded afresh. Anywhere else the
        // current page, which may be a deeper link, is reloaded as is.
        if (getActivity() instanceof MainActivity && !mWebView.canGoBack()) {
            Log.e("doRefresh", "MainActivity");
            mWebView.loadUrl(getLoginUrl());
        } else {
            mWebView.reload();
        }
    }

    private void onMoreClicked() {
        if (mWebView != null) {
            // Asks the page's script, through the injected HostApp object, for its share data
            // before the dialog opens.
            mWebView.loadUrl("javascript:window.HostApp.getShareInfo(HostApp._registerShareInfo);");
        }

        BaseActivity activity = (BaseActivity) getActivity();
        // The dialog is not shown for a missing or destroyed activity.
        if (null == activity || activity.hasDestroyed()) {
            return;
        }

        WebMoreDialogHelper dialogHelper = WebMoreDialogHelper.getInstance();
        dialogHelper.setOnWebMoreItemClickListener(this);
        dialogHelper.show(activity);
    }

    public void updateTitle(String newTitle) {
        mWebTitle = newTitle;
        setNavBarText(newTitle);
    }

    @Override
    public void onShareClick() {
        doShareWebPage();
    }

    @Override
    public void onCopyClick() {
        // Copies the page currently shown, which may differ from the entry URL after navigation.
        // The entry URL is used only when there is no web view.
        String copyUrl = mOrigUrl;
        if (mWebView != null) {
            copyUrl = mWebView.getUrl();
        }
        doCopy(copyUrl);
    }

    @Override
    public void onRefreshClick() {
        doRefresh();
    }

    @Override
    public void onCancelClick() {

    }

    public void doCopy(String url) {
        String copyAddr = mOrigUrl;
        // A null or empty URL falls back to the entry URL, so a URL is always copied.
        if (!TextUtils.isEmpty(url)) {
            copyAddr = url;
        }
        ToastCompat.makeText(getActivity(), "已复制当前链接到剪贴板", Toast.LENGTH_SHORT).show();
        ToolUtil.copy(copyAddr, getActivity());
    }

    /**
     * 分享当前页面
     */
    public void doShareWebPage() {
        try {
            ShareObject shareObject = null;

            // A share object is built only when getShareInfo or other code has stored all four
            // keys; otherwise setData is not called and the dialog is shown as is.
            if (Session.getSession().containsKey("WEBVIEW_TITLE")
                    && Session.getSession().containsKey("WEBVIEW_DESC")
                    && Session.getSession().containsKey("WEBVIEW_IMG")
                    && Session.getSession().containsKey("WEBVIEW_SHAREURL")) {
                shareObject = new ShareObject();
                shareObject.title = (String) Session.getSession().get("WEBVIEW_TITLE");
                shareObject.content = (String) Session.getSession().get("WEBVIEW_DESC");
                shareObject.picUrl = (String) Session.getSession().get("WEBVIEW_IMG");
                shareObject.shareUrl = (String) Session.getSession().get("WEBVIEW_SHAREURL");
            }

            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                String channelIds = (String) Session.getSession().get("WEBVIEW_CHANNEL");

                // A missing or empty channel list defaults to the four channels "1,2,3,4".
                if (TextUtils.isEmpty(channelIds)) {
                    channelIds = "1,2,3,4";
                }

                if (shareObject != null) {
                    CommonShareFactory shareFactory = new CommonShareFactory(shareObject.title,
                            shareObject.content, shareObject.shareUrl, shareObject.picUrl);
                    ShareDialog.getInstance().setData(shareFactory, channelIds);
                }
                ShareDialog.getInstance().show(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHtmlDescParsed(String desc) {
        if (!TextUtils.isEmpty(desc)){
            mWebDescription = desc;
        }
    }

    @Override
    public void onHtmlImageParsed(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)){
            // Empty values are ignored, so the last non-empty image, or the default, is kept.
            mWebImgUrl = UrlUtil.fixImageUrl(imageUrl);
        }
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The result returns to onActivityResult under FILE_CHOOSER_RESULT_CODE.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Chrome client that injects the HostApp script object and adds full-screen video, alert,
     * progress, title and file-chooser handling for this fragment.
     */
    public class CustomChromeClient extends InjectedChromeClient {

        public CustomChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            //这里需要设置默认方向，与播放的视频方向一致，否则，从竖屏播放视频，全屏后屏幕会被拉伸或压缩，
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //全屏显示，隐藏状态栏
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mWebView.setVisibility(View.GONE);
            // If a video view is already attached, the new one is dismissed at once through its
            // callback. Orientation and full-screen flags have already been set above.
            if (xCustomView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }

            mVideoView.addView(view);
            xCustomView = view;
            xCustomViewCallback = customViewCallback;
            mVideoView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Without an attached custom view there is nothing to restore.
            if (xCustomView == null) {
                return;
            }
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            xCustomView.setVisibility(View.GONE);
            mVideoView.removeView(xCustomView);
            xCustomView = null;
            mVideoView.setVisibility(View.GONE);
            // The engine is told the view is gone only after it has been detached from the
            // container.
            xCustomViewCallback.onCustomViewHidden();
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {

            // Shows the alert in the app's own dialog, titled with the page title, then leaves
            // completion of the result to the superclass.
            UiUtils.showDialog(webView.getContext(), mWebTitle, message, "确定");

            return super.onJsAlert(webView, url, message, jsResult);
        }

        @Override
        public void onProgressChanged(WebView webView, final int newProgress) {
            super.onProgressChanged(webView, newProgress);

            if (isNeedLoading) {
                // newProgress runs from 0 to 100. It drives the nav bar only when loading display
                // was not turned off by the arguments.
                mNavBar.updateWebProgress(newProgress);
            }
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                                             WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested space, for example 2 MB when 1 MB is needed.
            quotaUpdater.updateQuota(spaceNeeded * 2L);
        }

        @Override
        public void onReceivedTitle(WebView webView, String newTitle) {
            mWebTitle = newTitle;
            // updateTitle also stores the title, so later shares use the title the page reports
            // rather than the launch title.
            updateTitle(newTitle);
            super.onReceivedTitle(webView, newTitle);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap icon) {
            super.onReceivedIcon(webView, icon);
        }

        /**
         * The openFileChooser overloads all store the single-Uri callback and open the same
         * image-only chooser, whatever accept type is requested.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback uploadMsg, String
                acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            // Returning true tells the engine the app will answer filePathCallback, which happens
            // in onActivityResultAboveL.
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Results are ignored when no upload is pending.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled pick or missing Intent gives null, and the page's callback is still
            // answered and cleared rather than left pending.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The array callback is served first; the single-Uri callback is used only when no
            // array callback is pending.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-item pick fills one entry per clip item. A single data URI, when
                // present, replaces that list with a one-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Called even when results is null, as on cancel, and then cleared.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Publishes the current title, image, description and entry URL to the Session for
     * doShareWebPage. The shared URL is the entry URL, not the page shown now.
     */
    public void getShareInfo(){
        Session.getSession().put("WEBVIEW_TITLE", mWebTitle);
        Session.getSession().put("WEBVIEW_IMG", mWebImgUrl);
        Session.getSession().put("WEBVIEW_DESC", mWebDescription);
        Session.getSession().put("WEBVIEW_SHAREURL", mOrigUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;//设置界面的布局文件
    }

    public String domainInfo() {
        // The lookahead forces the match to start at the beginning of the URL and the whole string
        // to be 3 to 255 characters long.
        String regular = "(?=^.{3,255}$)(http(s)?:\\/\\/)?(www\\.)?[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+(:\\d+)*(\\/\\w+\\.\\w+)*";
        String domainInfo = "qq.com";
        Pattern pattern = Pattern.compile(regular);
        Matcher matcher = pattern.matcher(mOrigUrl);
        if (matcher.find()) {
            String url = matcher.group();
            // Only text after "//" is kept, so a URL with a scheme and a path such as
            // "/index.html" yields host plus path. A URL with no scheme, or no match, returns the
            // default domain.
            String[] domainSub = url.split("//");
            if (domainSub.length > 1) {
                domainInfo = domainSub[1];
            }
        }
        return domainInfo;
    }

    public String getLoginUrl() {
        String appendUrl = mOrigUrl;
        // rand is 0 to 99. Zero adds nothing; for example rand 37 on a URL without "?" appends
        // "?_t=37", and on one with "?" appends "&_t=37".
        int rand = (int) (Math.random() * 100);
        if (rand > 0) {
            if (mOrigUrl.contains("?")) {
                appendUrl = mOrigUrl + "&_t=" + rand;
            } else {
                appendUrl = mOrigUrl + "?_t=" + rand;
            }
        }
        // Login parameters are added only when requested, and only for hosts that pass
        // isLegalDomain.
        if (!isNeedLogin) {
            return appendUrl;
        }
        return getLoginUrl(appendUrl);
    }

    public String getLoginUrl(String orgUrl) {
        // Other hosts get the URL back unchanged, so the common link parameters are only sent to
        // the allowed domain.
        if (!isLegalDomain(orgUrl)) {
            return orgUrl;
        }
        //link
        if (orgUrl.contains("?")) {
            return orgUrl + "&" + MyHttpHandler.getLinkCommonParams();
        }
        return orgUrl + "?" + MyHttpHandler.getLinkCommonParams();
    }

    public boolean isLegalDomain(String orgUrl) {
        if (TextUtils.isEmpty(orgUrl)) {
            return false;
        }
        // The host is lower-cased and must equal the allowed domain or end with "." plus it. A
        // host that merely ends in the same letters without the dot is refused, as are URLs with
        // no host.
        String host = Uri.parse(orgUrl.trim()).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("qq.com") || host.endsWith(".qq.com");
    }

    @Override
    public void reportData() {
        super.reportData();
        String path = mOrigUrl;
        if (!TextUtils.isEmpty(path)) {
            // Only the part before the first "?" is reported, for example "a/b?x=1" becomes "a/b".
            path = path.split("\\?")[0];
        }
        String key = getClass().getName();

        // Pages opened without a nav bar add an extra report under "53" before the regular one.
        if (isNoNeedNav){
            TyeReport.addRegularReport("53", "");
        }
        TyeReport.addRegularReport(key, path);
    }

    @Override
    public String getDesc(String desc) {
        return desc;
    }

}
