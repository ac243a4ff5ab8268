/*
 * Relays frame-capture outcomes from a VideoCapturer to the owning SelfMediaPlayerAdapter. Each
 * success or failure is logged under the adapter's log tag and then passed on, with the same
 * arguments, to the adapter's videoCaptureCallBack when one is set.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.capture.VideoCapturer;

class CaptureCallback implements VideoCapturer.OnCaptureListener {

    /**
     * The adapter's capture callback is read again on every event, so it can be set or cleared
     * after this object is built.
     */
    final SelfMediaPlayerAdapter adapter;

    CaptureCallback(SelfMediaPlayerAdapter selfMediaPlayerAdapter) {
        this.adapter = selfMediaPlayerAdapter;
    }

    @Override
    public void onCaptureSucceed(int id, long position, int width, int height, Bitmap bitmap, long captureTime) {
        Logger2.info(this.adapter.logTag, "onCaptureSucceed , id: " + id + ", width: " + width + " height: " + height + ", times: " + captureTime);
        if (this.adapter.videoCaptureCallBack != null) {
            this.adapter.videoCaptureCallBack.onCaptureSucceed(id, position, width, height, bitmap, captureTime);
        }
    }

    @Override
    public void onCaptureFailed(final int id, final int errCode) {
        Logger2.error(this.adapter.logTag, "onCaptureFailed , id: " + id + ", errCode: " + errCode);
        if (this.adapter.videoCaptureCallBack != null) {
            this.adapter.videoCaptureCallBack.onCaptureFailed(id, errCode);
        }
    }
}
