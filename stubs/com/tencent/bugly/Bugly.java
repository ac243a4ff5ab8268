// Stand-in for the Bugly SDK (com.tencent.bugly), the maker's service, not rebuilt here: init
// keeps its arguments; nothing is sent.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    public static String appId;
    public static boolean debug;
    public static CrashReport.UserStrategy strategy;

    public static void init(Context context, String appId, boolean isDebug) {
        init(context, appId, isDebug, null);
    }

    public static void init(Context context, String appId, boolean isDebug, CrashReport.UserStrategy strategy) {
        Bugly.appId = appId;
        Bugly.debug = isDebug;
        Bugly.strategy = strategy;
    }
}
