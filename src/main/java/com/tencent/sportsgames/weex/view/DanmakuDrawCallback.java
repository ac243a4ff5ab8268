/*
 * Starts the danmaku view once the danmaku engine reports that it is prepared. It first applies
 * any seek position saved before preparation, then restores the show state. The other engine
 * callbacks do nothing.
 */
package com.tencent.sportsgames.weex.view;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

final class DanmakuDrawCallback implements DrawHandler.Callback {
    final MyDanmuVideoPlayer player;

    DanmakuDrawCallback(MyDanmuVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void danmakuShown(BaseDanmaku danmaku) {
    }

    @Override
    public final void drawingFinished() {
    }

    @Override
    public final void prepared() {
        if (player.getDanmakuView() == null) {
            return;
        }
        player.getDanmakuView().start();
        // A value of -1 means no seek is pending. The position is reset to -1 after use so that a
        // later prepare does not seek again.
        if (player.getDanmakuStartSeekPosition() != -1) {
            player.resolveDanmakuSeek(player, player.getDanmakuStartSeekPosition());
            player.setDanmakuStartSeekPosition(-1);
        }
        player.resolveDanmakuShow();
    }

    @Override
    public final void updateTimer(DanmakuTimer timer) {
    }
}
