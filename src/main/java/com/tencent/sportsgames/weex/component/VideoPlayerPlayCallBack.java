/*
 * Passes the video view's completion and loop signals to the video player's fireFinish and
 * fireLoop.
 */
package com.tencent.sportsgames.weex.component;

import com.tencent.sportsgames.weex.view.MyBaseVideoPlayer;

final class VideoPlayerPlayCallBack implements MyBaseVideoPlayer.VideoPlayCallBack {
    final VideoPlayer player;

    VideoPlayerPlayCallBack(VideoPlayer videoPlayer) {
        this.player = videoPlayer;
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
