// Stand-in for the video player SDK's entry point (TVKSDKMgr, not served): its static calls go to
// the SDK's own bridge, TVKSDKMgrWrapper; its factory makes the SDK's own players.
package com.tencent.qqlive.multimedia;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkcommon.api.TVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;

import java.util.Map;

/**
 * getProxyFactory returns one shared TVKProxyFactory made when the class loads, and the other
 * static methods pass their arguments unchanged to TVKSDKMgrWrapper.getInstance().
 */
public class TVKSDKMgr {
    private static final ITVKProxyFactory PROXY_FACTORY = new TVKProxyFactory();

    public interface OnLogListener {
        int v(String tag, String msg);

        int d(String tag, String msg);

        int i(String tag, String msg);

        int w(String tag, String msg);

        int e(String tag, String msg);
    }

    public interface OnLogReportListener {
        void onLogReport(Map<String, String> logMap);
    }

    public interface OnNetworkUtilsListener {
    }

    public static void initSdk(Context context, String appKey, String sdkCfg) {
        TVKSDKMgrWrapper.getInstance().initSdk(context, appKey, sdkCfg);
    }

    public static void setDebugEnable(boolean isDebug) {
        TVKSDKMgrWrapper.getInstance().setDebugEnable(isDebug);
    }

    public static void setOnLogListener(OnLogListener listener) {
        TVKSDKMgrWrapper.getInstance().setOnLogListener(listener);
    }

    public static void setOnLogReportListener(OnLogReportListener listener) {
        TVKSDKMgrWrapper.getInstance().setOnLogReportListener(listener);
    }

    public static ITVKProxyFactory getProxyFactory() {
        return PROXY_FACTORY;
    }
}
