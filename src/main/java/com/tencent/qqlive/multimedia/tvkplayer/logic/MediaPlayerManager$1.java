/*
 * Runnable that passes the owning manager's context to DeviceInfo.init when run.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;

class MediaPlayerManager$1 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$1(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        DeviceInfo.init(this.manager.context);
    }
}
