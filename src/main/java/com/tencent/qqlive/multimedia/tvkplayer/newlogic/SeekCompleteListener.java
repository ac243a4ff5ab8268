/*
 * Handles PlayerCore seek completion: notifies the listener, dispatches event 110 with position
 * and time, resets the proxy play state to 0 and increments the manager's bufferingCount.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;

/**
 * Seek完成回调
 */

class SeekCompleteListener implements PlayerCore.SeekListener
{
    private final MediaPlayerManager player;

    SeekCompleteListener(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public void onSeekComplete(PlayerCore mp)
    {
        if (player.playerListener != null)
        {
            player.playerListener.onSeekComplete(player);
        }

        // seekpetime is the current position divided by 1000 with integer division, so 65300
        // becomes 65; seekletime is wall-clock milliseconds.
        player.dispatchPlayerEvent(110, 0, 0, "",
                new ParamBuilder<>()
                        .put("seekpetime", player.getCurrentPosition() / 1000L)
                        .put("seekletime", System.currentTimeMillis())
                        .build());

        if (player.downloadProxy != null)
        {
            player.downloadProxy.setPlayState(0);
        }

        player.bufferingCount++;
    }
}
