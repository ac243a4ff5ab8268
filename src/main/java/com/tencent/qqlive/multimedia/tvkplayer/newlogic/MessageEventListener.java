/*
 * Passes PlayerCore messages to the manager's dispatchMessage, forwarding the what code with the
 * payload cast to an Android Message.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.os.Message;

/**
 * 消息监听
 */

class MessageEventListener implements PlayerCore.MessageListener
{
    private final MediaPlayerManager player;

    MessageEventListener(final MediaPlayerManager player)

    {
        this.player = player;
    }

    @Override
    public boolean onMessage(PlayerCore mp, int what, Object obj)
    {
        // Non-Message payloads are reported as unhandled by returning false.
        if (!(obj instanceof Message))
        {
            return false;
        }

        player.dispatchMessage(what, (Message) obj);
        return true;
    }
}
