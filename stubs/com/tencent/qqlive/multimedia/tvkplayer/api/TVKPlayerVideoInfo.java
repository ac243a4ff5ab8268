// Stand-in for the video player SDK (not served): what to play (play type, vid, cid) and the maps of
// settings and request parameters that go with it.
package com.tencent.qqlive.multimedia.tvkplayer.api;

import java.util.HashMap;
import java.util.Map;

public class TVKPlayerVideoInfo {
    private int playType;
    private String vid = "";
    private String cid = "";
    private String sessionId = "";
    private int bizId;
    private long videoDuration;
    private boolean needCharge;
    private final Map<String, String> configMap = new HashMap<>();
    private final Map<String, String> extraRequestParamsMap = new HashMap<>();
    private final Map<String, String> proxyExtraMap = new HashMap<>();
    private final Map<String, String> adRequestParamMap = new HashMap<>();
    private final Map<String, String> reportInfoMap = new HashMap<>();

    public TVKPlayerVideoInfo() {
    }

    public TVKPlayerVideoInfo(int playType, String vid, String cid) {
        this.playType = playType;
        this.vid = vid;
        this.cid = cid;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getBizId() {
        return bizId;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public boolean isNeedCharge() {
        return needCharge;
    }

    public Map<String, String> getConfigMap() {
        return configMap;
    }

    public String getConfigMapValue(String key, String defaultValue) {
        String value = configMap.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean configMapContainsKey(String key) {
        return configMap.containsKey(key);
    }

    public void addConfigMap(String key, String value) {
        configMap.put(key, value);
    }

    public void removeConfigMap(String key) {
        configMap.remove(key);
    }

    public Map<String, String> getExtraRequestParamsMap() {
        return extraRequestParamsMap;
    }

    public String getExtraRequestParamValue(String key, String defaultValue) {
        String value = extraRequestParamsMap.get(key);
        return value == null ? defaultValue : value;
    }

    public void addExtraRequestParamsMap(String key, String value) {
        extraRequestParamsMap.put(key, value);
    }

    public Map<String, String> getProxyExtraMap() {
        return proxyExtraMap;
    }

    public void addProxyExtraMap(String key, String value) {
        proxyExtraMap.put(key, value);
    }

    public void removeProxyExtraMap(String key) {
        proxyExtraMap.remove(key);
    }

    public void addAdRequestParamMap(Map<String, String> params) {
        if (params != null) {
            adRequestParamMap.putAll(params);
        }
    }

    public Map<String, String> getReportInfoMap() {
        return reportInfoMap;
    }
}
