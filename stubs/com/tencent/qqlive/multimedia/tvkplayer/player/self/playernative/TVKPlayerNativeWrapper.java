// Stand-in for the video player SDK's native core (not served): no native core is loaded, so it
// has no version.
package com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative;

public class TVKPlayerNativeWrapper {
    public static String getFFmpegVersion() {
        return "";
    }

    public static String getPlayerCoreVersion() {
        return "";
    }
}
