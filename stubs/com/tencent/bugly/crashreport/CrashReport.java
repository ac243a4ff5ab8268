// Stand-in for the Bugly crash-report SDK (com.tencent.bugly), the maker's service, not rebuilt
// here: it takes the app's calls and keeps what it is given in memory; nothing is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashReport {
    /** Exceptions the app caught and reported, in order. */
    public static final List<Throwable> caughtExceptions = new ArrayList<>();
    public static final Map<String, String> userData = new HashMap<>();
    public static String userId;

    public static void postCatchedException(Throwable thr) {
        caughtExceptions.add(thr);
    }

    public static void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /** Settings handed to Bugly.init. */
    public static class UserStrategy {
        public CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
        }
    }

    /** Asked for extra data when a crash is handled; none by default. */
    public static class CrashHandleCallback {
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                   String errorMessage, String errorStack) {
            return null;
        }
    }
}
