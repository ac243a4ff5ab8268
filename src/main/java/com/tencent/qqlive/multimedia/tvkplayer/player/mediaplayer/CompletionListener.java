/*
 * Decides whether a completion from the system player is a real end of playback or an early stop,
 * and reports either outcome as message 6 to the event handler. Completions are acted on only in
 * the PREPARED, STARTED, PAUSED or the two seeking states. In any other state they are just
 * logged.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase.PlayerState;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final /* synthetic */ SystemMediaPlayer this$0;

    CompletionListener(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    public void onCompletion(MediaPlayer mp) {
        int errorStage = 0;
        Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onCompletion(),mState=" + this.this$0.state + ", position: " + this.this$0.currentPosition + "duration:" + this.this$0.getDurationMs());
        if (PlayerState.PREPARED == this.this$0.state || PlayerState.STARTED == this.this$0.state || PlayerState.PAUSED == this.this$0.state || PlayerState.STARTED_SEEKING == this.this$0.state || PlayerState.PAUSED_SEEKING == this.this$0.state) {
            long duration = this.this$0.getDurationMs();
            // A negative system duration falls back to cgiDurationMs, so the distance to the end
            // can still be measured.
            if (duration < 0) {
                duration = this.this$0.cgiDurationMs;
            }
            // Completion reported too far from the end is treated as an error
            if (this.this$0.getCurrentPositionMs() > ((long) TVKMediaPlayerConfig.PlayerConfig.on_completion_threshold.getValue().intValue()) && duration > 0 && duration - this.this$0.getCurrentPositionMs() > ((long) TVKMediaPlayerConfig.PlayerConfig.on_completion_threshold.getValue().intValue())) {
                // Example with a threshold of 5000: position 60000 and duration 120000 leave 60000
                // ms unplayed, so 113015 is sent with the position and the state ordinal. Position
                // 118000 would count as a normal end, and so would any position at or below the
                // threshold.
                errorStage = this.this$0.state.ordinal();
                if (this.this$0.eventHandler != null) {
                    Message msg = Message.obtain(this.this$0.eventHandler);
                    msg.what = 6;
                    msg.arg1 = (int) this.this$0.getCurrentPositionMs();
                    msg.arg2 = errorStage;
                    msg.obj = Integer.valueOf(113015);
                    msg.sendToTarget();
                    return;
                }
                return;
            } else if (this.this$0.eventHandler != null) {
                Message msg2 = Message.obtain(this.this$0.eventHandler);
                msg2.what = 6;
                // Code 0 with no position or stage marks an ordinary completion.
                msg2.obj = Integer.valueOf(0);
                msg2.sendToTarget();
                return;
            } else {
                return;
            }
        }
        // Reached only when the state is outside the five accepted states.
        Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onCompletion() is called in a wrong situation, mState=" + this.this$0.state);
    }
}
