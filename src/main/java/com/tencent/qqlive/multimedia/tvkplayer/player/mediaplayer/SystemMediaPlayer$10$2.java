package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

class SystemMediaPlayer$10$2 implements Runnable {
    final /* synthetic */ SystemMediaPlayer$10 this$1;

    SystemMediaPlayer$10$2(SystemMediaPlayer$10 this$1) {
        this.this$1 = this$1;

    }

    /**
     * Deferred rebind of the current render view once a surface exists.
     */
    public void run() {
        this.this$1.this$0.updateRenderSurface(this.this$1.this$0.renderView);
    }
}
