/*
 * Dispatches player event 114 with zero arguments, an empty string and no payload when the handler
 * runs it.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class SeekBufferStartTask implements Runnable
{
    private final SecondBufferListener outer;

    SeekBufferStartTask(final SecondBufferListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void run()
    {
        outer.player.dispatchPlayerEvent(114, 0, 0, "", null);
    }
}
