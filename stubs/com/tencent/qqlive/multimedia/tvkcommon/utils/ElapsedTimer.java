// Stand-in for the video player SDK's quality statistics (not served): keeps what it is told of a
// playback (player type, codec, test id, errors); nothing is reported.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

public class ElapsedTimer {
    private int playerType;
    private int videoCodec;
    private String testId;
    private int lastErrorCode;
    private String lastError;

    public void setPlayerType(int type) {
        playerType = type;
    }

    public void record(int type) {
        playerType = type;
    }

    public void setVideoCodec(int codec) {
        videoCodec = codec;
    }

    public void setTestId(String id) {
        testId = id;
    }

    public void recordErrorCode(int code) {
        lastErrorCode = code;
    }

    public void reportError(String error, String definition) {
        lastError = error;
    }
}
