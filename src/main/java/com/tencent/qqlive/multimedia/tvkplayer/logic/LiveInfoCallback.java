/*
 * Receives the result of a live-stream info request and passes it to the player's handler. Success
 * and failure both first report info code 34 with the current wall-clock time to the listener, if
 * one is set. They then post message 900006 on success or 900007 on failure, carrying the live
 * info object. The result is therefore processed through the handler, not inside this callback.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.LiveCgiCallback;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;

class LiveInfoCallback implements LiveCgiCallback.Listener {
    final MediaPlayerManager player;

    LiveInfoCallback(MediaPlayerManager player) {
        this.player = player;
    }

    @Override // com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.LiveCgiCallback.Listener
    public void onGetLiveInfoSucceed(int retCode, TVKLiveVideoInfo liveInfo) {
        if (this.player.listener != null) {
            this.player.listener.onInfo(this.player, 34, Long.valueOf(System.currentTimeMillis()));
        }
        // Only the info object travels with the message; retCode is not forwarded, and the two int
        // arguments are always zero.
        MessageSender.sendMessage(this.player.handler, 900006, 0, 0, liveInfo);
    }

    @Override // com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.LiveCgiCallback.Listener
    public void onGetLiveInfoFailed(int retCode, TVKLiveVideoInfo liveInfo) {
        if (this.player.listener != null) {
            this.player.listener.onInfo(this.player, 34, Long.valueOf(System.currentTimeMillis()));
        }
        MessageSender.sendMessage(this.player.handler, 900007, 0, 0, liveInfo);
    }
}
