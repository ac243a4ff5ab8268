/*
 * Resumes work that was waiting for a render surface. When a surface is created, it clears the
 * first pending flag among openWaitingSurface, startWaitingSurface and updateWaitingSurface and
 * schedules that action 50 ms later on the event handler. Only one flag is handled per creation,
 * in that order. Surface changes and destruction are ignored.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.PlayerDisplay;

class SurfaceCallBackListener implements PlayerDisplay.SurfaceCallBack {
    final /* synthetic */ SystemMediaPlayer this$0;

    SurfaceCallBackListener(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    @Override
    public void onSurfaceCreated(Object param) {
        Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onSurfaceCreated, mIsNeedStartWhenSurfaceCreated: " + this.this$0.startWaitingSurface + ", needupdateview: " + this.this$0.updateWaitingSurface);
        // A pending open is resumed by message 8, while start and view update are posted as
        // SurfaceStartTask and SurfaceViewUpdateTask. With no event handler the flag is still
        // cleared, so that action is dropped.
        if (this.this$0.openWaitingSurface) {
            this.this$0.openWaitingSurface = false;
            if (this.this$0.eventHandler != null) {
                this.this$0.eventHandler.sendEmptyMessageDelayed(8, 50);
                return;
            }
            return;
        } else if (this.this$0.startWaitingSurface) {
            this.this$0.startWaitingSurface = false;
            if (this.this$0.eventHandler != null) {
                this.this$0.eventHandler.postDelayed(new SurfaceStartTask(this), 50);
                return;
            }
            return;
        } else if (this.this$0.updateWaitingSurface) {
            this.this$0.updateWaitingSurface = false;
            if (this.this$0.eventHandler != null) {
                this.this$0.eventHandler.postDelayed(new SurfaceViewUpdateTask(this), 50);
                return;
            }
            return;
        } else {
            return;
        }
    }

    @Override
    public void onSurfaceChanged(Object param) {
    }

    @Override
    public void onSurfaceDestroyed(Object param) {
    }
}
