/*
 * Handler work for the start of a second buffer: it gathers the proxy's buffer reason, the cached
 * duration and a check time, dispatches player event 111 with them and the start time and
 * position, then sets the proxy play state to 4 and marks the manager's isReleased flag.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;

class SecondBufferStartTask implements Runnable
{
    private final SecondBufferListener outer;

    private final long position;

    private final long startTime;

    SecondBufferStartTask(final SecondBufferListener outer, final long position, final long startTime)
    {
        this.outer = outer;
        this.position = position;
        this.startTime = startTime;
    }

    @Override
    public void run()
    {
        // Stays 0 when there is no download proxy.
        int bufferReason = 0;
        if (outer.player.downloadProxy != null)
        {
            bufferReason = outer.player.downloadProxy.getBufferReason(1);
        }

        long checkTime = TVKMediaPlayerConfig.PlayerConfig.secondbuffer_time_duration.getValue();
        // The configured duration is doubled for the "uhd" and "fhd" definitions, so a setting of
        // 10 gives 20 there and 10 otherwise; definition must not be null.
        if (outer.player.definition.equals("uhd") || outer.player.definition.equals("fhd"))
        {
            checkTime = TVKMediaPlayerConfig.PlayerConfig.secondbuffer_time_duration.getValue() * 2;
        }

        Logger2.info(outer.player.logTag, "secondbuffercheck, second buffer start.");
        outer.player.dispatchPlayerEvent(111,
                0, 0, "", new ParamBuilder<>()
                .put("seconfbufferreason", bufferReason)
                .put("seconfbufferposition", position)
                .put("seconfbufferduration", outer.getCachedDuration())
                .put("seconfbufferstime", startTime)
                .put("checktime", checkTime)
                .build());


        if (outer.player.downloadProxy != null)
        {
            outer.player.downloadProxy.setPlayState(4);
        }
        outer.player.isReleased = true;
    }
}
