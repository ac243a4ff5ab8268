/*
 * Forwards PlayerCore's completion callback to the manager's handleComplete; the PlayerCore
 * argument is ignored.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

/**
 * 播放器结束回调
 */

class PlayerStartListener implements PlayerCore.CompletionListener
{
    private final MediaPlayerManager player;

    PlayerStartListener(final MediaPlayerManager player)
    {

        this.player = player;
    }

    @Override
    public void onCompletion(PlayerCore mp)
    {
        player.handleComplete();
    }
}
