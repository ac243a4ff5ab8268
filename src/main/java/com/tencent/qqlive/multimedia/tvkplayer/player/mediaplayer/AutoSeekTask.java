/*
 * When run, seeks half a second past the last seek target, but only if no position has been
 * reported, the buffer timeout is over ten seconds and the player is not paused.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase.PlayerState;

class AutoSeekTask implements Runnable {
    final /* synthetic */ SystemMediaPlayer this$0;

    AutoSeekTask(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    public void run() {
        // Playback stalled too long: seek slightly ahead to recover
        if (!this.this$0.positionReported && this.this$0.bufferTimeoutMs > 10000 && this.this$0.state != PlayerState.PAUSED) {
            this.this$0.seeking = true;
            // Example: a seekTarget of 12000 gives a seek to 12500, with the long narrowed to int
            // for handleSeek.
            this.this$0.handleSeek((int) (this.this$0.seekTarget + 500), 2);
        }
    }
}
