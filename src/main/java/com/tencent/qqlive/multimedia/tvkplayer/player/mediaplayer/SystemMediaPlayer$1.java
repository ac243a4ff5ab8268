package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

/**
 * Runnable that clears the surface-update flag, so later errors no longer trigger the reopen path
 * in the error listener.
 */
class SystemMediaPlayer$1 implements Runnable {
    final /* synthetic */ SystemMediaPlayer this$0;

    SystemMediaPlayer$1(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    public void run() {
        this.this$0.surfaceUpdating = false;
    }
}
