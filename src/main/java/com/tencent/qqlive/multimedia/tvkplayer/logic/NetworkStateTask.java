/*
 * Background work queued by ReceiverCallback after a network change. It refreshes cached network
 * info from the player's context, then refreshes device state from the context passed in at
 * construction.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class NetworkStateTask implements Runnable {
    final Context ctx;
    final ReceiverCallback outer;

    NetworkStateTask(ReceiverCallback outer, Context context) {
        this.outer = outer;
        this.ctx = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // If this update throws, the error is only logged and refreshDeviceState below still
            // runs.
            DeviceInfo.updateNetworkInfo(this.outer.player.context);
        } catch (Exception e) {
            Logger2.error("MediaPlayerMgr", e.toString());
        }
        DeviceInfo.refreshDeviceState(this.ctx);
    }
}
