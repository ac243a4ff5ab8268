/*
 * Reads a value from an untyped Map by key and turns it into display text or an int, falling back
 * to a fixed placeholder such as -1, "--" or "0" when the key is absent, the value is empty or
 * parsing fails. Money goes through NumberUtils.parseData, and timestamps in seconds become either
 * an age in years or a short date.
 */
package com.tencent.sportsgames.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * 各种map保存的数据转换成string类
 */
public class MapToValueUtils {

    /**
     * Returns -1 for a missing key, an empty value or text that Integer.parseInt rejects, so these
     * cases cannot be told apart from a stored -1.
     */
    public static int parseIntObj(Map map, String key) {
        if (!(map.containsKey(key))) {
            return -1;
        } else {
            if (map.get(key).toString().equals("")) {
                return -1;
            } else {
                try {
                    return Integer.parseInt(map.get(key).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            }
        }
    }


    //角色名
    public static String parseRoleNameObj(Map map, String key) {
        String str = "";
        // A missing key gives "--", while a present but empty value gives a fixed unknown-role
        // text instead.
        if (!(map.containsKey(key))) {
            return "--";

        } else {
            try {
                if (TextUtils.isEmpty(map.get(key).toString())) {
                    str = "未知角色";
                } else {
                    str = map.get(key).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
        return str;
    }


    public static String parseStringObj(Map map, String key) {
        String str = "";
        if (!(map.containsKey(key))) {
            return "--";
        } else {
            try {
                // The toString call sits inside the try, so a null value also ends up as "--".
                if (TextUtils.isEmpty(map.get(key).toString())) {
                    str = "--";
                } else {
                    str = map.get(key).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
        return str;
    }


    //金额
    public static String parseMoneyObj(Map map, String key) {
        String str = "";
        if (!(map.containsKey(key))) {
            return "--";
        } else {
            if (map.get(key).toString().equals("")) {
                return "0";
            } else {
                try {
                    long number = Long.parseLong(map.get(key).toString());
                    // Negative amounts are clamped to 0, and the result keeps about three digits,
                    // e.g. 123456 becomes "12.3 万" via parseData(123456, 3).
                    number = number < 0 ? 0 : number;
                    str = NumberUtils.parseData(number, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            }
        }
        return str;
    }


    //角色年限
    public static String parseYearObj(Map map, String key) {
        String str = "";
        if (!(map.containsKey(key))) {
            return "--";
        } else {
            if (map.get(key).toString().equals("")) {
                return "0";
            } else {
                try {
                    float time = Float.parseFloat(map.get(key).toString());
                    // The value is a Unix time in seconds; age is the elapsed seconds, and a time
                    // in the future returns "0".
                    float age = System.currentTimeMillis() / 1000 - time;
                    if (age < 0) {
                        return "0";
                    }
                    // Divides by 31,536,000 seconds per 365-day year and shows two decimals, e.g.
                    // an age of 47,304,000 seconds prints 1.50.
                    Float year = age / (365 * 24 * 60 * 60);
                    java.text.DecimalFormat myformat = new DecimalFormat("#0.00");
                    str = myformat.format(year);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            }
        }
        return str;
    }

    //时间转换
    public static String parseDateObj(Map map, String key) {
        String str = "";
        if (!(map.containsKey(key))) {
            return "--";
        } else {
            if (map.get(key).toString().equals("")) {
                return "--";
            } else {
                try {
                    String string = map.get(key).toString();
                    SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
                    // Appending three zeros turns seconds into milliseconds for SimpleDateFormat,
                    // which prints a two-digit-year date in the default time zone.
                    str = sdf.format(Long.valueOf(string + "000"));
                } catch (Exception e) {
                    e.printStackTrace();
                    return "--";
                }
            }
        }
        return str;
    }
}
