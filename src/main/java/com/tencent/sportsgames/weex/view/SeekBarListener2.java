/*
 * Links the seek bar to danmaku transparency and keeps the controls visible while the bar is being
 * dragged.
 */
package com.tencent.sportsgames.weex.view;

import android.widget.SeekBar;

final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    final MyDanmuVideoPlayer player;

    SeekBarListener2(MyDanmuVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Called for user drags and for programmatic changes alike, because fromUser is not
        // checked.
        player.setDanmuTrans(progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        player.cancelDismissControlViewTimer();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        player.startDismissControlViewTimer();
    }
}
