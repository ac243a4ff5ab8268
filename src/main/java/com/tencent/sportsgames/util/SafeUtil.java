/*
 * Maps null or empty strings to "", leaving other strings unchanged.
 */
package com.tencent.sportsgames.util;

import android.text.TextUtils;

/**
 * 用于nonnull检测。返回根据输入值可以避免空指针
 */

public class SafeUtil {
    public static String getString(String str) {
        if(TextUtils.isEmpty(str)) {
            return "";
        } else {
            return str;
        }
    }
}
