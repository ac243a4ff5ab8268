// Stand-in for the video player SDK's native subtitle decoder (not served; native code can't be
// had): opening a subtitle fails with -1 and it has no text.
package com.tencent.qqlive.multimedia.tvkplayer.player.self.tvsubtitlenative;

public class TVKSubtitleNative {
    private final ITVKSubtitleNativeCallBack callBack;

    public TVKSubtitleNative(ITVKSubtitleNativeCallBack callBack) {
        this.callBack = callBack;
    }

    public long initSubtitle(String url) {
        return -1;
    }

    public void subtitleSeekTo(long positionUs, int track) {
    }

    public int subtitleText(long positionUs, int track, byte[] buffer) {
        return -1;
    }

    public void unInitSubtitle() {
    }
}
