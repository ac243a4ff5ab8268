/*
 * Runs the scan loop on the main thread. The constructor starts the camera preview and a "decode"
 * HandlerThread, then asks CameraManager for one frame, which goes to DecodeHandler. Each
 * decode_failed reply asks for the next frame. A decode_succeeded reply stops the loop until
 * restartPreviewAndDecode runs again. State goes SUCCESS, then PREVIEW, then SUCCESS again after a
 * hit, and DONE after quitSynchronously. Auto-focus is asked for again only while the state is
 * PREVIEW.
 */
package com.tencent.sportsgames.scanner.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.Result;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.BarCodeActivity;
import com.tencent.sportsgames.scanner.camera.CameraManager;

/**
 * The scan screen's main-thread handler: keeps the preview going, hands frames to the decode
 * thread, and gives the decoded text to the activity.
 */
public final class CaptureActivityHandler extends Handler {
    private enum State { PREVIEW, SUCCESS, DONE }

    private final BarCodeActivity activity;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private State state;

    public CaptureActivityHandler(BarCodeActivity activity) {
        this.activity = activity;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(this, activity.getViewfinderView(), decodeThread.getLooper());
        // Starting as SUCCESS lets the guard in restartPreviewAndDecode pass, so the first frame
        // gets requested.
        state = State.SUCCESS;
        // The preview must run first, because requestPreviewFrame and requestAutoFocus do nothing
        // when the camera is not previewing.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            // No new frame is requested here, so scanning stays stopped until the activity calls
            // restartPreviewAndDecode.
            activity.handleDecode((Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
        }
    }

    /** Scans again after a result: asks for the next frame and for focus. */
    public void restartPreviewAndDecode() {
        // The guard keeps a repeated call from asking for a second frame while one is still
        // pending.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }

    public void quitSynchronously() {
        // Setting DONE stops later auto_focus messages from asking for focus again.
        state = State.DONE;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops replies the decode thread had already queued, so that none reaches the activity
        // after quitting.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
