/*
 * Clears surfaceUpdating when run, so a later error in ErrorListener is reported instead of
 * reopening the player.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

class ReadyRenderTask implements Runnable {
    final /* synthetic */ SystemMediaPlayer this$0;

    ReadyRenderTask(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    public void run() {
        this.this$0.surfaceUpdating = false;
    }
}
