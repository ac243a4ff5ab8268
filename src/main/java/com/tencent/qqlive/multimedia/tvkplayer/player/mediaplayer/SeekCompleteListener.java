/*
 * Finishes a seek. Under playerLock it records the new position and moves PAUSED_SEEKING to PAUSED
 * or STARTED_SEEKING to STARTED, then sends callbacks after the lock is released. A seek that
 * completes in PREPARED only updates positions, and any other state is logged and ignored. The
 * startPositionSet flag marks the seek issued for the opening position, and that seek's completion
 * is not announced with callback 1.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase.PlayerState;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final /* synthetic */ SystemMediaPlayer this$0;

    SeekCompleteListener(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    public void onSeekComplete(MediaPlayer mp) {
        int nCallback = 1;
        boolean nStartAfterSeek;
        synchronized (this.this$0.playerLock) {
            if (this.this$0.mediaPlayer == null) {
                return;
            }
            // The flag is captured before it is cleared so the check after the lock still knows
            // this was the start-position seek. That seek's position is taken as openPosition
            // rather than read back from the player.
            nStartAfterSeek = this.this$0.startPositionSet;
            if (this.this$0.startPositionSet) {
                this.this$0.startPositionSet = false;
                this.this$0.currentPosition = this.this$0.openPosition;
            } else {
                this.this$0.currentPosition = (int) this.this$0.getCurrentPositionMs();
            }
            if (PlayerState.PAUSED_SEEKING == this.this$0.state || PlayerState.STARTED_SEEKING == this.this$0.state || PlayerState.PREPARED == this.this$0.state) {
                Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onSeekComplete(), and position:" + this.this$0.currentPosition);
                this.this$0.lastBufferPosition = this.this$0.getCurrentPositionMs();
                if (PlayerState.PAUSED_SEEKING == this.this$0.state) {
                    nCallback = 1;
                    // With buffer checks allowed, the seek also ends buffering and stops the check
                    // timer. Setting nCallback to 0 makes callback 22 fire once the lock is
                    // released; the playing branch below does the same.
                    if (this.this$0.isBufferCheckAllowed()) {
                        this.this$0.buffering = false;
                        this.this$0.destroyCheckBufferTimer();
                        nCallback = 0;
                    }
                    this.this$0.pausePosition = this.this$0.currentPosition;
                    // Message 3 is sent only when seek_complete_pause is enabled; the state
                    // becomes PAUSED either way.
                    if (TVKMediaPlayerConfig.PlayerConfig.seek_complete_pause.getValue().booleanValue() && this.this$0.eventHandler != null) {
                        Message msg = Message.obtain(this.this$0.eventHandler);
                        msg.what = 3;
                        msg.sendToTarget();
                    }
                    this.this$0.state = PlayerState.PAUSED;
                } else if (PlayerState.STARTED_SEEKING == this.this$0.state) {
                    nCallback = 1;
                    if (this.this$0.isBufferCheckAllowed()) {
                        this.this$0.buffering = false;
                        this.this$0.destroyCheckBufferTimer();
                        nCallback = 0;
                    }
                    // Set only when the seek returns the player to STARTED.
                    this.this$0.skipFirstBufferCheck = true;
                    this.this$0.state = PlayerState.STARTED;
                }
            } else {
                Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onSeekComplete() is called in a wrong situation, mState=" + this.this$0.state + ", position:" + this.this$0.currentPosition);
                return;
            }
        }
        // Callbacks run outside the lock. Example: a user seek while playing with buffer checks on
        // gives 22 then 1. A start-position seek never gives 1, and without buffer checks it gives
        // no 22 either.
        if (nCallback == 0) {
            this.this$0.notifyCallBack(22, 0, 0, null);
        }
        if (!nStartAfterSeek && PlayerState.PREPARED != this.this$0.state) {
            this.this$0.notifyCallBack(1, 0, 0, null);
        }
    }
}
