// Stand-in for the MTA analytics SDK (com.tencent.stat): its crash reporter's switches.
package com.tencent.stat;

import android.content.Context;

public class StatCrashReporter {
    private static final StatCrashReporter instance = new StatCrashReporter();
    public boolean javaCrashHandler, jniNativeCrash;

    public static StatCrashReporter getStatCrashReporter(Context context) {
        return instance;
    }

    /**
     * Only the flag is stored here, while MTA's own reporter turns Java crash capture on or off
     * with it.
     */
    public void setJavaCrashHandlerStatus(boolean enable) {
        javaCrashHandler = enable;
    }

    public void setJniNativeCrashStatus(boolean enable) {
        jniNativeCrash = enable;
    }
}
