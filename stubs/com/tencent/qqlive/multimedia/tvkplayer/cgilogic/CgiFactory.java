// Stand-in for the video player SDK (not served): picks the CGI of a play type: a local file's
// (type 5) or the SDK's own VOD request, OpenCgi.
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;

public class CgiFactory {
    public static CgiFacade create(TVKPlayerVideoInfo videoInfo) {
        if (videoInfo != null && videoInfo.getPlayType() == 5) {
            return new LocalVideoCgi();
        }
        return new OpenCgi();
    }
}
