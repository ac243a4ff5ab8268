package com.tencent.sportsgames.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Plays LevelGifTextView's animation once from the start, then again 4 s later, as long as the
 * view plays.
 */
final class LevelGifHandlerCallback implements Handler.Callback {
    final LevelGifTextView textView;

    LevelGifHandlerCallback(LevelGifTextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        textView.animationDrawable.stop();
        textView.animationDrawable.start();
        textView.startOneAnimDelay();
        return true;
    }
}
