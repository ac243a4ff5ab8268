// Stand-in for the video player SDK (not served): the details of a failed CGI request.
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

public class PlayError {
    public String detailCode;
    public Object extraInfo;
}
