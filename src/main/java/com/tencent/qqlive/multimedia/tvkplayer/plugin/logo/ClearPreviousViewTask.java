/*
 * Runs on the UI thread after the manager detaches its player view (message 7 with no view),
 * taking the logos out of previousView and then clearing that field. When the old view displays
 * through a SurfaceView and scene is not 1, the logos live on the manager's own surface view,
 * which is removed as one view. Otherwise each ImageView in displayedLogos is removed. Any
 * exception, including one from the PlayerDisplay cast, is only logged.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.view.SurfaceView;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.PlayerDisplay;

class ClearPreviousViewTask implements Runnable {
    final private LogoManager2 manager;

    ClearPreviousViewTask(LogoManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            if (manager.previousView != null) {
                if (((PlayerDisplay) (manager.previousView)).getCurrentDisplayView() instanceof SurfaceView
                        && 1 != manager.scene) {
                    // drawing is true while the handler thread holds the surface canvas locked;
                    // the surface view then stays attached, but previousView is still cleared.
                    if (!manager.drawing) {
                        manager.previousView.removeView(manager.surfaceView);
                    }
                    manager.previousView = null;
                } else {
                    if (manager.displayedLogos != null) {
                        for (int i = 0; i < manager.displayedLogos.size(); i++) {
                            if (null != manager.previousView) {
                                manager.previousView.removeView(manager.displayedLogos.get(i).view);
                            }
                        }
                    }
                    manager.previousView = null;
                }
            }
        } catch (Exception e) {
            Logger2.warn(LogoManager2.TAG, e.getMessage());
        }
    }
}
