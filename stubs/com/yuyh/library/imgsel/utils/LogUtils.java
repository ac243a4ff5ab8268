// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// its log.
package com.yuyh.library.imgsel.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("ImageSelector", msg);
    }
}
