// Stand-in for the video player SDK (not served): the view a player draws into.
package com.tencent.qqlive.multimedia.tvkplayer.api;

import android.view.ViewGroup;

public interface ITVKVideoViewBase {

    interface IVideoViewCallBack {
        void onSurfaceCreated(Object surfaceHolder);

        void onSurfaceChanged(Object surfaceHolder);

        void onSurfaceDestroy(Object surfaceHolder);
    }

    void addViewCallBack(IVideoViewCallBack callBack);

    void removeViewCallBack(IVideoViewCallBack callBack);

    void enableViewCallback();

    void disableViewCallback();

    ViewGroup getMidLayout();

    void resetView(boolean keepRatio);
}
