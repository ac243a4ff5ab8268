// Stand-in for the video player SDK (not served): what a CGI request reports to its player.
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

public interface CgiCallback {
    void onDataSuccess(PlayResponse response);

    void onDataError(PlayResponse response);

    /**
     * The download proxy retries with HLS; the player has nothing to do.
     */
    default void onHlsRetry(PlayResponse response) {
    }

    long getPlayPosition();

    long getVideoDuration();

    int getDownloadProgress();

    long getDownloadedSize();

    void onErrorInfo(int type, int errorCode, String errorMsg);

    String getPlayerStat(int type);

    void onAllDownloadFinished();

    void onLoopVideoStart(String filePath);

    void onLoopAdvStart(String advId);

    Object onPlayMessage(int what, Object extra, Object obj, Object obj2);
}
