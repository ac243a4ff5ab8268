// Stand-in for the video player SDK (not served): adds the live parameters to a live URL; there are
// none without the video-info server.
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live;

public class LiveUrlHelper {
    public static String convertUrl(String url) {
        return url;
    }
}
