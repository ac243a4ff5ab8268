/*
 * Relays the remote all-ads-downloaded notification to the manager's mAdvDownloadListener.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.client;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKAdvDownloadListenerAIDL;

class TVKPlayManager$5 extends ITVKAdvDownloadListenerAIDL.Stub {
    final TVKPlayManager playManager;

    TVKPlayManager$5(TVKPlayManager tvkPlayManager) {
        super();
        this.playManager = tvkPlayManager;
    }

    public void onAllAdvDownloadFinish() {
        // The field is read at call time, and the call is skipped while it is null.
        if (this.playManager.mAdvDownloadListener != null) {
            this.playManager.mAdvDownloadListener.onAllAdvDownloadFinish();
        }
    }
}
