/*
 * Dispatches player event 112 with the wall-clock time the task runs, not the time buffering
 * ended, under the key seconfbufferetime.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;

class SecondBufferEndTask implements Runnable
{
    private final SecondBufferListener outer;

    SecondBufferEndTask(final SecondBufferListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void run()
    {
        outer.player.dispatchPlayerEvent(112,
                0, 0, "", new ParamBuilder<>()
                .put("seconfbufferetime", System.currentTimeMillis())
                .build());
    }
}
