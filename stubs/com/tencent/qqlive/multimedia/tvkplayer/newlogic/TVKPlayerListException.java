// Stand-in for the video player SDK (not served): no player core to try.
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

public class TVKPlayerListException extends Exception {
    public TVKPlayerListException(String message) {
        super(message);
    }
}
