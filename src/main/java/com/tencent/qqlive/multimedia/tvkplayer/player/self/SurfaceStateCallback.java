/*
 * Finishes work the adapter put off until a surface exists: when the surface is created, it binds
 * the render surface to the native player and, if requested, starts playback.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.PlayerDisplay;

class SurfaceStateCallback implements PlayerDisplay.SurfaceCallback {

    final SelfMediaPlayerAdapter adapter;

    SurfaceStateCallback(SelfMediaPlayerAdapter selfMediaPlayerAdapter) {
        this.adapter = selfMediaPlayerAdapter;
    }

    @Override
    public void onSurfaceCreated(Object surface) {
        Logger2.info(this.adapter.logTag, "onSurfaceCreated, mIsNeedStart: " + this.adapter.startWhenSurfaceReady + ", isNeedUpdateView: " + this.adapter.waitingForSurface);
        // startWhenSurfaceReady is cleared before startPlayback, so a later surface creation does
        // not start playback again. In this branch waitingForSurface stays set if no native player
        // exists yet, whereas the branch below clears it even then.
        if (this.adapter.startWhenSurfaceReady) {
            if (this.adapter.waitingForSurface && this.adapter.nativePlayer != null) {
                this.adapter.waitingForSurface = false;
                this.adapter.bindRenderSurface(this.adapter.renderSurface);
            }
            this.adapter.startWhenSurfaceReady = false;
            try {
                // A failing start is logged as a warning and not rethrown.
                this.adapter.startPlayback();
            } catch (Exception e) {
                Logger2.warn(this.adapter.logTag, e.toString());
            }
        } else if (this.adapter.waitingForSurface) {
            this.adapter.waitingForSurface = false;
            if (this.adapter.nativePlayer != null) {
                this.adapter.bindRenderSurface(this.adapter.renderSurface);
            }
        }
    }

    @Override
    public void onSurfaceChanged(Object surface) {
    }

    @Override
    public void onSurfaceDestroyed(Object surface) {
    }
}
