/*
 * Wraps fastjson parsing so that parse exceptions never reach callers: each method catches the
 * Exception, prints it and returns a fallback. Object parses fall back to null, and list parses to
 * an empty list. Only the TypeReference overload also posts the raw input to the crash reporter.
 */
package com.tencent.sportsgames.helper.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.error.DefinedError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Fast {

    public static <T> T parseObject(String str, Class<T> clazz) {
        T result = null;
        try {
            result = JSON.parseObject(str, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> T parseObject(String str, TypeReference<T> tTypeReference) {
        T result = null;
        try {
            result = JSON.parseObject(str, tTypeReference);
        } catch (Exception e) {
            // The raw input string becomes the DefinedError message, so the failing payload shows
            // up in the crash report.
            CrashReport.postCatchedException(new DefinedError(str));
            e.printStackTrace();
        }
        return result;
    }

    public static <T> List<T> parseArray(String result, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            list = JSON.parseArray(result, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<Map<String, Object>> parseObjectListKeyMaps(String result) {
        List<Map<String, Object>> data = new ArrayList<>();
        try {
            // The MapListTypeReference subclass keeps the List of Map generic type available to
            // fastjson at runtime.
            data = JSON.parseObject(result, new MapListTypeReference());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
