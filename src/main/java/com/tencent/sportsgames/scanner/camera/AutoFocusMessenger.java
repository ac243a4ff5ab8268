/*
 * Camera auto-focus callback that relays a successful focus to a registered handler as a message
 * carrying the configured what code and a Boolean payload.
 */
package com.tencent.sportsgames.scanner.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Forwards a successful auto-focus result once to the registered handler, delayed by 1.5 seconds.
 */
final class AutoFocusMessenger implements Camera.AutoFocusCallback {
    private static final String TAG = "a";

    private Handler handler;
    private int messageWhat;

    AutoFocusMessenger() {
    }

    /**
     * Must be called again before each focus request, because a delivered result clears the
     * handler.
     */
    final void setHandler(Handler handler, int messageWhat) {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        if (this.handler != null && success) {
            Message message = this.handler.obtainMessage(this.messageWhat, success);
            this.handler.sendMessageDelayed(message, 1500L);
            this.handler = null;
        } else {
            // A failed focus also lands here: it is logged with the no-handler text, nothing is
            // sent, and the handler is kept.
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }

    }
}
