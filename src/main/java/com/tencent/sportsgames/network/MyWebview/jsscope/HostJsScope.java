/*
 * Groups static handlers that each take the WebView they serve as the first argument and answer it
 * with toasts, dialogs, device facts, navigation, share data or account state. Several handlers
 * write page metadata into the Session under WEBVIEW_* keys, so setMetaDescription, setMetaImage
 * and getShareInfo overwrite one another's values for the same key. setJsCallBack is a dispatcher:
 * the callType string picks a branch, and the result goes back through the JsCallback, which is
 * marked permanent before any branch runs. The other classes in this package finish the work these
 * handlers start. They handle the location prompt, the share dialog result and token refreshes.
 */
package com.tencent.sportsgames.network.MyWebview.jsscope;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tencent.smtt.sdk.WebView;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.cache.Session;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.share.ShareDialog;
import com.tencent.sportsgames.helper.share.ShareReportHelper;
import com.tencent.sportsgames.helper.share.factory.CommonShareFactory;
import com.tencent.sportsgames.helper.webpage.HtmlHelper;
import com.tencent.sportsgames.model.GetNativeAccTypeDataModel;
import com.tencent.sportsgames.model.GetNativeAccTypeModel;
import com.tencent.sportsgames.model.GetSubBindAccountDataModel;
import com.tencent.sportsgames.model.GetSubBindAccountModel;
import com.tencent.sportsgames.model.UrlParseResult;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQLoginHandler;
import com.tencent.sportsgames.module.account.WXLoginHandler;
import com.tencent.sportsgames.network.MyWebview.JsCallback;
import com.tencent.sportsgames.permissions.EasyPermissions;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.StringUtil;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;
import com.tencent.sportsgames.weex.component.HtmlWebview;
import com.tencent.sportsgames.widget.toast.ToastCompat;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HostJsScope {

    /**
     * These constants are matched against callType in setJsCallBack. The SHARE_* values are
     * parameter names read from the parsed callContent, both in the share branch and in
     * getShareInfo.
     */
    private static final String IS_APP_INSTALLED = "isAppInstalled";
    private static final String SHARE_TITLE = "title";
    private static final String SHARE_PIC = "pic";
    private static final String SHARE_CONTENT = "content";
    private static final String SHARE_URL = "share_url";
    private static final String SHARE_WEB_SOURCE = "web_source";
    private static final String SHARE_TYPE = "type";
    private static final String GET_LOGIN_TYPE = "getNativeAcctype";
    private static final String GET_BIND_SUB_ACCOUNT = "isBindSubAccount";
    private static final String DID_CLICK_SHARE = "didClickShare";
    private static final String GET_LOCATION_ENABLED = "getIsLocationServicesEnabled";
    private static final String SET_LOCATION = "setLocation";


    /**
     * The webView argument is not used. The reported width and height strings always go to the
     * single static HtmlWebview.htmlWebview instance.
     */
    public static void getOffset(WebView webView, String offsetWidth, String offsetHeight) {
        Logger.log("HostJsScopeHtml", "getOffsetWidth = " + offsetWidth);
        Logger.log("HostJsScopeHtml", "getOffsetHeight = " + offsetHeight);
        HtmlWebview.htmlWebview.getBodyHeight(offsetWidth, offsetHeight);
    }

    public static void toast(WebView webView, String str) {
        ToastCompat.makeText(webView.getContext(), str, Toast.LENGTH_SHORT).show();
    }

    public static void toast(WebView webView, String str, int length) {
        ToastCompat.makeText(webView.getContext(), str, length).show();
    }

    /**
     * startTime must be in System.currentTimeMillis units for the difference to mean anything. For
     * example, a startTime of 1000 read at 1250 shows "250" in the dialog.
     */
    public static void testLossTime(WebView webView, long startTime) {
        long endTime = System.currentTimeMillis();
        alert(webView, "" + (endTime - startTime));
    }

    public static void alert(WebView webView, String str) {
        UiUtils.showDialog(webView.getContext(), "对话框标题", str, "确定");
    }

    /**
     * The int and boolean overloads turn the value into a string and reuse the string alert, so
     * all three share one dialog title and button.
     */
    public static void alert(WebView webView, int i) {
        alert(webView, "" + i);
    }

    public static void alert(WebView webView, boolean b) {
        alert(webView, "" + b);
    }

    /**
     * Returns the subscriber ID only when READ_PHONE_STATE is already granted. Otherwise it starts
     * a permission request and returns "0" at once, so the caller has to ask again after the user
     * answers.
     */
    @SuppressLint("MissingPermission")
    public static String getIMSI(WebView webView) {
        boolean hasPermission = EasyPermissions.hasPermissions(webView.getContext(), Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager telephonyManager = (TelephonyManager) webView.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephonyManager.getSubscriberId();
            return imsi;
        } else {
            EasyPermissions.requestPermissions(webView.getContext(), webView.getContext().getString(R.string.rationale_phonestate), 201, new String[]{Manifest.permission.READ_PHONE_STATE});
        }
        return "0";
    }

    public static int getOsSdk(WebView webView) {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * This closes the hosting Activity instead of going back in web history. If the context is not
     * an Activity, nothing happens.
     */
    public static void goBack(WebView webView) {
        if (webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).finish();
        }
    }

    /**
     * Returns its argument unchanged, as overloadMethod and passLongType do.
     */
    public static JSONObject retBackPassJson(WebView webView, JSONObject jsonObject) {
        return jsonObject;
    }

    /**
     * Only the first key the iterator yields is reported, as "key: value". An empty object gives
     * null, and so does a JSONException from getString.
     */
    public static String passJson2Java(WebView webView, JSONObject jsonObject) {
        Iterator<String> interator = jsonObject.keys();
        if (interator.hasNext()) {
            try {
                String key = interator.next();
                String value = jsonObject.getString(key);
                return key + ": " + value;
            } catch (JSONException e) {
            }
        }
        return null;
    }

    /**
     * @param webView
     * @return GPS 和网络定位均未开启时返回 -1；否则返回 0
     */
    public static int getIsLocationServicesEnabled(WebView webView) {
        int locationServicesEnabled = 0;
        LocationManager locationManager = (LocationManager) webView.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            //未打开位置开关
            locationServicesEnabled = -1;
        }
        return locationServicesEnabled;
    }

    /**
     * Only the positive button does anything. LocationSettingsClickListener then opens the system
     * location settings.
     */
    public static void getMyLocationAlert(WebView webView) {
        UiUtils.showDialog(webView.getContext(), "体育鹅需要获得您的位置", "是否允许开启位置服务？", R.string.btn_allow, R.string.btn_cancel, new LocationSettingsClickListener(webView));
    }

    /**
     * Builds a new one-element list on every call, holding fixed field values.
     */
    public static List<RetJavaObj> retJavaObject(WebView webView) {
        RetJavaObj retJavaObj = new RetJavaObj();
        retJavaObj.intField = 1;
        retJavaObj.strField = "mine str";
        retJavaObj.boolField = true;
        List<RetJavaObj> alist = new ArrayList<>();
        alist.add(retJavaObj);
        return alist;
    }

    /**
     * Links that OpenUrlHelper accepts open their native screen. Anything else loads in
     * HTML5LinkActivity under the bundle key "url". Nothing happens when no BaseActivity is
     * available, and any exception is only printed.
     */
    public static void callLocal(WebView webView, String url) {
        try {
            BaseActivity baseActivity = SportsGamesApplicationLike.getAvaliableActivity();
            if (baseActivity != null) {
                if (OpenUrlHelper.isAvailableLink(url)) {
                    OpenUrlHelper.openActivityByUrl(baseActivity, url);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    ToolUtil.startActivity(baseActivity, HTML5LinkActivity.class, bundle, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads this app's own versionCode. It returns 0 if the package lookup throws
     * NameNotFoundException.
     */
    public static int getVersionCode(WebView webView) {
        int versionCode = 0;
        try {
            PackageManager manager = webView.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(webView.getContext().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static int overloadMethod(WebView webView, int i) {
        return i;
    }

    public static String overloadMethod(WebView webView, String str) {
        return str;
    }

    public static long passLongType(WebView webView, long l) {
        return l;
    }

    public static class RetJavaObj {
        public int intField;
        public String strField;
        public boolean boolField;
    }

    /**
     * WEBVIEW_DESC is also written by getShareInfo, so whichever call runs last wins. Exceptions
     * from the session are swallowed.
     */
    public static void setMetaDescription(WebView webView, String desc) {
        try {
            Session.getSession().put("WEBVIEW_DESC", desc);
        } catch (Exception e) {
        }
    }

    /**
     * Shares the WEBVIEW_IMG key with getShareInfo, so the last writer wins. Errors are swallowed.
     */
    public static void setMetaImage(WebView webView, String image) {
        try {
            Session.getSession().put("WEBVIEW_IMG", image);
        } catch (Exception e) {
        }
    }

    /**
     * The hijack check runs inside HtmlHelper. This handler only pairs the page's original URL
     * with the HTML the page supplied.
     */
    public static void getHtml(WebView webView, String html) {
        HtmlHelper.detectHttpHijack(webView.getOriginalUrl(), html);
    }


    /**
     * First tries to view appSchema as a URI. If that throws, for example when nothing handles the
     * scheme or no activity is available, appSchema is treated as a package name, and its launcher
     * intent is started if ToolUtil reports the package installed.
     */
    public static void openApp(WebView webView, String appSchema) {
        Uri uri = Uri.parse(appSchema);
        Intent it = new Intent(Intent.ACTION_VIEW,
                uri);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A negative request code means no result is delivered back, so this behaves like a
            // plain startActivity.
            SportsGamesApplicationLike.getAvaliableActivity().startActivityForResult(it, -1);

        } catch (Exception e) {
            e.printStackTrace();
            PackageManager packageManager = SportsGamesApplicationLike.getMyApplicationContext().getPackageManager();
            if (ToolUtil.isAppInstalled(appSchema)) {
                Intent launcher = packageManager.getLaunchIntentForPackage(appSchema);
                SportsGamesApplicationLike.getAvaliableActivity().startActivity(launcher);
            }
        }
    }

    /**
     * Empty or non-HTTP urls are ignored. When the package named in appAssistantPkgname is
     * installed, the appID detail page opens through it and url goes unused. Otherwise url is
     * opened with ACTION_VIEW from the top activity.
     */
    public static void download(WebView webView, String url, String appID) {
        if (TextUtils.isEmpty(url) || !UrlUtil.isHttpUrl(url)) {
            return;
        }

        String appAssistantPkgname = "com.tencent.android.qqdownloader";
        boolean isAppAssistantInstalled = ToolUtil.isAppInstalled(appAssistantPkgname);
        if (isAppAssistantInstalled) {
            ToolUtil.launchAppDetail(appID, appAssistantPkgname);
        } else {
            try {
                if (SportsGamesApplicationLike.isTopActivityAvaliable()) {
                    Intent it = new Intent();
                    it.setAction("android.intent.action.VIEW");
                    it.setData(Uri.parse(url));
                    SportsGamesApplicationLike.mTopActivity.startActivity(it);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like download without the installed-package check. A valid HTTP url goes straight to
     * ACTION_VIEW when a top activity is available, and appID is never used.
     */
    public static void downloadtest(WebView webView, String url, String appID) {
        if (TextUtils.isEmpty(url) || !UrlUtil.isHttpUrl(url)) {
            return;
        }

        try {
            if (SportsGamesApplicationLike.isTopActivityAvaliable()) {
                Intent it = new Intent();
                it.setAction("android.intent.action.VIEW");
                it.setData(Uri.parse(url));
                SportsGamesApplicationLike.mTopActivity.startActivity(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unknown callType values match no case, so the callback is never applied. The callback is set
     * permanent before the switch, which includes the share branch, whose reply comes later from
     * ShareResultCallback.
     */
    public static void setJsCallBack(WebView webView, String callType, String callContent, JsCallback callback) {

        callback.setPermanent(true);

        switch (callType) {
            // The ret 0 reply goes out as soon as the prompt is shown, before the user chooses. It
            // therefore does not say whether location was actually turned on.
            case SET_LOCATION:
                getMyLocationAlert(webView);
                // The reply is built by concatenation with unquoted keys and values, giving
                // {ret:0,msg:...}, not strict JSON.
                String r = "{ret:" + 0 + ",msg:" + "成功" + "}";
                try {
                    callback.apply(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.makeDebugToast(SportsGamesApplicationLike.getAvaliableActivity(), "==" + "setJsCallBack" + "-error=" + e.toString());
                }
                break;
            case GET_LOCATION_ENABLED:
                // ret carries the value of getIsLocationServicesEnabled directly. For example,
                // both providers off gives {ret:-1,msg:...} with the unavailable message.
                int enabledStatus = getIsLocationServicesEnabled(webView);
                String keyInfo = "";
                if (enabledStatus == 0) {
                    keyInfo = "可获取位置信息";
                } else {
                    keyInfo = "不可获取位置信息 ";
                }
                r = "{ret:" + enabledStatus + ",msg:" + keyInfo + "}";
                try {
                    callback.apply(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.makeDebugToast(SportsGamesApplicationLike.getAvaliableActivity(), "==" + "setJsCallBack" + "-error=" + e.toString());
                }
                break;
            case IS_APP_INSTALLED:
                try {
                    // An empty callContent counts as not installed, and ToolUtil is not called.
                    if (TextUtils.isEmpty(callContent) || !ToolUtil.isAppInstalled(callContent)) {
                        callback.apply("0");//0代表应用未安装，1代表应用安装
                    } else {
                        callback.apply("1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.makeDebugToast(SportsGamesApplicationLike.getAvaliableActivity(), "==" + "setJsCallBack" + "-error=" + e.toString());
                }
                break;
            case DID_CLICK_SHARE://分享
                try {
                    // A null parse result ends the method with no reply at all. Each missing share
                    // parameter becomes "" before UTF-8 URL-decoding, so the factory never
                    // receives null strings.
                    UrlParseResult res = StringUtil.parseUrlStr2(callContent);
                    if (res == null) {
                        return;
                    }
                    String title = res.params.get(SHARE_TITLE) != null ? res.params.get(SHARE_TITLE) : "";
                    String pic = res.params.get(SHARE_PIC) != null ? res.params.get(SHARE_PIC) : "";
                    String content = res.params.get(SHARE_CONTENT) != null ? res.params.get(SHARE_CONTENT) : "";
                    String shareUrl = res.params.get(SHARE_URL) != null ? res.params.get(SHARE_URL) : "";
                    String type = res.params.get(SHARE_TYPE) != null ? res.params.get(SHARE_TYPE) : "";
                    title = URLDecoder.decode(title, "utf-8");
                    pic = URLDecoder.decode(pic, "utf-8");
                    content = URLDecoder.decode(content, "utf-8");
                    shareUrl = URLDecoder.decode(shareUrl, "utf-8");
                    type = URLDecoder.decode(type, "utf-8");
                    CommonShareFactory commonShareFactory = new CommonShareFactory(title,
                            content, shareUrl, pic);
                    // The permanent callback is wrapped in ShareResultCallback, so the dialog's
                    // finish result is applied to it later.
                    ShareDialog.getInstance().setData(commonShareFactory, type, new ShareResultCallback(callback));

                    ShareDialog.getInstance().show(SportsGamesApplicationLike.mTopActivity);
                } catch (Exception e) {
                    // Parse, decode and dialog failures are only printed. Unlike the other
                    // branches, this one shows no debug toast and sends no reply.
                    e.printStackTrace();
                }


                break;
            case GET_LOGIN_TYPE:
                try {
                    // Any account type other than 1 or 2 leaves acctype as "" while ret stays 0.
                    int acType = AccountHandler.getInstance().getChiefAccountType();
                    String type = "";
                    // 1: QQ, 2: WeChat
                    switch (acType) {
                        case 1:
                            type = "qq";
                            break;
                        case 2:
                            type = "wx";
                            break;
                    }
                    GetNativeAccTypeModel model = new GetNativeAccTypeModel();
                    model.ret = 0;
                    model.msg = "成功";
                    model.data = new GetNativeAccTypeDataModel();
                    model.data.acctype = type;
                    // Serialized with fastjson, so this reply is quoted JSON, unlike the
                    // concatenated location replies.
                    String json = JSON.toJSONString(model);
                    callback.apply(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.makeDebugToast(SportsGamesApplicationLike.getAvaliableActivity(), "==" + "setJsCallBack" + "-error=" + e.toString());
                }

                break;
            case GET_BIND_SUB_ACCOUNT:
                try {
                    // isHave is 0 only when the chief account is QQ with no WeChat account, or
                    // WeChat with no QQ account. Every other case, including a chief type that is
                    // neither, reports 1.
                    if (AccountHandler.getInstance().getChiefAccountType() == AccountHandler.TYPE_QQ && AccountHandler.getInstance().getWxAccount() == null) {
                        GetSubBindAccountModel model = new GetSubBindAccountModel();
                        model.ret = 0;
                        model.msg = "成功";
                        model.data = new GetSubBindAccountDataModel();
                        model.data.isHave = 0;
                        String json = JSON.toJSONString(model);
                        callback.apply(json);
                    } else if (AccountHandler.getInstance().getChiefAccountType() == AccountHandler.TYPE_WEIXIN && AccountHandler.getInstance().getQQAccount() == null) {
                        GetSubBindAccountModel model = new GetSubBindAccountModel();
                        model.ret = 0;
                        model.msg = "成功";
                        model.data = new GetSubBindAccountDataModel();
                        model.data.isHave = 0;
                        String json = JSON.toJSONString(model);
                        callback.apply(json);
                    } else {
                        GetSubBindAccountModel model = new GetSubBindAccountModel();
                        model.ret = 0;
                        model.msg = "成功";
                        model.data = new GetSubBindAccountDataModel();
                        model.data.isHave = 1;
                        String json = JSON.toJSONString(model);
                        callback.apply(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.makeDebugToast(SportsGamesApplicationLike.getAvaliableActivity(), "==" + "setJsCallBack" + "-error=" + e.toString());
                }

                break;
        }


    }

    /**
     * Copies the share fields and the "channel" parameter from the parsed callContent into the
     * Session. Nothing is written when parsing returns null or gives no params. Missing parameters
     * are stored as whatever params.get returns, with no "" substitution as in the share branch.
     */
    public static void getShareInfo(WebView webView, String callContent) {
        UrlParseResult res = StringUtil.parseUrlStr2(callContent);
        if (res != null && res.params != null) {
            Session.getSession().put("WEBVIEW_TITLE", res.params.get(SHARE_TITLE));
            Session.getSession().put("WEBVIEW_IMG", res.params.get(SHARE_PIC));
            Session.getSession().put("WEBVIEW_DESC", res.params.get(SHARE_CONTENT));
            Session.getSession().put("WEBVIEW_SHAREURL", res.params.get(SHARE_URL));
            Session.getSession().put("WEBVIEW_CHANNEL", res.params.get("channel"));
        }
    }

    /**
     * Replies with today's share count from ShareReportHelper, passing an int to apply instead of
     * a string.
     */
    public static void getShareTimes(WebView webView, JsCallback callback) {
        callback.setPermanent(true);

        int count = ShareReportHelper.getTodayShareTime();

        try {
            callback.apply(count);
        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.makeDebugToast(SportsGamesApplicationLike.getAvaliableActivity(), "==" + "setJsCallBack" + "-error=" + e.toString());
        }
    }

    /**
     * The QQ check runs first. If the chief account is neither QQ nor WeChat, nothing is
     * refreshed. On success the listener stores the new account and broadcasts a page refresh. On
     * failure it logs the user out.
     */
    public static void refreshToken(WebView webView) {
        if (AccountHandler.getInstance().isQQChiefAccount()) {
            QQLoginHandler.getInstance().queryLatestTokenInfo(new QQTokenRefreshListener());
        } else if (AccountHandler.getInstance().isWXChiefAccount()) {
            WXLoginHandler.getInstance().queryLatestTokenInfo(new WxTokenRefreshListener());
        }
    }
}
