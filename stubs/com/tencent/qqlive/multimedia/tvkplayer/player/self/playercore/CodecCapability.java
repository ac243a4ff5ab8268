// Stand-in for the video player SDK (not served): codec capabilities of the native core, which
// can't be had.
package com.tencent.qqlive.multimedia.tvkplayer.player.self.playercore;

public class CodecCapability {
    public static int getDolbyLevel() {
        return 0;
    }

    public static int getDolbySupport() {
        return 0;
    }

    public static int getHwHevcLevel() {
        return 0;
    }

    public static int getSoftHevcLevel() {
        return 0;
    }

    public static boolean isDownloadKitLoaded() {
        return false;
    }
}
