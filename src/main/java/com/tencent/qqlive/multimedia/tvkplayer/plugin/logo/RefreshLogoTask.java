/*
 * Performs the UI-thread half of a refresh for logos shown as ImageViews: it places them through
 * showImageViews, then records the player view size so that addLogo can skip an unchanged layout.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class RefreshLogoTask implements Runnable {
    final private LogoManager2 manager;

    RefreshLogoTask(LogoManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.showImageViews();
        try {
            if (null != manager.playerView) {
                manager.viewWidth = manager.playerView.getWidth();
                manager.viewHeight = manager.playerView.getHeight();
            }
        } catch (Exception e) {
            Logger2.warn(LogoManager2.TAG, e.getMessage());
        }
    }
}
