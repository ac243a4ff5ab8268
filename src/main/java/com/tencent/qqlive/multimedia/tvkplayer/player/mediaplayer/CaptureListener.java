/*
 * Bridges capture results from the capture layer to the owning SystemMediaPlayer. It reads that
 * player's videoCaptureCallBack field on each call instead of keeping a callback of its own.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.capture.callback.CaptureCallBack;

/**
 * Logs each capture result and forwards it to videoCaptureCallBack. With no callback set, the
 * result is dropped, including the bitmap.
 */
class CaptureListener implements CaptureCallBack {
    final /* synthetic */ SystemMediaPlayer this$0;

    CaptureListener(SystemMediaPlayer this$0) {
        this.this$0 = this$0;

    }

    @Override
    public void onCaptureSucceed(int reqId, long reqTimeMs, int width, int height, Bitmap bitmap, long times) {
        Logger2.info("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onCaptureSucceed , id: " + reqId + ", width: " + width + " height: " + height + ", times: " + times);
        // reqId and reqTimeMs are passed through unchanged, along with the size, the bitmap and
        // the times value.
        if (this.this$0.videoCaptureCallBack != null) {
            this.this$0.videoCaptureCallBack.onCaptureSucceed(reqId, reqTimeMs, width, height, bitmap, times);
        }
    }

    @Override
    public void onCaptureFailed(int reqId, int errCode) {
        // Failures are logged at error level with the request id and code, and the code is
        // forwarded as given, with no mapping.
        Logger2.error("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onCaptureFailed , id: " + reqId + ", errCode: " + errCode);
        if (this.this$0.videoCaptureCallBack != null) {
            this.this$0.videoCaptureCallBack.onCaptureFailed(reqId, errCode);
        }
    }
}
