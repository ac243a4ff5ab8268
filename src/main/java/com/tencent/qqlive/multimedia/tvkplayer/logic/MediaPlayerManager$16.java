/*
 * Runnable that creates a loop ad on the owning manager's video view and starts loading it. A
 * missing view, a null ad from AdFactory or an exception each set loopAdState to 200001. On
 * success, userInfo is refreshed and loopAdState becomes 200002 before the listener is attached
 * and loadAd is called. MediaPlayerManager$13 requires that state before acting on results.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdFactory;

class MediaPlayerManager$16 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$16(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.videoView == null) {
            this.manager.loopAdState = 200001;
            Logger2.error(this.manager.tag, "loop ad, view is null:");
            return;
        }
        try {
            Logger2.info(this.manager.tag, "start create loop ad");
            this.manager.loopAd = AdFactory.createLoopAd(this.manager.context, this.manager.videoView);
            if (this.manager.loopAd == null) {
                this.manager.loopAdState = 200001;
                return;
            }
            if (this.manager.userInfoListener != null) {
                this.manager.userInfo = this.manager.userInfoListener.onGetUserInfo(this.manager);
            }
            this.manager.loopAdState = 200002;
            this.manager.loopAd.setListener(this.manager.loopAdListener);
            this.manager.loopAd.loadAd(this.manager.videoInfo, this.manager.definition, this.manager.userInfo);
        } catch (Exception e) {
            this.manager.loopAdState = 200001;
            Logger2.error(this.manager.tag, "loop ad, e:" + e.toString());
        }
    }
}
