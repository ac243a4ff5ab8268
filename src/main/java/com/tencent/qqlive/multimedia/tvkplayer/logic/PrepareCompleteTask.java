/*
 * Runnable that tells the player's listener, if one is set, that the video is prepared by calling
 * onVideoPrepared.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class PrepareCompleteTask implements Runnable {
    final MediaPlayerManager player;

    PrepareCompleteTask(MediaPlayerManager player) {
        this.player = player;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.player.listener != null) {
            this.player.listener.onVideoPrepared(this.player);
        }
    }
}
