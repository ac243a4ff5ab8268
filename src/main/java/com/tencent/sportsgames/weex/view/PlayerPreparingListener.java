/*
 * When the media player starts preparing, clears mHasPrepared and posts ON_LOADING.
 * PlayerPreparedListener sets mHasPrepared again when preparation finishes.
 */
package com.tencent.sportsgames.weex.view;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.sportsgames.util.Logger;

final class PlayerPreparingListener implements ITVKMediaPlayer.OnVideoPreparingListener {
    PlayerPreparingListener(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    final TVKBaseVideoPlayer player;

    @Override
    public final void onVideoPreparing(ITVKMediaPlayer mp) {
        this.player.mHasPrepared = false;
        this.player.sendUIMessage(this.player.ON_LOADING);
        Logger.log("videolog视频状态", "进入加载中");
    }
}
