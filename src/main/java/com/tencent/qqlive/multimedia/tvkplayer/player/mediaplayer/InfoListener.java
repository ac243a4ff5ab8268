/*
 * Maps system player info events to the player's callback ids and tracks buffering. Rendering
 * start (3) becomes 23, buffering start (701) becomes 21, buffering end (702) becomes 22, and
 * anything else becomes 20, which is never forwarded. When isBufferCheckAllowed is false, 21 and
 * 22 set the buffering flag, drive the switch timer and are passed on. When it is true, only 23 is
 * passed on.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.media.MediaPlayer;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase.PlayerState;

class InfoListener implements MediaPlayer.OnInfoListener {
    final /* synthetic */ SystemMediaPlayer this$0;

    InfoListener(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onInfo, what: " + what + ", extra: " + extra);
        int msgType = 20;
        switch (what) {
            case 3:
                msgType = 23;
                break;
            case 701:
                msgType = 21;
                break;
            case 702:
                msgType = 22;
                break;
            default:
                msgType = 20;
                break;
        }
        // The buffering flag and switch timer are touched only from PREPARING up to, but not
        // including, STOPPED, which relies on the enum's declaration order.
        if (21 == msgType && !this.this$0.isBufferCheckAllowed() && this.this$0.state.ordinal() >= PlayerState.PREPARING.ordinal() && this.this$0.state.ordinal() < PlayerState.STOPPED.ordinal()) {
            this.this$0.buffering = true;
            this.this$0.startSwitchTimer();
        } else if (22 == msgType && !this.this$0.isBufferCheckAllowed() && this.this$0.state.ordinal() >= PlayerState.PREPARING.ordinal() && this.this$0.state.ordinal() < PlayerState.STOPPED.ordinal()) {
            this.this$0.buffering = false;
            this.this$0.cancelSwitchTimer();
        }
        if (msgType != 20) {
            if (!this.this$0.isBufferCheckAllowed()) {
                // This range check only gates the log line; the callback below is sent in any
                // state.
                if (21 == msgType && this.this$0.state.ordinal() >= PlayerState.PREPARING.ordinal() && this.this$0.state.ordinal() < PlayerState.STOPPED.ordinal()) {
                    Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onInfo, msg id:" + msgType);
                }
                this.this$0.notifyCallBack(msgType, 0, 0, null);
            } else if (23 == msgType) {
                this.this$0.notifyCallBack(msgType, 0, 0, null);
            }
        }
        // On rendering start the frame size is read again. For example, 1280x720 after a stored
        // 0x0 triggers callback 3 with width and height plus a fixed-size update, while a zero
        // dimension is ignored.
        if (msgType == 23) {
            int height = mp.getVideoHeight();
            int width = mp.getVideoWidth();
            if ((height != this.this$0.videoHeight || width != this.this$0.videoWidth) && height > 0 && width > 0) {
                this.this$0.videoHeight = height;
                this.this$0.videoWidth = width;
                this.this$0.notifyCallBack(3, this.this$0.videoWidth, this.this$0.videoHeight, null);
                this.this$0.applyFixedSize(this.this$0.videoWidth, this.this$0.videoHeight);
            }
        }
        return true;
    }
}
