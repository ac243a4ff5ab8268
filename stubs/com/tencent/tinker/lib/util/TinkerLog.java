// Stand-in for Tinker's log (not served by any registry): writes to android.util.Log.
package com.tencent.tinker.lib.util;

import android.util.Log;

public class TinkerLog {
    public static void w(String tag, String format, Object... params) {
        Log.w(tag, params == null || params.length == 0 ? format : String.format(format, params));
    }
}
