// Stand-in for the push SDK's logger: writes to android.util.Log.
package com.tencent.android.tpush.logging;

import android.util.Log;

public class TLogger {
    public static void ii(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void ww(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void ee(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
