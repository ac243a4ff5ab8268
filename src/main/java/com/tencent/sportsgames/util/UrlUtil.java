package com.tencent.sportsgames.util;

import android.text.TextUtils;

import com.tencent.sportsgames.network.RequestParams;

/**
 * Links of the app's pages and helpers for picture and web links.
 */
public class UrlUtil {

    private static final String WEEX = "tencent-sportsgames://weex?weex_id=";

    // Page links; the caller appends the id (topicDetailPage is a format of id and name).
    public static final String personalPage = WEEX + "3&openid=";
    public static final String pgcPersonalPage = WEEX + "34&openid=";
    public static final String personIdentifyPage = WEEX + "50&openid=";
    public static final String forumPage = WEEX + "12&id=";
    public static final String newsPage = WEEX + "1&id=";
    public static final String videoNewsPage = WEEX + "5&id=";
    public static final String topicDetailPage = WEEX + "46&id=%s&name=%s";
    public static final String playerPage = WEEX + "14&id=";
    public static final String fifaPlayerDBPage = WEEX + "13";
    public static final String QAPage = WEEX + "51";
    /** The Data tab opened on a game's channel. */
    public static final String mainDataPage = "tencent-sportsgames://main?id=data&channel=";

    /** Where uploaded pictures live; a picture is named by the uuid the upload returns. */
    public static final String PIC_HOST = "https://pics.example/UGC/";
    /** Size suffix of the shrunk picture of the album and avatar hosts. */
    private static final String SHRINK_SIZE = "/188";

    /** Requests go out only with parameters to send. */
    public static boolean isCanAccess(RequestParams params) {
        return params != null;
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The value of the key in the link's query, "" when it is absent. Values stay encoded. */
    public static String getUrlParamsByKey(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }
        int index = url.indexOf('?');
        String query = index < 0 ? url : url.substring(index + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && key.equals(pair.substring(0, eq))) {
                return pair.substring(eq + 1);
            }
        }
        return "";
    }

    /** The full link of an uploaded picture; links are kept as they are. */
    public static String picUrl(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return "";
        }
        if (isHttpUrl(uuid) || uuid.startsWith("//")) {
            return uuid;
        }
        return PIC_HOST + uuid;
    }

    /** The shrunk version of a picture for lists. */
    public static String picShirnkUrl(String url) {
        String full = picUrl(url);
        if (full.startsWith("http://avatar.example/portrait") || full.startsWith("http://album.example/pic")) {
            return full + SHRINK_SIZE;
        }
        return full;
    }

    /** An avatar, stored as a link or as an uploaded picture's uuid. */
    public static String picHeadUrl(String pic) {
        return picShirnkUrl(pic);
    }

    /** Gives scheme-relative links ("//host/a.png") the https scheme. */
    public static String fixImageUrl(String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
