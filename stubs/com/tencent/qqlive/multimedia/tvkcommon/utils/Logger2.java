// Stand-in for the video player SDK's log (not served): lines go to the app's OnLogListener when one
// is set, else to android.util.Log; v and d only with debug on.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.util.Log;

import com.tencent.qqlive.multimedia.TVKSDKMgr;

public class Logger2 {
    private static volatile TVKSDKMgr.OnLogListener listener;
    private static volatile boolean debugEnable;

    public static void setOnLogListener(TVKSDKMgr.OnLogListener logListener) {
        listener = logListener;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    private static void log(int priority, String tag, String msg) {
        if (priority < Log.INFO && !debugEnable) {
            return;
        }
        TVKSDKMgr.OnLogListener l = listener;
        if (l == null) {
            Log.println(priority, tag, String.valueOf(msg));
            return;
        }
        switch (priority) {
            case Log.VERBOSE:
                l.v(tag, msg);
                break;
            case Log.DEBUG:
                l.d(tag, msg);
                break;
            case Log.INFO:
                l.i(tag, msg);
                break;
            case Log.WARN:
                l.w(tag, msg);
                break;
            default:
                l.e(tag, msg);
                break;
        }
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logException(String tag, Throwable throwable) {
        printException(tag, throwable);
    }

    public static void error(String tag, Throwable throwable) {
        printException(tag, throwable);
    }

    public static void printException(String tag, Throwable throwable) {
        e(tag, Log.getStackTraceString(throwable));
    }
}
