package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ElapsedTimer;
import com.tencent.qqlive.multimedia.tvkcommon.utils.HeadsetMonitor;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKPlayerProcess;
import com.tencent.qqlive.multimedia.tvkmonet.api.TVKPlayerEffect;
import com.tencent.qqlive.multimedia.tvkplayer.ad.logic.AdListener;
import com.tencent.qqlive.multimedia.tvkplayer.ad.logic.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFacade;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.ConfigHolder;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.PlayerListener;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKInternException;
import com.tencent.qqlive.multimedia.tvkplayer.logic.VideoInfoHolder;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.PlayerQualityReport;
import java.util.HashMap;
import java.util.Map;

/**
 * Player manager that drives fetching the play URL, the player core, ads, plugins and the timing
 * task. reset() returns per-play state to idle, and release() tears down the objects that live for
 * the whole instance.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer {
    /**
     * Not final; initialState starts from this value and reset() restores it.
     */
    public static int DEFAULT_STATE = 300001;
    public static int ACTIVE_STATE = 300006;
    private HashMap<String, TVKVideoInfo> videoInfoMap;
    CgiFacade downloadProxy;
    private CgiFacade backupProxy;
    private CgiFacade preloadProxy;
    private CgiFacade audioTrackSource;
    PlayerMessageHandler eventHandler;
    private ITVKMediaPlayer.OnGetUserInfoListener userInfoListener;
    PlayerCore playerCore;
    private int hevcLevel;
    private TVKPlayerVideoInfo interactivePlayerVideoInfo;
    private String cgiTag;
    TVKVideoInfo videoInfo;
    private TVKVideoInfo cachedVideoInfo;
    private TVKLiveVideoInfo liveVideoInfo;
    String logTag = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";
    boolean isPrepared = false;
    private boolean isPrepared2 = false;
    private ViewGroup midLayout = null;
    int playerState = 100001;
    private boolean isBuffering = false;
    private boolean isLocalPlayback = false;
    private boolean continuePlaying = false;
    private volatile int dispatchState = 100001;
    private volatile int initialState = MediaPlayerManager.DEFAULT_STATE;
    private String playUrl2 = null;
    private String[] playUrls = null;
    private String currentUrl = null;
    private TVKNetVideoInfo netVideoInfo = null;
    Map<String, String> extraParams = null;
    TVKPlayerVideoInfo playerVideoInfo = null;
    TVKPlayerVideoInfo lastPlayerInfo = null;
    private boolean isPreparedDownload = false;
    private int bufferPercent = 0;
    private int bufferCount = 0;
    private PlayerPlugin logoPlugin = null;
    private PlayerPlugin auxPlugin = null;
    private PlayerPlugin bufferPlugin = null;
    private PlayerPlugin bossPlugin = null;
    private String errorDetail = "";
    private int playStatus = 0;
    private ElapsedTimer hevcReporter = new ElapsedTimer();
    String definition = "";
    long startPosition = 0L;
    long endPosition = 0L;
    /**
     * -1 is the value reset() restores.
     */
    float playSpeedRatio = -1.0f;
    private long lastPosition = 0L;
    private long duration = 0L;
    boolean isAudioSwitching = false;
    boolean isLiveStream = false;
    private String audioCodecInfo = "";
    private boolean forceH264 = false;
    private boolean hevcDowngraded = false;
    private int formatIndex = 0;
    private boolean isOffline2Online = false;
    /**
     * -1 is the value reset() restores.
     */
    private int defSwitchMode = -1;
    long startPosition2 = 0L;
    long endPosition2 = 0L;
    int bufferingCount = 0;
    private boolean isDefSwitch = false;
    private boolean isBackground = false;
    private boolean isDownloadMode = false;
    private int drmFlags = 0;
    boolean isAutoPlay = true;
    String cgiError = null;
    int cgiStatus = 0;
    String audioTrackName = null;
    private String pendingAudioTrack = null;
    private long audioSwitchPosition = 0L;
    private HandlerThread playerHandlerThread = null;
    private ITVKPlayerProcess playerProcess = null;
    private TVKPlayerEffect hdr10Effect = null;
    private ConfigHolder definitionSelector = new ConfigHolder();
    private CgiFacade backupSource = null;
    private ITVKVideoViewBase.IVideoViewCallBack videoViewCallback = new SurfaceStateCallback(this);
    private VideoInfoHolder timingTask = null;
    private int reportTickCount = 0;
    private int bufferPercent2 = 0;
    private boolean isBufferingPaused = false;
    private AdListener networkListener = new NoopListener(this);
    boolean isReleased = false;
    private HeadsetMonitor.Listener netStateListener = new HeadsetReceiverListener(this);
    Context appContext;
    PlayerListener playerListener;
    TVKPlayerVideoView videoView;
    private PluginManager pluginManager;
    private HeadsetMonitor headsetMonitor;
    AdManager adManager;

    private void openLocalVideoByOnline(long position, boolean isReopen) {
        try {
            isOffline2Online = true;
            // The state leaves 100001 before anything can fail, so the reset() inside callOnError
            // does not return early.
            playerState = 100004;
            extraParams = null;
            if (downloadProxy != null) {
                String url = downloadProxy.buildPlayUrl(true);
                String originalUrl = downloadProxy.buildOriginalUrl(true);
                if (TextUtils.isEmpty(url)) {
                    Logger2.e(logTag, "openLocalVideoByOnline, build url is null");
                    // Codes parsed from the proxy take precedence. 111007 is used only when no
                    // model could be parsed.
                    int[] errors = parseErrorInfo("");
                    int errorWhat;
                    int errorModel;
                    if (errors != null) {
                        errorModel = errors[0];
                        errorWhat = errors[1];
                    } else {
                        errorModel = 0;
                        errorWhat = 0;
                    }
                    if (downloadProxy != null) {
                        downloadProxy.stopPlay();
                    }
                    if (errorModel != 0) {
                        // Here the parsed model goes in as the message type. In the catch block
                        // below it goes in as what, under type 200.
                        callOnError(errorModel, errorWhat, 0, 0, "", null);
                        return;
                    }
                    callOnError(200, 111007, 0, 0, "", null);
                    return;
                }
                Logger2.d(logTag, "openLocalVideoByOnline, mLastUrl: " + url + "pos: " + position + ", skipend: "
                        + endPosition);
                playUrl2 = url;
                if (TextUtils.isEmpty(originalUrl)) {
                    // currentUrl is what captureImageInTime hands to the player core. The original
                    // URL is preferred, and the built play URL is the fallback.
                    this.currentUrl = playUrl2;
                } else {
                    this.currentUrl = originalUrl;
                }
                openPlayer(playerVideoInfo, videoInfo, hevcLevel, audioTrackName, playUrl2, playUrls, position,
                        endPosition, isReopen);
                if (playerListener != null) {
                    playerListener.onInfo(this, 42, null);
                }
                return;
            }
            Logger2.e(logTag, "openLocalVideoByOnline, mIDownloadProxy is null ");
            callOnError(200, 111001, 0, 0, "", null);
        } catch (TVKInternException e) {
            Logger2.printException(logTag, e);
            Logger2.e(logTag, "openLocalVideoByOnline error: " + e.getErrorMsg());
            if (downloadProxy != null) {
                downloadProxy.stopPlay();
            }
            callOnError(200, e.getErrorCode(), 0, 0, "", null);
        } catch (Exception e) {
            Logger2.printException(logTag, e);
            Logger2.e(logTag, "openLocalVideoByOnline,open error: " + e.toString());
            int[] errors = parseErrorInfo("");
            int errorWhat;
            int errorModel;
            if (errors != null) {
                errorModel = errors[0];
                errorWhat = errors[1];
            } else {
                errorModel = 0;
                errorWhat = 0;
            }
            if (downloadProxy != null) {
                downloadProxy.stopPlay();
            }
            if (errorModel != 0) {
                callOnError(200, errorModel, errorWhat, 0, "", null);
                return;
            }
            callOnError(200, 111003, 0, 0, "", null);
        }
    }

    private void callOnError(final int msgType, final int what, final int dwErrorCode,
            final int extra, final String obj, final Object detailInfo) {
        Logger2.e(logTag, "callOnErrorCB = " + msgType + ",what = " + what + ",dwErrorCode= " + dwErrorCode + ", position: " + extra
                + ", detail: " + obj);
        // Live flag and proxy params are read here because reset() below stops downloadProxy and
        // sets it to null.
        boolean isLiveType = downloadProxy == null ? false : downloadProxy.isLivePlay();
        ParamBuilder<String, Object> builder = new ParamBuilder<>();
        EffectUtil.fillProxyParams(downloadProxy, builder.getParams());
        resetBufferCounters();
        // errorDetail is read before reset() because reset() clears it to "".
        String errorCode = errorDetail;
        reset();
        resetBufferCounters();
        Logger2.i(logTag, "callOnErrorCB,model:" + msgType + ",errcode = " + what + "detailcode" + dwErrorCode);
        // Message type 104 is kept as is; any other type becomes 201 when the proxy plays live.
        // 10000 is then added, so 200 on a live stream reaches the listener as 10201.
        int tempType = msgType == 104 ? msgType : (isLiveType ? 201 : msgType);
        tempType += 10000;
        int tempWhat = what;
        // For 1300401, the part after the first dot of the saved detail replaces what. For
        // example, a detail of "x.42" reports 42; a detail with no dot keeps 1300401.
        if (what == 1300401 && !TextUtils.isEmpty(errorCode)) {
            String[] items = errorCode.split("[.]");
            if (items != null && items.length > 1) {
                tempWhat = NumberParser.parseInt(items[1], 0);
            }
        }
        if (playerListener != null) {
            playerListener.onError(this, tempType, tempWhat, extra, obj, detailInfo);
        }
        String detailCode;
        if (TextUtils.isEmpty(errorCode)) {
            // The detail code drops the 10000 offset again, so 10201 with what 5 becomes "201.5".
            // Proxy type 3 adds ".1", giving "201.5.1". A saved detail replaces what, giving
            // "201.<detail>".
            detailCode = downloadProxy != null && downloadProxy.getProxyType() == 3 ? (tempType > 10000 ? tempType - 10000 : tempType) + "." + tempWhat + "." + 1
                    : String.valueOf(tempType > 10000
                            ? tempType - 10000 : tempType) + "." + tempWhat;
        } else {
            detailCode = String.valueOf(tempType > 10000
                    ? tempType - 10000 : tempType)
                    + "." + errorCode;
        }
        // Proxy type 3 errors are reported shifted by 50000000, so what 5 is reported as
        // "50000005".
        if (downloadProxy != null && downloadProxy.getProxyType() == 3) {
            hevcReporter.reportError(String.valueOf(tempWhat + 50000000), definition);
        } else {
            hevcReporter.reportError(String.valueOf(tempWhat), definition);
        }
        dispatchPlayerEvent(108, 0, 0, "", builder.put("code", detailCode)
                .put("currentposition", Long.valueOf(getCurrentPosition())).build());
    }

    /**
     * Returns {model, what} from a "model;detail" string, or null when there is no proxy or fewer
     * than two ';' fields. Error info from the proxy overrides the argument. Unparsable numbers
     * become 0.
     */
    private int[] parseErrorInfo(String errInfo) {
        int[] error;
        if (downloadProxy != null) {
            String backInfo = downloadProxy.getErrorInfo();
            error = null;
            if (!TextUtils.isEmpty(backInfo)) {
                errInfo = backInfo;
            }
            if (!TextUtils.isEmpty(errInfo)) {
                String[] errors = errInfo.split(";");
                if (errors.length >= 2) {
                    error = new int[2];
                    error[0] = NumberParser.parseInt(errors[0], 0);
                    // Keeps the raw detail, dots included, for callOnError to use in its detail
                    // code.
                    errorDetail = errors[1];
                    if (!TextUtils.isEmpty(errors[1]) && errors[1].contains(".")) {
                        String[] insideError = errors[1].split("[.]");
                        // A dotted detail yields one part. If the first part is 1403000 the second
                        // part is used, otherwise the first. "200;1403000.77" gives {200, 77}, and
                        // "200;1401.9" gives {200, 1401}.
                        if (NumberParser.parseInt(insideError[0], 0) == 1403000 && insideError.length > 0) {
                            errors[1] = insideError[1];
                        } else {
                            errors[1] = insideError[0];
                        }
                    }
                    error[1] = NumberParser.parseInt(errors[1], 0);
                }
            }
            Logger2.i(logTag, String.format("FacadeFactory.getFacade(), err:%s", errInfo));
        } else {
            error = null;
        }
        return error;
    }

    private void reset() {
        Logger2.i(logTag, "reset, game over");
        // 100001 is the idle state. A repeated reset, for example from callOnError after an
        // earlier reset, is a no-op.
        if (playerState == 100001) {
            Logger2.e(logTag, "reset, state error");
            return;
        }
        // The player core is stopped before the proxies it reads from are stopped and dropped.
        stopPlayerCore();
        if (downloadProxy != null) {
            downloadProxy.stopPlay();
            downloadProxy = null;
        }
        if (backupProxy != null) {
            backupProxy.stopPlay();
            backupProxy = null;
        }
        if (preloadProxy != null) {
            preloadProxy.stopPlay();
            preloadProxy = null;
        }
        if (audioTrackSource != null) {
            audioTrackSource.stopPlay();
            audioTrackSource = null;
        }
        if (adManager != null) {
            adManager.updateState(1);
        }
        bufferingCount = 0;
        startPosition2 = 0L;
        endPosition2 = 0L;
        errorDetail = "";
        playerState = 100001;
        forceH264 = false;
        stopTimingTask();
        formatIndex = 0;
        isOffline2Online = false;
        bufferPercent = 0;
        startPosition = 0L;
        duration = 0L;
        definition = "";
        isDefSwitch = false;
        isLocalPlayback = false;
        continuePlaying = false;
        isPrepared2 = false;
        playStatus = 0;
        isPreparedDownload = false;
        isPrepared = false;
        isBuffering = false;
        isAudioSwitching = false;
        isLiveStream = false;
        isDownloadMode = false;
        netVideoInfo = null;
        isBackground = false;
        audioCodecInfo = "";
        audioCodecInfo = "";
        lastPlayerInfo = null;
        playSpeedRatio = -1.0f;
        hevcDowngraded = false;
        bufferPercent2 = 0;
        isReleased = false;
        isBufferingPaused = false;
        audioTrackName = null;
        pendingAudioTrack = null;
        audioSwitchPosition = 0L;
        defSwitchMode = -1;
        dispatchState = 100001;
        initialState = DEFAULT_STATE;
        drmFlags = 0;
        isAutoPlay = true;
        cgiError = null;
        cgiStatus = 0;
        interactivePlayerVideoInfo = null;
        backupSource = null;
        cgiTag = "";
        dispatchPlayerEvent(2001, 0, 0, "", videoView);
        if (videoView != null) {
            try {
                // With config "keep_last_frame" set to "true", the view is not reset, so the last
                // frame stays on screen.
                if (playerVideoInfo == null
                        || !"true".equalsIgnoreCase(playerVideoInfo.getConfigMapValue("keep_last_frame", ""))) {
                    videoView.resetView(true);
                }
                videoView.removeViewCallBack(videoViewCallback);
            } catch (Exception e) {
                Logger2.printException(logTag, e);
            }
        }
        // Failures removing the effect or the plugins are swallowed so the rest of the reset still
        // runs.
        try {
            if (hdr10Effect != null) {
                getProcess().removeEffect(hdr10Effect);
            }
        } catch (Exception e) {
        }
        // Drops pending posts, including permission-timeout tasks queued by handleTiming.
        if (eventHandler != null) {
            eventHandler.removeCallbacksAndMessages(null);
        }
        if (videoInfoMap != null) {
            videoInfoMap.clear();
            videoInfoMap = null;
        }
        if (playerHandlerThread != null) {
            playerHandlerThread.quit();
            playerHandlerThread = null;
        }
        try {
            if (logoPlugin != null && pluginManager != null) {
                pluginManager.removePlugin(logoPlugin);
                logoPlugin = null;
            }
        } catch (Exception e) {
        }
        try {
            if (bufferPlugin != null && pluginManager != null) {
                pluginManager.removePlugin(bufferPlugin);
                bufferPlugin = null;
            }
        } catch (Exception e) {
        }
        if (auxPlugin != null && pluginManager != null) {
            pluginManager.removePlugin(auxPlugin);
            auxPlugin = null;
        }
        // downloadProxy was set to null above, so these updates run only if it has been set again
        // by this point.
        if (TVKMediaPlayerConfig.PlayerConfig.early_push_enable.getValue()) {
            Map<String, Object> adParams = new HashMap<>();
            adParams.put("is_playing", "0");
            if (downloadProxy != null) {
                downloadProxy.updatePlayInfo(adParams);
            }
        }
        if (TVKMediaPlayerConfig.PlayerConfig.early_push_enable.getValue()) {
            Map<String, Object> bufParams = new HashMap<>();
            bufParams.put("is_playing", "0");
            if (downloadProxy != null) {
                downloadProxy.updatePlayInfo(bufParams);
            }
        }
        if (definitionSelector != null) {
            definitionSelector.reset();
        }
    }

    private void resetBufferCounters() {
        lastPosition = 0L;
        bufferCount = 0;
    }

    /**
     * Replaces any running timer. If start() returns a negative value, no timer is kept and
     * nothing is scheduled. The period is check_buffing_time.
     */
    private void startTimingTask() {
        if (timingTask != null) {
            timingTask.release();
            timingTask = null;
        }
        timingTask = new VideoInfoHolder();
        if (0 > timingTask.start("TVK_TimerTask")) {
            timingTask = null;
            return;
        }
        timingTask.schedule(0, TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue(), new PositionUpdateTask(this));
    }

    private void stopTimingTask() {
        if (timingTask != null) {
            timingTask.cancel();
            timingTask.release();
            timingTask = null;
        }
    }

    final void reportRemainingTime() {
        if (!isCorePlaying()) {
            return;
        }
        // Remaining time is pushed to the proxy only on every fifth playing tick. Proxy type 3 is
        // skipped.
        reportTickCount++;
        if (5 > reportTickCount) {
            return;
        }
        try {
            if (downloadProxy != null && downloadProxy.getProxyType() != 3) {
                if (1 == playerCore.getBufferType()) {
                    int percentage = playerCore.getBufferPercent();
                    // With buffer type 1, remaining seconds are the buffered share of the duration
                    // minus the position. For example, (600000 ms * 50 / 100 - 120000 ms) / 1000 =
                    // 180.
                    int remainTime = (int) ((getDuration() * percentage / 100L - getCurrentPosition()) / 1000L);
                    downloadProxy.setRemainTime(remainTime);
                } else {
                    downloadProxy.setRemainTime((int) (playerCore.getBufferedDuration() / 1000L));
                }
            }
        } catch (Exception e) {
        }
        // The tick counter restarts after an attempt even if the attempt threw.
        reportTickCount = 0;
    }

    private void handleTiming(long currentPosition) {
        boolean permissionTimeout = false;
        // Preview limits apply only to play types 2 and 3. The limit is in seconds and compared in
        // ms, so a limit of 360 stops at 360000 ms.
        if (netVideoInfo != null && isExemVideo(netVideoInfo) && playerVideoInfo != null
                && (2 == playerVideoInfo.getPlayType() || 3 == playerVideoInfo.getPlayType())) {
            if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue()) {
                if (currentPosition >= netVideoInfo.getPrePlayEndPos() * 1000L) {
                    permissionTimeout = true;
                }
            } else {
                if (currentPosition >= netVideoInfo.getPrePlayTime() * 1000L) {
                    permissionTimeout = true;
                }
            }
            if (permissionTimeout) {
                Logger2.i(logTag, "timingTask(), vod handlePermissionTimeout!" + ", prePlayTime: " + netVideoInfo.getPrePlayTime());
                if (eventHandler != null) {
                    eventHandler.post(new PermissionTimeoutTask(this));
                }
                return;
            }
        }
        if (handleAudioTrackTimeout(currentPosition)) {
            return;
        }
        // Event 6000 goes out for play types 2–5, and also when playerVideoInfo is null.
        if (playerVideoInfo != null && 2 != playerVideoInfo.getPlayType() && 3 != playerVideoInfo.getPlayType()
                && 5 != playerVideoInfo.getPlayType() && 4 != playerVideoInfo.getPlayType()) {
            return;
        }
        if (!isCorePlaying()) {
            return;
        }
        dispatchPlayerEvent(6000, 0, 0, null, Long.valueOf(currentPosition));
    }

    /**
     * Returns true after posting a timeout when the position leaves the preview window of the
     * current audio track. Tracks whose preview time is 0 are never limited.
     */
    private boolean handleAudioTrackTimeout(long currentPosition) {
        TVKNetVideoInfo.AudioTrackInfo currentTrackInfo;
        if (TextUtils.isEmpty(audioTrackName) || videoInfo == null || playerVideoInfo == null
                || (2 != playerVideoInfo.getPlayType() && 3 != playerVideoInfo.getPlayType())) {
            return false;
        }
        currentTrackInfo = videoInfo.getAudioTrackByTrackName(audioTrackName);
        if (currentTrackInfo != null) {
            boolean needDurationMoreTime = currentTrackInfo.getAudioPrePlayTime() > 0L;
            boolean outOfAudioPermissionRange = false;
            // preview range starts up to 10s before the switch position
            long startPrePlayTime = (audioSwitchPosition - 10000L >= 0L ?
                    audioSwitchPosition - 10000L : 0L);
            if (currentPosition < startPrePlayTime
                    || currentPosition >= (currentTrackInfo.getAudioPrePlayTime() * 1000L + audioSwitchPosition)) {
                outOfAudioPermissionRange = true;
            }
            if (needDurationMoreTime && outOfAudioPermissionRange) {
                Logger2.i(logTag, "timingTask(), audio track handlePermissionTimeout! current audio track: "
                        + audioTrackName + ", prePlayTime: " + currentTrackInfo.getAudioPrePlayTime() + ", startPrePlayTime:"
                        + audioSwitchPosition + ", currentPosition:" + currentPosition);
                if (eventHandler != null) {
                    eventHandler.post(new AudioTrackPermissionTimeoutTask(this));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Adds one timer period per playing tick. Types 2–5 stop counting once isReleased is set;
     * types 1 and 8 stop while isBufferingPaused is set.
     */
    final void countBufferingTime() {
        if (!isCorePlaying()) {
            return;
        }
        if (playerVideoInfo != null) {
            if (2 == playerVideoInfo.getPlayType() || 5 == playerVideoInfo.getPlayType()
                    || 4 == playerVideoInfo.getPlayType() || 3 == playerVideoInfo.getPlayType()) {
                if (!isReleased) {
                    bufferPercent2 += TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue();
                }
            } else if (8 == playerVideoInfo.getPlayType() || 1 == playerVideoInfo.getPlayType()) {
                if (!isBufferingPaused) {
                    bufferPercent2 += TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue();
                }
            }
            if (bossPlugin != null) {
                // A plugin that is not a PlayerQualityReport throws on the cast, and that is
                // ignored.
                try {
                    ((PlayerQualityReport) bossPlugin).addPlayTime(TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue());
                } catch (Exception e) {
                }
            }
        }
    }

    private void setPlayingPosition(long currentPosition) {
        if (isCorePlaying()) {
            // Only play types 2–5 record the position. playerVideoInfo is dereferenced without a
            // null check.
            if (2 == playerVideoInfo.getPlayType() || 5 == playerVideoInfo.getPlayType()
                    || 4 == playerVideoInfo.getPlayType() || 3 == playerVideoInfo.getPlayType()) {
                lastPosition = currentPosition;
            }
        }
    }

    @Override
    public int captureImageInTime(final int picWidth, final int picHeight) throws IllegalAccessException, IllegalArgumentException, IllegalStateException {
        if (!TVKSDKMgrWrapper.hasAuthorization()) {
            Logger2.e(logTag, "captureImageInTime fail, because unAuthorized or authorized failed!");
            throw new IllegalAccessException("captureImageInTime fail, because unAuthorized or authorized failed!");
        }
        if (null == playerListener || !playerListener.hasCaptureImageListener()) {
            Logger2.i(logTag, "CaptureImageInTime, mOnCaptureImageListener is null");
            throw new IllegalArgumentException("listener is null");
        }
        // Negative sizes are rejected. 0 for either side means the video's own size is used.
        if (picWidth < 0 || picHeight < 0) {
            Logger2.i(logTag, "CaptureImageInTime, path is empty or null");
            throw new IllegalArgumentException("path is empty or null");
        }

        // Capture is allowed only in state 100006.
        if (playerState != 100006) {
            Logger2.i(logTag, "CaptureImageInTime, mediaplayer is not running, mgrState: "
                    + playerState);
            throw new IllegalStateException("mediaplayer is not running");
        }

        // 获取当前播放时间
        final long posMs = getCurrentPosition();
        Logger2.i(logTag, "CaptureImageInTime, width:" + picWidth + " height:" + picHeight
                + " position: " + posMs);
        try {
            int retCode = -1;
            int width = picWidth;
            int height = picHeight;
            if (width <= 0 || height <= 0) {
                width = getVideoWidth();
                height = getVideoHeight();
            }
            retCode = playerCore.captureImage(currentUrl, formatIndex, width, height,
                    TVKMediaPlayerConfig.PlayerConfig.post_seek_search_range.getValue(),
                    TVKMediaPlayerConfig.PlayerConfig.enable_hls_cap_seek_inter.getValue(),
                    TVKMediaPlayerConfig.PlayerConfig.hls_cap_seek_max_time.getValue());
            if (retCode < 0) {
                throw new IllegalAccessException("Create capture image class failed");
            }

            return retCode;
        } catch (Exception e) {
            throw new IllegalAccessException("capture create failed: " + e.toString());
        }
    }

    @Override
    public void pauseDownload() {
        Logger2.i(logTag, "pauseDownload,network switch");
        if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && downloadProxy != null) {
            downloadProxy.pauseDownload();
        }
        try {
            if (!TextUtils.isEmpty(playUrl2) && !playUrl2.startsWith("http://127.0.0.1")) {
                Logger2.i(logTag, "no local proxy, so call player");
                playerCore.setOption("read_pack_pause", "false");
            }
        } catch (Exception e) {
            Logger2.printException(logTag, e);
        }
    }

    @Override
    public void resumeDownload() {
        Logger2.i(logTag, "resumeDownload,network switch");
        if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && downloadProxy != null) {
            downloadProxy.resumeDownload();
        }
        try {
            // Same local-proxy check as pauseDownload, with the option value reversed.
            if (!TextUtils.isEmpty(playUrl2) && !playUrl2.startsWith("http://127.0.0.1")) {
                Logger2.i(logTag, "no local proxy, so call player");
                playerCore.setOption("read_pack_pause", "true");
            }
        } catch (Exception e) {
            Logger2.printException(logTag, e);
        }
    }

    @Override
    public synchronized void skipAd() {
        if (null != adManager) {
            adManager.notifyEvent(2);
        }
    }

    @Override
    public void onSkipAdResult(boolean flag) {
        Logger2.i(logTag, "OnSkipAdResult, isSucceed: " + flag);
        // Event 2 is sent only on a successful skip result; skipAd sends it unconditionally.
        if (null != adManager && flag) {
            adManager.notifyEvent(2);
        }
    }

    @Override
    public void setOnGetUserInfoListener(ITVKMediaPlayer.OnGetUserInfoListener listener) {
        userInfoListener = listener;
    }

    @Override
    public synchronized void release() {
        Logger2.i(logTag, "release!");
        if (headsetMonitor != null) {
            headsetMonitor.release();
            headsetMonitor = null;
            netStateListener = null;
        }
        releasePlayerCore();
        playerProcess = null;
        // Event 1000 is dispatched after the player core is released but before the listener, ad
        // manager, view and plugins are dropped.
        dispatchPlayerEvent(1000, 0, 0, "", null);
        userInfoListener = null;
        if (null != playerListener) {
            playerListener.clear();
            playerListener = null;
        }
        if (null != midLayout) {
            midLayout = null;
        }
        if (null != adManager) {
            adManager.release();
            networkListener = null;
            adManager = null;
            networkListener = null;
        }
        // The handler thread may already have been quit and cleared by reset().
        if (playerHandlerThread != null) {
            playerHandlerThread.quit();
            playerHandlerThread = null;
        }
        if (null != videoView) {
            videoView.removeViewCallBack(videoViewCallback);
            videoView = null;
        }
        if (null != pluginManager) {
            pluginManager.release();
            pluginManager = null;
        }
        definitionSelector = null;
        appContext = null;
    }
}
