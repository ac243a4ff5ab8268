package com.tencent.sportsgames.widget.ptr.util;

import android.util.Log;

/**
 * Debug log of the pull-to-refresh frame.
 */
public class PtrCLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
