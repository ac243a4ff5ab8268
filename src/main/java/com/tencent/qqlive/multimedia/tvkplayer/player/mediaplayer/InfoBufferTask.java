/*
 * Reports a buffering episode that is still running when this delayed check executes. It judges
 * this only from the owner's buffering flag and state.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase.PlayerState;

class InfoBufferTask implements Runnable {
    final /* synthetic */ SystemMediaPlayer this$0;

    InfoBufferTask(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    /**
     * If still buffering and not paused, sends 113014 with the seek target, staged as STARTED. It
     * clears no flags itself.
     */
    public void run() {
        // Pause takes priority over buffering, so a paused player sends nothing even while the
        // flag is set.
        if (this.this$0.state == PlayerState.PAUSED) {
            return;
        }
        if (this.this$0.buffering) {
            Logger2.error("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "startCheckBufferTimerByInfo, buffer last too long");
            if (this.this$0.eventHandler != null) {
                // The reported position is the last seek target cast to int, not the live playback
                // position.
                MessageSender.sendMessage(this.this$0.eventHandler, 6, (int) this.this$0.seekTarget, PlayerState.STARTED.ordinal(), Integer.valueOf(113014));
            }
        }
    }
}
