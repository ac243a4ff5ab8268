/*
 * Runnable that calls stopPlayback on the adapter held in its field, which must be set before run,
 * and logs any exception under the adapter's tag.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class SelfPlayerAdapter$1 implements Runnable {
    SelfPlayerAdapter adapter;

    @Override
    public void run() {
        try {
            adapter.stopPlayback();
        } catch (Exception e) {
            Logger2.logException(adapter.logTag, e);
        }
    }
}
