// Stand-in for the video player SDK (not served): the view a player core draws into, with its
// surface's callbacks.
package com.tencent.qqlive.multimedia.tvkplayer.player;

import android.view.View;

public interface PlayerDisplay {
    interface SurfaceCallBack {
        void onSurfaceCreated(Object holder);

        void onSurfaceChanged(Object holder);

        void onSurfaceDestroyed(Object holder);
    }

    View getCurrentDisplayView();

    int getViewRenderMode();

    Object getRenderObject();

    boolean isSurfaceReady();

    void readyRender();

    void setFixedSize(int width, int height);

    void addSurfaceCallBack(SurfaceCallBack callBack);

    void removeSurfaceCallBack(SurfaceCallBack callBack);
}
