/*
 * Translates a system player error into the player's own error code, then either reopens the
 * player or reports that code as message 6. The buffer check timer is stopped first. The stage and
 * position sent are taken from state and seekTarget at the moment of the error. Returning true
 * tells the platform the error was handled, so its completion callback is not also fired.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase.PlayerState;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final /* synthetic */ SystemMediaPlayer this$0;

    ErrorListener(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "OnError: mState= " + this.this$0.state + " what = " + what + " extra = " + extra + ", position: " + this.this$0.seekTarget);
        this.this$0.destroyCheckBufferTimer();
        int errorStage = this.this$0.state.ordinal();
        int apkErrorCode = 113000;
        int position = (int) this.this$0.seekTarget;
        // Map the system player's extra/what codes to the player's error codes
        switch (extra) {
            case -1010:
                apkErrorCode = 113007;
                break;
            case -1007:
                apkErrorCode = 113006;
                break;
            case -1005:
            case -1004:
            case -1003:
                apkErrorCode = 113016;
                break;
            case -110:
                apkErrorCode = 113016;
                break;
            default:
                // what 1, 100 and 200 are the platform's unknown, server-died and
                // not-valid-for-progressive-playback errors.
                switch (what) {
                    case 1:
                        apkErrorCode = 113000;
                        break;
                    case 100:
                        apkErrorCode = 113011;
                        break;
                    case 200:
                        apkErrorCode = 113008;
                        break;
                    default:
                        apkErrorCode = 113000;
                        break;
                }
        }
        // An error during a surface update reopens the player at the same position
        if (this.this$0.surfaceUpdating) {
            // The old player is released and the state reset to IDLE before a fresh
            // SafeMediaPlayer is opened at the saved position with the same url and skipEndMs. On
            // this path the mapped code is not sent.
            this.this$0.releasePlayerForSwitch();
            this.this$0.state = PlayerState.IDLE;
            this.this$0.mediaPlayer = new SafeMediaPlayer();
            try {
                Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "reopen systemplayer, position: " + position);
                this.this$0.openPlayerByURL(this.this$0.url, null, position, this.this$0.skipEndMs);
            } catch (Exception ex) {
                Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "OnError," + ex.toString());
                if (this.this$0.eventHandler != null) {
                    Message msg = Message.obtain(this.this$0.eventHandler);
                    msg.what = 6;
                    msg.arg1 = position;
                    msg.arg2 = errorStage;
                    msg.obj = Integer.valueOf(113000);
                    msg.sendToTarget();
                }
            }
        } else if (this.this$0.eventHandler != null) {
            Message msg2 = Message.obtain(this.this$0.eventHandler);
            msg2.what = 6;
            msg2.arg1 = position;
            msg2.arg2 = errorStage;
            msg2.obj = Integer.valueOf(apkErrorCode);
            msg2.sendToTarget();
        }
        return true;
    }
}
