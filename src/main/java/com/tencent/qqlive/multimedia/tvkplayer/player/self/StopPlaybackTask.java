/*
 * Runnable that calls the adapter's stopPlayback and logs any Exception under the adapter's tag
 * instead of letting it propagate out of run.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class StopPlaybackTask implements Runnable {

    final SelfMediaPlayerAdapter adapter;

    StopPlaybackTask(SelfMediaPlayerAdapter selfMediaPlayerAdapter) {
        this.adapter = selfMediaPlayerAdapter;
    }

    @Override
    public void run() {
        try {
            this.adapter.stopPlayback();
        } catch (Exception e) {
            Logger2.printException(this.adapter.logTag, e);
        }
    }
}
