// Stand-in for the video player SDK (not served): captures a texture view's frame. No frame is rendered here, so every
// capture fails at once (-1).
package com.tencent.qqlive.multimedia.tvkplayer.capture;

import android.content.Context;
import android.view.View;

import com.tencent.qqlive.multimedia.tvkplayer.capture.callback.CaptureCallBack;

public class TextureViewCapturer {
    private static TextureViewCapturer instance;

    public static synchronized TextureViewCapturer getInstance(Context context) {
        if (instance == null) {
            instance = new TextureViewCapturer();
        }
        return instance;
    }

    public int captureImage(CaptureCallBack callBack, View view, String path, int width, long position, int height,
                            int timeoutMs, int pixelFormat) {
        return -1;
    }
}
