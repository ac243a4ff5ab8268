/*
 * Resizes the danmaku view to half the player's current height and gives it a bottom margin of the
 * same size, keeping its current width.
 */
package com.tencent.sportsgames.weex.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class DanmakuBottomHalfRunnable implements Runnable {
    final MyDanmuVideoPlayer player;

    DanmakuBottomHalfRunnable(MyDanmuVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        int height = player.getCurrentPlayer().getHeight();
        ViewGroup.MarginLayoutParams danmakuLParmmas = new ViewGroup.MarginLayoutParams(player.mDanmakuView.getLayoutParams());
        double d = (double)height;
        Double.isNaN(d);
        // The cast truncates toward zero, so a 721 px player gives 360 for both the margin and the
        // height.
        int halfHeight = (int)(d * 0.5D);
        danmakuLParmmas.setMargins(0, 0, 0, halfHeight);
        // The RelativeLayout params copy the margins set above, and then their height and width
        // are replaced.
        ViewGroup.LayoutParams mlp = new RelativeLayout.LayoutParams(danmakuLParmmas);
        mlp.height = halfHeight;
        mlp.width = player.mDanmakuView.getWidth();
        player.mDanmakuView.setLayoutParams(mlp);
    }
}
