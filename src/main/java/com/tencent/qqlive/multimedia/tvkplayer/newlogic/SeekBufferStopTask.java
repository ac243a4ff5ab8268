/*
 * Dispatches player event 115 with no payload; SecondBufferListener posts it when seek buffering
 * ends.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class SeekBufferStopTask implements Runnable
{
    private final SecondBufferListener outer;

    SeekBufferStopTask(final SecondBufferListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void run()
    {
        outer.player.dispatchPlayerEvent(115, 0, 0, "", null);
    }
}
