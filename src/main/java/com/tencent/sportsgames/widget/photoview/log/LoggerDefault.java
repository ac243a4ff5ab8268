/*
 * Passes each Logger call straight to android.util.Log, swapping the argument order: Logger takes
 * the message first and the tag second, while Log takes the tag first.
 */
package com.tencent.sportsgames.widget.photoview.log;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class LoggerDefault implements Logger {

    @Override
    public int v(String msg, String tag) {
        // Each method returns Log's own result, the number of bytes written.
        return Log.v(tag, msg);
    }

    @Override
    public int v(String msg, String tag, Throwable tr) {
        return Log.v(tag, msg, tr);
    }

    @Override
    public int d(String msg, String tag) {
        return Log.d(tag, msg);
    }

    @Override
    public int d(String msg, String tag, Throwable tr) {
        return Log.d(tag, msg, tr);
    }

    @Override
    public int i(String msg, String tag) {
        return Log.i(tag, msg);
    }

    @Override
    public int i(String msg, String tag, Throwable tr) {
        return Log.i(tag, msg, tr);
    }

    @Override
    public int w(String msg, String tag) {
        return Log.w(tag, msg);
    }

    @Override
    public int w(String msg, String tag, Throwable tr) {
        return Log.w(tag, msg, tr);
    }

    @Override
    public int e(String msg, String tag) {
        return Log.e(tag, msg);
    }

    @Override
    public int e(String msg, String tag, Throwable tr) {
        return Log.e(tag, msg, tr);
    }
}
