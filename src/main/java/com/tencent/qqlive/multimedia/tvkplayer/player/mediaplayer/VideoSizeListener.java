/*
 * Records the video size reported by the system player, sends callback 3 when it differs from the
 * stored size, and resizes the render view when the state allows.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.media.MediaPlayer;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase.PlayerState;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final /* synthetic */ SystemMediaPlayer this$0;

    VideoSizeListener(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        try {
            // The comparison uses the old size, so the stored fields are updated only after
            // notifying. An exception from the callback is logged and does not stop the update.
            if (!(width == this.this$0.videoWidth && height == this.this$0.videoHeight)) {
                this.this$0.notifyCallBack(3, width, height, null);
            }
        } catch (Exception ex) {
            Logger2.warn("MediaPlayerMgr[TVKSystemMediaPlayer.java]", ex.toString());
        }
        this.this$0.videoWidth = width;
        this.this$0.videoHeight = height;
        Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onVideoSizeChanged(), width:" + width + " height:" + height + ", system player state:" + this.this$0.state);
        // Resizing needs a view, positive dimensions and a state other than IDLE, INITIALIZED or
        // STOPPED. During PREPARING or PREPARED it happens only when
        // system_player_set_surface_on_open is on.
        if (this.this$0.renderView != null && this.this$0.state != PlayerState.IDLE && this.this$0.state != PlayerState.INITIALIZED && this.this$0.state != PlayerState.STOPPED && this.this$0.videoWidth > 0 && this.this$0.videoHeight > 0) {
            if (TVKMediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open.getValue().booleanValue() || !(this.this$0.state == PlayerState.PREPARING || this.this$0.state == PlayerState.PREPARED)) {
                this.this$0.applyFixedSize(this.this$0.videoWidth, this.this$0.videoHeight);
            }
        }
    }
}
