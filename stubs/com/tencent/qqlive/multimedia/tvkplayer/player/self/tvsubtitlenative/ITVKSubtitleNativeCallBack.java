// Stand-in for the video player SDK's native subtitle decoder (not served): what it reports.
package com.tencent.qqlive.multimedia.tvkplayer.player.self.tvsubtitlenative;

public abstract class ITVKSubtitleNativeCallBack {
    public abstract void onSuccessLoaded(long id, String url);

    public abstract void onFailedLoaded(long id, String url, int errorCode);
}
