/*
 * Forwards the pre-roll ad preparing event to the player's listener through onPreAdPreparing. It
 * does nothing when no listener is set.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class PreAdPreparingTask implements Runnable {
    final PreAdListener outer;

    PreAdPreparingTask(PreAdListener outer) {
        this.outer = outer;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.outer.player.listener != null) {
            this.outer.player.listener.onPreAdPreparing(this.outer.player);
        }
    }
}
