// Stand-in for the RQD crash-report SDK (com.tencent.feedback), the maker's service, not rebuilt
// here: it takes the app's calls and keeps the user id; nothing is sent.
package com.tencent.feedback.eup;

import android.content.Context;

public class CrashReport {
    public static String userId;

    public static void setLogAble(boolean log, boolean assertEnable) {
    }

    public static void initCrashReport(Context context) {
    }

    public static void initNativeCrashReport(Context context, String tombDir, boolean debug) {
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }
}
