// Stand-in for GSYVideoPlayer (not served): the library's log.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfError(String log) {
        Log.e("GSYVideoPlayer", log);
    }
}
