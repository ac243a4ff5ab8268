// Stand-in for the video player SDK (not served): what a frame capture reports.
package com.tencent.qqlive.multimedia.tvkplayer.capture.callback;

import android.graphics.Bitmap;

public interface CaptureCallBack {
    void onCaptureSucceed(int reqId, long reqTimeMs, int width, int height, Bitmap bitmap, long times);

    void onCaptureFailed(int reqId, int errCode);
}
