// Stand-in for the video player SDK (not served): a CGI request and the download behind it. With no
// video-info server or download proxy to be had, the defaults download nothing: no URL, no data.
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

import android.content.Context;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;

import java.util.Map;

public interface CgiFacade {
    int getCgiType();

    boolean startPlay(Context context, TVKPlayerVideoInfo videoInfo, CgiRequestParams cgiParams, CgiCallback callback);

    /**
     * Starts the request; false when it could not start.
     */
    default boolean request(Context context, TVKPlayerVideoInfo videoInfo, CgiRequestParams cgiParams, CgiCallback callback) {
        return startPlay(context, videoInfo, cgiParams, callback);
    }

    default String execute(boolean retry) {
        return "";
    }

    default void cancel() {
    }

    default void stop() {
        stopPlay();
    }

    void stopPlay();

    default void stopPlay(int reason) {
        stopPlay();
    }

    default void stopRequest() {
    }

    default void stopDownload() {
    }

    boolean isCurrentPlay(PlayResponse response);

    default boolean isSameRequest(PlayResponse response) {
        return isCurrentPlay(response);
    }

    void setPlayingState(int type);

    default void setPlayState(int state) {
        setPlayingState(state);
    }

    default void notifyPlayerState(int state) {
    }

    void setUserData(Map<String, Object> expandInfo);

    default void updatePlayInfo(Map<String, Object> info) {
    }

    default void updateRequestParams(Map<String, Object> params) {
    }

    default void updatePreloadState(int state) {
    }

    default void putReportParam(String key, String value) {
    }

    void pauseDownloadOn3G();

    void resumeDownloadOn3G();

    default void pauseDownload() {
        pauseDownloadOn3G();
    }

    default void resumeDownload() {
        resumeDownloadOn3G();
    }

    default void startPreparedDownload() {
    }

    default void onVinfoReceived() {
    }

    int getDownloadSpeed(int type);

    int getDwType();

    default int getDownloadType() {
        return getDwType();
    }

    default int getDownloadMode() {
        return 0;
    }

    default int getProxyType() {
        return 0;
    }

    long getCurrentOffset();

    long getTotalOffset();

    default long getDownloadedSize() {
        return getCurrentOffset();
    }

    default long getTotalSize() {
        return getTotalOffset();
    }

    default int getBufferReason(int type) {
        return 0;
    }

    String buildPlayUrl(boolean isRetry);

    String buildCaptureImageUrl(boolean isRetry);

    String[] buildBackupUrls();

    default String buildOriginalUrl(boolean isRetry) {
        return buildPlayUrl(isRetry);
    }

    default String getPlayUrl(boolean isRetry) {
        return buildPlayUrl(isRetry);
    }

    default String[] getPlayUrls() {
        return buildBackupUrls();
    }

    default String getCurrentUrl(boolean isRetry) {
        return buildPlayUrl(isRetry);
    }

    default String getBackupUrl(boolean isRetry) {
        String[] urls = buildBackupUrls();
        return urls == null || urls.length == 0 ? "" : urls[0];
    }

    default String[] getBackupUrls() {
        return buildBackupUrls();
    }

    void prepareMp4();

    String getCurrentCdnUrl();

    String getPlayErrorCode();

    default String getErrorInfo() {
        return getPlayErrorCode();
    }

    void setRemainTime(int remainTime);

    boolean isForceOnlinePermitted();

    int getPlayProperty(int type);

    void setPlayInfo(String key, String value);

    String getPlayInfo(String type);

    default Object getReportInfo() {
        return null;
    }

    default Object getPlayReportInfo() {
        return null;
    }

    int startDownloadUrlByProxy(Context context, int dlType, int platformType, int userDefinition, String fileFormat,
                                String dwUrl, ITVKPlayListener playListener, Map<String, String> extraRequestParamsMap);

    boolean isLocalVideo();

    default boolean isLivePlay() {
        return false;
    }

    default boolean isOfflineOrCompleted() {
        return false;
    }

    int getAppCurrentSpeed();
}
