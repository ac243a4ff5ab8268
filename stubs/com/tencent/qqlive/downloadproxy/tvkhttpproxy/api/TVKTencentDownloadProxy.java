// Stand-in for the video player SDK's download proxy (not served; a native P2P downloader): it keeps
// what it is handed at init.
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

import android.content.Context;

import com.tencent.qqlive.multimedia.TVKSDKMgr;

public class TVKTencentDownloadProxy {
    private static Context applicationContext;
    private static ITVKUtils utils;
    private static TVKSDKMgr.OnNetworkUtilsListener networkUtilsListener;

    public static void init(Context context, String sdkCfg, ITVKUtils tvkUtils, Object extra) {
        applicationContext = context.getApplicationContext();
        utils = tvkUtils;
    }

    public static void setUtils(ITVKUtils tvkUtils) {
        utils = tvkUtils;
    }

    public static void setJceNetWorkUtilsListener(TVKSDKMgr.OnNetworkUtilsListener listener) {
        networkUtilsListener = listener;
    }
}
