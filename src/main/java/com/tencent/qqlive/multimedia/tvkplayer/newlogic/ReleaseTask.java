/*
 * Only updates device network info from the manager's application context, read when the task
 * runs.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;

class ReleaseTask implements Runnable
{
    private final MediaPlayerManager player;

    ReleaseTask(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public void run()
    {
        DeviceInfo.updateNetworkInfo(player.appContext);
    }
}
