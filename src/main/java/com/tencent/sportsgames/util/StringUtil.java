package com.tencent.sportsgames.util;

import android.text.TextUtils;

import com.tencent.sportsgames.model.UrlParseResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * String helpers: URL encoding of request values, and the parser of the app's own links
 * ("head?key=value&...").
 */
public class StringUtil {

    /** UTF-8 URL encoding; null stays null. */
    public static String encodeStr(String str) {
        if (str == null) {
            return null;
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /** UTF-8 URL decoding; null stays null and text that does not decode is returned as given. */
    public static String decodeStr(String str) {
        if (str == null) {
            return null;
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    /** Joins the items with the separator, e.g. ("," , [a, b]) gives "a,b". */
    public static String implode(String separator, List<String> items) {
        if (items == null) {
            return "";
        }
        return TextUtils.join(separator, items);
    }

    /** True for one or more decimal digits only. */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits "head?a=1&b=2" into the head and its parameters. Without "?" the whole text is the
     * head. Values stay encoded; callers decode them. Null for null input.
     */
    public static UrlParseResult parseUrlStr(String url) {
        if (url == null) {
            return null;
        }
        UrlParseResult result = new UrlParseResult();
        int index = url.indexOf('?');
        if (index < 0) {
            result.headStr = url;
            return result;
        }
        result.headStr = url.substring(0, index);
        putParams(result, url.substring(index + 1));
        return result;
    }

    /**
     * Parses a bare query "a=1&b=2" (text up to a "?" is taken as the head). Null for null input.
     */
    public static UrlParseResult parseUrlStr2(String query) {
        if (query == null) {
            return null;
        }
        UrlParseResult result = new UrlParseResult();
        int index = query.indexOf('?');
        if (index >= 0) {
            result.headStr = query.substring(0, index);
            query = query.substring(index + 1);
        }
        putParams(result, query);
        return result;
    }

    /** Pairs split on the first "="; a key without "=" gets an empty value, empty keys are skipped. */
    private static void putParams(UrlParseResult result, String query) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.length() == 0) {
                continue;
            }
            result.params.put(key, eq < 0 ? "" : pair.substring(eq + 1));
        }
    }
}
