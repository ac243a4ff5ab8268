/*
 * Rewinds a finished MediaPlayer in BarCodeActivity to the start; seekTo does not begin playback
 * again.
 */
package com.tencent.sportsgames.activities;

import android.media.MediaPlayer;

final class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final BarCodeActivity activity;

    ReplayOnCompletionListener(BarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
