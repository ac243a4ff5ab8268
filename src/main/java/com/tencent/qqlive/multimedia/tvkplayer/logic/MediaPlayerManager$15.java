/*
 * Runnable that creates a mid-roll ad and starts loading it, using the full-screen flag, request
 * type and media info captured at construction. With no video view, or when NewAdFactory returns
 * no ad, midAdState is set to 200001 and nothing loads. Otherwise userInfo is refreshed from
 * userInfoListener, midAdListener and adCallback are attached, midAdState becomes 200002 and
 * loadAd is called.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.NewAdFactory;

class MediaPlayerManager$15 implements Runnable {
    final MediaPlayerManager manager;
    final boolean isFullScreen;
    final int requestType;
    final Object mediaInfo;

    MediaPlayerManager$15(MediaPlayerManager manager, boolean isFullScreen, int requestType, Object mediaInfo) {
        this.manager = manager;
        this.isFullScreen = isFullScreen;
        this.requestType = requestType;
        this.mediaInfo = mediaInfo;
    }

    @Override
    public void run() {
        try {
            if (this.manager.videoView == null) {
                Logger2.error(this.manager.tag, "mid ad, view is null:");
                this.manager.midAdState = 200001;
                return;
            }
            Logger2.info(this.manager.tag, "start create mid ad");
            this.manager.midAd = NewAdFactory.createMidAd(this.manager.context, this.manager.videoView, this.isFullScreen, this.manager.midAdMode);
            if (this.manager.midAd == null) {
                this.manager.midAdState = 200001;
                return;
            }
            if (this.manager.userInfoListener != null) {
                this.manager.userInfo = this.manager.userInfoListener.onGetUserInfo(this.manager);
            }
            // The listener and state are in place before loadAd, so callbacks fired during loading
            // reach the manager's midAdListener.
            this.manager.midAd.setListener(this.manager.midAdListener);
            this.manager.midAdState = 200002;
            this.manager.midAd.setAdCallback(this.manager.adCallback);
            this.manager.midAd.loadAd(this.requestType, this.manager.playParams, this.manager.definition, this.manager.userInfo, this.mediaInfo);
        } catch (Throwable e) {
            // A Throwable is only logged, and midAdState keeps whatever value it had reached.
            Logger2.printException(this.manager.tag, e);
        }
    }
}
