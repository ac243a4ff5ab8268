/*
 * Maps audio focus changes to player actions. Permanent loss stops playback, transient loss pauses
 * it and regaining focus continues it. A duckable transient loss or any other value changes
 * nothing.
 */
package com.tencent.sportsgames.weex.view;

import android.media.AudioManager;

final class PlayerAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    PlayerAudioFocusListener(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    final TVKBaseVideoPlayer player;

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                player.stopPlay();
                return;
            // No action is taken, so playback goes on.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                return;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                player.pausePlay();
                return;
            case AudioManager.AUDIOFOCUS_GAIN:
                player.continuePlay();
                return;
            default:
                return;
        }
    }
}
