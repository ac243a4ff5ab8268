/*
 * Offers a lazily created shared instance plus two helpers: a check of the app's debuggable flag
 * and a read of the push token through XGPushConfig.
 */
package com.tencent.android.tpush.debugtool;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tencent.android.tpush.XGPushConfig;

public class DebugHelper {
    private static DebugHelper instance = null;

    public synchronized static DebugHelper getInstance() {
        if (instance == null) {
            instance = new DebugHelper();
        }
        return instance;
    }


    /**
     * Any exception while reading the application info, such as one from a null context, is
     * treated as a non-debug build.
     */
    public static boolean isDebugBuild(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public String getToken(Context context) {
        if (context != null) {
            return XGPushConfig.getToken(context.getApplicationContext());
        } else {
            // A null context yields an empty string rather than null.
            return "";
        }
    }



}
