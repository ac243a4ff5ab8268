/*
 * Re-adjusts the player layout on every focus change. While the view has focus it stops the
 * controls from auto-hiding, and it restarts the dismiss timer when focus leaves.
 */
package com.tencent.sportsgames.weex.view;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
    final MyDanmuVideoPlayer player;

    FocusChangeListener(MyDanmuVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MyDanmuVideoPlayer video = player;
        video.ajustLayout();
        if (hasFocus) {
            video.cancelDismissControlViewTimer();
            return;
        }
        video.startDismissControlViewTimer();
    }
}
