/*
 * Runnable that SurfaceCallback posts to the player's handler, so the player's onSurfaceDestroy
 * runs there rather than inside the view callback.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class PostSurfaceDestroyedTask implements Runnable {
    final SurfaceCallback outer;

    PostSurfaceDestroyedTask(SurfaceCallback outer) {
        this.outer = outer;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.player.onSurfaceDestroy();
    }
}
