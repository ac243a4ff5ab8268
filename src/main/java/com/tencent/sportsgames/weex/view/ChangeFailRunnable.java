/*
 * Runs on the view's thread after a source switch fails: lets the player settle the change result,
 * then shows a long "change Fail" toast.
 */
package com.tencent.sportsgames.weex.view;

import android.widget.Toast;

final class ChangeFailRunnable implements Runnable {
    final MediaPlayerListener listener;

    ChangeFailRunnable(MediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.player.resolveChangedResult();
        Toast.makeText(listener.player.mContext, "change Fail", Toast.LENGTH_LONG).show();
    }
}
