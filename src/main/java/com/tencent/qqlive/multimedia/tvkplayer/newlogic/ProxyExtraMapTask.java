/*
 * Starts a local request on the manager from its lastPlayerInfo and the proxy extra map of
 * playerVideoInfo, both read when the task runs.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class ProxyExtraMapTask implements Runnable
{
    private final MediaPlayerManager player;

    ProxyExtraMapTask(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public void run()
    {
        player.startLocalRequest(player.lastPlayerInfo, player.playerVideoInfo.getProxyExtraMap());
    }
}
