/*
 * Pool work for a network change: refreshes network status with the manager's application context,
 * then updates network info from the broadcast's own context.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

/**
 * 网络状态变化的任务
 */

class NetworkStateTask implements Runnable
{
    private final HeadsetReceiverListener outer;

    private final Context context;

    NetworkStateTask(final HeadsetReceiverListener outer, final Context context)
    {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void run()
    {
        try
        {
            DeviceInfo.refreshNetworkStatus(outer.player.appContext);
        } catch (Exception e)
        {
            Logger2.error("MediaPlayerMgr", e.toString());
        }
        // Runs even when the refresh threw, since that exception is logged; an exception here is
        // not caught.
        DeviceInfo.updateNetworkInfo(context);
    }
}
