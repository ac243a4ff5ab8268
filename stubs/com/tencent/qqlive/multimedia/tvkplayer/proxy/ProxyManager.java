// Stand-in for the video player SDK's local proxy (not served; native code): it starts no task
// (-1) and hands the URL back as it is.
package com.tencent.qqlive.multimedia.tvkplayer.proxy;

import com.tencent.qqlive.multimedia.tvkplayer.proxy.proxynative.TVKProxyTaskParams;

public class ProxyManager {
    private static final ProxyManager INSTANCE = new ProxyManager();

    public static ProxyManager getInstance() {
        return INSTANCE;
    }

    public int startTask(TVKProxyTaskParams params) {
        return -1;
    }

    public void stopTask(int taskId) {
    }

    public String getProxyUrl(int taskId) {
        return null;
    }

    public int getErrorCode(int taskId) {
        return 0;
    }
}
