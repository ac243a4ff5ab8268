// Stand-in for the MTA analytics SDK (com.tencent.stat): keeps the settings it is given.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    public static String appKey, installChannel, customUserId;
    public static boolean debugEnable, autoExceptionCaught, enableConcurrentProcess;
    public static int sendPeriodMinutes;
    public static StatReportStrategy statSendStrategy;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }

    public static void setEnableConcurrentProcess(boolean enable) {
        enableConcurrentProcess = enable;
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        statSendStrategy = strategy;
    }

    public static void setSendPeriodMinutes(int minutes) {
        sendPeriodMinutes = minutes;
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static void setCustomUserId(Context context, String userId) {
        customUserId = userId;
    }

    /**
     * Empty here, so no native crash capture is set up, unlike the MTA SDK, which prepares it
     * using the given directory.
     */
    public static void initNativeCrashReport(Context context, String tombDir) {
    }
}
