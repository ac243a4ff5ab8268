/*
 * Runs on the UI thread after releaseLogo. It removes the logos from the current player view, then
 * calls destroyLogo even when the removal threw. It clears initScheduled so the next addLogo
 * builds a new surface view. With a SurfaceView display outside scene 1, the manager's logo
 * surface view is removed; otherwise each displayed ImageView is removed.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.os.Build;
import android.view.SurfaceView;

import com.tencent.qqlive.multimedia.tvkplayer.player.PlayerDisplay;

class ReleaseLogoTask implements Runnable {

    final private LogoManager2 manager;

    ReleaseLogoTask(LogoManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            if (null != manager.playerView) {
                if (((PlayerDisplay) (manager.playerView)).getCurrentDisplayView() instanceof SurfaceView
                        && 1 != manager.scene) {
                    // The surface view stays while the handler thread holds its canvas, and on API
                    // 18 it also stays once state is 5.
                    if (!manager.drawing) {
                        if (null != manager.surfaceView) {
                            if (!(manager.state == 5 && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                                manager.playerView.removeView(manager.surfaceView);
                            }
                        }

                    }

                } else {
                    if (manager.displayedLogos != null) {
                        for (int i = 0; i < manager.displayedLogos.size(); i++) {
                            if (null != manager.playerView) {
                                manager.playerView
                                        .removeView(manager.displayedLogos.get(i).view);
                            }
                        }
                    }
                }
                // Zeroing the recorded view size makes a later addLogo for the same view go
                // through.
                manager.viewWidth = 0;
                manager.viewHeight = 0;
            }
            manager.destroyLogo();
        } catch (Exception e) {
            manager.destroyLogo();
        }
        manager.initScheduled = false;
    }

}
