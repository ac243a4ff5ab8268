// Stand-in for the video player SDK's download proxy (not served): keeps the config handed to it.
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

public class TVKDownloadProxyConfig {
    private static final TVKDownloadProxyConfig INSTANCE = new TVKDownloadProxyConfig();
    private volatile String serverConfig;
    private volatile String updateServerConfig;

    public static TVKDownloadProxyConfig getInstance() {
        return INSTANCE;
    }

    public void setServerConfig(String config) {
        serverConfig = config;
    }

    public void setUpdateServerConfig(String config) {
        updateServerConfig = config;
    }
}
