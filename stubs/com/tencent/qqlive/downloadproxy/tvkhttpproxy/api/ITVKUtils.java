// Stand-in for the video player SDK's download proxy (not served): what the SDK hands the proxy.
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

public abstract class ITVKUtils {
    public abstract void printLog(String name, int id, int priority, String tag, String msg);

    public abstract int getEncryptVer();

    public abstract String getStaGuid();

    public abstract String getPlayerVersion();

    public abstract String getPlatfrom();

    public abstract String getOnlineSdtfrom();

    public abstract String getHostConfig();

    public abstract String getAppVer();

    public abstract boolean isAuthorized();
}
