/*
 * Handles surface lifecycle events from the video view for a MediaPlayerManager. Creation and
 * destruction each first report a player event, 901 or 900, with the position divided by 1000 and
 * the wall-clock time. They then post PostSurfaceCreatedTask or PostSurfaceDestroyedTask to the
 * player's handler. Depending on config flags, creation and change also push the surface to the
 * main player and to each ad component that exists. A change reports the video size as event 3000
 * only when the pre-roll, mid-roll and post-roll ad states are each 200006 or 200001.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;

class SurfaceCallback implements ITVKVideoViewBase.IVideoViewCallBack {
    final MediaPlayerManager player;

    SurfaceCallback(MediaPlayerManager player) {
        this.player = player;
    }

    @Override // com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase.IVideoViewCallBack
    public void onSurfaceCreated(Object holder) {
        Logger2.info(this.player.logTag, "onSurfaceCreated, mMgrState:" + this.player.playerState2 + ", mAdState:" + this.player.preAdState + ", MidAdState: " + this.player.midAdState + ", mPostRollAdState:" + this.player.postAdState);
        // getCurrentPosition() / 1000 uses long division and truncates, so 65400 becomes 65. This
        // event is sent before any state check, so it is reported in every state.
        this.player.notifyPlayerEvent(901, 0, 0, "", new ParamBuilder().put("returnforeptime", Long.valueOf(this.player.getCurrentPosition() / 1000)).put("returnforeoptime", Long.valueOf(System.currentTimeMillis())).build());
        // The surface is pushed only if this config flag is on. Targets are updated in the order
        // main player, ad controller, adKeyHandlerB, adManager, each only when non-null. A
        // Throwable from one target skips the rest and is only logged as a warning.
        if (TVKMediaPlayerConfig.PlayerConfig.set_display_mul_times_surfaceCreate.getValue().booleanValue()) {
            try {
                if (this.player.player != null) {
                    this.player.player.updateRenderSurface(this.player.videoView);
                }
                if (this.player.adController != null) {
                    this.player.adController.setSurface(holder);
                }
                if (this.player.adKeyHandlerB != null) {
                    this.player.adKeyHandlerB.setSurface(holder);
                }
                if (this.player.adManager != null) {
                    this.player.adManager.setSurface(holder);
                }
            } catch (Throwable throwable) {
                Logger2.warn(this.player.logTag, "onSurfaceCreated : " + throwable.toString());
            }
        }
        // The player's onSurfaceCreated is deferred to the handler; when the handler is null it is
        // not run at all.
        if (this.player.handler != null) {
            this.player.handler.post(new PostSurfaceCreatedTask(this));
        }
    }

    @Override // com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase.IVideoViewCallBack
    public void onSurfaceDestroy(Object surface) {
        // Uses the same position math as creation, and is reported even when the state check below
        // returns early.
        this.player.notifyPlayerEvent(900, 0, 0, "", new ParamBuilder().put("enterbackptime", Long.valueOf(this.player.getCurrentPosition() / 1000)).put("enterbackoptime", Long.valueOf(System.currentTimeMillis())).build());
        // In states 100001 and 100012 the destroy is only logged; no task is posted, so the
        // player's onSurfaceDestroy is not called.
        if (this.player.playerState2 == 100001 || this.player.playerState2 == 100012) {
            Logger2.info(this.player.logTag, "OnSurfaceDestroy, return,state error: " + this.player.playerState2);
            return;
        }
        Logger2.info(this.player.logTag, "OnSurfaceDestroy, State: " + this.player.playerState2 + ", mAdState: " + this.player.preAdState + ", midAdState: " + this.player.midAdState + ", postrollAdState: " + this.player.postAdState);
        PostSurfaceDestroyedTask postSurfaceDestroyedTask = new PostSurfaceDestroyedTask(this);
        if (this.player.handler != null) {
            this.player.handler.post(postSurfaceDestroyedTask);
        }
    }

    @Override // com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase.IVideoViewCallBack
    public void onSurfaceChanged(Object holder) {
        // Same early return as on destroy. In these states the surface is not pushed and no size
        // event is sent.
        if (this.player.playerState2 == 100001 || this.player.playerState2 == 100012) {
            Logger2.info(this.player.logTag, "onSurfaceChanged, return,state error: " + this.player.playerState2);
            return;
        }
        // This path uses a different config flag from creation, and it pushes to the ad controller
        // before the main player.
        if (TVKMediaPlayerConfig.PlayerConfig.set_display_mul_times_surfacechange.getValue().booleanValue()) {
            try {
                if (this.player.adController != null) {
                    this.player.adController.setSurface(holder);
                }
                if (this.player.player != null) {
                    this.player.player.updateRenderSurface(this.player.videoView);
                }
                if (this.player.adKeyHandlerB != null) {
                    this.player.adKeyHandlerB.setSurface(holder);
                }
                if (this.player.adManager != null) {
                    this.player.adManager.setSurface(holder);
                }
            } catch (Throwable throwable) {
                Logger2.warn(this.player.logTag, "onSurfaceChanged : " + throwable.toString());
            }
        }
        try {
            // All three ad states must be 200006 or 200001. For example, a preAdState of 200002
            // suppresses the size event even when a view and a player are present.
            if (this.player.videoView != null && this.player.player != null && ((this.player.preAdState == 200006 || this.player.preAdState == 200001) && ((this.player.midAdState == 200006 || this.player.midAdState == 200001) && (this.player.postAdState == 200006 || this.player.postAdState == 200001)))) {
                // Width and height go as the two int arguments and the view as the object
                // argument.
                this.player.notifyPlayerEvent(3000, this.player.videoWidth, this.player.videoHeight, "", this.player.videoView);
            }
        } catch (Exception exception) {
            // A failure while reporting the size is logged and not rethrown to the view.
            Logger2.logException(this.player.logTag, exception);
        }
    }
}
