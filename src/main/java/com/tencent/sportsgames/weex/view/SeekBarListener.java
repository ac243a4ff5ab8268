/*
 * Seeks the media player when the user lets go of the seek bar, treating progress as a percentage
 * of the duration. Dragging alone causes no seek.
 */
package com.tencent.sportsgames.weex.view;

import android.widget.SeekBar;

import com.tencent.sportsgames.util.Logger;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TVKBaseVideoPlayer player;

    SeekBarListener(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
      // For example, progress 25 with a duration of 200000 seeks to 50000.
      player.mMediaPlayer.seekTo((int) ((progress * player.mMediaPlayer.getDuration()) / 100));
        Logger.log("changeTouchPosition", progress * 1000);
    }
}
