// Stand-in for the video player SDK's download proxy (not served): the play manager's interface,
// called members only.
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import android.content.Context;

import java.util.Map;

public interface ITVKPlayManager {
    void setUserData(Map<String, Object> data);

    boolean isExistP2P();

    String getCurrentVersion();

    int startOnlineOrOfflinePlay(Context context, int dlType, String cid, String vid, String format, boolean isCharge,
                                 boolean isXLiveEnable, int flag, ITVKPlayListener listener,
                                 Map<String, String> proxyExtraMap, Map<String, String> extraRequestParamsMap);

    int startDownloadUrlByProxy(Context context, int dlType, int platformType, int userDefinition, String fileFormat,
                                String dwUrl, ITVKPlayListener listener, Map<String, String> extraRequestParamsMap);

    void stopPlay(int playId);

    void setPlayListener(ITVKPlayListener listener);

    void setPlayingState(int playId, int state);

    void pauseDownloadOn3G();

    void resumeDownloadOn3G();

    int GetDownloadSpeed(int playId, int type);

    int getDWType();

    long getCurrentOffset(int playId);

    long getTotalOffset(int playId);

    String buildPlayURLMP4(int playId, boolean isRetry);

    String buildCaptureImageURLMP4(int playId, boolean isRetry);

    String[] buildPlayURLMP4Back(int playId);

    void prepareMP4(int playId);

    String getCurrentPlayCDNURL(int playId);

    String getPlayErrorCodeStr(int playId);

    void setRemainTime(int playId, int remainTime);

    boolean isPermitForceOnline(int playId);

    int getPlayPropertyInfo(int playId, int type);

    void setPlayInfo(int playId, String key, String value);

    String getPlayInfo(int playId, String type);

    boolean isLocalVideo(int playId);

    int getAppCurrentSpeed();

    void setIsVip(boolean isVip);

    void setCookie(String cookie);

    void setUpc(String upc);

    void setOpenApi(String openId, String accessToken, String oauthConsumerKey, String pf);

    void pushEvent(int event);
}
