package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.CommonInfo;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.HeadsetMonitor;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ElapsedTimer;
import com.tencent.qqlive.multimedia.tvkmonet.EffectFactory;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKPlayerProcess;
import com.tencent.qqlive.multimedia.tvkmonet.api.TVKPlayerEffect;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.backupapi.TVKUrlMgrImpl;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiCallback;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFacade;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.extension.ExtensionFactory;
import com.tencent.qqlive.multimedia.tvkplayer.extension.api.ExtensionCallback;
import com.tencent.qqlive.multimedia.tvkplayer.extension.api.ExtensionController;
import com.tencent.qqlive.multimedia.tvkplayer.logic.ConfigHolder;
import com.tencent.qqlive.multimedia.tvkplayer.logic.FormatHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.LiveCheckPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.logic.PlayerListener;
import com.tencent.qqlive.multimedia.tvkplayer.logic.StutterMonitor;
import com.tencent.qqlive.multimedia.tvkplayer.logic.VideoInfoHolder;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.report.ReportFactoryProvider;
import com.tencent.qqlive.multimedia.tvkplayer.report.ReportSink;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 播放器
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer
{
    String logTag = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";

    public static int DEFAULT_STATE = 300001;
    public static int MSG_PLAYER_START = 300002;
    public static int MSG_PLAYER_STOP = 300003;
    public static int MSG_PLAYER_PAUSE = 300004;
    public static int MSG_PLAYER_SEEK = 300005;
    public static int defaultErrorCode = 300006;
    public static int MSG_PLAYER_RELEASE = 300007;

    boolean isPrepared = false;
    private boolean isPrepared2 = false;
    long lastSeekTime = 0L;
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
    TVKUserInfo userInfo = null;

    private boolean isPreparedDownload = false;
    private int bufferPercent = 0;
    private int bufferCount = 0;

    private SparseArray<Object> configObjects = null;

    private PlayerPlugin logoPlugin = null;
    private PlayerPlugin subtitlePlugin = null;
    private PlayerPlugin bufferPlugin = null;
    private PlayerPlugin overlayPlugin = null;
    private PlayerPlugin errorPlugin = null;
    private PlayerPlugin bossPlugin = null;
    private PlayerPlugin completePlugin = null;
    private PlayerPlugin secondBufferPlugin = null;
    private PlayerPlugin adPlugin = null;

    private String errorDetail = "";
    private int playStatus = 0;

    private ElapsedTimer hevcReporter = new ElapsedTimer();

    private String cgiTag;
    String definition = "";

    long startPosition = 0L;
    long endPosition = 0L;

    float playSpeedRatio = -1.0F;

    private long lastPosition = 0L;

    private long bufferingStartTime = 0L;
    private long duration = 0L;

    private HashMap<String, TVKVideoInfo> videoInfoMap;
    boolean isAudioSwitching = false;
    boolean isLiveStream = false;
    float audioGainRatio = 1.0f;

    int videoHeight = -1;
    int videoWidth = -1;

    private String audioCodecInfo = "";

    private boolean forceH264 = false;
    private boolean hevcDowngraded = false;

    private int formatIndex = 0;

    //标记播放是否是离线到在线播放
    private boolean isOffline2Online = false;

    private boolean isAudioTrackSwitched = false;

    private boolean isAutoSwitchEnabled = true;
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

    TVKUrlMgrImpl urlManager = null;

    // 音轨轨道名称
    String audioTrackName = null;

    private String pendingAudioTrack = null;
    int currentAudioTrackIndex = -1;

    private long audioSwitchPosition = 0L;

    Context appContext;

    TVKPlayerVideoView videoView;

    private HandlerThread playerHandlerThread = null;

    private long liveInfoTime = 0L;
    private boolean isPlayLimited = false;

    private ITVKPlayerProcess playerProcess = null;
    private TVKPlayerEffect hdr10Effect = null;
    private int effectIndex = 0;

    private ConfigHolder definitionSelector = new ConfigHolder();

    private CgiFacade backupSource = null;

    private CgiCallback cgiCallback = new PlayerCgiListener(this);

    private ITVKVideoViewBase.IVideoViewCallBack videoViewCallback = new SurfaceStateCallback(this);
    private VideoInfoHolder playerCallback = null;

    private int lastErrorCode = 0;
    private int bufferPercent2 = 0;
    private boolean isBufferingPaused = false;

    private ExtensionCallback networkListener = new NoopListener(this);
    boolean isReleased = false;

    private LiveCheckPlugin.BufferStateListener networkChangeListener = new SecondBufferListener(this);

    private StutterMonitor.RatioListener logicListener = new SecondBufferTimerListener(this);

    private HeadsetMonitor.Listener netStateListener = new HeadsetReceiverListener(this);

    PlayerListener playerListener;

    private FormatHelper formatHelper;

    private PluginManager pluginManager;

    private HeadsetMonitor headsetMonitor;

    ExtensionController adManager;

    PlayerMessageHandler eventHandler;

    private ITVKMediaPlayer.OnGetUserInfoListener userInfoListener;

    CgiFacade downloadProxy;
    private CgiFacade backupProxy;
    private CgiFacade auxiliaryProxy;
    private CgiFacade audioTrackSource;

    PlayerCore playerCore;

    private int extraState;
    private TVKPlayerVideoInfo pendingVideoInfo;
    private String extraTag;

    TVKVideoInfo videoInfo;
    private TVKVideoInfo cachedVideoInfo;
    private TVKLiveVideoInfo liveVideoInfo;

    public MediaPlayerManager(Context context, ITVKVideoViewBase videoViewBase) {
        // A random suffix replaces the field's initial tag so log lines from several instances can
        // be told apart.
        logTag = "MediaPlayerMgr" + new Random().nextInt();
        Logger2.info(logTag, "Create TVKMediaPlayerManagerNew, version: " + CommonInfo.getSdkVersion());
        playerState = 100001;

        // Only the application context is kept, so the manager does not hold on to the caller's
        // context.
        appContext = context.getApplicationContext();
        userInfo = new TVKUserInfo();
        playerListener = new PlayerListener();
        formatHelper = new FormatHelper();
        // Views of any other type are treated as no view, and no surface callback is registered.
        if (videoViewBase != null && videoViewBase instanceof TVKPlayerVideoView) {
            videoView = (TVKPlayerVideoView) videoViewBase;
        } else {
            videoView = null;
        }
        if (videoView != null) {
            videoView.addViewCallBack(videoViewCallback);
        }
        pluginManager = new PluginManager();
        //打点
        ReportSink reportFeitian = ReportFactoryProvider.getInstance()
                .createReporter(appContext.getApplicationContext(), "feitian_report");
        // Either reporter may be missing; a null one is skipped.
        if (reportFeitian != null && pluginManager != null) {
            pluginManager.addPlugin((PlayerPlugin) reportFeitian);
        }

        ReportSink reportPrivate = ReportFactoryProvider.getInstance()
                .createReporter(appContext.getApplicationContext(), "private_report");
        if (reportPrivate != null && pluginManager != null) {
            pluginManager.addPlugin((PlayerPlugin) reportPrivate);
        }

        headsetMonitor = new HeadsetMonitor(appContext);
        headsetMonitor.setListener(netStateListener);

        // Runs on the shared executor, not on the calling thread.
        MessageSender.executor.execute(new ReleaseTask(this));

        adManager = ExtensionFactory.create(appContext, videoView, networkListener);

        pluginManager.addPlugin(adManager);

        // The player core is created last, after listeners, plugins and adManager exist.
        createPlayerCore();

    }

    /**
     * Synchronized on this instance, so error handling never overlaps with other synchronized
     * calls on it.
     */
    private synchronized void handlePlayerError(int TVKMediaPlayerError, Object obj) {
        // Anything other than a Message is ignored without logging.
        Message msg = obj instanceof Message ? ((Message) obj) : null;
        if (msg == null) {
            return;
        }
        Logger2.info(logTag, "handlePlayerError, msg.what=" + TVKMediaPlayerError + ", msg.arg1=" + msg.arg1);

        // Errors are acted on only in states 100004, 100005 or 100006; in any other state they are
        // logged and dropped.
        if (playerState != 100004 &&
                playerState != 100005 &&
                playerState != 100006) {
            Logger2.error(logTag, "onError, state error: " + playerState);
            return;
        }

        // A non-positive position from the player falls back to the last known position, then to
        // the start position, so the checks below use the best position available.
        long currentPosition = msg.arg1;
        if (currentPosition <= 0) {
            if (lastPosition > 0) {
                currentPosition = lastPosition;
            } else {
                currentPosition = startPosition;
            }
        }
        // This tests msg.what, not the TVKMediaPlayerError argument. For play type 1 that error
        // restarts playback at the recovered position instead of being reported.
        if (playerVideoInfo.getPlayType() == 1 && msg.what == -1004) {
            if (playerListener != null) {
                playerListener.onInfo(this, 27, null);
            }
            restartAtPosition(currentPosition);
            return;
        }
        if (downloadProxy != null) {
            Logger2.info(logTag, "player error ,isLocalVideo: " + downloadProxy.isLocalVideo() + ", network: " + DeviceInfo.getNetworkName(appContext) + ", isWitched: " + isOffline2Online + ", state: " + playerState + ", upc: " + TVKCommParams.upc);
        }
        // A local file falls back to online playback when the network is available and either the
        // network type is 1 or 5 or a upc value with a state is set. The isOffline2Online guard
        // stops this from happening again once that flag is set.
        if (downloadProxy != null && downloadProxy.isLocalVideo() && DeviceInfo.isNetworkAvailable(appContext) &&
                (1 == DeviceInfo.getNetworkType(appContext)
                        || 5 == DeviceInfo.getNetworkType(appContext)
                        || (!TextUtils.isEmpty(TVKCommParams.upc) && TVKCommParams.upcState != null)
                )
                && !isOffline2Online) {
            if (playerListener != null) {
                playerListener.onInfo(this, 21, null);
            }
            openOnlineVideo(currentPosition, true);
            return;
        }

        // Without network these play types are not retried: the proxy is given state 3 and
        // stopped, then an error is reported.
        if (!DeviceInfo.isNetworkAvailable(appContext)
                && (playerVideoInfo.getPlayType() == 1
                || playerVideoInfo.getPlayType() == 5
                || playerVideoInfo.getPlayType() == 2)
                ) {
            // parseErrorInfo may return null, in which case type and code both stay 0.
            int[] errorCodes = parseErrorInfo("");
            int errCode = 0;
            int errType = 0;
            if (errorCodes != null) {
                errType = errorCodes[0];
                errCode = errorCodes[1];
            }
            if (downloadProxy != null) {
                downloadProxy.setPlayState(3);
                downloadProxy.stop();
            }

            if (playerVideoInfo.getPlayType() == 1
                    && TVKMediaPlayerError != -1003) {
                // Elapsed time since liveInfoTime is truncated to whole seconds before the
                // comparison. isPlayLimited is cleared first, so the permission timeout fires only
                // once until the flag is set again.
                if (netVideoInfo != null && ((System.currentTimeMillis() - liveInfoTime) / 1000) > netVideoInfo.getPrePlayTime() && isPlayLimited) {
                    isPlayLimited = false;
                    handlePermissionTimeout();
                    return;
                }
                callOnError(errType, errCode, 0, (int) currentPosition, String.valueOf(errCode), null);
            } else {
                // Here msg.arg2 goes in as the code and the parsed code goes in the third slot.
                callOnError(200, msg.arg2, errCode, (int) currentPosition, String.valueOf(errCode), null);
            }
            return;
        }

        // The pre-play end check runs before the live timer check and the retry, so stopping at
        // the end of a preview becomes a permission timeout rather than a retry.
        if (isPrePlayEnding(currentPosition)) {
            Logger2.info(logTag, "handleSysPlayerError2(), vod handlePermissionTimeout");
            handlePermissionTimeout();
            return;
        }
        if (playerVideoInfo.getPlayType() == 1 && netVideoInfo != null) {
            long currentTime = System.currentTimeMillis();
            // Same live pre-play check as in the no-network branch, reached here only when the
            // network is available.
            if (((currentTime - liveInfoTime) / 1000) > netVideoInfo.getPrePlayTime() && isPlayLimited) {
                isPlayLimited = false;
                handlePermissionTimeout();
                return;
            }
        }

        // prePlayTime is in seconds, as the elapsed-time checks above compare it with seconds, so
        // it is scaled by 1000 to match the position.
        long totalDuration = netVideoInfo != null ? netVideoInfo.getPrePlayTime() * 1000 : 0;
        if (currentPosition > 0 && netVideoInfo != null && netVideoInfo.getPrePlayTime() > 0) {
            // A position exactly equal to the pre-play length skips the ratio test and goes
            // straight to complete.
            if (totalDuration != currentPosition) {
                long diffTime = totalDuration - currentPosition;//差值
                // The retry-or-complete choice compares the pre-play length with how far from its
                // end the error hit. With prePlayTime 300, totalDuration is 300000; an error at
                // 295000 leaves diffTime 5000 and a ratio of 60, so if the configured ratio is
                // below 60 it is treated as complete. An error at 150000 gives a ratio of 2 and is
                // retried. A position at or past the end (diffTime <= 0) is retried, and that test
                // also keeps the division away from zero.
                if (diffTime <= 0 || totalDuration / diffTime <= TVKMediaPlayerConfig.PlayerConfig.duration_error_ignore_ratio.getValue()) {
                    handlePlayRetry(msg, currentPosition);
                    return;
                }
            }

            Logger2.info(logTag, "switched position is close to Duration,  oncomplete, prePlayTime: " + netVideoInfo.getPrePlayTime());
            handleComplete();
            return;
        }

        handlePlayRetry(msg, currentPosition);
        return;
    }

    private void handleStreamReady(Object obj) {
        // The cast requires obj to be a Message; anything else throws ClassCastException.
        Message msg = (Message) obj;
        // Play types 3 and above are not re-switched; the event takes the error path with msg.what
        // as the error code.
        if (playerVideoInfo != null && playerVideoInfo.getPlayType() >= 3) {
            handlePlayerError(msg.what, obj);
            return;
        }

        //重置dispatch状态
        dispatchState = playerState > dispatchState ? playerState : dispatchState;
        // Set before the switch call so the switch runs with it in place.
        forceH264 = true;
        switchDefinitionAtPosition(this.definition, msg.arg1);
    }

    private void handlePlayerSeekDone(Object obj) {
        Message msg = (Message) obj;
        // The seek-done code is kept as cgiStatus, and auto play is turned off before the
        // definition is reopened at msg.arg1.
        cgiStatus = msg.what;

        isAutoPlay = false;

        switchDefinitionAtPosition(this.definition, msg.arg1);
    }

    /**
     * Maps buffering start (2021) and end (2022) to listener info 21 and 22 and to report events
     * 5310 and 5311 with a timestamp; other codes send info 0. Offline or fully downloaded files
     * skip all of this but still reach the pause bookkeeping below.
     */
    private void handleBufferingEvent(int what) {
        try {
            if (downloadProxy != null && downloadProxy.isOfflineOrCompleted()) {
                Logger2.info(logTag, "Offline or Download-Completed files. No buffering...");
            } else {
                int tmpinfo;
                if (2021 == what) {
                    tmpinfo = 21;
                    if (downloadProxy != null) {
                        // The proxy gets play state 2 while buffering and 0 when buffering ends.
                        downloadProxy.setPlayState(2);
                    }
                } else if (2022 == what) {
                    tmpinfo = 22;
                    if (downloadProxy != null) {
                        downloadProxy.setPlayState(0);
                    }
                } else {
                    tmpinfo = 0;
                }

                if (playerListener != null) {
                    playerListener.onInfo(this, tmpinfo, null);
                }

                if (what == 2021) {
                    //构建键值对
                    dispatchPlayerEvent(5310, 0, 0, null,
                            new ParamBuilder().put("stime", System.currentTimeMillis())
                                    .build());
                } else if (what == 2022) {
                    //构建键值对
                    dispatchPlayerEvent(5311, 0, 0, null,
                            new ParamBuilder().put("etime", System.currentTimeMillis())
                                    .build());
                }
            }

            // 播放类型为1或8时，缓冲开始置位，缓冲结束复位
            if (((1 != playerVideoInfo.getPlayType()) && (8 != playerVideoInfo.getPlayType()))
                    || isBufferingPaused
                    || !isPlayerActive()
                    || 2021 != what) {
                // isBufferingPaused is set only for play type 1 or 8, an active player, not
                // already set, and buffering start; it is cleared only for the same types with an
                // active player and buffering end. Every other case returns with it unchanged.
                if ((1 == playerVideoInfo.getPlayType() || 8 == playerVideoInfo.getPlayType())
                        && isBufferingPaused
                        && isPlayerActive()
                        && 2022 == what) {
                    isBufferingPaused = false;
                }
                return;
            }
            isBufferingPaused = true;

        } catch (Exception e) {
            // Any exception, including one from a null playerVideoInfo, is logged and swallowed.
            Logger2.printException(logTag, e);
        }
    }

    private void handleSwitchStreamFinish() {
        if (playerListener != null) {
            playerListener.onInfo(this, 20, null);
        }
    }

    private void handleDirectVideoPermission() {
        String url = "";
        if (playerListener != null) {
            playerListener.onInfo(this, 23, null);
        }
        dispatchPlayerEvent(6200, 0, 0, url, null);
    }

    private void handleSeekFinished(Message msg) {
        if (playerListener != null) {
            playerListener.onInfo(this, 24, msg.arg1);
        }

        //上报seekfinish消息
        dispatchPlayerEvent(5300,
                0, 0, null, Integer.valueOf(msg.arg1));
    }

    private void reportStreamTime(Message msg) {
        // arg1 is divided by 1000 with truncation, so 1999 becomes 1.
        dispatchPlayerEvent(5600,
                msg.arg1 / 1000, 0, "", null);
    }

    private void reportStreamDataTime(Message msg) {
        int time = msg.arg1 / 1000;
        String info = "player get stream data time " + time;
        Logger2.info(logTag, info);
        dispatchPlayerEvent(5602,
                time, 0, "", null);
    }

    private void reportSyncFrameTime(Message msg) {
        int time = msg.arg1 / 1000;
        String info = "player get sync frame time " + time;
        Logger2.info(logTag, info);
        dispatchPlayerEvent(5601,
                time, 0, "", null);
    }

    private void logHwDecodeSlowFps(Message msg) {
        String info = "player get hw decode slow fps " + msg.arg1;
        Logger2.info(logTag, info);
    }

    private void handleInfo28(Message msg) {
        if (playerListener != null) {
            playerListener.onInfo(this, 28, msg.arg1);
        }
    }

    private void handleReadyToSwitchDef() {

        Logger2.info(logTag, "PLAYER_BASE_READY_TO_SWITCH_DEF ");

        int loadingType = 0;

        // Stream type 8 maps to loading type 2, stream type 3 to 1, anything else or no videoInfo
        // to 0.
        if (videoInfo != null) {
            if (videoInfo.getStreamType() == 8) {
                loadingType = 2;
            } else if (videoInfo.getStreamType() == 3) {
                loadingType = 1;
            }
        }

        dispatchPlayerEvent(700, 0, 0, "", new ParamBuilder()
                .put("switchloadingtype", loadingType)
                .put("switchloadingstime", System.currentTimeMillis())
                .build());
    }

    private void handleSwitchDefDone(Message msg) {
        Logger2.info(logTag, "PLAYER_BASE_SWITCH_DEF_DON， stop proxy");

        // The pending video info is promoted first so the reports and the hdr10 check below use
        // the new definition.
        if (cachedVideoInfo != null) {
            videoInfo = cachedVideoInfo;
            netVideoInfo = cachedVideoInfo;
            cachedVideoInfo = null;
        }

        // The old proxy is stopped and replaced by the backup one; clearing backupProxy keeps one
        // proxy from being held in two fields.
        if (downloadProxy != null) {
            downloadProxy.stop();
        }
        downloadProxy = backupProxy;
        backupProxy = null;

        if (playerListener != null) {
            playerListener.onInfo(this, 43, msg.arg1);
        }

        // With no proxy the report carries null info.
        dispatchPlayerEvent(14,
                0, 0, "", downloadProxy == null ? null : downloadProxy.getReportInfo());
        reportVideoOrAudioChange(netVideoInfo);

        if (adManager != null) {
            adManager.setDefinition(definition);
        }
        if (netVideoInfo != null) {
            // hdr10 增强动效开关
            try {
                if (netVideoInfo.getCurDefinition() != null && netVideoInfo.getCurDefinition().getDefn().equals("hdr10")
                        && netVideoInfo.getCurDefinition().getVideoCodec() != 3
                        && netVideoInfo.getCurDefinition().getHdr10EnHance() == 1) {
                    // The process is created and prepared once and then reused; the effect is also
                    // created once and added on each qualifying switch.
                    if (playerProcess == null) {
                        playerProcess = playerCore.createPlayerProcess();
                        playerProcess.prepare();
                    }
                    if (hdr10Effect == null) {
                        hdr10Effect = EffectFactory.createEffect();
                    }
                    playerProcess.addEffect(hdr10Effect);
                    playerCore.refreshPlayerProcess();
                } else {
                    // Leaving hdr10 removes the effect but keeps the process for later switches.
                    if (playerProcess != null && hdr10Effect != null) {
                        playerProcess.removeEffect(hdr10Effect);
                        hdr10Effect = null;
                    }
                }
            } catch (Exception e) {
                // Any failure, including a null definition name, is only logged so the switch
                // reports below still run.
                Logger2.info(logTag, "handleSwitchDefDone, hdr10 enhance switch failed!");
            }
        }

        // 上报直播切流结束事件
        notifyEventWithParams(downloadProxy, 701,
                new ParamBuilder()
                        .put("switchloadingetime", System.currentTimeMillis())
                        .buildParams());

        // 上报seconf结束时间
        notifyEventWithParams(downloadProxy, 801,
                new ParamBuilder()
                        .put("switchdefpetime", getCurrentPosition() / 1000)
                        .put("seconfbufferetime", System.currentTimeMillis())
                        .buildParams());

        // Runs last so an adaptive switch starts only after the new proxy and info are in place.
        applyAdaptiveDefinition();    // 切清晰度到自适应

    }

    /**
     * 自适应清晰度
     */
    private void applyAdaptiveDefinition() {
        // Takes at most one queued config per call; nothing happens when there is none or its url
        // is empty.
        ConfigHolder.AdaptiveConfig config = null;
        if (definitionSelector != null) {
            config = definitionSelector.pollConfig();
        } else {
            config = null;
        }
        if (config != null && !TextUtils.isEmpty(config.url)) {
            // self_adaptive is stored in the config map before the switch call so the switch sees
            // it.
            playerVideoInfo.addConfigMap("self_adaptive", String.valueOf(config.selfAdaptive));
            switchDefinitionInternal(userInfo, playerVideoInfo, config.url, false, config.index, 1);
        }
    }

    private void handleSwitchAudioReady(Message msg) {
        Logger2.info(logTag, "PLAYER_BASE_READY_TO_SWITCH_AUDIO,  audio track id: " + msg.arg2);
        dispatchPlayerEvent(5802,
                0, 0, "",
                new ParamBuilder()
                        .put("switchaudioloadingstime", System.currentTimeMillis())
                        .build());
    }

    private void handleSwitchAudioDone(Message msg) {
        Logger2.info(logTag, "PLAYER_BASE_SWITCH_AUDIOTRACK_DONE, audio track id: " + msg.arg2 + ", current audio track : " + audioTrackName);

        // An empty track name means the switch left the extra track, so its separate source is
        // stopped.
        if (TextUtils.isEmpty(audioTrackName)) {
            if (audioTrackSource != null) {
                audioTrackSource.stop();
            }
        }
        if (playerListener != null) {
            playerListener.onInfo(this, 60,
                    msg.arg2 == -1 ? "" : audioTrackName);
        }
        reportVideoOrAudioChange(netVideoInfo);

        dispatchPlayerEvent(5803,
                0, 0, "", new ParamBuilder()
                        .put("switchaudiopetime", getCurrentPosition() / 1000)
                        .put("switchaudioloadingetime", System.currentTimeMillis())
                        .build());
    }

    private void handleSwitchAudioFail(Message msg) {
        // On failure the source for the attempted named track is stopped before the previous name
        // is restored.
        if (!TextUtils.isEmpty(audioTrackName)) {
            if (audioTrackSource != null) {
                audioTrackSource.stop();
            }
        }
        //切换失败，当前音轨和之前的保持一直
        audioTrackName = pendingAudioTrack;
        // The current track on netVideoInfo is looked up by the restored name so both agree.
        if(netVideoInfo != null){
            TVKNetVideoInfo.AudioTrackInfo info =
                    netVideoInfo.getAudioTrackByTrackName(audioTrackName);
            netVideoInfo.setCurAudioTrack(info);
        }
        Logger2.info(logTag, "PLAYER_BASE_SWITCH_AUDIOTRACK_FAIL, audio track id: " + msg.arg2 +", errorCode:"+ msg.arg1
                + ", current audio track : " + audioTrackName);

        if (playerListener != null) {
            playerListener.onInfo(this, 61,
                    audioTrackName);
        }

        dispatchPlayerEvent(5803,
                0, 0, "", new ParamBuilder()
                        .put("switchaudiopetime", getCurrentPosition() / 1000)
                        .put("switchaudioloadingetime", System.currentTimeMillis())
                        .put("switchaudiocode", String.valueOf(msg.arg1))
                        .build());
    }

    private void reportAudioTrackEvent(Message msg) {
        dispatchPlayerEvent(5302,
                msg.arg1, msg.arg2, "", null);
    }

    private void reportEvent5301(Message msg) {
        dispatchPlayerEvent(5301, 0, 0, "", null);
    }

    private void handleInfo53(Message msg) {
        if (playerListener != null) {
            playerListener.onInfo(this, 53, msg.obj);
        }

        dispatchPlayerEvent(6100, 0, 0, "", msg.obj);
    }

    private void handleInfo29(Message msg) {
        if (playerListener != null) {
            playerListener.onInfo(this, 29, msg.obj);
        }
        dispatchPlayerEvent(5701,
                0, 0, "", null);
    }

    private void handleInfo47(Message msg) {
        if (playerListener != null) {
            playerListener.onInfo(this, 47, msg.obj);
        }
        dispatchPlayerEvent(5702,
                0, 0, "", null);
    }

    private void handleVideoFirstFrame(Message msg) {
        //视频首帧回调
        if (playerListener != null) {
            playerListener.onInfo(this, 62, null);
        }

        //上报首帧
        notifyEventWithParams(downloadProxy, 6201, new ParamBuilder()
                .put("videofirstframeetime", System.currentTimeMillis())
                .buildParams());
    }

    private void handleInfo63(Message msg) {
        if (playerListener != null) {
            playerListener.onInfo(this, 63, null);
        }
    }
}
