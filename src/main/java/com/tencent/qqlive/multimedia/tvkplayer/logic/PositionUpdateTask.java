/*
 * Reads the playback position once and passes that same value to timingTask2 and checkMidAd,
 * updating remaining time and reporting buffering in between.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class PositionUpdateTask implements Runnable {
    final MediaPlayerManager player;

    PositionUpdateTask(MediaPlayerManager player) {
        this.player = player;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The read sits outside the try, so an exception from getCurrentPosition is not caught
        // here. An exception in any later step skips the steps after it.
        long curPosition = this.player.getCurrentPosition();
        try {
            this.player.timingTask2(curPosition);
            this.player.updateRemainTime();
            this.player.reportBuffering();
            this.player.checkMidAd(curPosition);
        } catch (Exception exception) {
            Logger2.logException(this.player.logTag, exception);
        }
    }
}
