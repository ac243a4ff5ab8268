/*
 * Runs when a buffer check fires and decides whether a stall has ended by comparing the live
 * position with bufferCheckPosition. If the position moved, it reports buffering end through
 * notifyCallBack. If the position did not move and the player is playing, it posts an error
 * message to eventHandler instead.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase.PlayerState;

class CheckBufferTask implements Runnable {
    final /* synthetic */ SystemMediaPlayer this$0;

    CheckBufferTask(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    /**
     * Any movement since bufferCheckPosition ends buffering with 22. No movement while paused
     * clears the flag and the timer. No movement otherwise sends 113009 with the checked position.
     * Buffering is false after every branch.
     */
    public void run() {
        // getCurrentPositionMs is read again below, so lastBufferPosition stores a fresh reading.
        // For example, a checked position of 5000 and a live one of 5200 end buffering and store
        // 5200.
        if (this.this$0.bufferCheckPosition != this.this$0.getCurrentPositionMs()) {
            Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckBufferStatus, position not equal");
            this.this$0.destroyCheckBufferTimer();
            this.this$0.lastBufferPosition = this.this$0.getCurrentPositionMs();
            this.this$0.buffering = false;
            this.this$0.notifyCallBack(22, 0, 0, null);
            Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckBufferStatus: PLAYER_INFO_ENDOF_BUFFERING.");
        } else if (PlayerState.PAUSED == this.this$0.state) {
            Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckBufferStatus, paused state");
            this.this$0.destroyCheckBufferTimer();
        } else {
            Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckBufferStatus post error");
            if (this.this$0.eventHandler != null) {
                // The error carries the checked position cast to int and the current state's
                // ordinal. InfoBufferTask differs here, since it always reports the stage as
                // STARTED.
                Message msg = Message.obtain(this.this$0.eventHandler);
                msg.what = 6;
                msg.obj = Integer.valueOf(113009);
                msg.arg1 = (int) this.this$0.bufferCheckPosition;
                msg.arg2 = this.this$0.state.ordinal();
                msg.sendToTarget();
            }
            this.this$0.buffering = false;
        }
    }
}
