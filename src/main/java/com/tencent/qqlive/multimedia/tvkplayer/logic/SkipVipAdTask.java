/*
 * Runnable that, while isInitialized is set, clears the flag and reports info code 25 with
 * argument 0 to the listener.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class SkipVipAdTask implements Runnable {
    final MediaPlayerManager player;

    SkipVipAdTask(MediaPlayerManager player) {
        this.player = player;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // The flag is cleared before the listener check, so the notice is one-shot. A second
            // run finds the flag false and sends nothing, even if no listener was set the first
            // time.
            if (this.player.isInitialized) {
                this.player.isInitialized = false;
                if (this.player.listener != null) {
                    Logger2.info(this.player.logTag, "start, notify ui skip ad for vip");
                    this.player.listener.onInfo(this.player, 25, 0);
                }
            }
        } catch (Throwable throwable) {
            // Catching Throwable keeps any failure from the listener call, errors included, from
            // escaping the task.
            Logger2.logException(this.player.logTag, throwable);
        }
    }
}
