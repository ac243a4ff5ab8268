/*
 * Relays media player errors to the UI as ON_ERROR and logs the category and framework codes.
 */
package com.tencent.sportsgames.weex.view;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.sportsgames.util.Logger;

final class PlayerErrorListener implements ITVKMediaPlayer.OnErrorListener {
    PlayerErrorListener(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    final TVKBaseVideoPlayer player;

    @Override
    public final boolean onError(ITVKMediaPlayer player, int category, int frameworkErr, int implErr, String msg, Object extraInfo) {
        this.player.sendUIMessage(this.player.ON_ERROR);
        Logger.log("videolog视频状态", "播放失败" + category + ";" + frameworkErr);
        return false;
    }
}
