/*
 * Runnable that the post-roll ad listener posts to the manager's handler; when run it forwards
 * onPostrollAdPreparing to the manager's listener, if one is set.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class MediaPlayerManager$10$1 implements Runnable {
    final MediaPlayerManager$10 callback;

    MediaPlayerManager$10$1(MediaPlayerManager$10 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback.manager.listener != null) {
            this.callback.manager.listener.onPostrollAdPreparing(this.callback.manager);
        }
    }
}
