/*
 * Receives a ratio from StutterMonitor. When the ratio reaches the configured threshold and
 * network checking is enabled in config, it posts message 900010 to the player's handler.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;

class SecondBufferPercentListener implements StutterMonitor.RatioListener {
    final MediaPlayerManager player;

    SecondBufferPercentListener(MediaPlayerManager player) {
        this.player = player;
    }

    @Override // com.tencent.qqlive.multimedia.tvkplayer.logic.StutterMonitor.RatioListener
    public void onRatio(int ratio) {
        Logger2.info(this.player.logTag, "secondbufferTimer, percent:" + ratio);
        // Both config values are read on every call, so a config change applies to the next ratio.
        // For example, with secondbuffer_time_percent at 30, a ratio of 30 posts the message and
        // 29 does not.
        if (ratio >= TVKMediaPlayerConfig.PlayerConfig.secondbuffer_time_percent.getValue().intValue() && TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue().booleanValue()) {
            MessageSender.sendMessage(this.player.handler, 900010, 0, 0, 0);
        }
    }
}
