// Stand-in for the video player SDK's video view (not served; a renderer is not rebuilt): a plain
// frame that keeps its callbacks and settings and draws no picture, so its surface is never ready.
package com.tencent.qqlive.multimedia.tvkplayer.renderview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TVKPlayerVideoView extends FrameLayout implements ITVKVideoViewBase {
    private static final AtomicInteger SERIAL = new AtomicInteger();
    private final CopyOnWriteArrayList<IVideoViewCallBack> callBacks = new CopyOnWriteArrayList<>();
    private final int serialNO = SERIAL.incrementAndGet();
    private boolean callbackEnabled = true;
    private ViewGroup midLayout;
    private float scaleParam = 1.0f;
    private int xyAxis;
    private int fixedWidth;
    private int fixedHeight;

    public TVKPlayerVideoView(Context context) {
        super(context);
    }

    @Override
    public void addViewCallBack(IVideoViewCallBack callBack) {
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    @Override
    public void removeViewCallBack(IVideoViewCallBack callBack) {
        callBacks.remove(callBack);
    }

    @Override
    public void enableViewCallback() {
        callbackEnabled = true;
    }

    @Override
    public void disableViewCallback() {
        callbackEnabled = false;
    }

    @Override
    public ViewGroup getMidLayout() {
        return midLayout;
    }

    public void setMidLayout(ViewGroup layout) {
        midLayout = layout;
    }

    @Override
    public void resetView(boolean keepRatio) {
        scaleParam = 1.0f;
        xyAxis = 0;
    }

    public void setScaleParam(float scale) {
        scaleParam = scale;
    }

    public void setXYaxis(int type) {
        xyAxis = type;
    }

    /**
     * The size of the video, which a renderer would keep its ratio to.
     */
    public void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
    }

    public boolean isSurfaceReady() {
        return false;
    }

    public int getSerialNO() {
        return serialNO;
    }

    /**
     * 0: no surface is rendered.
     */
    public int getCurrentRenderType() {
        return 0;
    }
}
