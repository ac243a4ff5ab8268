// Stand-in for the video player SDK (not served): parsing and small helpers (numbers, maps of
// values, URLs, md5, screen, handler messages).
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.content.Context;
import android.os.Handler;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class NumberParser {
    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int optInt(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    public static int optInt(Map map, String key, int defaultValue) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? defaultValue : parseInt(value.toString(), defaultValue);
    }

    public static int getInt(Map map, String key, int defaultValue) {
        return optInt(map, key, defaultValue);
    }

    public static long optLong(Map map, String key, long defaultValue) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? defaultValue : parseLong(value.toString(), defaultValue);
    }

    public static String optString(Map map, String key, String defaultValue) {
        Object value = map == null ? null : map.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public static String getString(Map map, String key, String defaultValue) {
        return optString(map, key, defaultValue);
    }

    /**
     * A level above 0 is supported.
     */
    public static boolean isSupported(int level) {
        return level > 0;
    }

    /**
     * Compares two definitions by their rank (msd lowest, then sd, hd, shd, fhd, uhd); positive
     * when the first is higher.
     */
    public static int compareDefinition(String first, String second) {
        return Integer.compare(rank(first), rank(second));
    }

    private static int rank(String definition) {
        String[] order = {"msd", "sd", "hd", "shd", "fhd", "uhd"};
        for (int i = 0; i < order.length; i++) {
            if (order[i].equalsIgnoreCase(definition)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isLocalUrl(String url) {
        return url != null && (url.startsWith("/") || url.startsWith("file://"));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        MessageSender.sendMessage(handler, what, arg1, arg2, obj);
    }
}
