/*
 * Passes the player's renderView to updateRenderSurface, reading renderView when the task runs
 * rather than when it was posted.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

class SurfaceViewUpdateTask implements Runnable {
    final /* synthetic */ SurfaceCallBackListener this$1;

    SurfaceViewUpdateTask(SurfaceCallBackListener this$1) {
        this.this$1 = this$1;

    }

    public void run() {
        this.this$1.this$0.updateRenderSurface(this.this$1.this$0.renderView);
    }
}
