// Stand-in for the video player SDK (not served): a player core's failure.
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

public class TVKPlayerException extends RuntimeException {
    public TVKPlayerException(String message) {
        super(message);
    }
}
