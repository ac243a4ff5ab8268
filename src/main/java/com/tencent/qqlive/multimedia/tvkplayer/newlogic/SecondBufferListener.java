/*
 * Receives buffer state changes from LiveCheckPlugin and turns each start or end into a task
 * posted to the manager's eventHandler, which dispatches the matching player event. It also sets
 * isReleased on seek buffer start, clears it on either end, and serves the plugin the play
 * position and cached duration from PlayerCore.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.logic.LiveCheckPlugin;

/**
 * Buffer情况的监听，主要是二段buffer的监听
 */

class SecondBufferListener implements LiveCheckPlugin.BufferStateListener
{
    /**
     * Package-visible so the posted buffer tasks can reach the manager through it.
     */
    final MediaPlayerManager player;

    SecondBufferListener(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public void onSecondBufferStart(final long startTime, final long position)
    {
        player.eventHandler.post(new SecondBufferStartTask(this, position, startTime));
    }

    @Override
    public void onSecondBufferEnd(long position)
    {
        player.eventHandler.post(new SecondBufferEndTask(this));
        Logger2.info(player.logTag, "secondbuffercheck, second buffer stop.");
        // Cleared here on the caller thread, while the start side sets the flag inside
        // SecondBufferStartTask once the handler runs it.
        player.isReleased = false;
    }

    @Override
    public void onSeekBufferStart(long position)
    {
        player.eventHandler.post(new SeekBufferStartTask(this));
        Logger2.info(player.logTag, "secondbuffercheck, seek buffer start.");
        player.isReleased = true;
    }

    @Override
    public void onSeekBufferEnd(long position)
    {
        player.eventHandler.post(new SeekBufferStopTask(this));
        Logger2.info(player.logTag, "secondbuffercheck, seek buffer stop.");
        player.isReleased = false;
    }

    @Override
    public long getPlayPosition()
    {
        try
        {
            return player.playerCore.getPlayPosition();
        } catch (Exception e)
        {
            Logger2.printException(player.logTag, e);
        }
        // Returns 0 when PlayerCore throws, so a failure reads as position zero; getCachedDuration
        // does the same.
        return 0L;
    }


    @Override
    public long getCachedDuration()
    {
        try
        {
            return player.playerCore.getCachedDuration();
        } catch (Exception e)
        {
            Logger2.printException(player.logTag, e);
        }
        return 0L;
    }
}
