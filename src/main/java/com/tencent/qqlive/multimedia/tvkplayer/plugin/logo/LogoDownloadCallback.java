/*
 * Reacts to each finished logo image download. It acts only when the logos draw onto a surface
 * (the player shows a SurfaceView and scene is not 1), an earlier draw could not finish, and the
 * surface is ready now. In that case it queues one refresh 300 ms later and sets state 2.
 * needsRedraw is cleared first, so several downloads finishing together do not each queue a
 * refresh. Failures are only logged.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.PlayerDisplay;

class LogoDownloadCallback implements ImageDownloadTask.DownloadCallback {
    final private LogoManager2 manager;

    LogoDownloadCallback(LogoManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (manager.playerView != null
                && ((PlayerDisplay) (manager.playerView)).getCurrentDisplayView() instanceof SurfaceView
                && 1 != manager.scene) {
            if (manager.needsRedraw && manager.surfaceReady) {
                manager.needsRedraw = false;
                if (manager.handler != null) {
                    manager.handler.sendEmptyMessageDelayed(6, 300);
                    manager.state = 2;
                }
            }

        }

    }

    @Override
    public void onFailure(int code) {
        Logger2.info(LogoManager2.TAG, "download onFailure ");
    }

}
