// Stand-in for the video player SDK (not served): the parameters of one CGI request.
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

import android.util.SparseArray;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;

import java.util.Map;

public class CgiRequestParams {
    private final String definition;
    private final SparseArray<Object> preloadInfo;
    public String sessionId;
    public TVKUserInfo userInfo;
    public boolean downloadMode;
    public boolean isDownloadMode;
    public long startPosition;
    public long endPosition;
    public long startTime;
    public boolean forceH264;
    public Map<String, String> extraParams;
    public String preloadTag;
    public String flowId;
    public String trackName;
    public String sequenceId;
    public boolean useCache;
    public long endTime;
    public boolean forceOnline;

    public CgiRequestParams(String definition, SparseArray<Object> preloadInfo) {
        this.definition = definition;
        this.preloadInfo = preloadInfo;
    }

    public String getDefinition() {
        return definition;
    }

    public SparseArray<Object> getPreloadInfo() {
        return preloadInfo;
    }
}
