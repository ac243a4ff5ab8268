// Stand-in for the video player SDK (not served): the SDK's own identity, which a stand-in has none
// of beyond these fixed names.
package com.tencent.qqlive.multimedia.tvkcommon.baseinfo;

public class CommonInfo {
    private static final String VERSION = "stand-in";

    public static String getSdkVersion() {
        return VERSION;
    }

    public static String getPlayerVersion() {
        return VERSION;
    }

    public static String getAppVersion() {
        return VERSION;
    }

    public static String getPlatform() {
        return "";
    }

    public static String getSdtfrom() {
        return "";
    }

    public static String getAdChid() {
        return "";
    }

    public static String getPlayerChannelId() {
        return "";
    }

    public static String getBizType() {
        return "";
    }

    public static String getIdentifier() {
        return "";
    }

    public static String getPlatformId() {
        return "";
    }
}
