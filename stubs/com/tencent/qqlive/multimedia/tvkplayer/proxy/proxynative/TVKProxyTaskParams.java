// Stand-in for the video player SDK's local proxy (not served): the medias of a proxy task.
package com.tencent.qqlive.multimedia.tvkplayer.proxy.proxynative;

public class TVKProxyTaskParams {
    public TVKProxyMediaInfo[] mMediaInfos;
    public int mProxyTaskType;
}
