// Stand-in for the video player SDK (not served): what TVKSDKMgr hands to its bridge.
package com.tencent.qqlive.multimedia.tvkcommon.api;

import android.content.Context;

import com.tencent.qqlive.multimedia.TVKSDKMgr;

import java.util.Map;

/**
 * Declarations only: these setters and getters carry no defaults or checks here, so all behaviour
 * lies with whichever class implements the interface.
 */
public interface ITVKSDKInitBridge {
    void initSdk(Context context, String platformInfo, String sdkCfg);

    void initSdkWithGuid(Context context, String version, String licence, String guid);

    void setOnLogListener(TVKSDKMgr.OnLogListener listener);

    void setOnLogReportListener(TVKSDKMgr.OnLogReportListener listener);

    void setDebugEnable(boolean isOpenDebug);

    boolean isAuthorized();

    String getSdkVersion();

    int getPlayerCoreType();

    String getPlayerCoreVersion();

    String getPlayerCoreModuleName();

    String getPlatform();

    String getSdtfrom();

    String getAdChid();

    void setHostConfigBeforeInitSDK(String hostConfig);

    void setGuid(String guid);

    void setExtraMapInfo(String key, Object value);

    void setUpc(String param);

    void setUpcState(int param);

    void setNetWorkUtilsListener(TVKSDKMgr.OnNetworkUtilsListener listener);

    Map<String, String> getRequestParamsMap(Map<String, String> map);

    void setSdkConfig(String config);

    void setQUA(String qua);

    void setConfigId(int configId);

    void setQQ(String qq);

    boolean isSelfPlayerAvailable(Context context);

    void setHttpProcessor(ITVKHttpProcessor processor);

    Object getValueByPlayerConfigKey(String key);

    void setValueByPlayerConfigKey(String key, Object value);

    int getDolbyLevel();

    String getMid(Context context);
}
