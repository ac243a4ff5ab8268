// Stand-in for the video player SDK (not served): an internal failure with its error code.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

public class TVKInternException extends RuntimeException {
    private final int errCode;

    public TVKInternException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getErrorCode() {
        return errCode;
    }

    public String getErrMsg() {
        return getMessage();
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
