/*
 * Runnable for when a wait on the pre-roll ad runs too long. If the player is still in state
 * 100003 and the ad state is 200002, 200006 or 200001, it tells the listener the video is
 * preparing and starts the main video by URL. In any other state it does nothing.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class AdTimeoutTask implements Runnable {
    final MediaPlayerManager player;

    AdTimeoutTask(MediaPlayerManager player) {
        this.player = player;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.player.playerState2 == 100003 && (200002 == this.player.preAdState || 200006 == this.player.preAdState || 200001 == this.player.preAdState)) {
            Logger2.info(this.player.logTag, "OpenMediaPlayerByUrl, ad timeout, need play video");
            if (this.player.listener != null) {
                this.player.listener.onVideoPreparing(this.player);
            }
            // The pending flag is cleared before playVideoWithUrl runs, so that call already sees
            // no ad pending.
            this.player.isAdPending = false;
            this.player.playVideoWithUrl();
            return;
        }
        if (this.player.preAdState != 200005 && this.player.preAdState != 200003) {
            int adState = this.player.preAdState;
        }
    }
}
