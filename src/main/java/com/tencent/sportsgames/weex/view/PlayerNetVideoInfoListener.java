/*
 * Forwards network video info from the media player to the owning player as video message 10, with
 * the info object as payload.
 */
package com.tencent.sportsgames.weex.view;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;

final class PlayerNetVideoInfoListener implements ITVKMediaPlayer.OnNetVideoInfoListener {

    PlayerNetVideoInfoListener(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    final TVKBaseVideoPlayer player;

    @Override
    public final void onNetVideoInfo(ITVKMediaPlayer mp, TVKNetVideoInfo videoInfo) {
        this.player.sendVideoMessage(10, videoInfo);
    }
}
