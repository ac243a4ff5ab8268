/*
 * Supplies ExtraReport with the download speed by calling the manager's getDownloadSpeed with the
 * fixed argument 2, read fresh on each call.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkplayer.report.ExtraReport;

class DownloadSpeedProvider implements ExtraReport.SpeedProvider
{
    private final MediaPlayerManager player;

    DownloadSpeedProvider(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public int getSpeed()
    {
        return player.getDownloadSpeed(2);
    }
}
