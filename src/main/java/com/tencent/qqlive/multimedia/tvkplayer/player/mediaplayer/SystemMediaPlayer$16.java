package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.media.MediaPlayer;

class SystemMediaPlayer$16 implements MediaPlayer.OnBufferingUpdateListener {
    final /* synthetic */ SystemMediaPlayer this$0;

    SystemMediaPlayer$16(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    /**
     * Keeps the latest buffered percentage as reported and sends no callback.
     */
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        this.this$0.bufferPercent = percent;
    }
}
