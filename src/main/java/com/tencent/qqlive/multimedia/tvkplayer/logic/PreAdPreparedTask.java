/*
 * When the pre-roll ad is ready, it hands the controller's ad info to the listener through
 * onPreAdPrepared if the listener enables pre-roll ads. With no listener, or with pre-roll ads
 * disabled, it sets the ad state to 200005 and starts the ad controller directly.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class PreAdPreparedTask implements Runnable {
    final PreAdListener outer;

    PreAdPreparedTask(PreAdListener outer) {
        this.outer = outer;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.outer.player.listener == null || !this.outer.player.listener.isPreAdEnabled()) {
            this.outer.player.preAdState = 200005;
            this.outer.player.adController.start();
            return;
        }
        this.outer.player.listener.onPreAdPrepared(this.outer.player, this.outer.player.adController.getPreAdInfo());
    }
}
