/*
 * Logs a fixed message on each video output frame from the TVK media player. The frame bytes,
 * size, rotation, color format and timestamp are all ignored.
 */
package com.tencent.sportsgames.weex.view;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.sportsgames.util.Logger;

final class FrameOutputListener implements ITVKMediaPlayer.OnVideoOutputFrameListener {
    final TVKBaseVideoPlayer player;

    FrameOutputListener(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void OnVideoOutputFrame(byte[] frameData, int width, int height, int rotation, int colorFormat, long timestamp) {
        Logger.log("jdoe","真正进入播放");
    }
}
