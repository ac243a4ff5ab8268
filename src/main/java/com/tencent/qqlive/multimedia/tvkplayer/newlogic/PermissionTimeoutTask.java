/*
 * Handles a permission check timeout: it stops the manager, then, if a listener is set, calls
 * onPermissionTimeout when the listener enables that callback and onCompletion otherwise. Stopping
 * happens even with no listener.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

/**
 * 权限校验超时任务
 */

class PermissionTimeoutTask implements Runnable
{
    private final MediaPlayerManager player;

    PermissionTimeoutTask(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public void run()
    {
        Logger2.info(player.logTag, "timingTask(), vod handlePermissionTimeout execute on UI Thread");
        player.stop();
        if (player.playerListener != null)
        {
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
