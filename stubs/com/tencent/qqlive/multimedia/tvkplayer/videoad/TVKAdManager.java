// Stand-in for the video player SDK's ad module (not served): ads are not rebuilt.
package com.tencent.qqlive.multimedia.tvkplayer.videoad;

public class TVKAdManager {
    public static void init() {
    }

    public static void setAssetsPath(String path) {
    }
}
