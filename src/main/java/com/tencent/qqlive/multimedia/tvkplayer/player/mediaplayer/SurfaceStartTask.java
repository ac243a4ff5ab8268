/*
 * Calls the player's start once a surface exists. Exceptions are only logged, so a failed start
 * stays silent to callers.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class SurfaceStartTask implements Runnable {
    final /* synthetic */ SurfaceCallBackListener this$1;

    SurfaceStartTask(SurfaceCallBackListener this$1) {
        this.this$1 = this$1;

    }

    public void run() {
        try {
            this.this$1.this$0.start();
        } catch (Exception e) {
            Logger2.logException("MediaPlayerMgr[TVKSystemMediaPlayer.java]", e);
        }
    }
}
