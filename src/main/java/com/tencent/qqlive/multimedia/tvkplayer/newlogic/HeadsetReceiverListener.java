/*
 * Turns headset and network broadcasts into manager updates. Wired and Bluetooth events set an
 * inner flag to the plugged state, while a network change refreshes network info on a pool thread
 * and asks the manager to handle a switch to 3G.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.utils.HeadsetMonitor;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;

/**
 * 设备变化监听
 */

class HeadsetReceiverListener implements HeadsetMonitor.HeadsetListener
{
    /**
     * Package-visible so NetworkStateTask can reach the manager's application context.
     */
    final MediaPlayerManager player;

    HeadsetReceiverListener(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public void onWiredHeadsetChanged(Context context, boolean plugin)
    {
        Logger2.info(player.logTag, "receiver , wire headset : " + ((plugin) ? "connected" : "disconnected"));
        // 0: 有线耳机
        player.setInnerFlag(0, plugin);
    }

    @Override
    public void onBluetoothHeadsetChanged(Context context, boolean plugin)
    {
        Logger2.info(player.logTag, "receiver , bluetooth headset : " + ((plugin) ? "connected" : "disconnected"));
        // 1: 蓝牙耳机
        player.setInnerFlag(1, plugin);
    }

    @Override
    public void onNetworkStateChanged(final Context context)
    {
        Logger2.info(player.logTag, "receiver , network state change");
        try
        {
            // An OutOfMemoryError from submitting the task is only logged, so the refresh is
            // skipped for this event.
            MessageSender.threadPool.execute(
                    new NetworkStateTask(this, context));
        } catch (OutOfMemoryError e)
        {
            Logger2.error("MediaPlayerMgr", e.toString());
        }
        // Runs right after submission without waiting for the pooled refresh, and runs even when
        // submission failed.
        player.handleNetworkSwitchTo3G(context);
    }
}
