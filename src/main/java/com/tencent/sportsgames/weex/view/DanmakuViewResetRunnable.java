/*
 * Removes every margin from the danmaku view, undoing the half-height placement. Its width and
 * height are copied from the current layout params rather than recomputed.
 */
package com.tencent.sportsgames.weex.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class DanmakuViewResetRunnable implements Runnable {
    final MyDanmuVideoPlayer player;

    DanmakuViewResetRunnable(MyDanmuVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.getCurrentPlayer().getHeight();
        ViewGroup.MarginLayoutParams danmakuLParmmas = new ViewGroup.MarginLayoutParams(player.mDanmakuView.getLayoutParams());
        danmakuLParmmas.setMargins(0, 0, 0, 0);
        RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(danmakuLParmmas);
        player.mDanmakuView.setLayoutParams(mlp);
    }
}
