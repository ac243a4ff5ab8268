// Stand-in for the video player SDK (not served): picks the CGI of a play type. Local files are read
// as they are; everything else asks the video-info server, which can't be had.
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;

public class CgiFactory {
    public static CgiFacade create(TVKPlayerVideoInfo videoInfo) {
        if (videoInfo != null && videoInfo.getPlayType() == 5) {
            return new LocalVideoCgi();
        }
        return new DefaultCgiLoader();
    }
}
