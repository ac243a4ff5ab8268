/*
 * Runnable that ends playback for the owning manager: it resets the manager, then reports
 * onCompletion to the listener if one is set.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class MediaPlayerManager$14 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$14(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.reset();
        if (this.manager.listener != null) {
            this.manager.listener.onCompletion(this.manager);
        }
    }
}
