package com.tencent.sportsgames.helper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.BarCodeActivity;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.bind.BindManagerActivity;
import com.tencent.sportsgames.activities.common.GlobalSearchActivity;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.activities.discovery.SecondaryChannelActivity;
import com.tencent.sportsgames.activities.game.GameTagActivity;
import com.tencent.sportsgames.activities.mine.AccountInfoActivity;
import com.tencent.sportsgames.activities.mine.SettingActivity;
import com.tencent.sportsgames.activities.mine.SettingPhoneActivity;
import com.tencent.sportsgames.activities.subject.CreateSubjectActivity;
import com.tencent.sportsgames.activities.topic.PublishActivity;
import com.tencent.sportsgames.activities.topic.TopicSettingActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.share.ShareDialog;
import com.tencent.sportsgames.helper.share.factory.CommonShareFactory;
import com.tencent.sportsgames.model.SerializableHashMap;
import com.tencent.sportsgames.model.UrlParseResult;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.StringUtil;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.weex.WeexCenter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class OpenUrlHelper {
    /**
     * BIND_PHONE, FIFA_TAG, LOGIN, MAIN and the other head constants are the head values that the
     * switch in openActivityByUrl matches.
     */
    public static final String BIND_PHONE = "bindPhone";
    /**
     * CONTENT, PIC, TITLE, TYPE and URL are parameter keys read by the share branch, not heads.
     */
    public static final String CONTENT = "content";
    public static final String FIFA_TAG = "tag";
    /**
     * INDEX_ATTENTION, INDEX_TOP and MINE_DATA are heads that covertOutlink rewrites into main
     * links before dispatch.
     */
    public static final String INDEX_ATTENTION = "indexAttention";
    public static final String INDEX_TOP = "indexTop";
    public static final String LOGIN = "login";
    public static final String MAIN = "main";
    public static final String MANAGE_GAME_ACCOUNT = "manageGameAccount";
    public static final String MINE_DATA = "mineData";
    /**
     * Prefix that marks a native link; its length is cut off before the rest is parsed.
     */
    public static final String MODULE_NATIVE_HEADER = "tencent-sportsgames://";
    public static final String NATIVE_SCANNING = "scan";
    public static final String NATIVE_SHARE = "share";
    public static final String NATIVE_WEBPAGE = "webpage";
    public static final String NATIVE_WEBVIWE = "webview";
    public static final String NATIVE_WEEX = "weex";
    public static final String OPEN_PUBLISH = "publishTopic";
    public static final String PERSONAL_DATA = "personalData";
    public static final String PERSONAL_SETTING = "setting";
    public static final String PIC = "pic";
    public static final String PUBLISH = "publish";
    public static final String SEARCH = "search";
    public static final String SECONDARY = "secondary";
    public static final String TAB = "tab";
    public static final String TITLE = "title";
    public static final String TOPIC_SETTING = "topicSetting";
    public static final String TYPE = "type";
    public static final String URL = "share_url";
    /**
     * Parameter whose value is the key passed to WeexCenter.getWeexCls.
     */
    public static final String WEEX_ID = "weex_id";

    /**
     * Does nothing for an empty name, for a link that is neither http(s) nor native, or for a
     * native link that parses to null, to an empty head, or to null params.
     */
    public static void openActivityByUrl(BaseActivity baseActivity, String name) {
        if (!TextUtils.isEmpty(name)) {
            Bundle bundle;
            if (isHttp(name)) {
                bundle = new Bundle();
                // An http(s) link is passed whole as the url extra, with no parsing or decoding.
                bundle.putString("url", name);
                ToolUtil.startActivity(baseActivity, HTML5LinkActivity.class, bundle, false);
            } else if (isNative(name)) {
                name = covertOutlink(name);
                Logger.log("openUrl", name);
                UrlParseResult urlParseResult = StringUtil.parseUrlStr(name.substring(MODULE_NATIVE_HEADER.length()));
                if (urlParseResult != null) {
                    String headStr = urlParseResult.headStr;
                    if (!(TextUtils.isEmpty(headStr) || urlParseResult.params == null)) {
                        bundle = new Bundle();
                        // Each parameter is URL-decoded into the bundle as a string. A value that
                        // fails to decode is logged and left out, and the other values still go
                        // in.
                        for (String key : urlParseResult.params.keySet()) {
                            try {
                                bundle.putString(key, URLDecoder.decode(urlParseResult.params.get(key), "UTF-8"));
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                        // Each case ends with a return, so at most one screen or dialog opens per
                        // call.
                        switch (headStr) {
                            case PUBLISH:
                                ToolUtil.startActivity(baseActivity, PublishActivity.class, bundle);
                                return;
                            // tab and main both open MainActivity with the last argument set to
                            // true, as secondary does for SecondaryChannelActivity.
                            case TAB:
                                ToolUtil.startActivity(baseActivity, MainActivity.class, bundle, true);
                                return;
                            case SECONDARY:
                                ToolUtil.startActivity(baseActivity, SecondaryChannelActivity.class, bundle, true);
                                return;
                            case MAIN:
                                ToolUtil.startActivity(baseActivity, MainActivity.class, bundle, true);
                                return;
                            case NATIVE_SHARE:
                                try {
                                    // The share branch decodes its five values again from the raw
                                    // parameters instead of reading the bundle.
                                    String title = URLDecoder.decode(urlParseResult.params.get(TITLE), "utf-8");
                                    String content = URLDecoder.decode(urlParseResult.params.get(CONTENT), "utf-8");
                                    String pic = URLDecoder.decode(urlParseResult.params.get(PIC), "utf-8");
                                    String shareUrl = URLDecoder.decode(urlParseResult.params.get(URL), "utf-8");
                                    String type = URLDecoder.decode(urlParseResult.params.get(TYPE), "utf-8");
                                    // An empty type falls back to the fixed share-type list
                                    // "1,2,3,4,5,6".
                                    String shareTypes = TextUtils.isEmpty(type) ? "1,2,3,4,5,6" : type;
                                    CommonShareFactory factory = new CommonShareFactory(title, content, shareUrl, pic);
                                    ShareDialog.getInstance().setData(factory, shareTypes);
                                    // The dialog is shown on the application's top activity, not
                                    // on baseActivity.
                                    ShareDialog.getInstance().show(SportsGamesApplicationLike.mTopActivity);
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            // webpage and webview both open HTML5LinkActivity with the decoded
                            // parameters as extras.
                            case NATIVE_WEBPAGE:
                                ToolUtil.startActivity(baseActivity, HTML5LinkActivity.class, bundle, false);
                                return;
                            case NATIVE_WEBVIWE:
                                ToolUtil.startActivity(baseActivity, HTML5LinkActivity.class, bundle, false);
                                return;
                            case BIND_PHONE:
                                ToolUtil.startActivity(baseActivity, SettingPhoneActivity.class, bundle, false);
                                return;
                            case TOPIC_SETTING:
                                ToolUtil.startActivity(baseActivity, TopicSettingActivity.class, bundle, false);
                                return;
                            case NATIVE_SCANNING:
                                // scan starts BarCodeActivity directly, without the decoded
                                // parameters.
                                baseActivity.startActivity(new Intent(baseActivity, BarCodeActivity.class));
                                return;
                            case NATIVE_WEEX: {
                                // A weex link with no weex_id opens nothing, and neither does one
                                // whose id WeexCenter maps to no class.
                                if (!urlParseResult.params.containsKey(WEEX_ID)) {
                                    return;
                                }
                                // The raw, undecoded weex_id value is used as the lookup key.
                                String weexId = urlParseResult.params.get(WEEX_ID);
                                Class weexCls = WeexCenter.getInstance().getWeexCls(weexId);
                                if (weexCls == null) {
                                    return;
                                }
                                // The parameters are decoded a second time into a map, so the weex
                                // page gets them both as string extras and inside the serializable
                                // weex_map.
                                HashMap<String, Object> hashMap = new HashMap<>();
                                for (String key : urlParseResult.params.keySet()) {
                                    try {
                                        hashMap.put(key, URLDecoder.decode(urlParseResult.params.get(key), "UTF-8"));
                                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                                SerializableHashMap serializableHashMap = new SerializableHashMap();
                                serializableHashMap.setMap(hashMap);
                                bundle.putSerializable("weex_map", serializableHashMap);
                                ToolUtil.startActivity(baseActivity, weexCls, bundle);
                                return;
                            }
                            case FIFA_TAG:
                                ToolUtil.startActivity(baseActivity, GameTagActivity.class, bundle, false);
                                return;
                            case PERSONAL_DATA:
                                ToolUtil.startActivity(baseActivity, SettingActivity.class, bundle, false);
                                return;
                            case LOGIN:
                                // A user who is already logged in is not sent to the login screen.
                                if (AccountHandler.getInstance().isLogin()) {
                                    return;
                                }
                                ToolUtil.startActivity(baseActivity, LoginActivity.class, bundle, false);
                                return;
                            case PERSONAL_SETTING:
                                ToolUtil.startActivity(baseActivity, AccountInfoActivity.class, bundle, false);
                                return;
                            case MANAGE_GAME_ACCOUNT:
                                ToolUtil.startActivity(baseActivity, BindManagerActivity.class, bundle, false);
                                return;
                            case OPEN_PUBLISH:
                                ToolUtil.startActivity(baseActivity, CreateSubjectActivity.class, bundle, false);
                                return;
                            case SEARCH:
                                ToolUtil.startActivity(baseActivity, GlobalSearchActivity.class, bundle, false);
                                return;
                            default:
                                // Any head not listed above shows the update-prompt dialog instead
                                // of opening a screen.
                                UiUtils.showDialog(baseActivity, "更新提示", "为保证您的使用体验，请更新到最新APP版本", "确定");
                                return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a weex link (tencent-sportsgames://weex?weex_id=N&...) like openActivityByUrl, with
     * extra values that are no strings (e.g. a map): they join the decoded link parameters in
     * weex_map. Any other link, or a weex_id without a page, opens nothing.
     */
    public static void openWeexWithBundle(BaseActivity baseActivity, String url, HashMap<String, Object> extra) {
        // Unlike openActivityByUrl, covertOutlink is not applied, and http links are ignored.
        if (!isNative(url)) {
            return;
        }
        UrlParseResult urlParseResult = StringUtil.parseUrlStr(url.substring(MODULE_NATIVE_HEADER.length()));
        // Only the weex head is handled here; every other native head returns without opening
        // anything.
        if (urlParseResult == null || !NATIVE_WEEX.equals(urlParseResult.headStr)) {
            return;
        }
        Class weexCls = WeexCenter.getInstance().getWeexCls(urlParseResult.params.get(WEEX_ID));
        if (weexCls == null) {
            return;
        }
        Bundle bundle = new Bundle();
        HashMap<String, Object> hashMap = new HashMap<>();
        // Each decoded value goes into both the Bundle and the map. A decoding failure skips only
        // that key.
        for (String key : urlParseResult.params.keySet()) {
            try {
                String value = URLDecoder.decode(urlParseResult.params.get(key), "UTF-8");
                bundle.putString(key, value);
                hashMap.put(key, value);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (extra != null) {
            // Extra entries are added last, so when a key clashes they replace the decoded link
            // parameter.
            hashMap.putAll(extra);
        }
        SerializableHashMap serializableHashMap = new SerializableHashMap();
        serializableHashMap.setMap(hashMap);
        bundle.putSerializable("weex_map", serializableHashMap);
        ToolUtil.startActivity(baseActivity, weexCls, bundle);
    }

    /**
     * Rewrites the three heads mineData, indexAttention and indexTop to fixed main links, dropping
     * their parameters; any other link is returned unchanged. source must begin with the native
     * prefix, because that many characters are cut off without a check.
     */
    public static String covertOutlink(String source) {
        UrlParseResult urlParseResult = StringUtil.parseUrlStr(source.substring(MODULE_NATIVE_HEADER.length()));
        if (!(urlParseResult == null || TextUtils.isEmpty(urlParseResult.headStr))) {
            String headStr = urlParseResult.headStr;
            int headIndex = -1;
            // The head is matched by hashCode first and then confirmed with equals. A match sets
            // headIndex to 0, 1 or 2; -1 means no rewrite.
            switch (headStr.hashCode()) {
                case -1363990883:
                    if (headStr.equals(MINE_DATA)) {
                        headIndex = 2;
                        break;
                    }
                    break;
                case -995498900:
                    if (headStr.equals(INDEX_ATTENTION)) {
                        headIndex = 1;
                        break;
                    }
                    break;
                case 112498467:
                    if (headStr.equals(INDEX_TOP)) {
                        headIndex = 0;
                        break;
                    }
                    break;
            }
            switch (headIndex) {
                case 0:
                    return MODULE_NATIVE_HEADER + MAIN + "?id=home&type=1";
                case 1:
                    return MODULE_NATIVE_HEADER + MAIN + "?id=home&type=0";
                case 2:
                    return MODULE_NATIVE_HEADER + "main?id=mine&jumToData=yes";
            }
        }
        return source;
    }

    /**
     * True only for a non-empty string that starts with the native prefix; the match is
     * case-sensitive.
     */
    public static boolean isNative(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(MODULE_NATIVE_HEADER);
    }

    public static boolean isHttp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public static boolean isAvailableLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return !isNative(url) ? isHttp(url) : true;
    }

    /**
     * The source must split on '&' into exactly two parts, or "" is returned. The value after the
     * first '=' in the second part must split on '_' into exactly three fields, or "" is returned.
     * Those fields become the type, id and type2 parameters appended after the first part.
     * Example: "a=1&id=t_42_x" gives "a=1&" followed by RequestParams' string of type=t, id=42,
     * type2=x.
     */
    public static String getIdParam(String source) {
        String[] parts = source.split("&");
        if (parts.length != 2) {
            return "";
        }
        String idStr = parts[1];
        // The second part must contain '=' so that index 1 exists; only the text between the first
        // and second '=' is used.
        String[] idFields = idStr.split("=")[1].split("_");
        if (idFields.length == 3) {
            RequestParams requestParams = new RequestParams();
            requestParams.add("type", idFields[0]);
            requestParams.add("id", idFields[1]);
            requestParams.add("type2", idFields[2]);
            return parts[0] + "&" + requestParams.getStringParams();
        } else {
            return "";
        }
    }
}
