/*
 * Runnable that SurfaceCallback posts to the player's handler, so the player's onSurfaceCreated
 * runs there rather than inside the view callback.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class PostSurfaceCreatedTask implements Runnable {
    final SurfaceCallback outer;

    PostSurfaceCreatedTask(SurfaceCallback outer) {
        this.outer = outer;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.player.onSurfaceCreated();
    }
}
