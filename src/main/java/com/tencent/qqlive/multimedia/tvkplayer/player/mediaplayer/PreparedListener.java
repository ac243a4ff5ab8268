/*
 * Completes preparation of the system player. It moves the state from PREPARING to PREPARED,
 * restores the start position, mute and audio-track-switch playback, and then announces readiness
 * through callbacks. A prepare callback in any other state is ignored, so a late or repeated call
 * cannot reset a player that has moved on. Message 7 goes to the event handler before any
 * callback, and buffering seen during preparation is announced again at the end.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase.PlayerState;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final /* synthetic */ SystemMediaPlayer this$0;

    PreparedListener(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    public void onPrepared(MediaPlayer mp) {
        if (PlayerState.PREPARING != this.this$0.state) {
            Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared() is called in a wrong situation, mState=" + this.this$0.state);
            return;
        }
        // The timer is cancelled and the state set to PREPARED together; PrepareTimeoutTask only
        // reports while the state is PREPARING.
        this.this$0.cancelPrepareTimer();
        this.this$0.state = PlayerState.PREPARED;
        if (this.this$0.eventHandler != null) {
            Message msg = Message.obtain(this.this$0.eventHandler);
            msg.what = 7;
            msg.sendToTarget();
        }
        int duration = 0;
        if (this.this$0.mediaPlayer != null) {
            // The duration is only logged. With vinfo_duration_enable it comes from cgiDurationMs,
            // otherwise from the system player, and it stays 0 when there is no player.
            if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue().booleanValue()) {
                duration = (int) this.this$0.cgiDurationMs;
            } else {
                duration = this.this$0.mediaPlayer.getDuration();
            }
        }
        Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared() , mStartPosition=" + this.this$0.openPosition + ", duration: " + duration);
        if (this.this$0.renderView != null && TVKMediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open.getValue().booleanValue()) {
            this.this$0.applyFixedSize(this.this$0.videoWidth, this.this$0.videoHeight);
        }
        // A failed seek is only logged. currentPosition is still set to openPosition, so position
        // reads start there, for example 30000 for a resume at 30 s.
        if (this.this$0.openPosition > 0) {
            Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared(), and seekto:" + this.this$0.openPosition);
            try {
                mp.seekTo(this.this$0.openPosition);
            } catch (Exception e) {
                Logger2.logException("MediaPlayerMgr[TVKSystemMediaPlayer.java]", e);
            }
            this.this$0.currentPosition = this.this$0.openPosition;
        }
        if (this.this$0.outputMute) {
            mp.setVolume(0.0f, 0.0f);
            Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared, setOutputMute, true");
        }
        // After an audio track switch, playback resumes only if the state before the switch was
        // STARTED or STARTED_SEEKING. The flag is cleared only after start succeeds, and a failing
        // start returns without sending any callback. Otherwise 22, the id InfoListener uses for
        // buffering end, is sent in both branches.
        if (this.this$0.switchingAudioTrack) {
            if (this.this$0.stateBeforeSwitch == PlayerState.STARTED || this.this$0.stateBeforeSwitch == PlayerState.STARTED_SEEKING) {
                try {
                    this.this$0.start();
                    this.this$0.switchingAudioTrack = false;
                } catch (Exception e2) {
                    Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared ，start has exception:" + e2.toString());
                    return;
                }
            } else {
                this.this$0.notifyCallBack(2, 0, 0, null);
            }
            this.this$0.notifyCallBack(22, 0, 0, null);
        } else {
            this.this$0.notifyCallBack(2, 0, 0, null);
        }
        // A buffering start that arrived during preparation is sent again as 21, after the
        // prepared callback.
        if (this.this$0.buffering && !this.this$0.isBufferCheckAllowed()) {
            this.this$0.notifyCallBack(21, 0, 0, null);
        }
    }
}
