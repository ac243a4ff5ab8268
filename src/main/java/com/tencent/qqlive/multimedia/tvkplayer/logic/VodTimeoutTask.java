/*
 * Runnable that stops waiting on the pre-roll ad once the on-demand video info wait has timed out.
 * Under the player's lock it checks that the player is in state 100003 and the ad state is 200002,
 * 200006 or 200001. It then tears down any loaded ad controller and sets the ad state to 200006.
 * Finally it passes the stored currentVideoInfo to handleVideoInfoResult.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class VodTimeoutTask implements Runnable {
    final MediaPlayerManager player;

    VodTimeoutTask(MediaPlayerManager player) {
        this.player = player;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            Logger2.info(this.player.logTag, "handleOnPlayInfoData vod time out, ready to play, state:" + this.player.playerState2);
            // Locking the player keeps the state check and the changes below atomic with respect
            // to other code that synchronizes on the same player object.
            synchronized (this.player) {
                if (this.player.playerState2 == 100003 && (200002 == this.player.preAdState || 200006 == this.player.preAdState || 200001 == this.player.preAdState)) {
                    Logger2.info(this.player.logTag, "handleOnPlayInfoData vod timeout, need play video");
                    // onVideoPreparing is sent only when isAdBlocked is false or playState is
                    // 100002.
                    if (this.player.listener != null && (!this.player.isAdBlocked || this.player.playState == 100002)) {
                        this.player.listener.onVideoPreparing(this.player);
                    }
                    // Only in state 200002 is the controller stopped, released and set to null;
                    // the other two states leave it untouched.
                    if (200002 == this.player.preAdState && this.player.adController != null) {
                        this.player.adController.stop();
                        this.player.adController.release();
                        this.player.adController = null;
                    }
                    this.player.preAdState = 200006;
                    this.player.isAdPending = false;
                    // handleVideoInfoResult runs inside the synchronized block, so all of its work
                    // also holds the player's monitor.
                    this.player.handleVideoInfoResult(this.player.currentVideoInfo);
                }
            }
        } catch (Exception exception) {
            // Any exception is logged and swallowed, so it never escapes the posted task.
            Logger2.logException(this.player.logTag, exception);
        }
    }
}
