// Stand-in for the video player SDK's local proxy (not served): one media of a proxy task.
package com.tencent.qqlive.multimedia.tvkplayer.proxy.proxynative;

public class TVKProxyMediaInfo {
    public String mUrl;
    public int mMediaType;
}
