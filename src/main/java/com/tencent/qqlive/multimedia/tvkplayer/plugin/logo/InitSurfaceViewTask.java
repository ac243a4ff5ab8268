/*
 * Builds a fresh logo surface view on the UI thread and puts it in place of the previous one in
 * the player view. It registers InitSurfaceCallback on the new view's holder and passes it the
 * video size and render mode. Resetting viewWidth and viewHeight to 0 makes the next addLogo see a
 * size change rather than skip the call as unchanged.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class InitSurfaceViewTask implements Runnable {

    final LogoManager2 manager;

    InitSurfaceViewTask(LogoManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // The old surface is captured before the field is replaced, so that the old view, not
            // the new one, is removed below.
            View oldView = manager.surfaceView;
            manager.surfaceView = new LogoSurfaceView(manager.context);
            manager.surfaceView.getHolder().addCallback(new InitSurfaceCallback(this));
            Logger2.info(LogoManager2.TAG, "initview ");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            if (manager.playerView != null) {
                manager.playerView.removeView(oldView);
                manager.viewWidth = 0;
                manager.viewHeight = 0;
            }
            manager.surfaceView.setVideoInfo(manager.videoWidth, manager.videoHeight, manager.renderMode);
            manager.playerView.addView(manager.surfaceView, params);

        } catch (Exception e) {
            Logger2.info(LogoManager2.TAG, "initview, has exception: " + e.toString());
        }

    }
}
