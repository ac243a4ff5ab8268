// Stand-in for the video player SDK's download proxy (not served): what a download reports.
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.PlayResponse;

public interface ITVKPlayListener {
    void onTVKDownLoadSucceed(PlayResponse response);

    void onTVKDownLoadRetryFailed(PlayResponse response, int reason);

    void onTVKDownLoadHlsRetry(PlayResponse response, int reason);

    void onTVKDownLoadFailed(PlayResponse response);

    void onPlayExcetion(PlayResponse response);
}
