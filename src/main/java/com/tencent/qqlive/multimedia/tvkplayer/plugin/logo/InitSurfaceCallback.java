/*
 * Tracks the lifecycle of the logo surface created by InitSurfaceViewTask and feeds it into the
 * manager's redraw flags and refresh queue. surfaceCreated and surfaceDestroyed toggle
 * surfaceReady. A destroyed surface also sets needsRedraw, so a later successful download queues a
 * draw. Each size change clears needsRedraw, queues refresh message 6 after 300 ms and sets state
 * 2.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.os.Build;
import android.view.SurfaceHolder;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class InitSurfaceCallback implements SurfaceHolder.Callback {

    final private InitSurfaceViewTask task;

    InitSurfaceCallback(InitSurfaceViewTask task) {
        this.task = task;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        task.manager.surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        task.manager.needsRedraw = false;
        if (task.manager.handler != null) {
            Logger2.info(LogoManager2.TAG, "surfaceChanged ");

            // On API 18 only, a change is dropped when the view is empty or the new size is
            // portrait or square, and a pending refresh is replaced rather than added to.
            if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (task.manager.playerView == null || width <= 0 || height <= 0 || task.manager.playerView.getHeight() <= 0
                        || task.manager.playerView.getWidth() <= 0) {
                    Logger2.error(LogoManager2.TAG, "asurfaceChanged ddLogo, size invalid");
                    return;
                }
                if (height >= width) {
                    Logger2.error(LogoManager2.TAG, "width = " + width + "= height = " + height);
                    return;
                }
                task.manager.handler.removeMessages(6);
            }
            task.manager.handler.sendEmptyMessageDelayed(6, 300);
            task.manager.state = 2;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        task.manager.surfaceReady = false;
        task.manager.needsRedraw = true;
    }

}
