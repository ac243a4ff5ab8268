/*
 * Forwards PlayerCore's prepared callback to the manager's handlePrepared; the PlayerCore argument
 * is ignored.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

/**
 * 播放器加载完成回调
 */

class PlayerStopListener implements PlayerCore.PreparedListener
{
    private final MediaPlayerManager player;

    PlayerStopListener(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public void onPrepared(PlayerCore mp)
    {
        player.handlePrepared();
    }
}
