/*
 * Stores the system player's latest buffering percentage in the shared bufferPercent field and
 * does nothing else on each update.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.media.MediaPlayer;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final /* synthetic */ SystemMediaPlayer this$0;

    BufferingUpdateListener(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        this.this$0.bufferPercent = percent;
    }
}
