/*
 * Turns headset and network broadcasts into player actions. A wired headset change calls
 * setHeadPhonePlug with type 0 and the plug flag; a Bluetooth change uses type 1. A network change
 * queues a NetworkStateTask on MessageSender's executor to refresh cached network and device info.
 * It then calls handleNetworkSwitch on the calling thread.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.utils.HeadsetMonitor;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;

class ReceiverCallback implements HeadsetMonitor.Listener {
    final MediaPlayerManager player;

    ReceiverCallback(MediaPlayerManager player) {
        this.player = player;
    }

    @Override // com.tencent.qqlive.multimedia.tvkcommon.utils.HeadsetMonitor.Listener
    public void onWiredHeadsetChanged(Context context, boolean bPlug) {
        Logger2.info(this.player.logTag, "receiver , wire headset : " + (bPlug ? "connected" : "disconnected"));
        this.player.setHeadPhonePlug(0, bPlug);
    }

    @Override // com.tencent.qqlive.multimedia.tvkcommon.utils.HeadsetMonitor.Listener
    public void onBluetoothHeadsetChanged(Context context, boolean bPlug) {
        Logger2.info(this.player.logTag, "receiver , bluetooth headset : " + (bPlug ? "connected" : "disconnected"));
        this.player.setHeadPhonePlug(1, bPlug);
    }

    @Override // com.tencent.qqlive.multimedia.tvkcommon.utils.HeadsetMonitor.Listener
    public void onNetworkChanged(Context context) {
        Logger2.info(this.player.logTag, "receiver , network state change");
        try {
            // If building or queuing the task runs out of memory, the error is logged and
            // handleNetworkSwitch still runs. Because the refresh goes through the executor,
            // handleNetworkSwitch may run before the cached network info is updated.
            MessageSender.executor.execute(new NetworkStateTask(this, context));
        } catch (OutOfMemoryError error) {
            Logger2.error("MediaPlayerMgr", error.toString());
        }
        this.player.handleNetworkSwitch(context);
    }
}
