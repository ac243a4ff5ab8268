/*
 * Checks once, when run, whether playback is stuck at its opening position, and if so reports code
 * 113002 as message 6 to the player's event handler. It only reads the shared SystemMediaPlayer
 * fields and sends a message; it never acts on the player itself.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase.PlayerState;

class AutoSeekRunnable implements Runnable {
    final /* synthetic */ SystemMediaPlayer this$0;

    AutoSeekRunnable(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    public void run() {
        // Five conditions must all hold: a live player, a position still equal to openPosition, no
        // position reported yet, a positive duration, and a state other than PAUSED. A paused
        // player therefore never triggers the report.
        if (this.this$0.mediaPlayer != null && this.this$0.getCurrentPositionMs() == this.this$0.openPosition && !this.this$0.positionReported && this.this$0.getDurationMs() > 0 && this.this$0.state != PlayerState.PAUSED) {
            Logger2.error("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckStatus, post PLAYER_SYSPLAYER_PREPARED_BUT_NODATA");
            if (this.this$0.eventHandler != null) {
                Message msg = Message.obtain(this.this$0.eventHandler);
                msg.what = 6;
                msg.obj = Integer.valueOf(113002);
                msg.arg1 = this.this$0.openPosition;
                // The stage sent is always the STARTED ordinal, whatever the current state is.
                msg.arg2 = PlayerState.STARTED.ordinal();
                msg.sendToTarget();
            }
        }
    }
}
