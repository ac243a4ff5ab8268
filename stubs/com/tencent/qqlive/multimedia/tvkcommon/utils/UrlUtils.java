// Stand-in for the video player SDK (not served): URL helpers.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

public class UrlUtils {
    /**
     * RTMP, RTSP and HLS playlists are live.
     */
    public static boolean isLiveUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("rtmp://") || lower.startsWith("rtsp://") || lower.contains(".m3u8");
    }
}
