/*
 * Reacts to stutter ratios from StutterMonitor by asking the event handler for a network check.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkplayer.logic.StutterMonitor;

class SecondBufferTimerListener implements StutterMonitor.RatioListener
{
    private final MediaPlayerManager player;

    SecondBufferTimerListener(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public void onRatio(int percent)
    {
        Logger2.info(player.logTag, "secondbufferTimer, percent:" + percent);
        // Needs the ratio at or above the configured percent and the network check switch on; with
        // a threshold of 50, a percent of 60 sends message 900010 while 40 only logs.
        if (percent >= TVKMediaPlayerConfig.PlayerConfig.secondbuffer_time_percent.getValue())
        {
            if (TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue())
            {
                // 触发网络检查
                MessageSender.sendMessage(player.eventHandler, 900010, 0, 0, 0);
            }
        }
    }
}
