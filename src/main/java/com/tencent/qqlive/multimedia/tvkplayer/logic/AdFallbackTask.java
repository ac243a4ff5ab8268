/*
 * Runnable tied to a PreAdListener that sets its player's pre-roll ad state to 200005, starts the
 * ad controller, then reports player event 502 with zero arguments and an empty string.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class AdFallbackTask implements Runnable {
    final PreAdListener outer;

    AdFallbackTask(PreAdListener outer) {
        this.outer = outer;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.player.preAdState = 200005;
        this.outer.player.adController.start();
        this.outer.player.notifyPlayerEvent(502, 0, 0, "", null);
    }
}
