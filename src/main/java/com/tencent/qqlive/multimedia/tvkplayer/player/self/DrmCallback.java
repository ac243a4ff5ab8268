/*
 * Turns DRM download results into messages on the adapter's event handler: one message code for
 * success and another for failure, each with zero arguments and no payload.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkplayer.drm.DownloadCallbackListener;

class DrmCallback implements DownloadCallbackListener.Listener {

    final SelfMediaPlayerAdapter adapter;

    DrmCallback(SelfMediaPlayerAdapter selfMediaPlayerAdapter) {
        this.adapter = selfMediaPlayerAdapter;
    }

    @Override
    public void onDownloadSucceed() {
        MessageSender.sendMessage(this.adapter.eventHandler, 74565, 0, 0, null);
    }

    @Override
    public void onDownloadFailed(Exception exception) {
        // The exception itself is not passed on; only the failure code reaches the handler.
        MessageSender.sendMessage(this.adapter.eventHandler, 74566, 0, 0, null);
    }
}
