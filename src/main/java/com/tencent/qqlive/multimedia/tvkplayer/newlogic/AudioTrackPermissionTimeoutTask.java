/*
 * Ends playback when an audio track permission check times out, then tells the listener; the
 * manager is stopped first, so with no listener set stopping is the only effect.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

/**
 * 音轨权限校验超时任务
 */

class AudioTrackPermissionTimeoutTask implements Runnable
{
    private final MediaPlayerManager player;

    AudioTrackPermissionTimeoutTask(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public void run()
    {
        Logger2.info(player.logTag, "timingTask(), audio track handlePermissionTimeout execute on UI Thread");
        player.stop();
        if (player.playerListener != null)
        {
            // The listener chooses the outcome: the dedicated timeout callback when it opts in,
            // otherwise the timeout is reported as an ordinary completion.
            if (player.playerListener.isPermissionTimeoutEnabled())
            {
                player.playerListener.onPermissionTimeout(player);
            } else
            {
                player.playerListener.onCompletion(player);
            }
        }
    }
}
