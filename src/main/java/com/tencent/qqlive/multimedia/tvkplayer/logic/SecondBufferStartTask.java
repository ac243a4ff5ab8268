/*
 * Runnable that reports a second-buffer start as event 111, with a reason from playManager, the
 * position, duration and start time, and a check window. It then sets playing state 4 on
 * playManager and sets owner.isAdEnabled.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;

class SecondBufferStartTask implements Runnable
    {
        final SecondBufferListener listener;
        final long position;
        final long startTime;

        SecondBufferStartTask(SecondBufferListener listener, long p, long t) {
            this.listener = listener;
            this.position = p;
            this.startTime = t;
        }

        @Override
        public void run() {
            PlayerManager owner = listener.owner;
            int what = 0;
            // The reason stays 0 when there is no playManager or when playId is not positive.
            if (owner.playManager != null && owner.playId > 0) {
                what = owner.playManager.getPlayPropertyInfo(owner.playId, 1);
            }

            // The check window comes from config and is doubled for the "uhd" and "fhd"
            // definitions. Example: a configured 3000 becomes 6000.
            long checkTime =
                TVKMediaPlayerConfig.PlayerConfig.secondbuffer_time_duration.getValue().intValue();
            if (owner.definition.equals("uhd") || owner.definition.equals("fhd")) {
                checkTime *= 2;
            }
            Logger2.info(owner.logTag, "secondbuffercheck, second buffer start.");
            owner.notifyEvent(111, 0, 0, "",
                new ParamBuilder().put("seconfbufferreason", Integer.valueOf(what))
                    .put("seconfbufferposition", Long.valueOf(position))
                    .put("seconfbufferduration", Long.valueOf(listener.getPlaybackDuration()))
                    .put("seconfbufferstime", Long.valueOf(startTime))
                    .put("checktime", Long.valueOf(checkTime)).build());

            if (owner.playManager != null) {
                owner.playManager.setPlayingState(owner.playId, 4);
            }
            owner.isAdEnabled = true;
        }
    }
