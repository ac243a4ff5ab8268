/*
 * When preparation finishes, marks the player prepared and posts ON_PREPARED. It then calls
 * dealPlay unless the player has been destroyed.
 */
package com.tencent.sportsgames.weex.view;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;

final class PlayerPreparedListener implements ITVKMediaPlayer.OnVideoPreparedListener {


    PlayerPreparedListener(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    final TVKBaseVideoPlayer player;

    @Override
    public final void onVideoPrepared(ITVKMediaPlayer mp) {
        this.player.mHasPrepared = true;
        this.player.sendUIMessage(this.player.ON_PREPARED);
        // The destroyed check keeps a late prepare callback from starting playback on a player
        // that has been torn down.
        if (!this.player.hasDestroyed) {
            this.player.dealPlay();
        }

    }
}
