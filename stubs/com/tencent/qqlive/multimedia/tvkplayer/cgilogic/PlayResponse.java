// Stand-in for the video player SDK (not served): the answer to a CGI request.
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

public class PlayResponse {
    private int cgiType;
    private final int playId;
    private int resultCode;
    private Integer errorCode = 0;
    private Object extraInfo;
    private Object videoInfo;
    private int requestType;
    private int videoType;

    public PlayResponse(int cgiType, int playId) {
        this.cgiType = cgiType;
        this.playId = playId;
    }

    public void setCGIType(int type) {
        cgiType = type;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getPlayId() {
        return playId;
    }

    public void setResultCode(int code) {
        resultCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer code) {
        errorCode = code;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public Object getVideoInfo() {
        return videoInfo;
    }

    public int getVideoType() {
        return videoType;
    }
}
