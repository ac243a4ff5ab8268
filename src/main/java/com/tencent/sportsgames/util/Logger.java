/*
 * Wraps android.util.Log behind the AppConstants.IS_PRINT_LOG switch and adds helpers that read
 * the caller's stack frame for file, class, method and line. Tagged messages go out at error level
 * through logE, which splits long text into chunks.
 */
package com.tencent.sportsgames.util;

import android.util.Log;

import com.tencent.sportsgames.constant.AppConstants;

public class Logger {
    public static final String BASE_TAG = "sportsgames";
    public static final String SQL_TAG = "sql_tag";
    public static final String HTTP_FAILED_TAG = "http-failed-info";

    /**
     * A null msg still logs, as the text null, because of the string concatenation.
     */
    public static void log(Object msg) {
        if (AppConstants.IS_PRINT_LOG) {
            Log.i(BASE_TAG, msg + "");
        }
    }

    /**
     * Skips null messages and routes through logE, so tagged output is at error level rather than
     * info.
     */
    public static void log(String tag, Object msg) {
        if (AppConstants.IS_PRINT_LOG && null != msg) {
            logE(tag, msg + "");
        }
    }

    /**
     * Throws only when logging is on; with it off the call returns silently.
     */
    public static void throwRuntimeException(Object msg) {
        if (AppConstants.IS_PRINT_LOG) {
            throw new RuntimeException("出现异常：" + msg);
        }
    }

    public static String getLineInfo() {
        if (AppConstants.IS_PRINT_LOG) {
            // Index 1 of a fresh Throwable's stack trace is the frame of whoever called this
            // method; index 0 is this method itself.
            StackTraceElement ste = (new Throwable()).getStackTrace()[1];
            return "@" + ste.getFileName() + ": " + "Line " + ste.getLineNumber();
        } else {
            return "";
        }
    }

    public static void logE(String tag, String msg) {
        if (msg.length() < 2048 || msg.length() == 2048) {
            Log.e(tag, msg);
        } else {
            // Emits 2048-character slices until at most 2048 remain, e.g. a 5000-character message
            // goes out as 2048, 2048 and 904.
            while (msg.length() > 2048) {
                String logContent = msg.substring(0, 2048);
                msg = msg.substring(2048);
                Log.e(tag, logContent);
            }
            Log.e(tag, msg);
        }
    }

    public static String getFileName() {
        StackTraceElement ste = (new Throwable()).getStackTrace()[1];
        return ste.getFileName();
    }

    public static String getClassName() {
        StackTraceElement ste = (new Throwable()).getStackTrace()[1];
        return ste.getClassName();
    }

    public static String getMethodName() {
        StackTraceElement ste = (new Throwable()).getStackTrace()[1];
        return ste.getMethodName();
    }

    public static int getLineNumber() {
        StackTraceElement ste = (new Throwable()).getStackTrace()[1];
        return ste.getLineNumber();
    }
}
