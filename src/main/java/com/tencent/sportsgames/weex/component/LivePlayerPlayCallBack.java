/*
 * Passes the video view's completion and loop signals to the live player's fireFinish and
 * fireLoop.
 */
package com.tencent.sportsgames.weex.component;

import com.tencent.sportsgames.weex.view.MyBaseVideoPlayer;

final class LivePlayerPlayCallBack implements MyBaseVideoPlayer.VideoPlayCallBack {
    final LivePlayer player;

    LivePlayerPlayCallBack(LivePlayer livePlayer) {
        this.player = livePlayer;
    }

    @Override
    public final void onCompletion() {
        player.fireFinish();
    }

    @Override
    public final void onLoop() {
        player.fireLoop();
    }
}
