/*
 * Reports a prepare timeout as message 6 with code 113001 if the player is still PREPARING when
 * the task runs. It sends openPosition as the position and the PREPARING ordinal as the stage. If
 * preparation has already finished, running it does nothing.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase.PlayerState;

class PrepareTimeoutTask implements Runnable {
    final /* synthetic */ SystemMediaPlayer this$0;

    PrepareTimeoutTask(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    public void run() {
        if (this.this$0.state == PlayerState.PREPARING) {
            Logger2.error("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckPreparingStatus, post PLAYER_SYSPLAYER_PREPARE_TIMEOUT");
            if (this.this$0.eventHandler != null) {
                Message msg = Message.obtain(this.this$0.eventHandler);
                msg.what = 6;
                msg.obj = Integer.valueOf(113001);
                msg.arg1 = this.this$0.openPosition;
                msg.arg2 = PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
    }
}
