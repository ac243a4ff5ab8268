/*
 * Holds the state of one playback session and drives its teardown, periodic checks and player
 * selection. The fields hold the requested and returned video info, the ad components, the active
 * player and the play IDs opened on the play manager. notifyError captures report data and error
 * detail, calls reset() to stop everything, and then reports a combined error code to the listener
 * and as event 108. reset() returns every field to its starting value, but only after a session
 * has moved past the idle value 100001. A timer task started by startTimer() feeds the periodic
 * checks below. choosePlayer() hands out player types one at a time from a try list it builds once
 * per session.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ElapsedTimer;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkmonet.api.TVKPlayerEffect;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.LiveCgiCallback;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.PlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdController;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdEntry;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdItem;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer
{
    // video cgi info, definition, title
    TVKVideoInfo currentVideoInfo;
    TVKLiveVideoInfo liveVideoInfo;
    private HashMap<String, TVKVideoInfo> videoInfoCache;
    // player try list
    ArrayList<Integer> cachedIntList;
    private StringBuilder dumpBuilder;
    // player api interface, only play operation, not callback
    ITVKPlayerBase player;
    private int hevcLevel;
    private String lastVid;
    // handler for prepare&Start flow.
    MessageHandler2 handler;
    private TVKPlayerVideoInfo interActivePlayerInfo;
    private ITVKAdMgr adMgr;
    AdController adController;
    AdManager adManager;
    AdSession adKeyHandlerB;
    List<AdEntry> adItemList;
    // whether the ad manager is kept on reset
    private boolean reuseAdMgr;
    // logtag
    String logTag = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    /**
     * The four ad-state fields and checkErrorCode all start at 200001, and reset() puts them back
     * to it; notifyError treats 200002 to 200005 in preAdState as a running pre-roll ad.
     */
    int preAdState = 200001;
    int postAdState = 200001;
    int midAdState = 200001;
    int checkErrorCode = 200001;
    int adState = 200001;
    boolean isPrepared = false;
    boolean isOpening = false;
    private boolean isInitialized = false;
    List<AdItem> adItems = null;
    long startTimeMs = 0L;
    long endTimeMs = 0L;
    /**
     * reset() returns at once while this holds 100001 and sets it back to 100001 when it finishes,
     * so a second reset() in a row does nothing; choosePlayer() requires it to be at least 100003.
     */
    int playerState2 = 100001;
    boolean isPrepared2 = false;
    boolean isAdBlocked = false;
    private boolean isLateCgi = false;
    // current video state
    volatile int playState = 100001;
    ITVKPlayerBase.PlayerState playerState = ITVKPlayerBase.PlayerState.IDLE;
    // cgi request
    private LiveCgiCallback liveCgiRequester = null;
    TVKNetVideoInfo netVideoInfo = null;
    PlayCallback playCallback = null;
    // video parameter, containing playmode, pid, space, etc.
    TVKPlayerVideoInfo playerVideoInfo = null;
    TVKPlayerVideoInfo lastPlayerVideoInfo = null;
    /**
     * Play IDs opened on the play manager are only stopped by reset() when greater than zero, so
     * -1 marks "none open".
     */
    private int defnSwitchId = -1;
    int playId = -1;
    private int liveRequestId = -1;
    /**
     * 点播拉流信息
     */
    ITVKPlayManager playManager = null;
    boolean isStarted = false;
    private int retryCount = 0;
    int bufferCount = 0;
    // plugins
    private PlayerPlugin logoPlugin = null;
    private PlayerPlugin subtitlePlugin = null;
    private PlayerPlugin liveLogoPlugin = null;
    private PlayerPlugin audioPlugin = null;
    // error detail info
    private String errorDetail = "";
    private int seekCount = 0;
    private ElapsedTimer bucketReporter = new ElapsedTimer();
    String definition = "";
    // video start time
    long startPosition = 0L;
    private long loadingStartTime = 0L;
    private long loopbackEnd = 0L;
    /**
     * reset() puts this back to -1.0.
     */
    private float playRate = -1.0F;
    private long lastPlayPosition = 0L;
    private long savedPosition = 0L;
    private boolean accurateStartFlag = false;
    boolean continuePending = false;
    private String extraInfo = "";
    private boolean forceH264 = false;
    private boolean isLoopback = false;
    private int serverFormat = 0;
    private boolean isSwitched = false;
    private int cdnIndex = -1;
    private boolean isUseCache = false;
    private int currentFormat = -1;
    long openTime = 0L;
    long totalDownloadBytes = 0L;
    int adRetryCount = 0;
    int playerType = 1;
    private boolean isAdSuppressed = false;
    boolean isSwitchingPlayer = false;
    boolean isHardwareDecode = false;
    // error handling flag
    volatile boolean isProcessingError = false;
    private boolean dolbyRequested = false;
    boolean switchPending = false;
    private int pendingCount = 0;
    private boolean drmPending = true;
    private String drmLicense = null;
    private int drmErrorCode = 0;
    private String audioTrackName = null;
    private String defaultAudioTrack = null;
    int audioUrlRequestId = -1;
    private long audioPrePlayStartTime = 0L;
    private int audioTaskId = -1;
    private HandlerThread handlerThread = null;
    private long bufferPositionMs = 0L;
    private TVKPlayerEffect hdrEffect = null;
    private int interActiveId = -1;
    /**
     * reset() calls reset() on this holder but keeps the object, unlike most fields, which are set
     * to null.
     */
    private ConfigHolder adaptiveStrategy = new ConfigHolder();
    /**
     * Created once per manager; reset() removes it from the video view, so it has to be registered
     * again for each new session.
     */
    private ITVKVideoViewBase.IVideoViewCallBack videoViewCallback = new SurfaceCallback(this);
    private int codecFlag = 0;
    // timer
    private VideoInfoHolder timer = null;
    /**
     * Counts updateRemainTime() calls while playing; the remaining buffer is pushed only on every
     * fifth call, after which the counter goes back to zero.
     */
    private int remainTimeCounter = 0;
    private int bufferingTime = 0;
    private boolean interActiveStarted = false;
    boolean isAdEnabled = false;
    private int lastState;
    Context context;
    // Player listener
    PlayerListener listener;
    TVKPlayerVideoView videoView;
    private PluginManager pluginManager;

    /**
     * Data that depends on the play ID is read before reset(), which stops the play and sets
     * playId to -1. The model passed to the listener is raised by 10000 and lowered again for the
     * reported code. Example: model 103 on a local video becomes 201, the listener gets 10201, and
     * the event code reads "201.<what>".
     */
    private void notifyError(int model, int what, int dwErrorCode, int extra, String message, Object defInfo) {
        Logger2.error(logTag, "callOnErrorCB = " + model + ",what = " + what + ",dwErrorCode= " + dwErrorCode
                + ", position: " + extra + ", detail: " + message);
        // Must be read before reset() clears playId, or the lookup would run against -1.
        boolean isLocalVideo = TVKFactoryManager.getPlayManager() == null ? false
                : TVKFactoryManager.getPlayManager().isLocalVideo(playId);
        // If a pre-roll ad is still in one of these states, the ad controller is stopped before
        // teardown; an exception from stop() is logged and teardown goes on.
        if (preAdState == 200002 || preAdState == 200005 || preAdState == 200003 || preAdState == 200004) {
            Logger2.error(logTag, "callOnErrorCB, preAd is running, so wait, model:" + model + ",what = " + what + ",extra= " + extra);
            try {
                if (adController != null) {
                    // update ad state to wait_stop
                    preAdState = 200006;
                    adController.stop();
                }
            } catch (Exception e) {
                Logger2.printException(logTag, e);
            }
        }
        // Report parameters are filled now while playManager and playId still describe the failed
        // play, and are sent with the event at the end.
        ParamBuilder internalParams = new ParamBuilder<>();

        EffectUtil.fillReportParams(playManager, playId, internalParams.getParams());

        // reset() does not touch the fields resetPlayState() clears, so it is called here as well
        // as after reset().
        resetPlayState();
        // Copied because reset() sets errorDetail to "", and the copy is needed below for both the
        // error number and the reported code.
        String newErrorDetail = errorDetail; // 保存详细信息
        reset();
        resetPlayState();
        player = null;
        Logger2.info(logTag, "callOnErrorCB,model:" + model + ",errcode = " + what + "detailcode" + dwErrorCode);
        // 本地和离线播放时对外提供统一的错误码
        int newModel = model;
        // A local or offline play reports model 201 whatever the cause, except when the model is
        // 104.
        if (model != 104 && isLocalVideo) {
            newModel = 201;
        }
        model = newModel + 10000;
        // For this error number the real code is taken from the saved detail. Example: detail
        // "1403000.14020" splits into "1403000" and "14020", so what becomes 14020; a detail with
        // no dot leaves what unchanged.
        if (what == 1300401) {
            if (!TextUtils.isEmpty(newErrorDetail)) {
                String[] errorMessage = newErrorDetail.split("[.]");
                if (errorMessage != null && errorMessage.length > 1) {
                    what = NumberParser.parseInt(errorMessage[1], 0);
                }
            }
        }
        if (null != listener) {
            listener.onError(this, model, what, extra, message, defInfo);
        }
        // 构造分布式码
        String newErrorMessage;
        // Without saved detail the code is "model.what", with ".1" appended when the play manager
        // reports DW type 3. With detail the code is "model.detail". Example: model 10201 and
        // detail "1403000.14020" give "201.1403000.14020".
        if (TextUtils.isEmpty(newErrorDetail)) {
            if (playManager != null && playManager.getDWType() == 3) {
                if (model > 10000) {
                    model -= 10000;
                }
                newErrorMessage = String.valueOf(model) + "." + String.valueOf(what) + ".1";
            } else {
                if (model > 10000) {
                    model -= 10000;
                }
                newErrorMessage = String.valueOf(model) + "." + String.valueOf(what);
            }
        } else {
            if (model > 10000) {
                model -= 10000;
            }
            newErrorMessage = String.valueOf(model) + "." + newErrorDetail;
        }
        // DW type 3 errors go to the bucket report shifted by 50000000, so what 14020 is reported
        // as "50014020"; all others use what unchanged.
        if (playManager != null && playManager.getDWType() == 3) {
            bucketReporter.report(String.valueOf(what + 50000000), definition);
        } else {
            bucketReporter.report(String.valueOf(what), definition);
        }
        // Event 108 carries the combined code and the position in the params built before
        // teardown.
        notifyEvent(108, 0, 0, "",
                internalParams.put("code", newErrorMessage)
                        .put("currentposition", getCurrentPosition())
                        .build());
    }

    // return errorcode+dwErrorCode combine,such as 1;100010
    private int[] parseErrorCode(int playId, String errorCode) {
        // Returns {main code, detail code}, or null when no play is open, there is no play
        // manager, or the string has fewer than two ";"-separated parts. A non-empty string stored
        // by the play manager for this play ID replaces the argument. Example: "1;1403000.1300401"
        // gives {1, 1300401}, and errorDetail is left as "1403000.1300401".
        int[] error = null;
        if (playId > 0 && playManager != null) {
            String err = playManager.getPlayErrorCodeStr(playId);
            errorCode = TextUtils.isEmpty(err) ? errorCode : err;
            if (!TextUtils.isEmpty(errorCode)) {
                String[] errInfoString = errorCode.split(";");
                if (errInfoString.length >= 2) {
                    error = new int[2];
                    error[0] = NumberParser.parseInt(errInfoString[0], 0);
                    // Kept in full with its dots so notifyError can rebuild the reported code from
                    // it later.
                    errorDetail = errInfoString[1]; // 保存详细信息
                    // With a dot, the part after the first dot is used when the part before it
                    // parses to 1403000; otherwise the part before it is used. Example: "130001.5"
                    // gives 130001, and "14020" with no dot is parsed as it is.
                    if (!TextUtils.isEmpty(errInfoString[1]) && errInfoString[1].contains(".")) {
                        String[] errorMessage = errInfoString[1].split("[.]");
                        if (NumberParser.parseInt(errorMessage[0], 0) == 1403000 && errorMessage.length > 1) {
                            errInfoString[1] = errorMessage[1];
                        } else {
                            errInfoString[1] = errorMessage[0];
                        }
                    }
                    // Parts that do not parse become 0 through NumberParser's default.
                    error[1] = NumberParser.parseInt(errInfoString[1], 0);
                }
            }
            Logger2.info(logTag, String.format("FacadeFactory.getFacade().stopPlay(playId=%d), err:%s", playId, errorCode));
        }
        return error;
    }

    // clear all states.
    final void reset() {
        // Order matters here: the player is stopped, then each play ID is stopped on the play
        // manager, then the ad manager, the flags, the view, the ad components, the live request,
        // the handler and the plugins are released. Each risky release is wrapped so that one
        // failure does not stop the rest of the teardown.
        Logger2.info(logTag, "reset, game over");
        if (playerState2 == 100001) {
            Logger2.error(logTag, "reset, state error");
            return;
        }
        if (player != null) {
            try {
                // Any Throwable from stopping is only logged, and player is set to null either
                // way.
                player.stopAsync();
            } catch (Throwable e) {
                Logger2.warn(logTag, "reset," + e.toString());
            }
            player = null;
        }
        // The main play, the definition switch play and the audio task are each stopped only if
        // their ID is positive, then marked -1 so a later reset() skips them.
        if (playId > 0 && playManager != null) {
            Logger2.info(logTag, "FacadeFactory.getFacade().stopPlay(mVodPlayDWID=" + playId + ")");
            playManager.stopPlay(playId);
            playManager.setPlayListener(null);       // 清空监听器
            playId = -1;
        }
        if (defnSwitchId > 0 && playManager != null) {
            Logger2.info(logTag, "FacadeFactory.getFacade().stopPlay(mVodSwitchDefDwID=" + defnSwitchId + ")");
            playManager.stopPlay(defnSwitchId);
            playManager.setPlayListener(null);       // 清空监听器
            defnSwitchId = -1;
        }
        if (audioTaskId > 0 && playManager != null) {
            playManager.stopPlay(audioTaskId);
            audioTaskId = -1;
        }
        // 清空正在暂停中的广告，但是尽量复用广告相关组件
        synchronized (this) {
            // Held under the instance lock while the ad manager is detached. reuseAdMgr is only
            // honoured for this one reset, because it is set back to false further down.
            if (adMgr != null && !reuseAdMgr) {
                if (pluginManager != null && adMgr instanceof PlayerPlugin) {
                    pluginManager.removePlugin((PlayerPlugin) adMgr);
                }
                adMgr.setListener((ITVKAdMgr.AdMgrListener) null);
                adMgr.stop();
                adMgr.release();
                adMgr = null;
                Logger2.info(logTag, "reset , not reuse ad manager ,clear");
            }
        }

        // From here the session fields go back to the values they were declared with, so the next
        // open starts from the same state as a fresh manager.
        adRetryCount = 0;
        openTime = 0L;
        totalDownloadBytes = 0L;
        errorDetail = "";
        playerState2 = 100001;
        preAdState = 200001;
        midAdState = 200001;
        postAdState = 200001;
        adState = 200001;
        checkErrorCode = 200001;
        forceH264 = false;
        lastState = 100001;
        // reset the string builder
        dumpBuilder = null;
        isUseCache = false;
        // stop timer
        stopTimer();

        serverFormat = 0;
        isSwitchingPlayer = false;
        isSwitched = false;
        retryCount = 0;
        startPosition = 0L;
        savedPosition = 0L;
        definition = "";
        isAdSuppressed = false;
        isAdBlocked = false;
        isLateCgi = false;
        playId = -1;
        defnSwitchId = -1;
        isOpening = false;
        seekCount = 0;
        isInitialized = false;
        isStarted = false;
        isPrepared = false;
        isPrepared2 = false;
        accurateStartFlag = false;
        continuePending = false;
        cdnIndex = -1;
        dolbyRequested = false;
        netVideoInfo = null;
        cachedIntList = null;
        isHardwareDecode = false;
        extraInfo = "";
        adItemList = null;
        extraInfo = "";
        lastPlayerVideoInfo = null;
        bufferPositionMs = 0L;
        playRate = -1.0F;
        isLoopback = false;
        loadingStartTime = 0L;
        loopbackEnd = 0L;
        bufferingTime = 0;
        isAdEnabled = false;
        interActiveStarted = false;
        audioUrlRequestId = -1;
        audioTrackName = null;
        defaultAudioTrack = null;
        audioPrePlayStartTime = 0L;
        audioTaskId = -1;
        currentFormat = -1;
        codecFlag = 0;
        reuseAdMgr = false;
        switchPending = false;
        pendingCount = 0;
        drmPending = true;
        drmLicense = null;
        drmErrorCode = 0;
        interActivePlayerInfo = null;
        interActiveId = -1;
        lastVid = "";
        // Failures while removing the HDR effect are ignored so the rest of the teardown still
        // runs.
        try {
            if (hdrEffect != null) {
                getProcess().removeEffect(hdrEffect);
            }
        } catch (Exception e) {
        }
        if (playCallback != null) {
            playCallback.setCallback(null);
            playCallback = null;
        }
        // Event 2001 is sent before the view is touched, and carries the view so receivers can act
        // on it first.
        notifyEvent(2001, 0, 0, "", videoView);
        if (videoView != null) {
            try {
                // The view is cleared unless the video info sets "keep_last_frame" to "true" (case
                // ignored); with no video info it is always cleared.
                if (playerVideoInfo == null ||
                        !"true".equalsIgnoreCase(playerVideoInfo.getConfigMapValue("keep_last_frame", ""))) {
                    videoView.resetView(true);
                }
                videoView.removeViewCallBack(videoViewCallback);
            } catch (Exception e1) {
                Logger2.printException(logTag, e1);
            }
        }
        if (adController != null) {
            try {
                adController.setListener((AdController.VideoAdListener) null);
                adController.release();
                adController = null;
            } catch (Exception e) {
                Logger2.printException(logTag, e);
            }
        }
        if (adKeyHandlerB != null) {
            try {
                adKeyHandlerB.setListener((AdSession.SessionListener) null);
                adKeyHandlerB.release();
                adKeyHandlerB = null;
            } catch (Exception e) {
                Logger2.printException(logTag, e);
            }
        }
        if (adManager != null) {
            try {
                adManager.setListener((AdManager.ManagerListener) null);
                adManager.release();
                adManager = null;
            } catch (Exception e) {
                Logger2.printException(logTag, e);
            }
        }

        if (liveCgiRequester != null) {
            liveCgiRequester.setListener(null);
        }
        // Passing null removes every pending message and posted task, so no queued step of the old
        // session runs after reset.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The live request is stopped only when its ID is positive; the live video info is dropped
        // at the same time.
        if (liveRequestId > 0 && liveCgiRequester != null) {
            Logger2.info(logTag, "reset, stop livePlay, mLivePlayID: " + liveRequestId);
            liveCgiRequester.stopLivePlay(liveRequestId);
            liveRequestId = -1;
            liveVideoInfo = null;
        }
        if (null != videoInfoCache) {
            videoInfoCache.clear();
            videoInfoCache = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        // clear plugins
        try {
            if (logoPlugin != null && pluginManager != null) {
                pluginManager.removePlugin(logoPlugin);
                logoPlugin = null;
            }
        } catch (Exception e) {
        }
        try {
            if (liveLogoPlugin != null && pluginManager != null) {
                pluginManager.removePlugin(liveLogoPlugin);
                liveLogoPlugin = null;
            }
        } catch (Exception e) {
        }
        if (subtitlePlugin != null && pluginManager != null) {
            pluginManager.removePlugin(subtitlePlugin);
            subtitlePlugin = null;
        }
        // When early push is on, the play manager is told that nothing is playing; this path calls
        // TVKFactoryManager.getPlayManager() without a null check, unlike notifyError.
        if (TVKMediaPlayerConfig.PlayerConfig.early_push_enable.getValue()) {
            Map<String, Object> userData = new HashMap<String, Object>();
            userData.put("is_playing", "0");
            TVKFactoryManager.getPlayManager().setUserData(userData);
        }

        if (adaptiveStrategy != null) {
            adaptiveStrategy.reset();
        }
    }

    /**
     * Clears the position, buffer count and both player state fields, and ends error handling;
     * notifyError calls it on both sides of reset().
     */
    private void resetPlayState() {
        lastPlayPosition = 0L;
        bufferCount = 0;
        playState = 100001;
        playerState = ITVKPlayerBase.PlayerState.IDLE;
        isProcessingError = false;
    }

    // start the timer task to check timer tasks, such as mid ad
    private void startTimer() {

        // Any earlier timer is released first, so only one timer task runs at a time.
        if (timer != null) {
            timer.release();
            timer = null;
        }

        timer = new VideoInfoHolder();
        // A negative result leaves timer null, and no periodic task is scheduled.
        long result = timer.start("TVK_TimerTask");
        if (result < 0) {
            timer = null;
            return;
        }

        // PositionUpdateTask is given 0 and the check_buffing_time config value as its timing
        // arguments.
        timer.schedule(0, TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue(), new PositionUpdateTask(this));
    }

    // stop task, release resource
    private void stopTimer() {
        // Safe to call when no timer exists; reset() relies on this.
        if (timer != null) {
            timer.stop();
            timer.release();
            timer = null;
        }
    }

    // update the remain time
    final void updateRemainTime() {
        // Counts only while the player is playing, so pauses do not move the fifth-call cadence
        // forward.
        if (!isMediaPlayerPlaying()) {
            return;
        }
        // report every 5 calls
        remainTimeCounter++;
        if (remainTimeCounter < 5) {
            return;
        }
        try {
            // Nothing is pushed for DW type 3. For playerType 1 the remaining time is the buffered
            // share of the duration minus the position. Example: 40% of 100000 ms is 40000, minus
            // position 30000 gives 10000 ms, which is sent as 10 seconds. Other player types send
            // the player's buffer length, in seconds.
            if (player != null && playManager != null) {
                if (playManager.getDWType() != 3) {
                    if (1 == playerType) {
                        int bufferPercent = player.getBufferPercent();
                        long totalBufferTime = (bufferPercent * getDuration()) / 100 - getCurrentPosition();
                        playManager.setRemainTime(playId, (int) (totalBufferTime / 1000));
                    } else {
                        // 直播剩余缓存（ms）
                        playManager.setRemainTime(playId, (int) (player.getPlayerBufferLenMs() / 1000L));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.printException(logTag, e);
        }
        // Reset even when the push failed, so a failing push is retried only after five more
        // calls.
        remainTimeCounter = 0;
    }

    /**
     * Checks run in order, and each timeout returns early: first the video preview limit, then the
     * audio track limit, then the position event and the three ad checks. The later checks run
     * only for play types 2, 3, 4 and 5 and only while playing.
     */
    private void timingTask2(long currentPosition) {
        // 点播试看超时
        boolean timeRangeTimeout = false;
        // Applies only when the video needs payment and the play type is 2 or 3. The limit is in
        // seconds and the position in ms. Example: a preview time of 360 ends the preview at
        // position 360000.
        if (netVideoInfo != null && isPayRequired(netVideoInfo) && playerVideoInfo != null &&
                (2 == playerVideoInfo.getPlayType()
                        || 3 == playerVideoInfo.getPlayType())) {
            if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue()){
                timeRangeTimeout = currentPosition >= netVideoInfo.getPrePlayEndPos() * 1000L;
            } else {
                timeRangeTimeout = currentPosition >= netVideoInfo.getPrePlayTime() * 1000L;
            }
        }
        // timing for vod pre play, ms
        if (timeRangeTimeout) {
            Logger2.info(logTag, "timingTask(), vod handlePermissionTimeout!, prePlayTime: " + netVideoInfo.getPrePlayTime());
            // The timeout is handled on the handler thread; with no handler nothing is posted, but
            // the later checks are still skipped.
            if (null != handler) {
                handler.post(new VodPermissionTimeoutTask(this));
            }
            return;
        }
        // 音轨试看超时
        boolean audioTrackTimeout = checkAudioTrackTimeout(currentPosition);
        if (audioTrackTimeout) {
            return;
        }

        // A null playerVideoInfo passes this check; the playing check below still applies.
        if (playerVideoInfo != null
                && 2 != playerVideoInfo.getPlayType()
                && 3 != playerVideoInfo.getPlayType()
                && 5 != playerVideoInfo.getPlayType()
                && 4 != playerVideoInfo.getPlayType()) {
            return;
        }

        // not playing, just return
        if (!isMediaPlayerPlaying()) {
            return;
        }
        // Event 6000 carries the position and is sent before the mid-roll, preload and post-roll
        // ad checks that use the same position.
        notifyEvent(6000, 0, 0, null, currentPosition);
        checkMidAd(currentPosition);
        preloadNextAd(currentPosition);
        checkPostRollAd(currentPosition);
    }

    /**
     * Returns true and posts AudioTrackPermissionTimeoutTask when the position is outside the
     * preview window of the selected audio track. It applies only to play types 2 and 3, and only
     * when that track has a positive preview time.
     */
    private boolean checkAudioTrackTimeout(long currentPosition) {
        if (!TextUtils.isEmpty(audioTrackName) && currentVideoInfo != null && playerVideoInfo != null &&
                (2 == playerVideoInfo.getPlayType()
                        || 3 == playerVideoInfo.getPlayType())) {
            TVKNetVideoInfo.AudioTrackInfo audioTrackInfo = currentVideoInfo.getAudioTrackByTrackName(audioTrackName);
            // The window opens 10 s before the recorded start, but never below 0, and closes at
            // the start plus the preview time. Example: start 60000 ms and preview 30 s give a
            // window from 50000 to 90000; a start of 5000 opens it at 0.
            if (audioTrackInfo != null && audioTrackInfo.getAudioPrePlayTime() > 0) {
                //修复切换音轨前击点位置判断误差，允许提早10s判断音轨鉴权
                long fixAudioPrePlayStartTime = Math.max(audioPrePlayStartTime - 10 * 1000, 0);
                //提前允许10s误差，开始时间提前，结束因为有偏移应该增加预播放时间
                if (currentPosition < fixAudioPrePlayStartTime || currentPosition >= audioTrackInfo.getAudioPrePlayTime() * 1000L + audioPrePlayStartTime) {
                    Logger2.info(logTag, "timingTask(), audio track handlePermissionTimeout! current audio track: "
                            + audioTrackName + ", prePlayTime: " + audioTrackInfo.getAudioPrePlayTime()
                            + ", startPrePlayTime:" + audioPrePlayStartTime + ", currentPosition:" + currentPosition);
                    if (null != handler) {
                        handler.post(new AudioTrackPermissionTimeoutTask(this));
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called once per timer tick while playing, and adds one check interval of buffering time per
     * call.
     */
    final void reportBuffering() {
        if (!isMediaPlayerPlaying()) {
            return;
        }
        if (playerVideoInfo == null) {
            return;
        }

        // Play types 2, 3, 4 and 5 count only while isAdEnabled is false; types 1 and 8 count only
        // before the interactive part has started; other types add nothing.
        if ((2 == playerVideoInfo.getPlayType()
                || 5 == playerVideoInfo.getPlayType()
                || 4 == playerVideoInfo.getPlayType()
                || 3 == playerVideoInfo.getPlayType())
                && !isAdEnabled) {
            bufferingTime += TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue();
        } else if (8 == playerVideoInfo.getPlayType()
                || 1 == playerVideoInfo.getPlayType()) {
            if (!interActiveStarted) {
                bufferingTime += TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue();
            }
        }
        // The audio plugin gets the same interval as play time; the cast is wrapped so any
        // exception is dropped.
        if (null != audioPlugin) {
            try {
                ((PlayerQualityReport) audioPlugin).addPlayTime(TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue());
            } catch (Exception e) {

            }
        }
    }

    private void setPlayStartPosition(long dwPosition) {
        // Stored only while playing and only for play types 2, 3, 4 and 5; playerVideoInfo must be
        // non-null here whenever the player is playing.
        if (isMediaPlayerPlaying() &&
                (2 == playerVideoInfo.getPlayType()
                        || 5 == playerVideoInfo.getPlayType()
                        || 4 == playerVideoInfo.getPlayType()
                        || 3 == playerVideoInfo.getPlayType())) {
            lastPlayPosition = dwPosition;
        }
    }

    /**
     * Sends message 900008 to the handler, with arg1 set to 1 for true and 0 for false.
     */
    private void sendStateMessage(boolean play2) {
        MessageSender.sendMessage(handler, 900008, play2 ? 1 : 0, 0, null);
    }

    /**
     * Returns the next player type to try and removes it from the list, so successive calls step
     * through the candidates. Example: a list [2, 1] gives 2, then 1, and the third call throws.
     * reset() sets the list to null, so the next session builds it again.
     */
    private int choosePlayer() {
        try {
            // Selection needs the session state to be at least 100003; an earlier call throws.
            if (playerState2 < 100003) {
                throw new Exception("choosePlayer, state error: " + playerState2);
            }
            String tmpDef = definition;

            boolean isHevc = false;
            boolean isHdVideo = false;
            boolean isHdAudio = false;

            // The returned definition overrides the stored one when it is non-empty. The codec
            // flags feed the player strategy; they are read only when a current definition is
            // returned.
            if (null != netVideoInfo) {
                if (null != netVideoInfo.getCurDefinition() && !TextUtils.isEmpty(netVideoInfo.getCurDefinition().getDefn())) {
                    tmpDef = netVideoInfo.getCurDefinition().getDefn();
                }
                isHevc = netVideoInfo.isHevc();

                if (null != netVideoInfo.getCurDefinition()) {
                    int videoCodec = netVideoInfo.getCurDefinition().getVideoCodec();
                    int audioCodec = netVideoInfo.getCurDefinition().getAudioCodec();
                    // Play types 2 and 3 count video codecs 3, 4, 6 and 7 and audio codecs 2 and 3 as
                    // HD. Play type 1 counts video codecs 22, 23 and 4 and audio codec 2; codec 22
                    // also sets codecFlag to 1, which only reset() clears.
                    if (playerVideoInfo.getPlayType() == 2 || playerVideoInfo.getPlayType() == 3) {
                        isHdVideo = (videoCodec == 3 || videoCodec == 4 || videoCodec == 6 || videoCodec == 7);
                        isHdAudio = (audioCodec == 2 || audioCodec == 3);
                    } else if (playerVideoInfo.getPlayType() == 1) {
                        isHdVideo = (videoCodec == 22 || videoCodec == 23 || videoCodec == 4);
                        if (videoCodec == 22) {
                            codecFlag = 1;
                        }
                        isHdAudio = (audioCodec == 2);
                    }
                }
            }
            // Built only once per session; dumpBuilder is created again with it, and the strategy
            // writes its details there.
            if (cachedIntList == null) {
                dumpBuilder = new StringBuilder("");
                // Play types 4 and 5 pass the stored definition and server format 0 in place of
                // the returned definition and the server format.
                if (playerVideoInfo.getPlayType() != 4 && playerVideoInfo.getPlayType() != 5) {
                    // 确定播放器优先级
                    cachedIntList = TVKPlayerStrategy.getPlayerTryList(context, playerVideoInfo, tmpDef, serverFormat, isHevc,
                            hevcLevel, dumpBuilder, isHdVideo, isHdAudio, audioTrackName);
                } else {
                    cachedIntList = TVKPlayerStrategy.getPlayerTryList(context, playerVideoInfo, definition, 0, isHevc,
                            hevcLevel, dumpBuilder, isHdVideo, isHdAudio, audioTrackName);
                }
            }
            // An empty list, whether returned empty or used up by earlier calls, becomes an
            // exception rethrown through sneakyThrow.
            if (cachedIntList.size() <= 0) {
                throw new Exception("choosePlayer, playerTryList size error: " + cachedIntList.size());
            }
            // The first entry is the highest-priority candidate; removing it means a retry after a
            // player failure gets the next one.
            int curPlayer = cachedIntList.get(0);
            cachedIntList.remove(0);
            return curPlayer;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }
}
