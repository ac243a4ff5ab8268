// Stand-in for the video player SDK (not served): the transparent surface logos are drawn on. It
// keeps the video's size and render mode.
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.content.Context;
import android.view.SurfaceView;

public class LogoSurfaceView extends SurfaceView {
    private int videoWidth;
    private int videoHeight;
    private int renderMode;

    public LogoSurfaceView(Context context) {
        super(context);
    }

    public void setVideoInfo(int videoWidth, int videoHeight, int renderMode) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.renderMode = renderMode;
    }
}
