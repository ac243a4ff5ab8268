// Stand-in for the video player SDK (not served): drops config entries without a value.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;

public class ParamFilter {
    public static void filter(TVKPlayerVideoInfo videoInfo) {
        if (videoInfo != null) {
            videoInfo.getConfigMap().values().removeIf(v -> v == null);
        }
    }
}
