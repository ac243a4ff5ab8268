/*
 * Runnable that ends audio-track playback when its permission window runs out. It stops the
 * player, then informs the listener through onPermissionTimeout, or through onCompletion when the
 * listener reports that permission timeouts are off.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class AudioTrackPermissionTimeoutTask implements Runnable {
    final MediaPlayerManager player;

    AudioTrackPermissionTimeoutTask(MediaPlayerManager player) {
        this.player = player;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger2.info(this.player.logTag, "timingTask(), audio track handlePermissionTimeout execute on UI Thread");
        // The stop happens even when no listener is set, so playback halts whether or not anyone
        // is told.
        this.player.stop();
        if (this.player.listener != null) {
            if (this.player.listener.isPermissionTimeoutEnabled()) {
                this.player.listener.onPermissionTimeout(this.player);
            } else {
                this.player.listener.onCompletion(this.player);
            }
        }
    }
}
