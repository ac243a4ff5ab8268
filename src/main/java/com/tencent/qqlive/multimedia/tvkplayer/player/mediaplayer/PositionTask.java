/*
 * When run, calls checkBuffering on the SystemMediaPlayer it was built with; it holds no state of
 * its own.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

class PositionTask implements Runnable {
    final /* synthetic */ SystemMediaPlayer this$0;

    PositionTask(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    public void run() {
        this.this$0.checkBuffering();
    }
}
