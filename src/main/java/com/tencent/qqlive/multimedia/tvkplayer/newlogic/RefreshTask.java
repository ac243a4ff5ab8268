/*
 * Restarts the CGI play flow by calling the manager's startCgiPlay when it runs.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

/**
 * 刷新任务
 */

class RefreshTask implements Runnable
{
    private final MediaPlayerManager player;

    RefreshTask(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public void run()
    {
        player.startCgiPlay();
    }
}
