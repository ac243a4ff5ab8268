/*
 * Runs one playback session over a lower-level player core. It checks an open request, asks a CGI
 * facade for play info or takes a URL directly, opens the core through a handler thread, and turns
 * core and CGI messages into listener callbacks and plugin events. Public control methods act on
 * the shared fields directly, while CGI results reach PlayerMessageHandler (codes 900004 to
 * 900011) and core info codes reach dispatchMessage. The integer playerState gates almost every
 * method: open moves it from 100001 to 100002, play info to 100003, opening the core to 100004,
 * prepare to 100005, start to 100006, and completion or a permission timeout to 100007, while
 * reset() returns it to 100001. Definition, audio-track, live-seek and retry switches stop the
 * session with stopPlayback(true) and reopen it, saving chosen fields first and restoring them
 * afterwards, because reset() clears them.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.CommonInfo;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.ConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ElapsedTimer;
import com.tencent.qqlive.multimedia.tvkcommon.utils.FileUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.HeadsetMonitor;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkmonet.EffectFactory;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKPlayerProcess;
import com.tencent.qqlive.multimedia.tvkmonet.api.TVKPlayerEffect;
import com.tencent.qqlive.multimedia.tvkplayer.ad.core.PlayerStatusChecker;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo.DefnInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo.SubTitle;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.backupapi.TVKUrlMgrImpl;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiCallback;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFacade;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFactory;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiRequestParams;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.KeyRequestCgi;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.LocalVideoCgi;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.OpenCgi;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.PlayError;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.PlayResponse;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.PlayUrlCgi;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.SwitchDefinitionCgi;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.LiveUrlHelper;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.drm.DrmCapability;
import com.tencent.qqlive.multimedia.tvkplayer.extension.ExtensionFactory;
import com.tencent.qqlive.multimedia.tvkplayer.extension.api.ExtensionCallback;
import com.tencent.qqlive.multimedia.tvkplayer.extension.api.ExtensionController;
import com.tencent.qqlive.multimedia.tvkplayer.logic.ConfigHolder;
import com.tencent.qqlive.multimedia.tvkplayer.logic.ConfigMapHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.DefinitionSelector;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.FormatHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.LiveCheckPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.logic.ParamFilter;
import com.tencent.qqlive.multimedia.tvkplayer.logic.PlayerListener;
import com.tencent.qqlive.multimedia.tvkplayer.logic.StutterMonitor;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKInternException;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.logic.VideoInfoHolder;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.DynamicsLogoManager;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.LogoPluginFactory;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKLogo;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle.SubtitleManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.ExtraReport;
import com.tencent.qqlive.multimedia.tvkplayer.report.PlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.report.ReportFactoryProvider;
import com.tencent.qqlive.multimedia.tvkplayer.report.ReportSink;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * 播放器
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer
{
    /**
     * Replaced in the constructor by "MediaPlayerMgr" plus a random int, so that log lines from
     * several instances can be told apart; this initial text only appears in logs written before
     * the constructor body runs.
     */
    String logTag = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";

    /**
     * These public ints are markers, not states of playerState: MSG_PLAYER_SEEK in initialState
     * records a pause made during an internal switch, MSG_PLAYER_PAUSE is set on prepare,
     * defaultErrorCode on a background start and as msg.arg2 of message 900010, and DEFAULT_STATE
     * is what reset() restores.
     */
    public static int DEFAULT_STATE = 300001;
    public static int MSG_PLAYER_START = 300002;
    public static int MSG_PLAYER_STOP = 300003;
    public static int MSG_PLAYER_PAUSE = 300004;
    public static int MSG_PLAYER_SEEK = 300005;
    public static int defaultErrorCode = 300006;
    public static int MSG_PLAYER_RELEASE = 300007;

    /**
     * Package-private flag; when it is true at start, startVideo posts a VipAdSkipTask to the
     * handler. reset() clears it.
     */
    boolean isPrepared = false;
    /**
     * Cleared on each open and on start. handleVinfoResult reads it while the ad is in state 6 to
     * decide whether to start the prepared download early.
     */
    private boolean isPrepared2 = false;
    long lastSeekTime = 0L;
    private ViewGroup midLayout = null;

    /**
     * Main session state. Every control method tests it before acting, and the switch paths raise
     * dispatchState to at least this value before they reopen, so the state can be restored once
     * the new stream is prepared.
     */
    int playerState = 100001;

    private boolean isBuffering = false;
    private boolean isLocalPlayback = false;

    private boolean continuePlaying = false;

    /**
     * State captured before an internal switch, kept as the larger of itself and playerState.
     * handleSwitchPrepared reads it to choose between starting, staying paused or announcing
     * prepare. Being volatile lets the handler thread see writes made on other threads.
     */
    private volatile int dispatchState = 100001;

    /**
     * Set to MSG_PLAYER_SEEK when the user pauses during a background switch. handleSwitchPrepared
     * then leaves the new stream in 100005 instead of starting it.
     */
    private volatile int initialState = MediaPlayerManager.DEFAULT_STATE;

    /**
     * playUrl2 is the URL handed to the core, playUrls its backup URLs, and currentUrl the
     * original URL. openPlayerAtPosition and captureImageInTime use currentUrl, and pauseDownload
     * checks playUrl2 for the loopback proxy prefix.
     */
    private String playUrl2 = null;
    private String[] playUrls = null;
    private String currentUrl = null;

    /**
     * Play info exposed by getCurCurrentNetVideoInfo's getter; it holds either the VOD or the live
     * response. reset() nulls it, so definition lists and preview limits come only from the latest
     * response.
     */
    private TVKNetVideoInfo netVideoInfo = null;
    Map<String, String> extraParams = null;

    /**
     * lastPlayerInfo holds the next loop video set by setNextLoopVideoInfo. During play type 8
     * playback in 100006, the play info it fetches is cached in videoInfoMap instead of restarting
     * playback.
     */
    TVKPlayerVideoInfo playerVideoInfo = null;
    TVKPlayerVideoInfo lastPlayerInfo = null;
    TVKUserInfo userInfo = null;

    private boolean isPreparedDownload = false;
    /**
     * Cached result of getBufferPercent, kept in the range 0 to 100 for VOD; it is returned
     * directly during local playback.
     */
    private int bufferPercent = 0;
    /**
     * Counts retries in handlePlayError. While it is below
     * proxy_check_exception_player_retry_times the stream is retried; after that a lower
     * definition is tried and the count goes back to 0. resetBufferCounters also zeroes it.
     */
    private int bufferCount = 0;

    /**
     * Values from onRealTimeInfoChange, keyed by info type. Every CgiRequestParams receives this
     * array; key 8 is read as the logo plugin type and key 7 as the interactive flag.
     */
    private SparseArray<Object> configObjects = null;

    /**
     * logoPlugin is the corner-logo plugin. bufferPlugin holds either the video-logo plugin or a
     * DynamicsLogoManager for live streams. reset() removes both from the manager, and the
     * definition-switch paths add them back after reopening.
     */
    private PlayerPlugin logoPlugin = null;
    private PlayerPlugin subtitlePlugin = null;
    /**
     * Report and helper plugins created on a fresh open: errorPlugin is an ExtraReport, bossPlugin
     * a PlayerQualityReport chosen by play type, completePlugin a "boss_cmd_vv" report,
     * secondBufferPlugin a StutterMonitor and adPlugin a LiveCheckPlugin. stopPlayback(false)
     * removes them, while a switch keeps them.
     */
    private PlayerPlugin bufferPlugin = null;
    private PlayerPlugin overlayPlugin = null;
    private PlayerPlugin errorPlugin = null;
    private PlayerPlugin bossPlugin = null;
    private PlayerPlugin completePlugin = null;
    private PlayerPlugin secondBufferPlugin = null;
    private PlayerPlugin adPlugin = null;

    /**
     * Detail part of the last "module;detail" error string, written by parseErrorInfo and
     * handleRetryPlay. callOnError copies it before reset() clears it and uses it to build the
     * reported code.
     */
    private String errorDetail = "";
    private int playStatus = 0;

    /**
     * Collects the codec type, test id and error codes reported by callOnError for the session.
     */
    private ElapsedTimer hevcReporter = new ElapsedTimer();

    /**
     * URL of the next interactive video, filled by updateInterActiveUrl and handed to the core as
     * the next data source. handleVideoStart moves it into playUrl2.
     */
    private String cgiTag;
    String definition = "";

    long startPosition = 0L;
    long endPosition = 0L;

    /**
     * Speed set by setPlaySpeedRatio. reset() restores -1, so each reopen path saves the value and
     * puts it back.
     */
    float playSpeedRatio = -1.0F;

    /**
     * Last position sampled while a VOD or local type was playing. handlePlayerError and
     * getCurrentPosition fall back to it when the core reports no position.
     */
    private long lastPosition = 0L;

    private long bufferingStartTime = 0L;
    /**
     * Cached duration in ms. getDuration fills it once; reset() and handleVideoStart clear it.
     */
    private long duration = 0L;

    /**
     * Loop (play type 8) cache from vid to play info, recreated on each type 8 open and dropped by
     * reset().
     */
    private HashMap<String, TVKVideoInfo> videoInfoMap;
    /**
     * Holds the loopback flag from setLoopback that isLoopBack returns. The switch paths carry it
     * across a reopen.
     */
    boolean isAudioSwitching = false;
    /**
     * Holds the mute flag last passed to setOutputMute; getOutputMute returns it if the core
     * throws. The switch paths carry it across a reopen.
     */
    boolean isLiveStream = false;
    float audioGainRatio = 1.0f;

    /**
     * Frame size read from the core on prepare and on start; it stays -1 until then.
     */
    int videoHeight = -1;
    int videoWidth = -1;

    /**
     * Media info string from the core, read once per session on prepare. It is tested for AC3 or
     * EAC3 codec names and used by getStreamDumpInfo when the core gives none.
     */
    private String audioCodecInfo = "";

    /**
     * Set before an internal switch when HEVC cannot be decoded. dealVideoRequest and
     * switchDefinitionInternal pass it into the HEVC level computation and then clear it.
     */
    private boolean forceH264 = false;
    private boolean hevcDowngraded = false;

    /**
     * Streaming format chosen from the server's preference: from TVKPlayerStrategy for VOD and
     * live, 6 when the VOD response is empty. reset() sets it to 0.
     */
    private int formatIndex = 0;

    //标记播放是否是离线到在线播放
    private boolean isOffline2Online = false;

    /**
     * Set by seekForLive just before it reopens. stopPlayback then keeps isAutoSwitchEnabled
     * instead of setting it back to true, and clears this flag.
     */
    private boolean isAudioTrackSwitched = false;

    /**
     * When true, the next live seek asks the CGI for the "playbacktime" stream. After one such
     * seek it is false until a stop that does not come from seekForLive.
     */
    private boolean isAutoSwitchEnabled = true;
    /**
     * Codec of the stream last played for the seamless switch: 2 for HEVC, 1 otherwise, -1 before
     * any response. handleVideoInfo compares the new codec against it to set the core's reset_dec
     * option.
     */
    private int defSwitchMode = -1;

    long startPosition2 = 0L;
    long endPosition2 = 0L;

    int bufferingCount = 0;

    /**
     * Marks a reopen caused by a definition switch. It stops new report plugins from being
     * created, suppresses the first-load events 600 and 102, and adds event 801 on prepare.
     */
    private boolean isDefSwitch = false;

    /**
     * Marks an internal switch started by switchDefinitionAtPosition. handlePrepared sends such a
     * prepare to handleSwitchPrepared, which clears the flag.
     */
    private boolean isBackground = false;

    /**
     * Reported as "DolbyToAAC" in the open event; only switchToAacAtPosition sets it, and reset()
     * clears it.
     */
    private boolean isDownloadMode = false;
    /**
     * DRM capability bits from EffectUtil, or 0 when the device level check fails. handleDrm tests
     * bit 0x20.
     */
    private int drmFlags = 0;

    /**
     * Cleared by handlePlayerSeekDone. It is passed to the DRM capability query, and when it is
     * false with cgiError set, the switch event reports force_no_drm.
     */
    boolean isAutoPlay = true;

    /**
     * cgiError holds the DRM ckc stored by handleDrm; while it is non-empty,
     * switchDefinitionInternal will not use the seamless path. cgiStatus holds msg.what from
     * handlePlayerSeekDone and is reported as drm_error.
     */
    String cgiError = null;
    int cgiStatus = 0;

    /**
     * Created on first use by switchAudioTrackSeamless, which registers an AudioTrackUrlListener
     * on it.
     */
    TVKUrlMgrImpl urlManager = null;

    // 音轨轨道名称
    String audioTrackName = null;

    /**
     * Track name in use before the current audio switch. The failure paths copy it back into
     * audioTrackName.
     */
    private String pendingAudioTrack = null;
    int currentAudioTrackIndex = -1;

    /**
     * Position of the start or of the last audio-track switch. handleAudioTrackTimeout measures
     * the track's preview window from it.
     */
    private long audioSwitchPosition = 0L;

    Context appContext;

    TVKPlayerVideoView videoView;

    private HandlerThread playerHandlerThread = null;

    /**
     * Wall-clock time when live info arrived. When the elapsed seconds exceed getPrePlayTime() and
     * isPlayLimited is set, handlePlayerError treats an error as a permission timeout.
     */
    private long liveInfoTime = 0L;
    private boolean isPlayLimited = false;

    /**
     * Core post-processing pipeline and the HDR10 enhancement effect. The effect is added when the
     * current definition is "hdr10" with enhance flag 1 and a codec other than 3, and removed
     * otherwise.
     */
    private ITVKPlayerProcess playerProcess = null;
    private TVKPlayerEffect hdr10Effect = null;
    /**
     * switchTriggerType of the last seamless switch. When it is 1, a failed or unusable switch
     * response moves on to the next adaptive config instead of reporting an error.
     */
    private int effectIndex = 0;

    /**
     * Decides whether a seamless switch may run now (canSwitchNow) and hands back a deferred
     * adaptive switch (pollConfig) once a switch ends. reset() and the restore-end handler reset
     * it.
     */
    private ConfigHolder definitionSelector = new ConfigHolder();

    /**
     * OpenCgi for the next interactive video. handleVideoStart moves it into downloadProxy once
     * that video starts.
     */
    private CgiFacade backupSource = null;

    /**
     * Shared callback for every CGI request made here, so every response can be checked by
     * isCurrentRequestId.
     */
    private CgiCallback cgiCallback = new PlayerCgiListener(this);

    /**
     * The constructor and openByUrl register this callback instance, while openMediaPlayer and
     * updatePlayerVideoView register videoViewCallBack. reset() removes both.
     */
    private ITVKVideoViewBase.IVideoViewCallBack videoViewCallback = new SurfaceStateCallback(this);
    private VideoInfoHolder playerCallback = null;

    private int lastErrorCode = 0;
    /**
     * Accumulated playing time: countBufferingTime adds check_buffing_time per tick. getPlayedTime
     * returns it, and the switch paths carry it across a reopen.
     */
    private int bufferPercent2 = 0;
    /**
     * For play types 1 and 8, set when buffering starts during playback and cleared when it ends.
     * While set, countBufferingTime does not add time.
     */
    private boolean isBufferingPaused = false;

    private ExtensionCallback networkListener = new NoopListener(this);
    /**
     * When true, countBufferingTime stops adding playing time for VOD and local types; reset()
     * sets it back to false.
     */
    boolean isReleased = false;

    private LiveCheckPlugin.BufferStateListener networkChangeListener = new SecondBufferListener(this);

    private StutterMonitor.RatioListener logicListener = new SecondBufferTimerListener(this);

    private HeadsetMonitor.Listener netStateListener = new HeadsetReceiverListener(this);

    PlayerListener playerListener;

    private FormatHelper formatHelper;

    private PluginManager pluginManager;

    private HeadsetMonitor headsetMonitor;

    /**
     * Ad extension created in the constructor. Its getAdState() value decides whether main
     * playback starts now or waits for message 900008.
     */
    ExtensionController adManager;

    /**
     * Handler on the player thread that receives CGI results and open tasks. initHandlerThread
     * creates it, and reset() drops its pending messages.
     */
    PlayerMessageHandler eventHandler;

    private ITVKMediaPlayer.OnGetUserInfoListener userInfoListener;

    /**
     * downloadProxy is the facade of the playing stream. backupProxy is the facade of a seamless
     * definition switch and replaces downloadProxy when the switch is done. audioTrackSource is
     * stopped by the audio-track handlers.
     */
    CgiFacade downloadProxy;
    private CgiFacade backupProxy;
    private CgiFacade auxiliaryProxy;
    private CgiFacade audioTrackSource;

    PlayerCore playerCore;

    private int extraState;
    private TVKPlayerVideoInfo pendingVideoInfo;
    private String extraTag;

    /**
     * videoInfo is the last accepted VOD response. cachedVideoInfo is the response of a pending
     * seamless switch, moved into videoInfo by handleSwitchDefDone. liveVideoInfo is the last live
     * response.
     */
    TVKVideoInfo videoInfo;
    private TVKVideoInfo cachedVideoInfo;
    private TVKLiveVideoInfo liveVideoInfo;

    public MediaPlayerManager(Context context, ITVKVideoViewBase videoViewBase) {
        // Gives each instance its own log tag so interleaved sessions can be told apart.
        logTag = "MediaPlayerMgr" + new Random().nextInt();
        Logger2.info(logTag, "Create TVKMediaPlayerManagerNew, version: " + CommonInfo.getSdkVersion());
        playerState = 100001;

        appContext = context.getApplicationContext();
        userInfo = new TVKUserInfo();
        playerListener = new PlayerListener();
        formatHelper = new FormatHelper();
        // Only a TVKPlayerVideoView is accepted; any other view leaves the manager with no view at
        // all.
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
        ReportSink reportFeitian = ReportFactoryProvider.createPrivateFactory()
                .createSink(appContext.getApplicationContext(), "feitian_report");
        // Each sink from the private factory is added only if it was created; it is cast to
        // PlayerPlugin so the plugin manager can deliver events to it.
        if (reportFeitian != null && pluginManager != null) {
            pluginManager.addPlugin((PlayerPlugin) reportFeitian);
        }

        ReportSink reportPrivate = ReportFactoryProvider.createPrivateFactory()
                .createSink(appContext.getApplicationContext(), "private_report");
        if (reportPrivate != null && pluginManager != null) {
            pluginManager.addPlugin((PlayerPlugin) reportPrivate);
        }

        headsetMonitor = new HeadsetMonitor(appContext);
        headsetMonitor.setListener(netStateListener);

        MessageSender.executor.execute(new ReleaseTask(this));

        // The ad extension gets the same view (possibly null) and the networkListener as its
        // callback. It is then added as a plugin so it receives every dispatched event.
        adManager = ExtensionFactory.create(appContext, videoView, networkListener);

        pluginManager.addPlugin(adManager);

        // Runs last because TVKMediaPlayerImpl is built from appContext and videoView, which are
        // set above.
        createPlayerCore();

    }

    /**
     * Handles a core error by trying, in order: a live reopen, falling back from a local file to
     * online, reporting a network loss, a preview permission timeout, finishing when the preview
     * is almost over, and finally a retry at a lower definition. It acts only in states 100004 to
     * 100006. The position comes from msg.arg1, then lastPosition, then startPosition.
     */
    synchronized void handlePlayerError(int what, Object obj) {
        Message msg = obj instanceof Message ? ((Message) obj) : null;
        if (msg == null) {
            return;
        }
        Logger2.info(logTag, "handlePlayerError, msg.what=" + what + ", msg.arg1=" + msg.arg1);

        if (playerState != 100004 &&
                playerState != 100005 &&
                playerState != 100006) {
            Logger2.error(logTag, "onError, state error: " + playerState);
            return;
        }

        // arg1 carries the core position in ms; 0 or less means unknown, so the fallbacks below
        // are used.
        long currentPosition = msg.arg1;
        if (currentPosition <= 0) {
            if (lastPosition > 0) {
                currentPosition = lastPosition;
            } else {
                currentPosition = startPosition;
            }
        }
        // This tests msg.what, not the what argument. For play type 1 that error
        // restarts playback at the recovered position instead of being reported.
        if (playerVideoInfo.getPlayType() == 1 && msg.what == -1004) {
            if (playerListener != null) {
                playerListener.onInfo(this, 27, null);
            }
            openPlayerAtPosition(currentPosition, false);
            return;
        }
        if (downloadProxy != null) {
            Logger2.info(logTag, "player error ,isLocalVideo: " + downloadProxy.isLocalVideo() + ", network: " + DeviceInfo.getNetworkName(appContext) + ", isWitched: " + isOffline2Online + ", state: " + playerState + ", upc: " + TVKCommParams.upc);
        }
        // A downloaded local video is reopened online once, on Wi-Fi, network type 5 or with UPC
        // data. isOffline2Online then blocks a second attempt so errors cannot loop.
        if (downloadProxy != null && downloadProxy.isLocalVideo() && DeviceInfo.isNetworkAvailable(appContext) &&
                (1 == DeviceInfo.getNetworkType(appContext)
                        || 5 == DeviceInfo.getNetworkType(appContext)
                        || (!TextUtils.isEmpty(TVKCommParams.upc) && TVKCommParams.upcState != null)
                )
                && !isOffline2Online) {
            if (playerListener != null) {
                playerListener.onInfo(this, 21, null);
            }
            openLocalVideoByOnline(currentPosition, true);
            return;
        }

        // Without a network, live, local and VOD types cannot recover. The proxy is marked with
        // state 3 and stopped, and the error goes out with the module and code parsed from the
        // proxy.
        if (!DeviceInfo.isNetworkAvailable(appContext)
                && (playerVideoInfo.getPlayType() == 1
                || playerVideoInfo.getPlayType() == 5
                || playerVideoInfo.getPlayType() == 2)
                ) {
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
                    && what != -1003) {
                // For live previews, once the allowed preview seconds since the live info arrived
                // have passed, the error becomes a permission timeout and isPlayLimited is cleared
                // so this fires once.
                if (netVideoInfo != null && ((System.currentTimeMillis() - liveInfoTime) / 1000) > netVideoInfo.getPrePlayTime() && isPlayLimited) {
                    isPlayLimited = false;
                    handlePermissionTimeout();
                    return;
                }
                callOnError(errType, errCode, 0, (int) currentPosition, String.valueOf(errCode), null);
            } else {
                callOnError(200, msg.arg2, errCode, (int) currentPosition, String.valueOf(errCode), null);
            }
            return;
        }

        // A VOD preview that fails within 10 s of its preview end is treated as having reached the
        // end of the preview.
        if (isPrePlayEnding(currentPosition)) {
            Logger2.info(logTag, "handleSysPlayerError2(), vod handlePermissionTimeout");
            handlePermissionTimeout();
            return;
        }
        if (playerVideoInfo.getPlayType() == 1 && netVideoInfo != null) {
            long currentTime = System.currentTimeMillis();
            if (((currentTime - liveInfoTime) / 1000) > netVideoInfo.getPrePlayTime() && isPlayLimited) {
                isPlayLimited = false;
                handlePermissionTimeout();
                return;
            }
        }

        // For limited-preview videos, an error far from the preview end is retried, while one
        // close to it completes. Example: preview 360 s gives 360000 ms; at 355000 the difference
        // is 5000, and 360000 / 5000 = 72, so it completes unless duration_error_ignore_ratio is
        // at least 72; at 100000 the ratio is 1, so it retries.
        long totalDuration = netVideoInfo != null ? netVideoInfo.getPrePlayTime() * 1000 : 0;
        if (currentPosition > 0 && netVideoInfo != null && netVideoInfo.getPrePlayTime() > 0) {
            if (totalDuration != currentPosition) {
                long diffTime = totalDuration - currentPosition;//差值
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

    /**
     * For play types 3 and above this is handled as a player error. Otherwise it forces H.264 and
     * reopens the same definition at msg.arg1 through the internal switch path.
     */
    void handleStreamReady(Object obj) {
        Message msg = (Message) obj;
        if (playerVideoInfo != null && playerVideoInfo.getPlayType() >= 3) {
            handlePlayerError(msg.what, obj);
            return;
        }

        //重置dispatch状态
        dispatchState = playerState > dispatchState ? playerState : dispatchState;
        forceH264 = true;
        switchDefinitionAtPosition(this.definition, msg.arg1);
    }

    /**
     * msg.what is kept as cgiStatus, which the next switch event reports as drm_error. isAutoPlay
     * is cleared so the DRM query and force_no_drm see a user-driven replay; then the same
     * definition is reopened at msg.arg1.
     */
    void handlePlayerSeekDone(Object obj) {
        Message msg = (Message) obj;
        cgiStatus = msg.what;

        isAutoPlay = false;

        switchDefinitionAtPosition(this.definition, msg.arg1);
    }

    /**
     * 2021 and 2022 mark the start and end of buffering. They become onInfo 21 or 22, proxy play
     * state 2 or 0, and events 5310 or 5311 with a wall-clock time. Offline or fully downloaded
     * files produce no buffering notice, but the pause flag below is still updated.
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
                    || !isCorePlaying()
                    || 2021 != what) {
                if ((1 == playerVideoInfo.getPlayType() || 8 == playerVideoInfo.getPlayType())
                        && isBufferingPaused
                        && isCorePlaying()
                        && 2022 == what) {
                    isBufferingPaused = false;
                }
                return;
            }
            isBufferingPaused = true;

        } catch (Exception e) {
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

    /**
     * Reports the start of a seamless switch. The loading type is 2 for stream type 8, 1 for
     * stream type 3 and 0 otherwise, sent with the start time in event 700.
     */
    private void handleReadyToSwitchDef() {

        Logger2.info(logTag, "PLAYER_BASE_READY_TO_SWITCH_DEF ");

        int loadingType = 0;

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

    /**
     * Ends a seamless definition switch. The cached response becomes the current info, the old
     * proxy stops and backupProxy takes its place, then listeners, the ad and the reports are
     * updated. The swap happens first so that event 14 and the later reports read the new proxy.
     */
    private void handleSwitchDefDone(Message msg) {
        Logger2.info(logTag, "PLAYER_BASE_SWITCH_DEF_DON， stop proxy");

        if (cachedVideoInfo != null) {
            videoInfo = cachedVideoInfo;
            netVideoInfo = cachedVideoInfo;
            cachedVideoInfo = null;
        }

        if (downloadProxy != null) {
            downloadProxy.stop();
        }
        downloadProxy = backupProxy;
        backupProxy = null;

        if (playerListener != null) {
            playerListener.onInfo(this, 43, msg.arg1);
        }

        dispatchPlayerEvent(14,
                0, 0, "", downloadProxy == null ? null : downloadProxy.getReportInfo());
        reportVideoOrAudioChange(netVideoInfo);

        if (adManager != null) {
            adManager.setDefinition(definition);
        }
        if (netVideoInfo != null) {
            // hdr10 增强动效开关
            try {
                // The HDR10 effect is added, creating the process and effect on first use, only
                // for an "hdr10" definition with codec other than 3 and enhance flag 1. Any other
                // definition removes an effect that is present.
                if (netVideoInfo.getCurDefinition() != null && netVideoInfo.getCurDefinition().getDefn().equals("hdr10")
                        && netVideoInfo.getCurDefinition().getVideoCodec() != 3
                        && netVideoInfo.getCurDefinition().getHdr10EnHance() == 1) {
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
                    if (playerProcess != null && hdr10Effect != null) {
                        playerProcess.removeEffect(hdr10Effect);
                        hdr10Effect = null;
                    }
                }
            } catch (Exception e) {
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

        // After one switch ends, any adaptive switch that definitionSelector had deferred is
        // started now.
        applyAdaptiveDefinition();    // 切清晰度到自适应

    }

    /**
     * 自适应清晰度
     */
    private void applyAdaptiveDefinition() {
        // Takes one queued adaptive config. If it carries a non-empty url, that value is passed as
        // the definition with trigger type config.index and switch mode 1, which skips the
        // canSwitchNow check so it runs at once.
        ConfigHolder.AdaptiveConfig config = null;
        if (definitionSelector != null) {
            config = definitionSelector.pollConfig();
        } else {
            config = null;
        }
        if (config != null && !TextUtils.isEmpty(config.url)) {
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

    /**
     * An empty audioTrackName means the switch went back to the default track, so the separate
     * audio source is stopped. Listeners get "" when arg2 is -1, otherwise the track name.
     */
    private void handleSwitchAudioDone(Message msg) {
        Logger2.info(logTag, "PLAYER_BASE_SWITCH_AUDIOTRACK_DONE, audio track id: " + msg.arg2 + ", current audio track : " + audioTrackName);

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

    /**
     * On failure the previous track name and its track info are put back on netVideoInfo, so
     * getters and reports keep showing the track still playing. The failure code goes out as
     * switchaudiocode.
     */
    private void handleSwitchAudioFail(Message msg) {
        if (!TextUtils.isEmpty(audioTrackName)) {
            if (audioTrackSource != null) {
                audioTrackSource.stop();
            }
        }
        //切换失败，当前音轨和之前的保持一直
        audioTrackName = pendingAudioTrack;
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
    private ITVKVideoViewBase.IVideoViewCallBack videoViewCallBack = new SurfaceStateCallback(this);
    private String playUrl;
    private TVKPlayerVideoInfo interactivePlayerVideoInfo;

    private void handleRestoreStart(Message msg) {
        try {
            if ((this.playerListener != null) && ((this.adManager == null) || (!this.adManager.isRunning()))) {
                Logger2.info(this.logTag, "Restore Start");
                this.playerListener.onInfo(this, 21, null);
            }
        } catch (Exception e) {
            Logger2.error(this.logTag, "handlePlayerReStoreStart , list manager null");
        }
    }

    private void handleRestoreEnd(Message msg) {
        applyNextDataSource();
        if (this.definitionSelector != null) {
            this.definitionSelector.reset();
        }
        if ((this.playerListener != null) && ((this.adManager == null) || (!this.adManager.isRunning()))) {
            Logger2.info(this.logTag, "Restore End");
            this.playerListener.onInfo(this, 22, null);
            this.playerListener.onInfo(this, 71, null);
        }
    }

    private void handleVideoEof(Message msg) {
        Logger2.info(this.logTag, "setNextPlayerVideoInfo video eof");
        if (this.playerListener != null) {
            this.playerListener.onInfo(this, 69, this.playerVideoInfo);
        }
    }

    /**
     * The next interactive video has started. Duration is read again, the prepared next URL and
     * player info become current, and the proxy for the next video (backupSource) replaces the one
     * that was playing.
     */
    private void handleVideoStart(Message msg) {
        Logger2.info(this.logTag, "setNextPlayerVideoInfo video start");
        this.duration = 0L;
        if (this.playerCore != null) {
            try {
                this.duration = this.playerCore.getDurationMs();
            } catch (Exception e) {
                Logger2.info(this.logTag, "getDurationMs exception");
            }
        }
        this.playUrl2 = this.cgiTag;
        this.cgiTag = "";
        if (this.interactivePlayerVideoInfo != null) {
            this.playerVideoInfo = this.interactivePlayerVideoInfo;
            this.interactivePlayerVideoInfo = null;
        } else {
            Logger2.info(this.logTag, "handleInterActiveStart mInterActivePlayerVideoInfo is null");
        }
        if (this.downloadProxy != null) {
            Logger2.info(this.logTag, "handleInterActiveStart  stopPlay");
            this.downloadProxy.stopPlay();
            this.downloadProxy = this.backupSource;
            this.backupSource = null;
        }
        if (this.playerListener != null) {
            this.playerListener.onInfo(this, 70, this.playerVideoInfo);
        }
    }

    /**
     * Routes core info codes to handlers. Codes 2026 to 2028 and 2032 to 2034 are ignored on
     * purpose, and unknown codes fall to default and return. Code 4001 has an empty case at the
     * end of the last switch, so it leaves the switch and reaches handleRestoreStart below.
     */
    void dispatchMessage(int what, Message msg) {
        switch (what) {
            case 1003:
                handleInfo28(msg);
                return;
            case 1004:
                handleReadyToSwitchDef();
                return;
            case 1005:
                handleSwitchDefDone(msg);
                return;
            case 1006:
                handleABLoopChanged();
                return;
            case 1007:
                handleOneLoopComplete();
                return;
            case 1008:
                handleOneLoopStart();
                return;
            case 1009:
                handleSwitchAudioReady(msg);
                return;
            case 1010:
                handleSwitchAudioDone(msg);
                return;
            case 1011:
                handleSwitchAudioFail(msg);
                return;
        }
        switch (what) {
            case 2020:
                handleSwitchStreamFinish();
                return;
            case 2021:
            case 2022:
                handleBufferingEvent(what);
                return;
            case 2023:
                handleDirectVideoPermission();
                return;
            case 2024:
                handleSeekFinished(msg);
                return;
        }
        switch (what) {
            case 2026:
                return;
            case 2027:
                return;
            case 2028:
                return;
            case 2029:
                reportStreamTime(msg);
                return;
            case 2030:
                reportStreamDataTime(msg);
                return;
            case 2031:
                reportSyncFrameTime(msg);
                return;
            case 2032:
                return;
            case 2033:
                return;
            case 2034:
                return;
            case 2035:
                logHwDecodeSlowFps(msg);
                return;
            case 2036:
                reportAudioTrackEvent(msg);
                return;
            case 2037:
                reportEvent5301(msg);
                return;
            case 2038:
                handleInfo53(msg);
                return;
            case 2039:
                handleVideoFirstFrame(msg);
                return;
            case 2040:
                handleInfo63(msg);
                return;
            case 2041:
                handleVideoEof(msg);
                return;
            case 2042:
                handleVideoStart(msg);
                return;
        }
        switch (what) {
            case 3001:
                handleInfo29(msg);
                return;
            case 3002:
                handleInfo47(msg);
                return;
        }
        switch (what) {
            default:
                return;
            case 4002:
                handleRestoreEnd(msg);
                return;
            case 4001:
        }
        handleRestoreStart(msg);
    }

    /**
     * Builds the core and connects each of its callbacks to a listener object bound to this
     * manager. A new core starts with no listeners until these calls run.
     */
    private void createPlayerCore() {
        this.playerCore = new TVKMediaPlayerImpl(this.appContext, this.videoView);
        this.playerCore.setInfoListener(new PlayerInfoListener(this));
        this.playerCore.setStopListener(new PlayerStopListener(this));
        this.playerCore.setStartListener(new PlayerStartListener(this));
        this.playerCore.setSeekCompleteListener(new SeekCompleteListener(this));
        this.playerCore.setVideoSizeListener(new VideoSizeListener(this));
        this.playerCore.setMessageEventListener(new MessageEventListener(this));
        this.playerCore.setFileIoAdapter(new EncryptFileIoAdapter(this));
        this.playerCore.setCaptureListener(new CaptureListener(this));
    }

    /**
     * Puts the open at the front of the handler queue, ahead of pending messages; without a
     * handler nothing is opened. Callers pass the HEVC level, the audio track name and the main
     * URL as the third to fifth arguments, backup URLs as url, and their own show/reopen flag as
     * the last boolean, which OpenMediaTask receives in the order built here.
     */
    private void postPlayerMessage(TVKPlayerVideoInfo playerVideoInfo, TVKNetVideoInfo netVideoInfo, int formatType, String videoId, String cookie, String[] url, long startPos, long endPos, boolean isDrm) {
        if (this.eventHandler == null) {
            return;
        }
        this.eventHandler.postAtFrontOfQueue(new OpenMediaTask(this, playerVideoInfo, netVideoInfo, formatType, videoId, isDrm, cookie, url, startPos, endPos));
    }

    private void stopPlayerCore() {
        try {
            this.playerCore.stop();
            return;
        } catch (TVKPlayerException e) {
            Logger2.printException(this.logTag, e);
        }
    }

    /**
     * The core is released even when stop throws, so native resources are freed on every release.
     */
    private void releasePlayerCore() {
        try {
            this.playerCore.stop();
        } catch (TVKPlayerException e) {
            Logger2.printException(this.logTag, e);
        }
        this.playerCore.release();
    }

    /**
     * Starts a CGI-driven session. It needs authorization and state 100001, fixes up the config,
     * sets up plugins and the session id, moves to 100002 and then runs the CGI request at once or
     * posts it to the handler. When a check fails it calls callOnError with module 200 and code
     * 111005, 111003 or 111002 instead of throwing.
     */
    @Override
    public synchronized void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo playerVideoInfo, String definition, long startPos, long endPos) {
        if (!TVKSDKMgrWrapper.hasAuthorization()) {
            Logger2.error(this.logTag, "OpenMediaPlayer fail, because unAuthorized or authorized failed!");
            callOnError(200, 111005, 0, 0, "", null);
            return;
        }
        if (this.playerState != 100001) {
            Logger2.error(this.logTag, "OpenMediaPlayer, state error: " + this.playerState);
            callOnError(200, 111003, 0, 0, "", null);
            return;
        }
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
        ParamFilter.filter(playerVideoInfo);
        if (playerVideoInfo != null) {
            ConfigMapHelper.mergeConfigMap(playerVideoInfo.getConfigMap(), playerVideoInfo.getExtraRequestParamsMap());
        }
        // For live playback an explicit live_playbacktime overrides "playbacktime". Values longer
        // than 10 digits are taken as ms and cut to seconds, e.g. "12345678901234" becomes
        // "12345678901".
        if ((playerVideoInfo != null) && (playerVideoInfo.getPlayType() == 1) && (playerVideoInfo.configMapContainsKey("live_playbacktime"))) {
            playerVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
            String playbackTime = playerVideoInfo.getConfigMapValue("live_playbacktime", "");
            if (playbackTime.length() > 10) {
                playbackTime = String.valueOf(Long.parseLong(playbackTime) / 1000L);
            }
            Logger2.debug(this.logTag, "configMap playBackTime ==" + playbackTime);
            playerVideoInfo.addExtraRequestParamsMap("playbacktime", playbackTime);
            playerVideoInfo.removeConfigMap("live_playbacktime");
        }
        // Must run before the check below, which fails when no eventHandler exists.
        initHandlerThread();
        if (userInfo != null) {
            this.extraParams = userInfo.getCdnHttpHeader();
        }
        if ((!EffectUtil.isParamValid(this.appContext, playerVideoInfo)) || (this.eventHandler == null) || (this.playerListener == null) || (!this.playerListener.isValid())) {
            Logger2.error(this.logTag, "OpenMediaPlayer fail, because param is invalid!");
            callOnError(200, 111002, 0, 0, "", null);
            return;
        }
        TVKUserInfo localTVKUserInfo = userInfo;
        if (userInfo == null) {
            localTVKUserInfo = new TVKUserInfo();
        }
        // Negative start or end positions are stored as 0. The audio preview window starts from
        // the same start position.
        this.startPosition = (startPos > 0L ? startPos : 0L);
        this.audioSwitchPosition = this.startPosition;
        this.endPosition = (endPos > 0L ? endPos : 0L);
        this.playerVideoInfo = playerVideoInfo;
        this.userInfo = localTVKUserInfo;
        setupPlugins(playerVideoInfo);
        // Report plugins are created only for a fresh open. On a definition or internal switch the
        // ones kept by stopPlayback(true) go on with the same report session.
        if ((this.errorPlugin == null) && (!this.isDefSwitch) && (!this.isBackground) && (this.pluginManager != null)) {
            this.errorPlugin = ReportFactoryProvider.createDefaultFactory().createReport(this.appContext, null);
            if (this.errorPlugin != null) {
                ((ExtraReport) this.errorPlugin).setSpeedProvider(new DownloadSpeedProvider(this));
                this.pluginManager.addPlugin(this.errorPlugin);
            }
        }
        if ((this.bossPlugin == null) && (!this.isDefSwitch) && (!this.isBackground) && (this.pluginManager != null)) {
            // The quality report type follows the play type: live, VOD (2 to 5) or loop (8).
            switch (this.playerVideoInfo.getPlayType()) {
                case 1:
                    this.bossPlugin = ReportFactoryProvider.createBossFactory().createReport(this.appContext, "boss_cmd_live");
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    this.bossPlugin = ReportFactoryProvider.createBossFactory().createReport(this.appContext, "boss_cmd_vod");
                    break;
                case 8:
                    this.bossPlugin = ReportFactoryProvider.createBossFactory().createReport(this.appContext, "boss_cmd_loop");
                    break;
            }
            this.pluginManager.addPlugin(this.bossPlugin);
        }
        if (this.completePlugin == null) {
            this.completePlugin = ReportFactoryProvider.createBossFactory().createReport(this.appContext, "boss_cmd_vv");
            this.pluginManager.addPlugin(this.completePlugin);
        }
        // A switch passes true, so the report tag is null and reports keep the previous session
        // tag; listeners still get the new id through onInfo 50.
        this.sessionId = createSessionId(((this.isDefSwitch) || (this.isBackground)), startPos, this.userInfo, this.playerVideoInfo);
        String playerDefinition = TVKPlayerStrategy.getPlayerDef(this.appContext, playerVideoInfo, definition);
        this.definition = playerDefinition;
        this.isPrepared2 = false;
        this.isPreparedDownload = false;
        this.extraParams = null;
        // An internal switch also counts as a definition switch from here on, which suppresses
        // event 600 and the first-load prepare reports.
        if ((!this.isDefSwitch) && (this.isBackground)) {
            this.isDefSwitch = true;
        }
        if (this.videoView != null) {
            this.videoView.addViewCallBack(this.videoViewCallBack);
            if (("true".equalsIgnoreCase(this.playerVideoInfo.getConfigMapValue("keep_last_frame", ""))) && (this.videoView != null)) {
                this.videoView.resetView(true);
            }
        }
        if (TextUtils.isEmpty(this.playerVideoInfo.getCid())) {
            this.playerVideoInfo.setCid(this.playerVideoInfo.getVid());
        }
        TVKCommParams.setQQ(localTVKUserInfo.getUin());
        TVKCommParams.setReportInfoMap(playerVideoInfo.getReportInfoMap());
        // Loop playback gets an empty vid-to-info cache for each open.
        if (this.playerVideoInfo.getPlayType() == 8) {
            if (this.videoInfoMap != null) {
                this.videoInfoMap.clear();
            } else {
                this.videoInfoMap = new HashMap<>();
            }
        }
        // play_window sets the report flag: "hot_video" gives 1, "mini_video" gives 2, anything
        // else 0.
        int hotVideoFlag = 0;
        if ("hot_video".equalsIgnoreCase(playerVideoInfo.getConfigMapValue("play_window", ""))) {
            hotVideoFlag = 1;
        } else if ("mini_video".equalsIgnoreCase(playerVideoInfo.getConfigMapValue("play_window", ""))) {
            hotVideoFlag = 2;
        }
        // State 100002 must be set before the CGI runs, because startCgiPlay and handleVinfoResult
        // both check for it.
        this.playerState = 100002;
        dispatchPlayerEvent(5, 0, 0, "", new ParamBuilder().put("userinfo", this.userInfo).put("videoinfo", this.playerVideoInfo).put("definition", this.definition).put("DolbyToAAC", Boolean.valueOf(this.isDownloadMode)).put("hotvideoflag", Integer.valueOf(hotVideoFlag)).put("startposition", Long.valueOf(startPos / 1000L)).put("skipendposition", Long.valueOf(endPos / 1000L)).build());
        if (!TextUtils.isEmpty(this.playerVideoInfo.getConfigMapValue("track", ""))) {
            dispatchPlayerEvent(5800, 0, 0, "", new ParamBuilder().put("switchaudiopstime", Long.valueOf(startPos / 1000L)).put("switchaudioauto", Integer.valueOf(0)).build());
        }
        Logger2.info(this.logTag, "OpenMediaPlayer, vid: " + this.playerVideoInfo.getVid() + " lastDef: " + playerDefinition + " startpos: " + startPos + " endpos: " + endPos + " vip: " + localTVKUserInfo.isVip() + ", upc: " + TVKCommParams.upc + ", uin: " + this.userInfo.getUin());
        if (TVKMediaPlayerConfig.PlayerConfig.early_push_enable.getValue().booleanValue()) {
            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put("is_playing", "1");
            if (this.downloadProxy != null) {
                this.downloadProxy.updateRequestParams(requestParams);
            }
        }
        // With cgi_in_uithread the request runs on the calling thread; otherwise a RefreshTask is
        // posted to the player handler.
        if (TVKMediaPlayerConfig.PlayerConfig.cgi_in_uithread.getValue().booleanValue()) {
            startCgiPlay();
            return;
        }
        this.eventHandler.post(new RefreshTask(this));
    }

    @Override
    public void openMediaPlayerByUrl(Context context, String url, long startPos, long endPos) {
        openMediaPlayerByUrl(context, url, startPos, endPos, null, null);
    }

    @Override
    public void openMediaPlayerByUrl(Context context, String url, long startPos, long endPos, TVKUserInfo userInfo, TVKPlayerVideoInfo playerVideoInfo) {
        openByUrl(context, url, startPos, endPos, userInfo != null ? userInfo.getCdnHttpHeader() : null, userInfo, playerVideoInfo);
    }

    /**
     * Plays from an open file descriptor. The descriptor is detached so closing the
     * ParcelFileDescriptor does not close it. The number is then passed to the core inside a
     * pseudo file URL with file_type "3". API levels below 12 and a null descriptor are rejected
     * with only a log message.
     */
    @Override
    @TargetApi(12)
    public void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pfd, long startPos, long endPos) {
        if (pfd == null) {
            Logger2.error(this.logTag, "openMediaPlayerByPfd, pfd is null");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            Logger2.error(this.logTag, "Current API level " + Build.VERSION.SDK_INT + " doesn't support open by ParcelFileDescriptor");
            return;
        }
        int fd = pfd.detachFd();
        try {
            pfd.close();
        } catch (Exception e) {
            Logger2.error(this.logTag, "PFD close exception:" + e.getMessage());
        }
        String url;
        TVKPlayerVideoInfo localTVKPlayerVideoInfo;
        // The detached descriptor is handed to the player through this pseudo-URL.
        url = "file://#tencent#video#file#provider#fd#" + String.valueOf(fd);
        localTVKPlayerVideoInfo = new TVKPlayerVideoInfo();
        localTVKPlayerVideoInfo.addConfigMap("file_type", "3");
        openByUrl(context, url, startPos, endPos, null, null, localTVKPlayerVideoInfo);
    }

    /**
     * Moves playback to another view. The mid layout and callback move from the old view, the ad
     * and core are given the new view, and the old view is cleared. A new view that has no parent
     * or root view is dropped, so playback continues with no view.
     */
    @Override
    public synchronized void updatePlayerVideoView(ITVKVideoViewBase videoView) {
        ITVKVideoViewBase oldVideoView = this.videoView;
        if (videoView == this.videoView) {
            Logger2.error(this.logTag, "updatePlayerVideoView, the same");
            return;
        }
        Logger2.info(this.logTag, "updatePlayerVideoView, is null: " + (videoView == null));
        if (oldVideoView != null) {
            this.midLayout = oldVideoView.getMidLayout();
            oldVideoView.removeViewCallBack(this.videoViewCallBack);
        }
        if ((videoView != null) && ((videoView instanceof TVKPlayerVideoView))) {
            this.videoView = ((TVKPlayerVideoView) videoView);
        } else {
            this.videoView = null;
        }
        if ((this.midLayout != null) && (this.videoView != null)) {
            this.videoView.setMidLayout(this.midLayout);
        }
        if (this.adManager != null) {
            this.adManager.updateVideoView(this.videoView);
        }
        if (this.videoView != null) {
            this.videoView.addViewCallBack(this.videoViewCallBack);
            Logger2.info(this.logTag, "updatePlayerVideoView, ready:" + this.videoView.isSurfaceReady() + ", NO: " + this.videoView.getSerialNO());
            if ((this.videoView.getParent() == null) || (this.videoView.getRootView() == null)) {
                Logger2.error(this.logTag, "updatePlayerVideoView, parent is null:");
                this.videoView = null;
            }
        }
        // Event 3002 tells plugins about the new view. When an ad is not idle, event 3000 also
        // sends the core's frame size so the ad can lay itself out.
        dispatchPlayerEvent(3002, 0, 0, "", this.videoView);
        if ((this.videoView != null) && (this.adManager != null) && (!PlayerStatusChecker.isIdleState(this.adManager.getState()))) {
            dispatchPlayerEvent(3000, this.playerCore.getVideoWidth(), this.playerCore.getVideoHeight(), "", this.videoView);
        }
        try {
            this.playerCore.updateVideoView(this.videoView);
        } catch (TVKPlayerException e) {
            Logger2.printException(this.logTag, e);
        }
        // The old view keeps its last frame only when no new view replaces it (resetView(false));
        // otherwise it is fully reset.
        if (oldVideoView != null) {
            if (videoView == null) {
                oldVideoView.resetView(false);
                return;
            }
            oldVideoView.resetView(true);
        }
    }

    @Override
    public void setVideoScaleParam(float scale) {
        if (this.videoView != null) {
            this.videoView.setScaleParam(scale);
        }
    }

    @Override
    public void setXYaxis(int type) {
        if (this.videoView != null) {
            this.videoView.setXYaxis(type);
        }
        dispatchPlayerEvent(3001, type, 0, "", null);
    }

    /**
     * The id is a random UUID, the nanosecond clock, "_" and the device identifier, so it is never
     * empty. Events 15, 12, 11 and 4001 (action 1) go out on each open; event 10 carries the
     * enter_detail_page_timestamp only on fresh opens and only when it parses to a positive
     * number.
     */
    private String createSessionId(boolean isDefSwitch, long startPos, TVKUserInfo userInfo, TVKPlayerVideoInfo playerVideoInfo) {
        String the_desc = UUID.randomUUID().toString() + String.valueOf(System.nanoTime()) + "_" + CommonInfo.getIdentifier();
        String reportTag = isDefSwitch ? null : the_desc;
        if ((!TextUtils.isEmpty(the_desc)) && (this.playerListener != null)) {
            this.playerListener.onInfo(this, 50, the_desc);
        }
        if (!TextUtils.isEmpty(the_desc)) {
            dispatchPlayerEvent(15, 0, 0, "", reportTag);
        }
        dispatchPlayerEvent(12, 0, 0, "", playerVideoInfo);
        dispatchPlayerEvent(11, 0, 0, "", userInfo);
        dispatchPlayerEvent(4001, 0, 0, "", new ParamBuilder().put("skip_start_pos", Long.valueOf(startPos)).put("action_type", Integer.valueOf(1)).build());
        if (!isDefSwitch) {
            String enterDetailPageTime = playerVideoInfo.getConfigMapValue("enter_detail_page_timestamp", "");
            if ((!TextUtils.isEmpty(enterDetailPageTime)) && (NumberParser.parseLong(enterDetailPageTime, 0L) > 0L)) {
                dispatchPlayerEvent(10, 0, 0, "", Long.valueOf(enterDetailPageTime));
            }
        }
        return the_desc;
    }

    /**
     * A LiveCheckPlugin is added only for a fresh open that is neither live (1) nor loop (8). A
     * StutterMonitor is added when secondbuffer_check_network_enable is on. Both are kept across
     * switches because the isDefSwitch and isBackground checks skip them.
     */
    private void setupPlugins(TVKPlayerVideoInfo playerVideoInfo) {
        if ((this.adPlugin == null) && (!this.isDefSwitch) && (!this.isBackground) && (this.pluginManager != null) && (playerVideoInfo != null) && (playerVideoInfo.getPlayType() != 1) && (playerVideoInfo.getPlayType() != 8)) {
            this.adPlugin = new LiveCheckPlugin();
            ((LiveCheckPlugin) this.adPlugin).setBufferStateListener(this.networkChangeListener);
            this.pluginManager.addPlugin(this.adPlugin);
        }
        if ((this.secondBufferPlugin == null) && (!this.isDefSwitch) && (!this.isBackground) && (this.pluginManager != null) && (TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue().booleanValue())) {
            this.secondBufferPlugin = new StutterMonitor();
            ((StutterMonitor) this.secondBufferPlugin).setListener(this.logicListener);
            this.pluginManager.addPlugin(this.secondBufferPlugin);
        }
    }

    /**
     * The posted RefreshTask may run after a stop or another open, so the request goes ahead only
     * while the session is still in 100002.
     */
    final void startCgiPlay() {
        if (this.playerState != 100002) {
            Logger2.info(this.logTag, "OpenMediaPlayer Error, state: " + this.playerState);
            return;
        }
        dealVideoRequest();
    }

	private volatile int backgroundPlayerState = 100001;

	
	private String sessionId; //0: no DRM support
	CgiFacade cgiFacade;
	private CgiFacade switchCgi ;
    private int hevcLevel;

    /**
     * Opens a direct URL with no CGI step. The play type becomes 5 for local files and 4 for other
     * URLs unless it is live (1). State goes through 100004 to 100003, and the core is opened at
     * once unless an ad is in a state other than 1 or 8, in which case playVideoAfterAd opens it
     * after the ad.
     */
    private synchronized void openByUrl(Context context, String playUrl, long startPosition, long endPosition,
			Map<String, String> extraParams,TVKUserInfo userInfo,TVKPlayerVideoInfo playerVideoInfo) {
		if (!TVKSDKMgrWrapper.hasAuthorization()) {
			Logger2.error(logTag, "OpenMediaPlayerByUrl fail, because unAuthorized or authorized failed!");
			callOnError(200, 111005, 0, 0, "", null);
			return;
		}
		if (100001 != playerState) {
			Logger2.error(logTag, "OpenMediaPlayerByUrl, state error: " + playerState);
			callOnError(200, 111003, 0, 0, "", null);

			return;
		}
		if (TextUtils.isEmpty(playUrl)) {
			Logger2.error(logTag, "OpenMediaPlayerByUrl fail, because param is invalid!");
			callOnError(200, 111002, 0, 0, "", null);
			return;
		}
		
		ParamFilter.filter(playerVideoInfo);
		
		if (playerVideoInfo != null) {
			ConfigMapHelper.apply(playerVideoInfo.getConfigMap(), playerVideoInfo
					.getExtraRequestParamsMap());
		}

		initHandlerThread();
		appContext = context.getApplicationContext();
		this.extraParams = extraParams;
		
		if (videoView != null) {
			videoView.addViewCallBack(videoViewCallback);
		}
		this.userInfo = userInfo;
		if (this.userInfo == null) {
			this.userInfo = new TVKUserInfo();
		}
        
        this.playerVideoInfo=playerVideoInfo;
		if (this.playerVideoInfo == null) {
			this.playerVideoInfo = new TVKPlayerVideoInfo();
		}
		
		if (this.playerVideoInfo.getPlayType() != 1) {
		    if (FileUtils.isLocalFile(playUrl)) {
                this.playerVideoInfo.setPlayType(5);
            } else {
                this.playerVideoInfo.setPlayType(4);
            }
		}
	
		// set qq to cgi
        TVKCommParams.setQQ(this.userInfo.getUin());

        // set report params
        TVKCommParams.setReportInfoMap(this.playerVideoInfo.getReportInfoMap());
		
		setupPlugins(playerVideoInfo);
		
		if (bossPlugin == null && !isDefSwitch && !isBackground && pluginManager != null) {
			bossPlugin = ReportFactoryProvider.createBossFactory().createReport(appContext, "boss_cmd_vod");
			pluginManager.addPlugin(bossPlugin);
		}
		createSessionId((isDefSwitch || isBackground), startPosition, this.userInfo, this.playerVideoInfo);
		ParamBuilder builder = new ParamBuilder();
		dispatchPlayerEvent(5,0,0,"",builder.put("userinfo", this.userInfo).put("videoinfo", this.playerVideoInfo).
				put("definition", definition).put("startposition", startPosition / 1000).put("skipendposition", endPosition / 1000).put("sourceurl",playUrl).build());
		playerState = 100004;
		this.playUrl2 = playUrl;
		this.playUrls = null;
		currentUrl = playUrl;
		this.startPosition = startPosition;
		this.endPosition = endPosition;

		Logger2.info(logTag, "OpenMediaPlayerByUrl, url: " + playUrl + " startpos: " + this.startPosition);
		
		playerState = 100003;
		if ((adManager == null) || (adManager.getAdType() == 1) || (adManager.getAdType() == 8)) {
			if (playerListener != null) {
				playerListener.onVideoPreparing(this);
			}
			playVideoWithUrl(true);
		}
		startTimingTask();

	}

	/**
	 * Creates the handler once per thread lifetime. It tries a dedicated "TVK_MediaPlayerMgr"
	 * thread, then the calling thread's looper, then the main looper. reset() and release() quit
	 * the thread and null it, so the next open builds a new one.
	 */
	private void initHandlerThread() {
		if (playerHandlerThread == null) {
			try {
				playerHandlerThread = new HandlerThread("TVK_MediaPlayerMgr");
				playerHandlerThread.start();
				eventHandler = new PlayerMessageHandler(playerHandlerThread.getLooper());
				return;
			} catch (Throwable t) {
				Logger2.printException(logTag, t);
			}

			// fall back to the current thread's looper, then to the main looper
			try {
				Looper looper = Looper.myLooper();
				Looper.prepare();
				eventHandler = new PlayerMessageHandler(looper);
				Looper.loop();
				return;
			} catch (Throwable t) {
				Logger2.printException(logTag, t);
			}

			eventHandler = new PlayerMessageHandler(Looper.getMainLooper());
		}
	}

	/**
	 * Builds the CGI request for a CGI open. It computes the HEVC level with the current forceH264
	 * and then clears that flag, reads the audio track from the "track" config and sets the DRM
	 * flags. It then sends events 250 for live or 200 for others, followed by 201. Any exception
	 * is logged and the method returns false.
	 */
	private boolean dealVideoRequest() {
		boolean isRunning = false;
		try {
			if (playerListener != null) {
				playerListener.onInfo(this, 33, System.currentTimeMillis());
			}

			Logger2.info(logTag, "start dealVideoRequest");

			if (2 == playerVideoInfo.getPlayType()) {
                EffectUtil.configureVodPlayback(appContext, playerVideoInfo, videoView, forceH264);
            }
			
            hevcLevel = EffectUtil.getHevcLevel(playerVideoInfo, definition, forceH264);
            forceH264 = false; // NOTE: forceH264 will be set to default at start of dealVideoRequest

            audioTrackName = playerVideoInfo.getConfigMapValue("track", "");

            if (NumberParser.isSupported(DrmCapability.WIDEVINE_LEVEL)) {
            	drmFlags = EffectUtil.getDrmCapability(playerVideoInfo,isAutoPlay);
            } else {
            	drmFlags = 0;
            }		
            Logger2.info(logTag, "System OS " + (drmFlags == 0 ? "no support." : "support") + " Widevine DRM.");

            isRunning = startCgiRequest();

			if (1 == playerVideoInfo.getPlayType()) {
                dispatchPlayerEvent(250, 0, 0, "", null);
            } else {
                // downloadkit is 1 unless the facade's download type is 3.
                dispatchPlayerEvent(200, 0, 0, "", new ParamBuilder()
                        .put("downloadkit",(cgiFacade.getDownloadType()!=3)?1:0).
                                put("getvinfostime",System.currentTimeMillis()).
                                put("hevclv",hevcLevel).build());
            }
            dispatchPlayerEvent(201, 0, 0, "", null);
        } catch (Exception e) {
            Logger2.error(logTag, "dealVideoRequest exception " + e.toString());
        }
		return isRunning;
	}
	/**
	 * CgiFactory picks the facade for this play type. The request carries the session id, user,
	 * positions and download mode, and returns whether the facade reports itself running.
	 */
	private boolean startCgiRequest() {
		cgiFacade=CgiFactory.create(playerVideoInfo);

		CgiRequestParams cgiPara= new CgiRequestParams(definition,configObjects);
		cgiPara.sessionId=sessionId;
		cgiPara.userInfo=this.userInfo;
		cgiPara.downloadMode = isDownloadMode;
		cgiPara.startPosition = startPosition;
		cgiPara.endPosition = endPosition;
        cgiPara.forceH264=forceH264;
		ParamFilter.filter(playerVideoInfo);
		boolean nIsRunning = cgiFacade.request(appContext, playerVideoInfo,  cgiPara, cgiCallback);
		return nIsRunning;
	}
	
	boolean startLocalRequest(TVKPlayerVideoInfo playerInfo,
			Map<String, String> extraParams) {
		boolean ret = false;
		cgiFacade = new LocalVideoCgi();

		CgiRequestParams cgiPara= new CgiRequestParams(definition,configObjects);
		cgiPara.extraParams = extraParams;
		
		ret = cgiFacade.request(appContext, playerInfo, cgiPara,  cgiCallback);
		return ret;
	}
	
	/**
	 * The seamless-switch facade becomes backupProxy. Its response comes back as request type 3
	 * and goes through handleVideoInfo to the core's switchDefinition; handleSwitchDefDone then
	 * swaps it into downloadProxy. The caller passes the audio track name as preloadTag.
	 */
	private boolean startPreloadRequest(long startPos, String preloadTag) {
		boolean isRunning = false;		
		switchCgi=new SwitchDefinitionCgi();
		backupProxy = switchCgi;

		CgiRequestParams cgiPara= new CgiRequestParams(definition,configObjects);
		cgiPara.startPosition = startPos;
		cgiPara.preloadTag = preloadTag;
        
	    isRunning =switchCgi.request(appContext, playerVideoInfo, cgiPara, cgiCallback);

		return isRunning;
	}
	
	/**
	 * Used for gaotie_LAN play mode, with the current URL as the flow id. It returns whatever
	 * getPlayUrl(false) gives right after request returns.
	 */
	private String requestPlayUrl(String flowId){
	    String playUrl = null;
	    cgiFacade = new PlayUrlCgi();
        CgiRequestParams cgiPara = new CgiRequestParams(definition, configObjects);
        cgiPara.flowId = flowId;
        cgiPara.userInfo = userInfo;
        cgiPara.startPosition = startPosition;
        cgiPara.endPosition = endPosition;
        cgiPara.forceH264 = forceH264;
        cgiFacade.request(appContext, playerVideoInfo, cgiPara, cgiCallback);
	    playUrl = cgiFacade.getPlayUrl(false);
	    return playUrl;
	}
	
	//
	// player control
	//
	@Override
	public void start() {
		Logger2.info(logTag, "start, state: " + playerState);
		startVideo();

	}

	/**
	 * Pauses the ad and the core. During an internal switch it records the pause so the new stream
	 * stays paused once prepared. The facade is told state 5 and plugins get event 104.
	 */
	@Override
	public void pause() {
		Logger2.info(logTag, "Pause");
		if (adManager != null) {
			adManager.onPause();
		}
		try {
			playerCore.pause();
		} catch (TVKPlayerException e) {
			Logger2.printException(logTag, e);
		}
		if (isBackground) {
			backgroundPlayerState = 100006;
			initialState = MSG_PLAYER_SEEK;
		}
		if (cgiFacade!=null) {
			cgiFacade.notifyPlayerState(5);
		}
		dispatchPlayerEvent(104, 0, 0, "", null);
	}

	/**
	 * Handles a user pause. After pausing it may show the ad's pause page: not while an ad plays
	 * and not in gaotie_LAN mode. The duration is stored on the player info first, so the ad side
	 * sees the current value.
	 */
	@Override
	public void onClickPause(ViewGroup container) {
		try {
			Logger2.info(logTag, "OnClickPause");

			playerCore.pause();
			if (isBackground) {
				backgroundPlayerState = 100006;
				initialState = MSG_PLAYER_SEEK;
			}
			dispatchPlayerEvent(104, 0, 0, "", null);
			if (adManager != null && adManager.isAdPlaying()) {
				Logger2.error(logTag, "OnClickPause, ad is playing");
			} else {
				if (playerVideoInfo != null && "gaotie_LAN".equals(playerVideoInfo.getConfigMapValue("playmode", ""))) {
					Logger2.error(logTag, "OnClickPause, gaotie LAN, return");
					return;
				}
				if (playerVideoInfo != null) {
					playerVideoInfo.setVideoDuration(duration);
				}
				if (adManager != null) {
					adManager.onClickPause(playerVideoInfo);
				}
				dispatchPlayerEvent(116, 0, 0, "", container);
			}
		} catch (Exception e) {
			Logger2.warn(logTag, "Pause, Exception happened: " + e.toString());

		}
	}

	@Override
	public void onClickPause() {
		onClickPause(videoView);

	}

	/**
	 * Starts or resumes the main video, but only from 100005 or 100006. The user info is refreshed
	 * first. If an ad is ready the call returns without starting the core; event 502 is sent only
	 * when the ad state is 1.
	 */
	private void startVideo() {
		playStatus = 0x0002;
		if (userInfoListener != null) {
			userInfo = userInfoListener.onGetUserInfo(this);
		}

		if (adManager != null) {
			adManager.setUserInfo(userInfo);
		}

		if (adManager != null) {
			PlayerStatusChecker t = adManager.getAdStatus();
            if (t.isAdReady()) {
				Logger2.info(logTag, "StartVideo , has ad ready to play");
				if (t.getAdState() == 1) {
					dispatchPlayerEvent(502, 0, 0, "" ,null);
				}
				return;
			}
		}

		if ((playerState != 100005) && (playerState != 100006)) {
			Logger2.info(logTag, "StartVideo , state error : " + playerState);
		} else {
			try {
				Logger2.info(logTag, "StartVideo");
				playerState = 100006;
				playerCore.start();
				if (isBackground) {
					backgroundPlayerState = 100006;
					initialState = defaultErrorCode;
				}

				int newVideoWidth = playerCore.getVideoWidth();
				int newVideoHeight = playerCore.getVideoHeight();
				if (newVideoHeight > 0 && newVideoWidth > 0) {
					videoWidth = newVideoWidth;
					videoHeight = newVideoHeight;
				} else { // 如果mplayer拿到的宽高值是不正确的，则设置预先的默认值
					if (videoView != null && videoInfo != null && videoInfo.getWidth() > 0 && videoInfo.getHeight() > 0) {
						videoView.setFixedSize(videoInfo.getWidth(), videoInfo.getHeight());
					}
				}

				if (videoView != null) {
					dispatchPlayerEvent(3000,
							playerCore.getVideoWidth(), playerCore.getVideoHeight(), "", videoView);
					if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getVrInfo())) {
						playerListener.onInfo(this, 57, null);
					}
				}

				dispatchPlayerEvent(103, playerCore.getVideoWidth(), playerCore.getVideoHeight(), "",
						new ParamBuilder().put("playstatus", playStatus).build());

				if (isPrepared == true) {
					eventHandler.post(new VipAdSkipTask(this));
				}

				isPrepared2 = false;
			} catch (IllegalStateException e) {
				Logger2.warn(logTag, "StartVideo, IllegalStateException happened: " + e.toString());
				try {
					playerCore.pause();
				} catch (TVKPlayerException e1) {
					e1.printStackTrace();
				}
				stopPlayerCore();
				callOnError(200, 111001, 0, 0, "", null);
			} catch (Exception e) {
				Logger2.warn(logTag, "StartVideo, Exception happened: " + e.toString());
				Logger2.printException(logTag, e);
			}

		}
	}

	@Override
	public void stop() {
		stopPlayback(false);
		return;
	}

	/**
	 * Ends playback. The reason flag is false for a user stop and true for a switch. A switch
	 * keeps the report and monitor plugins and counters so the reopened stream continues the
	 * session; a user stop removes them. reset() clears isDefSwitch, so a switch sets it again
	 * afterwards.
	 */
	private synchronized void stopPlayback(boolean ifSwitchDefinition) {
		Logger2.info(logTag, "Stop, ifSwitchDefinition: " + ifSwitchDefinition + ", curpos: " + bufferingStartTime);
		// if is not switching audiotrack, set isAutoSwitchEnabled to true;
		if (!isAudioTrackSwitched) {
			isAutoSwitchEnabled = true;
		}
		isAudioTrackSwitched = false;
		
		if (playerState == 100001) {
			Logger2.error(logTag, "Stop, state error: " + playerState);
			return;
		}
		try {
			
                    ParamBuilder eventReportBuilder = new ParamBuilder();
                    long adPlayedDuration = getAdCurrentPosition();
                    if (adPlayedDuration >= 0) {
                        eventReportBuilder.put("adloadingplayduration", Float.valueOf(adPlayedDuration / 1000.0F));
                    }
                    eventReportBuilder.put("switchDefn",
                            String.valueOf(ifSwitchDefinition))
                            .put("reason", 1)
                            .put("currentposition", getCurrentPosition());
                    // Event 107 carries reason 1, the ad's played seconds when an ad position
                    // exists, and the position before reset() sets it to 0.
                    notifyEventWithParams(cgiFacade, 107,
                            eventReportBuilder.toMap());
                    if (!ifSwitchDefinition) {
                        pluginManager.removePlugin(errorPlugin);
                        errorPlugin = null;
                        pluginManager.removePlugin(bossPlugin);
                        bossPlugin = null;
                    }
            
            if (!ifSwitchDefinition) {
                if (adPlugin != null) {
                    pluginManager.removePlugin(adPlugin);
                    ((LiveCheckPlugin) adPlugin).release();
                    adPlugin = null;
                }

                if (TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue().booleanValue()
                        && secondBufferPlugin != null) {
					// 卸载停缓冲插件
                    pluginManager.removePlugin(secondBufferPlugin);
                    ((StutterMonitor) secondBufferPlugin).setListener(null);
                    secondBufferPlugin = null;
                }
            }
			if (!ifSwitchDefinition) {
				resetBufferCounters();
			}
		} catch (Exception e) {
			Logger2.printException(logTag, e);
		}
        try {
            if (completePlugin != null && !ifSwitchDefinition) {
                pluginManager.removePlugin(completePlugin);
                completePlugin = null;
            }
            
            long position = playerCore.getCurrentPosition();
            Logger2.info(logTag, "Stop, position: " + position);
            reset();
            if (ifSwitchDefinition) {
                isDefSwitch = true;
            }
        } catch (Exception e2) {
             Logger2.warn(logTag, "Stop, Exception happened: " + e2.toString());
             Logger2.printException(logTag, e2);
             reset();
             if (ifSwitchDefinition) {
                 isDefSwitch = true;
             }
        }
	}

	@Override
	public void switchSubtitle(String subLang) {
		Logger2.info(logTag, "switchSubtitle lang:" + subLang);
		if (playerState == 100001) {
			throw new IllegalStateException("state error, player not running");
		}
		if (netVideoInfo == null) {
			throw new IllegalStateException("state error, getvinfo no reponse.");
		}

        if (!TVKPlayerStrategy.isSelfPlayerAvailable(appContext)) {
            Logger2.error(logTag, "switchSubtitle failed. selfPlayer is not available.");
            return;
        }

		TVKNetVideoInfo.SubTitle dstSub = null;
		if (!TextUtils.isEmpty(subLang)) {
			dstSub = netVideoInfo.getSubIndex(subLang);

			if (dstSub == null) {
				throw new IllegalArgumentException("state error, parameter invalid, subLang:"
						+ subLang + ", dstSub:"
						+ dstSub);
			}
		}

		netVideoInfo.setCurSubtitle(dstSub);

		if (subtitlePlugin != null || (dstSub == null)) {
			if (playerListener != null) {
				playerListener.onInfo(this, 64, Boolean.TRUE);
			}
			dispatchPlayerEvent(6301, 0, 0, null, dstSub);
		} else {
			startSubtitlePlugin(dstSub, netVideoInfo.getVid());
		}
	}

	@Override
	public void seekTo(int msec) {
		seekInternal(false, false, msec);
	}

	@Override
	public void seekToAccuratePos(int msec) {
		seekInternal(true, false, msec);

	}

	@Override
	public void seekToAccuratePosFast(int msec) {
		seekInternal(true, true, msec);
	}

	/**
	 * Before prepare (100001 to 100003) the target goes straight to the core. After it (100005 or
	 * 100006), event 109 is sent first, and a seek past the preview window of a preview video
	 * (exem 3 or st other than 2) stops playback with a permission timeout. Example: preview 360
	 * s, so a seek to 360000 ms or beyond times out. Other states are rejected.
	 */
	private void seekInternal(boolean isAccuratePositon, boolean fastflag, int msec) {
		Logger2.info(logTag, "SeekTo, state: " + playerState + ", position = " + msec + ", isAccurate: "
				+ isAccuratePositon);

		// seek flag: 2 default, 18 accurate, 50 accurate and fast
		if ((100001 == playerState) || (100002 == playerState)
				|| (100003 == playerState)) {
			try {
				int sf = 2;
				if (isAccuratePositon) {
					sf = 18;
				}
				playerCore.seekTo(msec, sf);
			} catch (Exception e) {
				Logger2.warn(logTag, "SeekTo, Exception happened: " + e.toString());
				Logger2.printException(logTag, e);
			}
		} else if ((playerState == 100006) || (100005 == playerState)) {
			try {

				ParamBuilder builder = new ParamBuilder();
				builder.put("seekpstime", getCurrentPosition() / 1000L).put("seeklstime", System.currentTimeMillis());
				builder.put("seeketime", msec / 1000L);
				dispatchPlayerEvent(109, 0, 0, "", builder.build());

				if (netVideoInfo != null
						&& (3 == netVideoInfo.getExem() || 2 != netVideoInfo.getSt())) {
					boolean ifPreplayTimeout = false;

					if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue().booleanValue()) {
						if (msec >= netVideoInfo.getPrePlayEndPos() * 1000L || msec < netVideoInfo.getPrePlayStartPos() * 1000L) {
							ifPreplayTimeout = true;
						}
					} else {
						if (msec >= netVideoInfo.getPrePlayTime() * 1000L) {
							ifPreplayTimeout = true;
						}
					}

					if (ifPreplayTimeout) {
						Logger2.info(logTag, "seekTo(), vod handlePermissionTimeout, preplayTime: "
								+ netVideoInfo.getPrePlayTime());

						playerCore.pause();

						stopPlayerCore();
						handlePermissionTimeout();

						return;
					}
				}
				int sf = 2;
				if (isAccuratePositon) {
					if (fastflag) {
						sf = 50;
					} else {
						sf = 18;
					}
				}
				playerCore.seekTo(msec, sf);
				if (cgiFacade!=null) {
					cgiFacade.notifyPlayerState(1);
				}
			} catch (Exception e) {
				Logger2.warn(logTag, "SeekTo, Exception happened: " + e.toString());
			}
		} else {
			Logger2.error(logTag, "SeekTo, state error: " + playerState);
		}
	}

    /**
     * Seeks a live stream; 0 is ignored. The first seek asks the CGI for a "playbacktime" stream;
     * -1 returns to live; later seeks rewrite the live URLs with wsStreamTimeABS and reopen by
     * URL. It acts only in 100005, 100006 or 100012 and only for play type 1.
     */
    @Override
    public void seekForLive(long positionMs) {
        int urlCount;
        Logger2.info(this.logTag, "positionMilSec  == " + positionMs);
        if (positionMs != 0) {
            if (!(this.playerState == 100006 || 100005 == this.playerState || this.playerState == 100012)) {
                Logger2.error(this.logTag, "SeekForLive, state error: " + this.playerState);
            } else if (this.playerVideoInfo != null && this.playerVideoInfo.getPlayType() == 1) {
                String extraRequestParamValue = this.playerVideoInfo.getExtraRequestParamValue("playbacktime", null);
                // Once "playbacktime" is already set, seeks go through URL rewriting instead of
                // another CGI request.
                if (extraRequestParamValue != null) {
                    Logger2.info(this.logTag, "seekForLive playbacktime for out");
                    this.isAutoSwitchEnabled = false;
                }
                if (this.isAutoSwitchEnabled) {
                    this.isAudioTrackSwitched = true;
                    // values longer than 10 digits are milliseconds; the CGI expects seconds
                    if (String.valueOf(positionMs).length() > 10) {
                        positionMs /= 1000;
                    }
                    this.playerVideoInfo.addExtraRequestParamsMap("playbacktime", String.valueOf(positionMs));
                    Logger2.info(this.logTag, "seekForLive CGI to back play: " + this.playerVideoInfo.getExtraRequestParamValue("playbacktime", ""));
                    reopenPlayer((String) null, this.playerVideoInfo);
                    this.isAutoSwitchEnabled = false;
                } else if (positionMs == -1) {
                    Logger2.info(this.logTag, "seekForLive back to normal");
                    this.playerVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
                    reopenPlayer((String) null, this.playerVideoInfo);
                } else {
                    this.isAudioTrackSwitched = true;
                    Logger2.warn(this.logTag, "seekForLive seek..");
                    // URLs are rebuilt from liveVideoInfo, not from playUrl2, so repeated seeks
                    // start from the server URLs. Backup URLs are rewritten in place only when
                    // playUrls exists.
                    if (this.liveVideoInfo != null) {
                        if (String.valueOf(positionMs).length() > 10) {
                            positionMs /= 1000;
                        }
                        if (!TextUtils.isEmpty(this.liveVideoInfo.getPlayUrl())) {
                            this.playUrl2 = appendStreamTime(this.liveVideoInfo.getPlayUrl(), positionMs);
                        }
                        if (this.liveVideoInfo.getBackupUrls() != null && (urlCount = this.liveVideoInfo.getBackupUrls().length) > 0) {
                            for (int index = 0; index < urlCount; index++) {
                                if (this.playUrls != null) {
                                    this.playUrls[index] = appendStreamTime(this.liveVideoInfo.getBackupUrls()[index], positionMs);
                                }
                            }
                        }
                    }
                    Logger2.info(this.logTag, "mLastUrl is " + this.playUrl2);
                    if (!TextUtils.isEmpty(this.playUrl2)) {
                        // liveVideoInfo is saved and put back after the reopen so the next seek
                        // still has the server URLs to rebuild from.
                        TVKLiveVideoInfo savedLiveInfo = this.liveVideoInfo;
                        reopenPlayer(this.playUrl2, this.playerVideoInfo);
                        this.liveVideoInfo = savedLiveInfo;
                        return;
                    }
                    Logger2.warn(this.logTag, "mLastUrl is empty");
                }
            }
        }
    }

    // Replaces any existing wsStreamTimeABS parameter in the url with the given time.
    private String appendStreamTime(String url, long time) {
        // Example: "base?a=1&wsStreamTimeABS=5&b=2" with time 9 gives
        // "base?a=1&b=2&wsStreamTimeABS=9". The part before the first "&" is always kept, and an
        // empty url gives just "&wsStreamTimeABS=9".
        if (!TextUtils.isEmpty(url)) {
            String[] split = url.split("&");
            url = split[0];
            for (int index = 1; index < split.length; index++) {
                if (!split[index].contains("wsStreamTimeABS")) {
                    url = url + "&" + split[index];
                }
            }
        }
        return url + "&wsStreamTimeABS=" + String.valueOf(time);
    }

    /**
     * Reopens the session through stop and open. Speed, backup URLs, definition, end position and
     * format are saved because reset() clears them. startPosition is not saved, so the reopen
     * starts at the value reset() left, 0. A non-empty url reopens by URL; otherwise the CGI runs
     * again.
     */
    private void reopenPlayer(String url, TVKPlayerVideoInfo playerInfo) {
        TVKUserInfo currentUserInfo = this.userInfo;
        if (this.userInfoListener != null) {
            this.userInfo = this.userInfoListener.onGetUserInfo(this);
            if (this.userInfo != null) {
                currentUserInfo = this.userInfo;
            }
        }
        float savedSpeedRatio = this.playSpeedRatio;
        String[] savedUrls = this.playUrls;
        String savedDefinition = this.definition;
        long savedEndPosition = this.endPosition;
        int savedFormat = this.formatIndex;
        Context context = this.appContext;
        pause();
        stopPlayback(true);
        this.playSpeedRatio = savedSpeedRatio;
        this.playUrls = savedUrls;
        this.endPosition = savedEndPosition;
        this.definition = savedDefinition;
        if (!TextUtils.isEmpty(url)) {
            this.formatIndex = savedFormat;
            openMediaPlayerByUrl(context, url, this.startPosition, this.endPosition, currentUserInfo, playerInfo);
            return;
        }
        openMediaPlayer(context, currentUserInfo, playerInfo, this.definition, this.startPosition, this.endPosition);
    }

    /**
     * Returns 0 before any session or proxy exists and when the proxy throws.
     */
    @Override
    public int getDownloadSpeed(int type) {
        if (this.playerVideoInfo == null || this.downloadProxy == null) {
            return 0;
        }
        try {
            return this.downloadProxy.getDownloadSpeed(type);
        } catch (Exception exception) {
            return 0;
        }
    }

    /**
     * Once a positive duration is cached it is returned until reset or the next interactive start.
     * Otherwise the core value is used. For VOD types 2 and 3 in 100004 to 100006 a missing core
     * value falls back to the server duration in seconds times 1000, and a preview with st 8
     * always uses the server duration.
     */
    @Override
    public long getDuration() {
        long durationMs = 0;
        try {
            if (this.duration > 0) {
                durationMs = this.duration;
            } else {
                durationMs = this.playerCore.getDuration();
                if (durationMs <= 0 && this.netVideoInfo != null && (this.playerState == 100005 || this.playerState == 100006 || this.playerState == 100004) && this.playerVideoInfo != null && (2 == this.playerVideoInfo.getPlayType() || 3 == this.playerVideoInfo.getPlayType())) {
                    durationMs = this.netVideoInfo.getDuration() * 1000;
                }
                if (!(this.netVideoInfo == null || this.netVideoInfo.getPrePlayTime() <= 0 || 8 != this.netVideoInfo.getSt())) {
                    durationMs = this.netVideoInfo.getDuration() * 1000;
                }
            }
        } catch (Exception exception) {
            Logger2.error(this.logTag, exception.toString());
        }
        this.duration = durationMs;
        return this.duration;
    }

    /**
     * Before the core is open (100001 to 100004) this returns the intended start position.
     * Afterwards it returns the core position, or lastPosition when the core reports a negative
     * value. Local playback and state 100012 return bufferingStartTime.
     */
    @Override
    public long getCurrentPosition() {
        long position;
        if (this.isLocalPlayback || this.playerState == 100012) {
            if (this.bufferingStartTime >= 0) {
                return this.bufferingStartTime;
            }
            return 0;
        } else if (this.playerState == 100001 || this.playerState == 100002 || this.playerState == 100003 || this.playerState == 100004) {
            return this.startPosition;
        } else {
            try {
                position = this.playerCore.getCurrentPosition();
            } catch (Exception exception) {
                Logger2.error(this.logTag, exception.toString());
                position = 0;
            }
            if (position >= 0) {
                return position;
            }
            return this.lastPosition;
        }
    }

    @Override
    public long getAdCurrentPosition() {
        if (this.adManager != null) {
            return this.adManager.getAdCurrentPosition();
        }
        return -1;
    }

    @Override
    public int getVideoWidth() {
        return this.playerCore.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return this.playerCore.getVideoHeight();
    }

    @Override
    public int getVideoRotation() {
        try {
            return this.playerCore.getVideoRotation();
        } catch (TVKPlayerException exception) {
            Logger2.printException(this.logTag, exception);
            return 0;
        }
    }

    /**
     * Returns the playing time added up by countBufferingTime, not a buffer percentage.
     */
    @Override
    public long getPlayedTime() {
        if (this.playerVideoInfo == null) {
            return 0;
        }
        return this.bufferPercent2 > 0 ? (long) this.bufferPercent2 : 0;
    }

    @Override
    public TVKNetVideoInfo getCurNetVideoInfo() {
        return this.netVideoInfo;
    }

    /**
     * True only when the main video is not playing and the ad reports running; a core error is
     * treated as not playing.
     */
    @Override
    public boolean isADRunning() {
        try {
            if (this.playerCore == null || !this.playerCore.isPlaying()) {
                return (this.adManager == null || !this.adManager.isAdRunning()) ? false : true;
            }
            return false;
        } catch (TVKPlayerException exception) {
            Logger2.info(this.logTag, exception.toString());
            if (this.adManager == null || !this.adManager.isAdRunning()) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean isPlayingAD() {
        try {
            if (this.playerCore != null && this.playerCore.isPlaying()) {
                return false;
            }
        } catch (TVKPlayerException exception) {
            Logger2.info(this.logTag, exception.toString());
        }
        if (this.adManager == null || !this.adManager.isAdRunning()) {
            return false;
        }
        return true;
    }

    /**
     * True when the main video runs in 100006 or when an ad plays; errors give false.
     */
    @Override
    public boolean isPlaying() {
        try {
            if (this.playerState == 100006 && this.playerCore.isPlaying()) {
                return true;
            }
            if (this.adManager != null && this.adManager.isAdPlaying()) {
                return true;
            }
        } catch (Exception exception) {
            Logger2.error(this.logTag, "isPlaying(), state err, state : " + this.playerState);
        }
        return false;
    }

    /**
     * An ad pause counts as pausing. Otherwise the core is asked only in 100006.
     */
    @Override
    public boolean isPausing() {
        if (this.adManager != null && this.adManager.isAdPausing()) {
            return true;
        }
        if (this.playerState != 100006) {
            return false;
        }
        try {
            return this.playerCore.isPausing();
        } catch (TVKPlayerException exception) {
            Logger2.printException(this.logTag, exception);
            return false;
        }
    }

    /**
     * Core playing state gated by 100006. The timer tasks and the buffering handler use it so a
     * stopped or preparing session does not count as playing.
     */
    private boolean isCorePlaying() {
        if (this.playerState != 100006) {
            return false;
        }
        try {
            return this.playerCore.isPlaying();
        } catch (Exception exception) {
            Logger2.printException(this.logTag, exception);
            return false;
        }
    }

    /**
     * True in state 100012 or when continuePlaying is set. An ad that reports continued play
     * overrides both.
     */
    @Override
    public boolean isContinuePlaying() {
        boolean continuing = true;
        if (this.playerState != 100012 && !this.continuePlaying) {
            continuing = false;
        }
        return this.adManager != null && this.adManager.isAdContinuePlaying() ? true : continuing;
    }

    @Override
    public boolean isAdMidPagePresent() {
        if (this.adManager != null) {
            return this.adManager.isMidPagePresent();
        }
        return false;
    }

    @Override
    public void removeAdMidPagePresent() {
        if (this.adManager != null) {
            this.adManager.removeMidPagePresent();
        }
    }

    /**
     * Returns 0 before the core is open and after completion. A direct URL (type 4) counts as
     * fully buffered. Live, local and proxy type 3 use the core's percent. Other VOD divides
     * downloaded by total size: 30 of 120 MB gives 25. A total of 0 or a result outside 0 to 100
     * gives 0.
     */
    @Override
    public int getBufferPercent() {
        if (this.isLocalPlayback) {
            return this.bufferPercent;
        }
        if (this.playerState == 100001 || this.playerState == 100002 || this.playerState == 100003 || this.playerState == 100004 || this.playerState == 100007) {
            this.bufferPercent = 0;
            return 0;
        }
        if (4 == this.playerVideoInfo.getPlayType()) {
            this.bufferPercent = 100;
            return 100;
        } else if (1 == this.playerVideoInfo.getPlayType() || 5 == this.playerVideoInfo.getPlayType()) {
            try {
                this.bufferPercent = this.playerCore.getBufferPercent();
            } catch (TVKPlayerException exception) {
                Logger2.printException(this.logTag, exception);
            }
            return this.bufferPercent;
        } else if (this.downloadProxy != null && this.downloadProxy.getDownloadMode() == 3) {
            try {
                this.bufferPercent = this.playerCore.getBufferPercent();
            } catch (TVKPlayerException exception) {
                Logger2.printException(this.logTag, exception);
            }
            return this.bufferPercent;
        } else {
            long current = 0;
            long total = 0;
            if (this.downloadProxy != null) {
                try {
                    current = this.downloadProxy.getDownloadedSize();
                    total = this.downloadProxy.getTotalSize();
                } catch (Exception exception) {
                    Logger2.printException(this.logTag, exception);
                }
            }
            if (total <= 0) {
                this.bufferPercent = 0;
                Logger2.error(this.logTag, "getBufferPercent, error, current: " + current + " total:" + total);
                return 0;
            }
            int percent = (int) ((100 * current) / total);
            if (percent < 0 || percent > 100) {
                this.bufferPercent = 0;
            } else {
                this.bufferPercent = percent;
            }
            return this.bufferPercent;
        }
    }

    @Override
    public void setOnPreAdListener(ITVKMediaPlayer.OnPreAdListener onPreAdListener) {
        this.playerListener.setOnPreAdListener(onPreAdListener);
    }

    @Override
    public void setOnMidAdListener(ITVKMediaPlayer.OnMidAdListener onMidAdListener) {
        this.playerListener.setOnMidAdListener(onMidAdListener);
    }

    @Override
    public void setOnPostRollAdListener(ITVKMediaPlayer.OnPostRollAdListener onPostRollAdListener) {
        this.playerListener.setOnPostRollAdListener(onPostRollAdListener);
    }

    @Override
    public void setOnVideoPreparingListener(ITVKMediaPlayer.OnVideoPreparingListener onVideoPreparingListener) {
        this.playerListener.setOnVideoPreparingListener(onVideoPreparingListener);
    }

    @Override
    public void setOnVideoPreparedListener(ITVKMediaPlayer.OnVideoPreparedListener onVideoPreparedListener) {
        this.playerListener.setOnVideoPreparedListener(onVideoPreparedListener);
    }

    @Override
    public void setOnCompletionListener(ITVKMediaPlayer.OnCompletionListener onCompletionListener) {
        this.playerListener.setOnCompletionListener(onCompletionListener);
    }

    @Override
    public void setOnLoopbackChangedListener(ITVKMediaPlayer.OnLoopBackChangedListener onLoopBackChangedListener) {
        this.playerListener.setOnLoopbackChangedListener(onLoopBackChangedListener);
    }

    @Override
    public void setOnPermissionTimeoutListener(ITVKMediaPlayer.OnPermissionTimeoutListener onPermissionTimeoutListener) {
        this.playerListener.setOnPermissionTimeoutListener(onPermissionTimeoutListener);
    }

    @Override
    public void setOnSeekCompleteListener(ITVKMediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.playerListener.setOnSeekCompleteListener(onSeekCompleteListener);
    }

    @Override
    public void setOnErrorListener(ITVKMediaPlayer.OnErrorListener onErrorListener) {
        this.playerListener.setOnErrorListener(onErrorListener);
    }

    @Override
    public void setOnInfoListener(ITVKMediaPlayer.OnInfoListener onInfoListener) {
        this.playerListener.setOnInfoListener(onInfoListener);
    }

    @Override
    public void setOnCaptureImageListener(ITVKMediaPlayer.OnCaptureImageListener onCaptureImageListener) {
        this.playerListener.setOnCaptureImageListener(onCaptureImageListener);
    }

    @Override
    public void setOnNetVideoInfoListener(ITVKMediaPlayer.OnNetVideoInfoListener onNetVideoInfoListener) {
        this.playerListener.setOnNetVideoInfoListener(onNetVideoInfoListener);
    }

    @Override
    public void setOnAdClickedListener(ITVKMediaPlayer.OnAdClickedListener onAdClickedListener) {
        this.playerListener.setOnAdClickedListener(onAdClickedListener);
    }

    @Override
    public void setOnAdCustomCommandListener(ITVKMediaPlayer.OnAdCustomCommandListener onAdCustomCommandListener) {
        if (this.playerListener != null) {
            this.playerListener.setOnAdCustomCommandListener(onAdCustomCommandListener);
        }
    }

    @Override
    public void setOnLogoPositionListener(ITVKMediaPlayer.OnLogoPositionListener onLogoPositionListener) {
        this.playerListener.setOnLogoPositionListener(onLogoPositionListener);
    }

    @Override
    public void setOnScrollAdListener(ITVKMediaPlayer.OnScrollAdListener onScrollAdListener) {
        this.playerListener.setOnScrollAdListener(onScrollAdListener);
    }

    @Override
    public void setOnVideoSizeChangedListener(ITVKMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.playerListener.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
    }

    @Override
    public void setOnVideoOutputFrameListener(ITVKMediaPlayer.OnVideoOutputFrameListener onVideoOutputFrameListener) {
        this.playerListener.setOnVideoOutputFrameListener(onVideoOutputFrameListener);
    }

    @Override
    public void setOnAudioPcmDataListener(ITVKMediaPlayer.onAudioPcmDataListener onAudioPcmDataListener) {
        this.playerListener.setOnAudioPcmDataListener(onAudioPcmDataListener);
    }

    /**
     * Opens the main video after the ad, or early while it plays when the flag is true, which
     * suppresses onVideoPreparing. In 100005 it announces prepare again and in 100004 preparing.
     * Only 100003 opens the core: live, direct URL or VOD depending on play type. State 100008 is
     * refused.
     */
    private synchronized void playVideoAfterAd(boolean suppressPreparing) {
        if (100008 == this.playerState) {
            Logger2.error(this.logTag, "PlayVideoAfterAd, error state, on error");
        } else {
            if (100005 == this.playerState) {
                Logger2.info(this.logTag, "PlayVideoAfterAd, video has prepared, so send to UI");
                if (this.playerListener != null) {
                    this.playerListener.onVideoPrepared(this);
                }
            } else if (100004 == this.playerState) {
                Logger2.info(this.logTag, "PlayVideoAfterAd, video preparing, just wait");
                if (this.playerListener != null) {
                    this.playerListener.onVideoPreparing(this);
                }
            }
            Logger2.info(this.logTag, "PlayVideoAfterAd, mgrState: " + this.playerState);
            if (this.playerState == 100003) {
                if (this.playerListener != null && !suppressPreparing) {
                    this.playerListener.onVideoPreparing(this);
                }
                if (this.playerVideoInfo.getPlayType() == 1) {
                    onLiveCgiResult(this.liveVideoInfo, !suppressPreparing);
                } else if (this.playerVideoInfo.getPlayType() == 4 || this.playerVideoInfo.getPlayType() == 5) {
                    playVideoWithUrl(!suppressPreparing);
                } else {
                    playVideoWithVideoInfo(this.videoInfo, !suppressPreparing);
                }
            } else {
                Logger2.error(this.logTag, "PlayVideoAfterAd, error state, mgrState: " + this.playerState);
            }
        }
    }

    /**
     * Accepts an audio-track response only if its current track is the one requested and has a
     * play URL. Otherwise it sends onInfo 61 and goes back to the previous track name.
     */
    void handleAudioTrackInfo(TVKNetVideoInfo netInfo) {
        if (netInfo == null) {
            Logger2.error(this.logTag, "handleOnPlayInfoDataForSwitchDef,data is null");
            return;
        }
        Logger2.info(this.logTag, "handleOnPlayInfoDataForSwitchAudioTrack() start");
        if (netInfo.getCurAudioTrack() == null || !netInfo.getCurAudioTrack().getAudioTrack().equals(this.audioTrackName) || TextUtils.isEmpty(netInfo.getCurAudioTrack().getAudioPlayUrl())) {
            Logger2.error(this.logTag, "handleOnPlayInfoDataForSwitchAudioTrack, audio url is null ");
            if (this.playerListener != null) {
                this.playerListener.onInfo(this, 61, 0);
            }
            this.audioTrackName = this.pendingAudioTrack;
            return;
        }
        applyAudioTrackUrl(this.audioTrackName, netInfo.getCurAudioTrack());
    }

    /**
     * Handles the response of a seamless definition switch. Only download types 8 and 3 can switch
     * in place: the new response is cached for handleSwitchDefDone and the core gets the new URL.
     * Any other type falls back to the next adaptive config (onInfo 68) or to a reopening switch
     * (onInfo 44).
     */
    private void handleVideoInfo(TVKVideoInfo info) {
        if (info == null) {
            Logger2.error(this.logTag, "handleOnPlayInfoDataForSwitchDef,data is null");
            return;
        }
        if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue().booleanValue() && !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue().booleanValue()) {
            // 2 = HEVC, 1 = other encodings; the decoder is reset when the encoding changes
            int videoEnc = info.isHevc() ? 2 : 1;
            Logger2.info(this.logTag, "handleOnPlayInfoData, Lastest video enc:" + this.defSwitchMode + ", current video enc:" + videoEnc);
            // The decoder is reset when no codec is known yet or when the codec changes, e.g.
            // defSwitchMode 1 with an HEVC response gives "true", and 2 with an HEVC response
            // gives "false".
            this.playerCore.setOption("reset_dec", String.valueOf(this.defSwitchMode == -1 || videoEnc != this.defSwitchMode));
        }
        if (this.playerListener != null) {
            this.playerListener.onInfo(this, 26, this.videoInfo.getDuration());
        }
        dispatchPlayerEvent(0, 0, 0, "", info);
        dispatchPlayerEvent(202, 0, 0, "", new ParamBuilder().put("effect_type", String.valueOf(EffectUtil.hasVideoEffect(info) ? 4 : 0)).put("getvinfoetime", Long.valueOf(System.currentTimeMillis())).put("hevclv", Integer.valueOf(this.hevcLevel)).build());
        if (8 == info.getDlType() || 3 == info.getDlType()) {
            int serverPreferredFormat = TVKPlayerStrategy.getServerPreferredFormat(info);
            Logger2.info(this.logTag, String.format("handleOnPlayInfoDataForSwitchDef format=(Svr=%s)", new Object[]{this.formatHelper.formatName(2, serverPreferredFormat)}));
            this.formatIndex = serverPreferredFormat;
            Logger2.info(this.logTag, "handleOnPlayInfoDataForSwitchDef(), start prepared download, mIsPreparedDownload: " + this.isPreparedDownload);
            updateHdrEffect(info, false);
            this.cachedVideoInfo = info;
            String originalUrl = "";
            String[] backupUrls = null;
            Logger2.info(this.logTag, "handleOnPlayInfoDataForSwitchDef, The final streaming format: " + this.formatHelper.formatName(2, this.formatIndex));
            String playUrl = null;
            // isForceOnline picks the online URL. The original URL, if any, becomes currentUrl so
            // later reopens and captures use it.
            if (this.backupProxy != null) {
                boolean equalsIgnoreCase = "true".equalsIgnoreCase(this.playerVideoInfo.getConfigMapValue("isForceOnline", ""));
                playUrl = this.backupProxy.getPlayUrl(equalsIgnoreCase);
                originalUrl = this.backupProxy.getCurrentUrl(false);
                backupUrls = this.backupProxy.getBackupUrls();
            } else {
                Logger2.error(this.logTag, "download proxy is null");
            }
            if (this.playerListener != null) {
                this.playerListener.onNetVideoInfo(this, info);
            }
            try {
                if (TextUtils.isEmpty(playUrl)) {
                    Logger2.error(this.logTag, "handleOnPlayInfoDataForSwitchDef, url is null");
                    return;
                }
                this.playUrl2 = playUrl;
                this.playUrls = backupUrls;
                if (TextUtils.isEmpty(originalUrl)) {
                    this.currentUrl = this.playUrl2;
                } else {
                    this.currentUrl = originalUrl;
                }
                Logger2.info(this.logTag, "handleOnPlayInfoDataForSwitchDef, url" + playUrl);
                this.playerCore.switchDefinition(this.playUrl2, backupUrls);
            } catch (TVKInternException exception) {
                Logger2.error(this.logTag, "handleOnPlayInfoDataForSwitchDef,open error: " + exception.toString());
            } catch (Exception exception) {
                Logger2.error(this.logTag, "handleOnPlayInfoDataForSwitchDef,open error: " + exception.toString());
            }
        } else {
            Logger2.error(this.logTag, "handleOnPlayInfoDataForSwitchDef,dl type error: " + info.getDlType());
            if (this.playerListener != null) {
                this.playerListener.onInfo(this, this.effectIndex == 1 ? 68 : 44, 0);
            }
            if (this.effectIndex == 1) {
                applyAdaptiveDefinition();
            } else {
                switchDefinitionInternal(this.userInfo, this.playerVideoInfo, this.definition, true, 0, 0);
            }
        }
    }

    /**
     * A response requested with vinfo_key_previd fixes the skip positions once: the keys are
     * removed so this runs once per request. Server seconds become ms. For the same vid, or an
     * empty one, zero positions are filled when skip_start_end is "true" and st is 2. For another
     * vid, server positions are used under the same conditions and 0 otherwise.
     */
    private void updateSkipPositions(TVKVideoInfo info) {
        if (!(info == null || this.playerVideoInfo == null || TextUtils.isEmpty(this.playerVideoInfo.getConfigMapValue("vinfo_key_previd", "")))) {
            int startPos = info.getStartPos() != 0 ? info.getStartPos() * 1000 : 0;
            int endPos = info.getEndPos() != 0 ? info.getEndPos() * 1000 : 0;
            this.playerVideoInfo.getExtraRequestParamsMap().remove("previd");
            this.playerVideoInfo.removeConfigMap("vinfo_key_previd");
            if (TextUtils.isEmpty(info.getVid()) || this.playerVideoInfo == null || this.playerVideoInfo.getConfigMapValue("historyVid", "").equals(info.getVid())) {
                if (this.playerVideoInfo != null && this.playerVideoInfo.getConfigMapValue("skip_start_end", "").equals("true") && info.getSt() == 2) {
                    if (this.startPosition == 0 && startPos != 0) {
                        this.startPosition = (long) startPos;
                    }
                    if (this.endPosition == 0 && endPos != 0) {
                        this.endPosition = (long) endPos;
                    }
                }
            } else if (!this.playerVideoInfo.getConfigMapValue("skip_start_end", "").equals("true") || info.getSt() != 2) {
                this.startPosition = 0;
                this.endPosition = 0;
            } else {
                this.startPosition = (long) startPos;
                this.endPosition = (long) endPos;
            }
        }
        // For preview videos (st other than 2), a start at or beyond the preview end restarts at
        // 0, e.g. preview 300 s with start 400000 ms gives 0. Exempt videos always drop the end
        // skip.
        if (!(info == null || info.getSt() == 2 || this.startPosition < info.getPrePlayTime() * 1000L)) {
            this.startPosition = 0;
        }
        if (isExemVideo((TVKNetVideoInfo) info)) {
            this.endPosition = 0;
        }
    }

    /**
     * With an "hdr10" definition that has enhance flag 1 and codec other than 3, the process is
     * prepared. When the flag is true the effect is added as well; the seamless path passes false,
     * so handleSwitchDefDone adds it. Any other definition removes the effect only when the flag
     * is true. Exceptions are swallowed.
     */
    private void updateHdrEffect(TVKNetVideoInfo data, boolean isAdPlaying) {
        if (data != null) {
            try {
                if (data.getCurDefinition() == null || !data.getCurDefinition().getDefn().equals("hdr10")
                        || data.getCurDefinition().getVideoCodec() == 3 || data.getCurDefinition().getHdr10EnHance() != 1) {
                    if (isAdPlaying && this.hdr10Effect != null && this.playerProcess != null) {
                        this.playerProcess.removeEffect(this.hdr10Effect);
                        this.hdr10Effect = null;
                    }
                    return;
                }
                if (this.playerProcess == null) {
                    this.playerProcess = this.playerCore.getPlayerProcess();
                }
                this.playerProcess.prepare();
                if (!isAdPlaying) {
                    return;
                }
                if (this.hdr10Effect == null) {
                    this.hdr10Effect = EffectFactory.createHdr10Effect();
                }
                this.playerProcess.addEffect(this.hdr10Effect);
                this.playerCore.refreshEffect();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only DRM type 5 with widevine_drm_enable on and a non-empty ckc is used. When bit 0x20 of
     * drmFlags is set ((flags & 0x20) is 32, which is more than 1), the ckc without its last
     * character is stored in cgiError. Type 0 needs nothing, and other types are only logged.
     */
    private void handleDrm(TVKVideoInfo data) {
        if (null != data) {
            int drmType = data.getCurDefinition().getDrm();
            String ckc = data.getCkc();
            if (0 == drmType) { //不需要处理的返回
                return;
            } else if (TVKMediaPlayerConfig.PlayerConfig.widevine_drm_enable.getValue() && 5 == drmType && !TextUtils.isEmpty(ckc)) {
                if ((drmFlags & 0x20) > 1) {
                    cgiError = ckc.substring(0, ckc.length() - 1);
                    Logger2.info(logTag, "Getvinfo widevine DRM request ok, ckc length:" + ckc.length());
                } else {
                    Logger2.error(logTag, "Getvinfo widevine DRM request err.");
                }
            } else {
                Logger2.error(logTag, "no support DRM, drmType:" + drmType + ", ckc empty:" + TextUtils.isEmpty(ckc));
            }
        }
    }

    /**
     * Chooses the logo plugin from the response, first matching rule winning: add a video logo
     * when a video logo URL exists, remove it when the URL is gone, add a corner logo when the
     * logo list is not empty, remove it when the list is empty. Removal sends event 2002 with the
     * view to the listed plugins first.
     */
    private void dealLogo(TVKVideoInfo data) {
        if (data != null && data.getLogoList() != null) {
            ArrayList<PlayerPlugin> list;
            int logoIndex = 0;
            // 视频 logo
            if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue()
                    && !TextUtils.isEmpty(data.getVideoLogoUrl()) && this.bufferPlugin == null) {
                this.bufferPlugin = LogoPluginFactory.createVideoLogoPlugin(this.appContext, this);
                if (this.pluginManager != null) {
                    this.pluginManager.addPlugin(this.bufferPlugin);
                }
                list = new ArrayList<>();
                if (this.overlayPlugin != null) {
                    list.add(this.overlayPlugin);
                }
                dispatchPlayerEventWithPlugins(5901, 0, 0, "",
                        new ParamBuilder().put("vid", data.getVid()).put("url", data.getVideoLogoUrl()).build(), false, list);
                Logger2.info(logTag, "dealLogo, video logo add.");
            } else if (this.bufferPlugin != null && TextUtils.isEmpty(data.getVideoLogoUrl())) {
                list = new ArrayList<>();
                if (this.overlayPlugin != null) {
                    list.add(this.overlayPlugin);
                }
                dispatchPlayerEventWithPlugins(2002, 0, 0, "", this.videoView, false, list);

                if (this.pluginManager != null) {
                    this.pluginManager.removePlugin(this.bufferPlugin);
                }
                this.bufferPlugin = null;
                Logger2.info(logTag, "dealLogo, video logo remove.");
            } else if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue() && data.getLogoList().size() > 0 && this.logoPlugin == null
                    && this.bufferPlugin == null) {
                // 角标logo
                Logger2.info(logTag, "handleOnPlayInfoData, add logo ");
                try {
                    // Realtime info key 8, when it is an Integer, picks the corner logo type;
                    // otherwise type 0 is used.
                    if (!(this.configObjects == null || this.configObjects.get(8) == null)) {
                        Object logoIndexConfig = this.configObjects.get(8);
                        if (logoIndexConfig instanceof Integer) {
                            logoIndex = ((Integer) logoIndexConfig).intValue();
                        }
                    }
                    this.logoPlugin = LogoPluginFactory.createLogoPlugin(this.appContext, logoIndex);
                } catch (Exception e) {
                    this.logoPlugin = null;
                }
                if (!(this.pluginManager == null || this.logoPlugin == null)) {
                    this.pluginManager.addPlugin(this.logoPlugin);
                }
            } else if (data.getLogoList().size() == 0 && this.logoPlugin != null) {
                Logger2.info(logTag, "handleOnPlayInfoData, logo size equal to zero");
                list = new ArrayList<>();
                if (this.overlayPlugin != null) {
                    list.add(this.overlayPlugin);
                }
                if (this.bufferPlugin != null) {
                    list.add(this.bufferPlugin);
                }
                dispatchPlayerEventWithPlugins(2002, 0, 0, "", this.videoView, false, list);

                if (this.pluginManager != null) {
                    this.pluginManager.removePlugin(this.logoPlugin);
                }
                this.logoPlugin = null;
            }
        }
        Logger2.info(this.logTag, "dealLogo, tv.");
    }

    /**
     * The first subtitle is the default, replaced by one matching the subtitle_language config. A
     * plugin starts when none exists; otherwise event 6301 goes out when the language differs from
     * the current one. A response with no subtitles removes the plugin.
     */
    private void dealSubTitle(TVKVideoInfo data) {
        if (TVKMediaPlayerConfig.PlayerConfig.is_use_subtitle.getValue()
                && data != null && data.getSubTitleList() != null
                && data.getSubTitleList().size() > 0) {
            SubTitle mpSubTitle = data.getSubTitleList().get(0);
            String language = this.playerVideoInfo.getConfigMapValue("subtitle_language", "");
            if (!TextUtils.isEmpty(language)) {
                SubTitle sTitl = data.getSubIndex(language);
                if (sTitl != null) {
                    mpSubTitle = sTitl;
                }
            }
            data.setCurSubtitle(mpSubTitle);
            if (TVKPlayerStrategy.isSelfPlayerAvailable(this.appContext)) {
                if (!(mpSubTitle == null || this.subtitlePlugin != null)) {
                    startSubtitlePlugin(mpSubTitle, data.getVid());
                } else if (this.videoInfo != null) {
                    SubTitle curSubtitle = this.videoInfo.getCurSubtitle();
                    if (!(curSubtitle == null || mpSubTitle == null || curSubtitle.getmLang().equals(mpSubTitle.getmLang()))) {
                        dispatchPlayerEvent(6301, 0, 0, null, mpSubTitle);
                    }
                }
            } else {
                Logger2.error(this.logTag, "dealSubTitle failed. selfPlayer is not available.");
            }
        } else if (this.subtitlePlugin != null) {
            if (this.pluginManager != null) {
                this.pluginManager.removePlugin(this.subtitlePlugin);
            }
            this.subtitlePlugin = null;
        }
    }

    private void startSubtitlePlugin(SubTitle mpSubTitle, String vid) {
        this.subtitlePlugin = new SubtitleManager(this.appContext, this, this.videoView, mpSubTitle, new SubtitleLoadListener(this), this.pluginManager);
        if (this.pluginManager != null) {
            this.pluginManager.addPlugin(this.subtitlePlugin);
        }
        dispatchPlayerEvent(5200, 0, 0, vid, null);
    }

    /**
     * Sets the preview window for exempt videos with a preview time. The start is "atime" only
     * when exem is 3, otherwise 0. Example: atime "120" and preview 360 give a window from 120 to
     * 480 s.
     */
    private void handleDolbyPreview(TVKVideoInfo data) {
        if (isExemVideo((TVKNetVideoInfo) data) && data.getPrePlayTime() > 0) {
            long atime;
            String strAtime = this.playerVideoInfo.getExtraRequestParamValue("atime", "0");
            if (data.getExem() == 3) {
                atime = (long) NumberParser.parseInt(strAtime, 0);
            } else {
                atime = 0;
            }
            long endTime = data.getPrePlayTime() + atime;
            data.setPrePlayStartPos(atime);
            data.setPrePlayEndPos(endTime);
        }
    }

    private boolean isExemVideo(TVKNetVideoInfo data) {
        if (data != null && (data.getExem() > 0 || data.getSt() == 8)) {
            return true;
        }
        return false;
    }

    /**
     * Accepts a response only if one of the three live facades issued it, so results of requests
     * that were replaced or stopped are dropped.
     */
    private boolean isCurrentRequestId(PlayResponse response) {
        if ((this.downloadProxy != null && this.downloadProxy.isSameRequest(response))
                || ((this.backupProxy != null && this.backupProxy.isSameRequest(response))
                || (this.backupSource != null && this.backupSource.isSameRequest(response)))) {
            return true;
        }
        Logger2.error(this.logTag, "handleOnPlayInfoData, id not equal");
        return false;
    }

    /**
     * Handles a VOD play-info response. Responses from stale requests are dropped. Shared fields
     * are updated next, and an HEVC stream the device cannot decode becomes an H.264 switch.
     * Logos, skip positions, subtitles and preview windows are applied. The request type then
     * picks the path: 3 seamless switch, 5 next interactive video, 4 audio track, or otherwise the
     * main response, which moves 100002 to 100003 and starts playback or waits for the ad.
     */
    private synchronized void handleVinfoResult(PlayResponse response) {
        boolean isChanged = false;
        if (response != null) {
            if (isCurrentRequestId(response)) {

                ArrayList<DefnInfo> list;
                TVKVideoInfo videoInfo = (TVKVideoInfo) response.getVideoInfo();
                if (!(videoInfo == null || this.playerVideoInfo == null
                        || TextUtils.isEmpty(this.playerVideoInfo.getConfigMapValue("vinfo_key_previd", "")))) {
                    this.playerVideoInfo.setVid(videoInfo.getVid());
                }
                if (!(videoInfo == null || this.playerVideoInfo == null)) {
                    this.playerVideoInfo.setSessionId(videoInfo.getSessionId());
                }

                if (!(videoInfo == null || this.hevcReporter == null)) {
                    this.hevcReporter.setTestId(videoInfo.getTestId());
                }
                if (this.adManager != null) {
                    this.adManager.setPlayerVideoInfo(this.playerVideoInfo);
                }
                // Starts at 2 and stays 2 until the pay-type branch below, which is why the
                // seamless branch reads it as the HEVC mode value.
                int payType = 2;
                int effect;
                if (!(videoInfo == null || videoInfo.getCurDefinition() == null
                        || TextUtils.isEmpty(videoInfo.getCurDefinition().getDefn())
                        || !videoInfo.isHevc())) {
                    if (this.playerVideoInfo != null) {
                        // sysplayer_hevc_cap 1 maps to 28, 2 to 33, and other values pass
                        // unchanged to the capability check.
                        effect = NumberParser.parseInt(this.playerVideoInfo.getConfigMapValue("sysplayer_hevc_cap", ""), 0);
                    } else {
                        effect = 0;
                    }
                    if (1 == effect) {
                        effect = 28;
                    } else if (2 == effect) {
                        effect = 33;
                    }
                    // When the device reports no HEVC capability for this definition and the type
                    // is not 3, the session reopens at startPosition with forceH264 set. The rest
                    // of the response is ignored because the new request replaces it.
                    if (!(EffectUtil.checkHevcCapability(videoInfo.getCurDefinition().getDefn(), effect) > 0 || (this.playerVideoInfo != null && this.playerVideoInfo.getPlayType() == 3))) {
                        if (this.dispatchState < this.playerState) {
                            this.dispatchState = this.playerState;
                        }
                        this.forceH264 = true;
                        switchDefinitionAtPosition(this.definition, this.startPosition);
                        return;
                    }
                }

                if(null!= videoInfo) {
                    Logger2.info(logTag,"Audio trackName:"+audioTrackName);
                    // A track is kept on the response only when one was requested and the server
                    // returned one.
                    if(TextUtils.isEmpty(audioTrackName)||videoInfo.getCurAudioTrack()==null){

                        videoInfo.setCurAudioTrack(null);
                    }
                }

                handleDrm(videoInfo);

                dealLogo(videoInfo);

                updateSkipPositions(videoInfo);

                dealSubTitle(videoInfo);

                if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue()) {
                    handleDolbyPreview(videoInfo);
                }

                if (videoInfo != null && this.playerListener != null) {
                    this.playerListener.onInfo(this, 52, videoInfo.getStreamType());
                    this.playerListener.onInfo(this, 51, String.valueOf(videoInfo.getIiInfo()));
                }
                if (response.getRequestType() == 3 && videoInfo != null) {

                    handleVideoInfo(videoInfo);

                    if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue()
                            && !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue()) {
                        this.defSwitchMode = !videoInfo.isHevc() ? 1 : payType;
                    }
                    return;
                } else {
                    updateHdrEffect(videoInfo, true);
                    if (response.getRequestType() == 5 && videoInfo != null) {
                        updateInterActiveUrl(videoInfo);
                        return;
                    } else {
                        if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue()
                                && !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue()) {
                            if (videoInfo != null) {
                                this.defSwitchMode = videoInfo.isHevc() ? 2 : 1;
                            }
                        }
                        if (response.getRequestType() == 4 && videoInfo != null) {
                            handleAudioTrackInfo((TVKNetVideoInfo) videoInfo);
                            return;
                        } else if (this.playerState != 100006 || this.lastPlayerInfo == null || 8 != this.lastPlayerInfo.getPlayType()) {
                            // 非轮播形态
                            if (videoInfo != null) {
                                this.netVideoInfo = (TVKNetVideoInfo) videoInfo;
                                try {
                                    // force_definition caps the list: each definition that
                                    // compares higher is removed, and onInfo 45 sends the cap once
                                    // anything was removed.
                                    if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue())) {
                                        list = this.netVideoInfo.getDefinitionList();
                                        if (!(list == null || list.isEmpty())) {
                                            Iterator<DefnInfo> it = list.iterator();
                                            while (it.hasNext()) {
                                                if (NumberParser.compareDefinition(it.next().getDefn(), TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue()) > 0) {
                                                    it.remove();
                                                    isChanged = true;
                                                }
                                            }
                                            if (isChanged) {
                                                this.playerListener.onInfo(this, 45, TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue());
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    Logger2.warn(this.logTag, "handleOnPlayInfoData, " + ex.toString());
                                }
                            }
                            this.videoInfo = videoInfo;
                            // Only a session waiting for its first response (100002) goes on to
                            // playback. Later responses still updated the info above but stop
                            // here.
                            if (this.playerState != 100002) {
                                Logger2.error(this.logTag, "handleOnPlayInfoData, state error: " + this.playerState
                                        + " data is null: " + (videoInfo == null));
                                return;
                            }
                            Logger2.info(this.logTag, "handleOnPlayInfoData data is: " + (videoInfo == null));
                            this.playerState = 100003;
                            if (this.downloadProxy != null) {
                                this.downloadProxy.onVinfoReceived();
                            }
                            // An empty response sets format 6 and is reported through the error
                            // path as code 10005.
                            if (videoInfo == null) {
                                this.formatIndex = 6;
                                handlePlayInfoError(response.getRequestType(), 10005, (Object) "");
                                return;
                            }
                            if (this.playerListener != null) {
                                this.playerListener.onInfo(this, 26, this.videoInfo.getDuration());
                            }
                            int serverPreferredFormat = TVKPlayerStrategy.getServerPreferredFormat(videoInfo);
                            Logger2.info(this.logTag, String.format("handleOnPlayInfoData format=(Svr=%s)",
                                    this.formatHelper.getFormatName(2, serverPreferredFormat)));
                            this.formatIndex = serverPreferredFormat;
                            dispatchPlayerEvent(0, 0, 0, "", videoInfo);
                            int defnId = this.netVideoInfo != null && this.netVideoInfo.getCurDefinition() != null
                                    ? this.netVideoInfo.getCurDefinition().getDefnId() : 0;
                            Logger2.info(this.logTag, "handleOnPlayInfoData(), start prepared download, mIsPreparedDownload: " + this.isPreparedDownload);
                            try {
                                StringBuffer streamListBuffer = new StringBuffer();
                                if (!(this.netVideoInfo == null || this.netVideoInfo.getDefinitionList() == null)) {
                                    Iterator it2 = this.netVideoInfo.getDefinitionList().iterator();
                                    while (it2.hasNext()) {
                                        DefnInfo defnInfo = (DefnInfo) it2.next();
                                        streamListBuffer.append(defnInfo.getDefn());
                                        streamListBuffer.append(" ");
                                        streamListBuffer.append(defnInfo.getFileSize());
                                        streamListBuffer.append(" ");
                                    }
                                    Logger2.info(this.logTag, "handleOnPlayInfoData 1, curDef: " + this.netVideoInfo.getCurDefinition().getDefn() + " list: "
                                            + streamListBuffer.toString() + ", previewtime: " + this.netVideoInfo.getPrePlayTime() + ", duration: "
                                            + this.netVideoInfo.getDuration() + ", st: " + this.netVideoInfo.getSt() + ", bucketId: " + this.netVideoInfo.getTestId());
                                }
                                if (this.netVideoInfo != null) {
                                    if (this.netVideoInfo.isHevc()) {
                                        this.hevcReporter.setVideoCodec(2);
                                    } else {
                                        this.hevcReporter.setVideoCodec(1);
                                    }
                                }
                                if (this.playerListener != null) {
                                    this.playerListener.onOriginalLogoPosition(this, videoInfo.getOriginalLogoX(), videoInfo.getOriginalLogoY(), videoInfo.getOriginalLogoWidth(), videoInfo.getOriginalLogoHeight(), videoInfo.getOriginalLogoShow());
                                    this.playerListener.onNetVideoInfo(this, this.netVideoInfo);
                                }
                            } catch (Exception e) {
                                Logger2.printException(this.logTag, e);
                            }
                            // Pay type for the report. With pay info: status 8 and limit 1 gives
                            // 1, status 8 with another non-zero limit gives 9, status 8 with limit
                            // 0 stays 2, and any other status gives 0. Without it: st 8 gives 1,
                            // payCh above 0 with st 2 stays 2, payCh 0 with st 2 gives 0, and
                            // anything else gives 9. Example: payCh 0 and st 2 give 0.
                            try {
                                if (this.netVideoInfo != null) {
                                    if (videoInfo.getPayInfo() != null) {
                                        if (videoInfo.getStatus() == 8) {
                                            if (videoInfo.getLimit() == 1) {
                                                payType = 1;
                                            } else if (videoInfo.getLimit() != 0) {
                                                payType = 9;
                                            }
                                        } else {
                                            payType = 0;
                                        }
                                    } else {
                                        int payCh = this.netVideoInfo.getPayCh();
                                        int st = this.netVideoInfo.getSt();
                                        if (8 == st) {
                                            payType = 1;
                                        } else if (payCh <= 0 || 2 != st) {
                                            if (payCh != 0 || 2 != st) {
                                                payType = 9;
                                            } else {
                                                payType = 0;
                                            }
                                        }
                                    }
                                } else {
                                    payType = 1;
                                }
                            } catch (Exception e) {
                                Logger2.printException(this.logTag, e);
                                payType = 1;
                            }
                            reportVideoOrAudioChange((TVKNetVideoInfo) videoInfo);
                            dispatchPlayerEvent(202, 0, 0, "",
                                    new ParamBuilder().put("getvinfoetime", Long.valueOf(System.currentTimeMillis()))
                                            .put("videoformatid", Integer.valueOf(defnId)).put("vid", videoInfo.getVid())
                                            .put("effect_type", String.valueOf(EffectUtil.isEffectVideo(videoInfo) ? 4 : 0))
                                            .put("paytype", Integer.valueOf(payType)).put("hevclv", Integer.valueOf(this.hevcLevel)).build());
                            int adState;
                            if (this.adManager != null) {
                                adState = this.adManager.getAdState();
                            } else {
                                adState = 1;
                            }
                            // An ad in a state other than 1 or 8 holds playback until message
                            // 900008. While the ad plays (state 6) and isPrepared2 is set, the
                            // download is started once; with preloading allowed, the main video is
                            // opened silently as well.
                            if (this.adManager != null && adState != 1 && adState != 8) {
                                if (this.adManager != null && this.adManager.getAdState() == 6) {
                                    Logger2.info(this.logTag, "handleOnPlayInfoData \uff0c ad is playing");
                                    this.videoInfo = videoInfo;
                                    if (this.isPrepared2) {
                                        Logger2.info(this.logTag, "handleOnPlayInfoData, start prepared download ,getvinfo cig too late, mIsPreparedDownload: "
                                                + this.isPreparedDownload);
                                        if (!this.isPreparedDownload && this.downloadProxy != null) {
                                            this.isPreparedDownload = true;
                                            this.downloadProxy.startPreparedDownload();
                                            if (TVKMediaPlayerConfig.PlayerConfig.is_allow_preload_video.getValue()
                                                    && TVKPlayerStrategy.isSelfPlayerAvailable(this.appContext)) {
                                                playVideoAfterAd(true);
                                                return;
                                            }
                                        }
                                    }
                                } else {
                                    Logger2.info(this.logTag, "handleOnPlayInfoData \uff0c video ad is prepare , wait ad notify , do nothing here .");
                                }
                                return;
                            }
                            Logger2.info(this.logTag, "handleOnPlayInfoData \uff0c no ad ready to play , play main video , mAdManager.getAdState() : " + adState);
                            if (this.playerListener != null && (!this.isBackground || this.dispatchState == 100002)) {
                                this.playerListener.onVideoPreparing(this);
                            }
                            playVideoWithVideoInfo(videoInfo, true);
                            return;
                        } else {
                            // 轮播形态
                            Logger2.info(this.logTag, "handleOnPlayInfoData, lunbo");
                            if (videoInfo == null) {
                                Logger2.error(this.logTag, "handleOnPlayInfoData data is null, return error");
                                if (this.downloadProxy != null) {
                                    this.downloadProxy.stopRequest();
                                }
                                callOnError(200, 111007, 0, 0, "", null);
                                return;
                            }
                            try {
                                this.netVideoInfo = (TVKNetVideoInfo) videoInfo;
                                try {
                                    if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue())) {
                                        list = this.netVideoInfo.getDefinitionList();
                                        if (!(list == null || list.isEmpty())) {
                                            Iterator<DefnInfo> it = list.iterator();
                                            while (it.hasNext()) {
                                                if (NumberParser.compareDefinition(it.next().getDefn(), TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue()) > 0) {
                                                    it.remove();
                                                    isChanged = true;
                                                }
                                            }
                                            if (isChanged) {
                                                this.playerListener.onInfo(this, 45, TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger2.warn(this.logTag, "handleOnPlayInfoData, " + e.toString());
                                }
                                if (!(this.lastPlayerInfo == null || this.lastPlayerInfo.getVid() == null)) {
                                    this.videoInfoMap.put(this.lastPlayerInfo.getVid(), videoInfo);
                                }
                                if (this.playerListener != null) {
                                    this.playerListener.onOriginalLogoPosition(this, videoInfo.getOriginalLogoX(), videoInfo.getOriginalLogoY(), videoInfo.getOriginalLogoWidth(), videoInfo.getOriginalLogoHeight(), videoInfo.getOriginalLogoShow());
                                    StringBuffer streamListBuffer = new StringBuffer();
                                    if (!(this.netVideoInfo == null || this.netVideoInfo.getDefinitionList() == null)) {
                                        Iterator it2 = this.netVideoInfo.getDefinitionList().iterator();
                                        while (it2.hasNext()) {
                                            DefnInfo defnInfo = (DefnInfo) it2.next();
                                            streamListBuffer.append(defnInfo.getDefn());
                                            streamListBuffer.append(" ");
                                            streamListBuffer.append(defnInfo.getFileSize());
                                            streamListBuffer.append(",");
                                        }
                                        Logger2.info(this.logTag, "handleOnPlayInfoData, curDef: " + this.netVideoInfo.getCurDefinition().getDefn() + " list: " + streamListBuffer.toString());
                                    }
                                    this.playerListener.onNetVideoInfo(this, this.netVideoInfo);
                                    return;
                                }
                                return;
                            } catch (Exception ex3) {
                                Logger2.warn(this.logTag, "handleOnPlayInfoData, getNetVInfo throw exception:" + ex3.toString());
                                return;
                            }
                        }
                    }
                }
            } else {
                return;
            }
        }
        return;

    }
    private CgiFacade preloadProxy;
    private ElapsedTimer elapsedTimer = new ElapsedTimer();

    /**
     * Reports a failed play-info request. Types 3 and 4 (switch and audio) go to
     * handleDownloadPlayInfoError; type 2 stops the proxy and reports; other types are only
     * logged. Code 10007 with no module becomes 111010, and module 0 becomes 200, so event 202
     * carries e.g. "200.111010".
     */
    private void handlePlayInfoError(int requestType, int errorCode, Object errorInfo)
    {
        if (requestType != 3 && requestType != 4)
        {
            if (requestType != 2)
            {
                Logger2.error(this.logTag, "handleOnPlayInfoError,  requestType is not REQUEST_TYPE_VOD");
                return;
            }
            else
            {
                String errorMsg = "";
                if (errorInfo != null && (errorInfo instanceof PlayError))
                {
                    PlayError pErrorInfo = (PlayError) errorInfo;
                    errorMsg = pErrorInfo.detailCode;
                    errorInfo = pErrorInfo.extraInfo;
                }
                Logger2.error(this.logTag, "onPlayInfoError errorCode:" + this.formatHelper
                        .getDescription(5, errorCode) + ")");
                int[] info = parseErrorInfo(errorMsg);
                int subModule = 0;
                int impErrorCode = 0;
                if (info != null)
                {
                    subModule = info[0];
                    impErrorCode = info[1];
                }
                if (errorCode == 10007 && subModule == 0)
                {
                    impErrorCode = 111010;
                }
                if (subModule == 0)
                {
                    subModule = 200;
                }
                if (this.downloadProxy != null)
                {
                    this.downloadProxy.stopPlay();
                }
                ParamBuilder param = new ParamBuilder()
                        .put("getvinfocode", String.valueOf(subModule) + "." + String
                                .valueOf(impErrorCode))
                        .put("getvinfoorigcode", String.valueOf(errorCode))
                        .put("getvinfoetime", Long.valueOf(System.currentTimeMillis()))
                        .put("hevclv", Integer.valueOf(this.hevcLevel));
                dispatchPlayerEvent(202, 0, 0, "", param.build());
                // A String extra goes out as the error text; any other object goes out as
                // detailInfo. The position is the intended start.
                if (errorInfo != null && (errorInfo instanceof String))
                {
                    callOnError(subModule, impErrorCode, 0, (int) this.startPosition,
                            (String) errorInfo, "");
                }
                else
                {
                    callOnError(subModule, impErrorCode, 0, (int) this.startPosition, "", errorInfo);
                }
            }
        }
        else
        {
            handleDownloadPlayInfoError(requestType, errorCode, errorInfo);
            return;
        }
    }

    /**
     * A failed switch or audio-track request stops only its own facade. When an adaptive switch
     * triggered it (effectIndex 1), the next adaptive config is tried instead of reporting the
     * error.
     */
    private void handleDownloadPlayInfoError(int requestType, int errorCode, Object errorInfo)
    {
        Logger2.error(this.logTag, "onPlayInfoError errorCode:" + this.formatHelper
                .getDescription(5, errorCode) + ")");
        String errorMsg = "";
        if (errorInfo != null && (errorInfo instanceof PlayError))
        {
            PlayError pErrorInfo = (PlayError) errorInfo;
            errorMsg = pErrorInfo.detailCode;
            errorInfo = pErrorInfo.extraInfo;
        }
        int[] info = parseErrorInfo(errorMsg);
        int subModule = 0;
        int impErrorCode = 0;
        if (info != null)
        {
            subModule = info[0];
            impErrorCode = info[1];
        }
        if (requestType == 3 && this.backupProxy != null)
        {
            this.backupProxy.stopPlay();
        }
        else if (requestType == 4 && this.preloadProxy != null)
        {
            this.preloadProxy.stopPlay();
        }
        if (errorCode == 10007 && subModule == 0)
        {
            impErrorCode = 111010;
        }
        if (subModule == 0)
        {
            subModule = 200;
        }
        ParamBuilder param = new ParamBuilder()
                .put("getvinfocode", String.valueOf(subModule) + "." + String
                        .valueOf(impErrorCode))
                .put("getvinfoetime", Long.valueOf(System.currentTimeMillis()))
                .put("hevclv", Integer.valueOf(this.hevcLevel));
        dispatchPlayerEvent(202, 0, 0, "", param.build());
        if (this.effectIndex == 1)
        {
            applyAdaptiveDefinition();
            return;
        }
        if (errorInfo != null && (errorInfo instanceof String))
        {
            callOnError(subModule, impErrorCode, 0, 0, (String) errorInfo, null);
        }
        else
        {
            callOnError(subModule, impErrorCode, 0, 0, "", errorInfo);
        }
    }

    /**
     * Handles download errors for request types 2 and 3 in states 100004 to 100006. The errorCode
     * string is "module;code", e.g. "104;1300401" gives module 104 and code 1300401. Retries come
     * first, while bufferCount is below the configured limit; after that the next lower definition
     * is tried, and the error is reported only when none is left.
     */
    private void handlePlayError(int requestType, int errorGlobalCode, String errorCode)
    {
        if (requestType != 2)
        {
            if (requestType != 3)
            {
                return;
            }
        }
        Logger2.info(this.logTag, "onPlayError , errorGlobalCode=" + errorGlobalCode + ", errorCode" + errorCode + "Current mMgrState: " + this.playerState);
        int module = 0;
        if (!TextUtils.isEmpty(errorCode))
        {
            // errorCode is "module;code"; a parsed code replaces errorGlobalCode
            String[] info = errorCode.split(";");
            if (info.length > 0)
            {
                module = NumberParser.parseInt(info[0], 0);
                if (info.length > 1)
                {
                    errorGlobalCode = NumberParser.parseInt(info[1], errorGlobalCode);
                }
            }
        }
        if (this.playerState != 100004 && this.playerState != 100005 && this.playerState != 100006)
        {
            Logger2.error(this.logTag, "onPlayError, MgrState = " + this.playerState + ", ignore it");
            return;
        }

        if (this.bufferCount < TVKMediaPlayerConfig.PlayerConfig.proxy_check_exception_player_retry_times.getValue().intValue())
        {
            this.bufferCount += 1;
            // With proxy checks on, VOD retries by reopening the current definition at the current
            // position. Loop (type 8) playback restarts from 0 but only while in 100006. Other
            // play types only log.
            if (2 == this.playerVideoInfo.getPlayType()
                    && TVKMediaPlayerConfig.PlayerConfig.is_allow_proxy_check_exception.getValue().booleanValue())
            {
                if (requestType != 2)
                {
                    Logger2.error(this.logTag, "onPlayError, id not equal error, return requestType error ");
                    return;
                }
                Logger2.error(this.logTag, "onPlayError, mProxyCheckExceptionPlayerRetryTimes: " + this.bufferCount);
                Logger2.error(this.logTag, "onPlayError, mLastestMgrState: " + this.dispatchState);
                if (this.dispatchState < this.playerState) {
                    this.dispatchState = this.playerState;
                }
                if ((this.netVideoInfo == null) || (this.netVideoInfo.getCurDefinition() == null) || (TextUtils.isEmpty(this.netVideoInfo.getCurDefinition().getDefn()))) {
                    switchDefinitionAtPosition(this.definition, getCurrentPosition());
                }
                else {
                    switchDefinitionAtPosition(this.netVideoInfo.getCurDefinition().getDefn(), getCurrentPosition());
                }
                return;
            }
            if (8 == this.playerVideoInfo.getPlayType()) {
                if (this.playerState != 100006) {
                    Logger2.error(this.logTag, "onPlayError, state error: " + this.playerState);
                    return;
                }
                try
                {
                    this.playerCore.stop();
                }
                catch (Exception ignore) {}
                if (this.dispatchState < this.playerState) {
                    this.dispatchState = this.playerState;
                }
                stopPlayerCore();
                openPlayerAtPosition(0L, true);
                return;
            }
            Logger2.error(this.logTag, "onPlayError, ignore propcess the play type:" + this.playerVideoInfo.getPlayType());
            return;
        }
        if (TVKMediaPlayerConfig.PlayerConfig.is_allow_proxy_check_exception.getValue().booleanValue())
        {
            if (requestType != 2)
            {

                Logger2.error(this.logTag, "onPlayError, id not equal error, return requestType error ");
                return;
            }
            String nextDef = null;
            if (this.playerVideoInfo != null && this.netVideoInfo != null)
            {
                nextDef = DefinitionSelector.getNextDefinition(this.netVideoInfo.getCurDefinition(), this
                        .netVideoInfo.getDefinitionList(), this.playerVideoInfo.getPlayType());
            }
            // With no lower definition left, the error uses the proxy's parsed module and code
            // when present, otherwise the ones from errorCode.
            if (nextDef == null)
            {
                int errorCode2 = 0;
                int[] info2 = parseErrorInfo("");
                int module2 = 0;
                if (info2 != null)
                {
                    module2 = info2[0];
                    errorCode2 = info2[1];
                }
                Logger2.info(this.logTag, "MODEL_DOWNLOAD_ERR, detailModel=" + module2 + ", errorCode" + errorCode2);
                if (module2 != 0)
                {
                    callOnError(module2, errorCode2, 0, (int) getCurrentPosition(), null, null);
                }
                else
                {
                    callOnError(module, errorGlobalCode, 0, (int) getCurrentPosition(), null, null);
                }
            }
            else
            {
                Logger2.error(this.logTag, "onPlayError, mLastestMgrState: " + this.dispatchState);
                this.bufferCount = 0;
                if (this.dispatchState < this.playerState)
                {
                    this.dispatchState = this.playerState;
                }
                switchDefinitionAtPosition(nextDef, getCurrentPosition());
            }
        }
    }

    /**
     * Handles a live info response in state 100002. It adds or removes the logo and dynamic-logo
     * plugins, stores the info, works out the preview limit and moves to 100003. It does not open
     * the core: playback starts through playVideoAfterAd and onLiveCgiResult.
     */
    private synchronized void onLiveInfoSucceed(TVKLiveVideoInfo result )
    {
        if (this.playerState != 100002)
        {
            Logger2.error(this.logTag, "onGetLiveInfoSucceed, state error: " + this.playerState);
        }
        else if (null == result)
        {
            Logger2.error(this.logTag, "onGetLiveInfoSucceed, proginfo is null ");
        }
        else
        {
            ArrayList<TVKLogo> logo = result.getLogoList();
            boolean isLiveLogo = false;
            if (logo != null)
            {
                if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue().booleanValue() && result.getLogoList().size() > 0 && this.logoPlugin == null)
                {
                    Logger2.info(this.logTag, "onGetLiveInfoSucceed, add logo ");
                    try
                    {
                        int logo_type = 0;
                        if (this.configObjects != null)
                        {
                            Object type = this.configObjects.get(8);
                            if (type != null && type instanceof Integer)
                            {
                                logo_type = (Integer) type;
                            }
                        }
                        this.logoPlugin = LogoPluginFactory.createLogoPlugin(this.appContext, logo_type);
                    }
                    catch (Exception e)
                    {
                        this.logoPlugin = null;
                    }
                    if (this.pluginManager != null && this.logoPlugin != null)
                    {
                        this.pluginManager.addPlugin(this.logoPlugin);
                    }
                }
                else if (result.getLogoList().size() == 0 && this.logoPlugin != null)
                {
                    Logger2.error(this.logTag, "onGetLiveInfoSucceed, logo size equal to zero ");
                    dispatchPlayerEvent(2002, 0, 0, "", this.videoView);
                    if (this.pluginManager != null)
                    {
                        this.pluginManager.removePlugin(this.logoPlugin);
                    }
                    this.logoPlugin = null;
                }
                Logger2.info(this.logTag, "onGetLiveInfoSucceed, notify logo ");
            }
            if (result.getDynamicLogoInfo() != null)
            {
                isLiveLogo = true;
            }
            if (isLiveLogo && this.bufferPlugin == null)
            {
                this.bufferPlugin = new DynamicsLogoManager(this.appContext, this);
                if (this.pluginManager != null)
                {
                    this.pluginManager.addPlugin(this.bufferPlugin);
                }
            }
            else if (!isLiveLogo && this.bufferPlugin != null)
            {
                if (this.pluginManager != null)
                {
                    this.pluginManager.removePlugin(this.bufferPlugin);
                }
                this.bufferPlugin = null;
            }
            dispatchPlayerEvent(1, 0, 0, "",result);
            this.formatIndex = TVKPlayerStrategy.getServerLiveFormat(result);
            this.liveVideoInfo = result;
            this.playerState = 100003;
            this.liveInfoTime = System.currentTimeMillis();
            // The preview limit applies only with a preview time, a positive daily preview count,
            // an unpaid user on paid content and preview info present.
            if (result.getPrePlayTime() != 0L && result.getPrePlayCountPerDay() > 0 && result.getIsPay() != 1 && result.getNeedPay() == 1 && result.getPreviewInfo() != null) {
                this.isPlayLimited = true;
            } else {
                this.isPlayLimited = false;
            }
            try
            {
                this.netVideoInfo = result;
                if ((this.elapsedTimer != null) && (this.netVideoInfo != null)) {
                    this.elapsedTimer.setTestId(this.netVideoInfo.getTestId());
                }
                // When the server returned no playback start, the requested "playbacktime" is
                // dropped so later reopens ask for the live edge.
                if ((this.netVideoInfo.getPlayBackStart() == 0L) && (this.playerVideoInfo != null) && (!TextUtils.isEmpty(this.playerVideoInfo.getExtraRequestParamValue("playbacktime", ""))))
                {
                    this.playerVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
                }
                if (this.playerListener != null)
                {
                    String list = "";
                    if ((this.netVideoInfo != null) && (this.netVideoInfo.getDefinitionList() != null)) {
                        for (TVKNetVideoInfo.DefnInfo defnInfo : this.netVideoInfo.getDefinitionList()) {
                            list = list + defnInfo.getDefn();
                            list = list + ",";
                        }
                        Logger2.info(this.logTag, "PlayLiveVideoWithCGIRet 2, curDef: " + this.netVideoInfo.getCurDefinition().getDefn() + " list: " + list + ", previewTime: " + this.netVideoInfo.getPrePlayTime() + ", st: " + this.netVideoInfo.getSt() + ", bucketId :" + this.netVideoInfo.getTestId());
                    }
                    this.playerListener.onNetVideoInfo(this, this.netVideoInfo);
                    this.playerListener.onOriginalLogoPosition(this, result.getOriginalLogoX(), result.getOriginalLogoY(), result.getOriginalLogoWidth(), result.getOriginalLogoHeight(), result.getOriginalLogoShow() != 0);
                }
            }
            catch (Exception e)
            {
                Logger2.printException(this.logTag, e);
                Logger2.info(this.logTag, "PlayLiveVideoWithCGIRet, parse vod cgi " + e.getMessage());
            }
            // The ad timeout from the ad config, in ms, is only logged here.
            int requestTimeOut = ConfigProcess.findAdConfig(this.playerVideoInfo != null ? this.playerVideoInfo.getCid() : "").get_ad_timeout * 1000;
            Logger2.info(this.logTag, "onGetLiveInfoSucceed, ad cgiing, timeout: " + requestTimeOut + ", format: " + this.formatIndex + ", havelogo: " + (this.liveVideoInfo.getLogoList() != null));
            if ((this.adManager == null) || (this.adManager.getAdState() == 1) || (this.adManager.getAdState() == 8))
            {
                if ((this.playerListener != null) && ((!this.isBackground) || (this.dispatchState == 100002)))
                {
                    this.playerListener.onVideoPreparing(this);
                }
                updateHdrEffect(this.liveVideoInfo, true);
            }
            // An audio-only live definition sets the running ad's state to 1.
            if ((this.adManager != null) && (this.adManager.isAdRunning()))
            {
                if ((this.netVideoInfo != null) && (!TextUtils.isEmpty(this.netVideoInfo.getCurDefinition().getDefn())) && (this.netVideoInfo.getCurDefinition().getDefn().equalsIgnoreCase("audio"))) {
                    this.adManager.updateState(1);
                }
            }
        }
    }

    /**
     * Maps a failed live request to an error. Module 10001 gives module 104 and code retCode plus
     * 130000, e.g. 5 gives 130005. Module 10000 gives module 200 with the raw retCode. Anything
     * else gives 200 and 144000. The iret detail code goes out as the position argument.
     */
    private void onLiveInfoFailed(TVKLiveVideoInfo liveInfo)
    {
        if (this.playerState != 100002)
        {
            Logger2.error(this.logTag, "onGetLiveInfoFailed, state error: " + this.playerState);
            return;
        }
        if (liveInfo == null)
        {
            Logger2.error(this.logTag, "onGetLiveInfoFailed, programId is null: ");
            return;
        }
        Logger2.info(this.logTag, "onGetLiveInfoFailed, get live info failed, module: " + liveInfo
                .getErrModule() + ", retCode: " + liveInfo.getRetCode());
        int errorModule = 200;
        int errorCode = 0;
        if (liveInfo.getErrModule() == 10001)
        {
            errorCode = liveInfo.getRetCode() + 130000;
            this.netVideoInfo = liveInfo;
            errorModule = 104;
        }
        else if (liveInfo.getErrModule() == 10000)
        {
            errorCode = liveInfo.getRetCode();
        }
        else
        {
            errorCode = 144000;
        }
        dispatchPlayerEvent(1, 0, 0, "", null);
        callOnError(errorModule, errorCode, 0, liveInfo.getIretDetailCode(), "", null);
    }

    /**
     * Opens the core with playUrl2 for direct URLs. An empty URL is reported with the proxy's
     * parsed error or 200 and 111007. In gaotie_LAN mode the URL is first resolved through
     * PlayUrlCgi. The live info is passed as the net info.
     */
    private void playVideoWithUrl(boolean needShowPlay)
    {
        try
        {
            if (TextUtils.isEmpty(this.playUrl2))
            {
                Logger2.error(this.logTag, "playVideoWithUrl, build url is null");
                int module = 0;
                int errorCode = 0;
                int[] info = parseErrorInfo("");
                if (info != null)
                {
                    module = info[0];
                    errorCode = info[1];
                }
                if (this.downloadProxy != null)
                {
                    this.downloadProxy.stopPlay();
                }
                if (module != 0)
                {
                    callOnError(module, errorCode, 0, 0, "", null);
                    return;
                }
                callOnError(200, 111007, 0, 0, "", null);
                return;
            }
            this.playerState = 100004;
            if (this.playerVideoInfo != null)
            {
                Logger2.error(this.logTag, "playVideoWithUrl, playMode: " + this.playerVideoInfo.getConfigMapValue("playmode", ""));
            }
            if (this.playerVideoInfo != null && "gaotie_LAN"
                    .equals(this.playerVideoInfo.getConfigMapValue("playmode", "")))
            {
                this.hevcLevel = EffectUtil.getHevcLevel(this.playerVideoInfo, this.definition, this.forceH264);
                this.playUrl2 = requestPlayUrl(this.playUrl2);
                Logger2.error(this.logTag, "playVideoWithUrl, build url is: " + this.playUrl2);
                if (TextUtils.isEmpty(this.playUrl2))
                {
                    Logger2.error(this.logTag, "playVideoWithUrl, build url is null");
                    callOnError(200, 111007, 0, 0, "", null);
                    return;
                }
            }
            postPlayerMessage(this.playerVideoInfo, this.liveVideoInfo, this.hevcLevel, this.audioTrackName, this.playUrl2, null,this.startPosition, this.endPosition, needShowPlay);
        }
        catch (TVKInternException e)
        {
            Logger2.printException(this.logTag, e);
            Logger2.error(this.logTag, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnError(200, e.getErrorCode(), 0, 0, "", null);
        }
        catch (Exception e)
        {
            Logger2.printException(this.logTag, e);
            Logger2.error(this.logTag, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnError(200, 111003, 0, 0, "", null);
        }
    }

    /**
     * Opens the core from a VOD response; it runs only in 100003 and moves to 100004. An exempt
     * preview with no preview time completes at once. URLs come from the download proxy, and live
     * and loop types start at 0. Event 600 is sent only on a fresh open, and the position timer
     * starts once the open is posted.
     */
    private void playVideoWithVideoInfo(TVKVideoInfo videoInfo, boolean needShowPlay)
    {
        if (100003 != this.playerState)
        {
            Logger2.error(this.logTag, "PlayVideoWithGetVInfoRet, state Error, mMgrState: " + this.playerState);
            return;
        }
        else
        {
            Logger2.info(this.logTag, "PlayVideoWithGetVInfoRet");
            this.playerState = 100004;
            if (videoInfo == null)
            {
                Logger2.error(this.logTag, "PlayVideoWithGetVInfoRet data is null, return error");
                if (this.downloadProxy != null)
                {
                    this.downloadProxy.stopPlay();
                }
                callOnError(200, 111007, 0, 0, "", null);
                return;
            }
            if (isExemVideo(this.netVideoInfo) && (2 == this.playerVideoInfo.getPlayType() || 3 == this.playerVideoInfo.getPlayType()) && 0L >= this.netVideoInfo.getPrePlayTime())
            {
                if (this.adManager != null)
                {
                    this.adManager.updateState(1);
                }
                handleComplete();
                return;
            }

            int playingType;
            int module = 0;
            int impErrorCode = 0;
            Logger2.info(this.logTag, "PlayVideoWithGetVInfoRet, The final streaming format: " + this.formatHelper.getDescription(2, this.formatIndex));
            boolean forceOnline = false;
            String playUrl = null;
            String[] downloadUrls = null;
            String backupUrl = "";
            if (this.downloadProxy != null)
            {
                String configValue = this.playerVideoInfo.getConfigMapValue("isForceOnline", "");
                if ("true".equalsIgnoreCase(configValue)) {
                    forceOnline = true;
                }

                playUrl = this.downloadProxy.getPlayUrl(forceOnline);
                backupUrl = this.downloadProxy.getBackupUrl(false);
                downloadUrls = this.downloadProxy.getPlayUrls();
            }
            else
            {
                Logger2.error(this.logTag, "download proxy is null");
            }
            try
            {
                if (TextUtils.isEmpty(playUrl))
                {
                    Logger2.error(this.logTag, "PlayVideoWithGetVInfoRet, url is null");
                    int[] downloadUrl = parseErrorInfo("");
                    if (downloadUrl != null)
                    {
                        module = downloadUrl[0];
                        impErrorCode = downloadUrl[1];
                    }
                    if (this.downloadProxy != null)
                    {
                        this.downloadProxy.stopPlay();
                    }
                    if (module > 0)
                    {
                        callOnError(module, impErrorCode, 0, 0, "", null);
                        return;
                    }
                    callOnError(200, 111007, 0, 0, "", null);
                    return;
                }

                this.playUrl2 = playUrl;
                this.playUrls = downloadUrls;
                if (TextUtils.isEmpty(backupUrl))
                {
                    this.currentUrl = this.playUrl2;
                }
                else
                {
                    this.currentUrl = backupUrl;
                }
                long startPosition = this.startPosition;
                if (this.playerVideoInfo.getPlayType() == 1 || this.playerVideoInfo.getPlayType() == 8)
                {
                    startPosition = 0L;
                }

                boolean isHevc = false;
                if (this.netVideoInfo != null)
                {
                    isHevc = this.netVideoInfo.isHevc();
                }

                Logger2.info(this.logTag, "PlayVideoWithGetVInfoRet, Open PlayerCore finally... format=" + this.formatHelper
                        .getDescription(2, this.formatIndex) + " | startPos=" + startPosition + " | ishevc=" + isHevc + " | url=" + this.playUrl2);
                if (!this.isDefSwitch)
                {
                    ParamBuilder params = new ParamBuilder().put("videoloadingstime", Long.valueOf(System.currentTimeMillis()));
                    dispatchPlayerEvent(600, 0, 0, "", params.build());
                }

                postPlayerMessage(this.playerVideoInfo, this.videoInfo, this.hevcLevel, this.audioTrackName, this.playUrl2, downloadUrls, startPosition, this.endPosition, needShowPlay);
                playingType = this.playerCore.getPlayerType();
                this.elapsedTimer.setPlayerType(playingType);
                if (this.downloadProxy != null)
                {
                    this.downloadProxy.setPlayState(0);
                }
                startTimingTask();
            }
            catch (TVKInternException e)
            {
                Logger2.printException(this.logTag, e);
                Logger2.error(this.logTag, "PlayVideoWithGetVInfoRet,open error: " + e.toString());
                if (this.downloadProxy != null)
                {
                    this.downloadProxy.stopPlay();
                }
                callOnError(200, e.getErrorCode(), 0, 0, "", null);
            }
            catch (Exception e)
            {
                Logger2.printException(this.logTag, e);
                Logger2.error(this.logTag, "PlayVideoWithGetVInfoRet,open error: " + e.toString());
                callOnError(200, 111003, 0, 0, "", null);
            }
        }
    }
    private boolean waitingForPrepared = false;


    /**
     * Opens a live stream from its CGI result in 100003. A non-zero retCode or iret detail 1007 is
     * reported like onLiveInfoFailed. When no global live URL parameter is set, the URL is
     * converted by LiveUrlHelper. A local URL drops the backups, and live always starts at 0.
     */
    private void onLiveCgiResult(TVKLiveVideoInfo tvkLiveVideoInfo, boolean forDolby) {
        if (100003 == this.playerState) {
            if (tvkLiveVideoInfo == null) {
                Logger2.e(this.logTag, "PlayLiveVideoWithCGIRet, param is null");
                callOnError(200, 111001, 0, 0, "", null);
            } else if (tvkLiveVideoInfo.getRetCode() != 0 || tvkLiveVideoInfo.getIretDetailCode() == 1007) {
                Logger2.e(this.logTag, "PlayLiveVideoWithCGIRet, return err:" + tvkLiveVideoInfo.getRetCode());
                int errorCode;
                int errorModule;
                if (tvkLiveVideoInfo.getErrModule() == 10001) {
                    errorCode = tvkLiveVideoInfo.getRetCode() + 130000;
                    errorModule = 104;
                } else {
                    errorModule = 200;
                    errorCode = 144000;
                }
                callOnError(errorModule, errorCode, 0, tvkLiveVideoInfo.getIretDetailCode(), "", null);
            } else {
                this.playerState = 100004;
                String url = tvkLiveVideoInfo.getPlayUrl();
                if (TextUtils.isEmpty(TVKCommParams.liveUrlParam)) {
                    url = LiveUrlHelper.convertUrl(url);
                }
                String[] urlArr = tvkLiveVideoInfo.getBackupUrls();
                this.currentUrl = url;
                this.playUrl2 = this.currentUrl;
                this.playUrls = urlArr;
                if (TextUtils.isEmpty(url)) {
                    Logger2.e(this.logTag, "PlayLiveVideoWithCGIRet, url is null");
                    callOnError(200, 111007, 0, 0, "", null);
                    return;
                }
                try {
                    if (NumberParser.isLocalUrl(url)) {
                        this.playUrls = null;
                    }
                    this.startPosition = 0;
                    Logger2.i(this.logTag, "playLiveVideoWithCGIRet, Open PlayerCore finally... url=" + url + " | format=" + this.formatHelper.getFormat(2, this.formatIndex) + " | startPos=" + this.startPosition);
                    if (!this.isDefSwitch) {
                        dispatchPlayerEvent(600, 0, 0, "", new ParamBuilder().put("videoloadingstime", Long.valueOf(System.currentTimeMillis())).build());
                    }
                    postPlayerMessage(this.playerVideoInfo, this.liveVideoInfo, this.hevcLevel, this.audioTrackName, this.currentUrl, this.playUrls, this.startPosition, this.endPosition, forDolby);
                    int playerType = this.playerCore.getPlayerType();
                    this.hevcReporter.record(playerType);
                    startTimingTask();
                } catch (TVKInternException e) {
                    Logger2.printException(this.logTag, e);
                    Logger2.e(this.logTag, "PlayLiveVideoWithCGIRet error: " + e.getErrMsg());
                    callOnError(200, e.getErrCode(), 0, 0, "", null);
                } catch (Exception e2) {
                    Logger2.printException(this.logTag, e2);
                    Logger2.e(this.logTag, "PlayLiveVideoWithCGIRet,open error: " + e2.toString());
                    callOnError(200, 111003, 0, 0, "", null);
                }
            }
        } else {
            Logger2.i(this.logTag, "PlayLiveVideoWithCGIRet, mMgrState: " + this.playerState);
        }
    }

    /**
     * Runs for message 900010 with the core position in arg1. With no lower definition it returns
     * without an error because isRetry is false.
     */
    private synchronized void handleDefinitionSwitch(Message message) {
        handleRetryPlay(message, message.arg1, false);
    }

    private void handlePlayRetry(Message message, long position) {
        if (message == null) {
            Logger2.i(this.logTag, "playRetyr, msg=null");
        } else {
            handleRetryPlay(message, position, true);
        }
    }

    /**
     * Chooses a lower definition, by measured download speed when switch_def_strategy_optimize is
     * on, unless decrease_def is "false". With hevc_to_h264_to_sd off, an "hd" non-HEVC stream
     * already downgraded from HEVC does not step down further. The CGI facade is stopped with 3,
     * then the session either switches at the position or reports the error.
     */
    private void handleRetryPlay(Message message, long position, boolean isRetry) {
        String newDefinition;
        if (this.playerVideoInfo != null && this.netVideoInfo != null) {
            String configMapValue = this.playerVideoInfo.getConfigMapValue("decrease_def", "true");
            if (TextUtils.isEmpty(configMapValue) || !configMapValue.equalsIgnoreCase("false")) {
                if (TVKMediaPlayerConfig.PlayerConfig.switch_def_strategy_optimize.getValue().booleanValue()) {
                    int downloadSpeed = getDownloadSpeed(3);
                    Logger2.i(this.logTag, "switchDefinition ready, get download speed:" + downloadSpeed);
                    newDefinition = DefinitionSelector.selectDefinitionBySpeed(downloadSpeed, this.netVideoInfo.getCurDefinition(), this.netVideoInfo.getDefinitionList(), this.playerVideoInfo.getPlayType(), this.netVideoInfo.getPrePlayTime());
                } else {
                    newDefinition = DefinitionSelector.selectLowerDefinition(this.netVideoInfo.getCurDefinition(), this.netVideoInfo.getDefinitionList(), this.playerVideoInfo.getPlayType());
                }
            } else {
                newDefinition = null;
            }
        } else {
            newDefinition = null;
        }
        // Without a definition to switch to, only a retry goes on to report the error
        if (newDefinition == null && !isRetry) {
            return;
        }
        if (!TVKMediaPlayerConfig.PlayerConfig.hevc_to_h264_to_sd.getValue().booleanValue()) {
            try {
                if (this.netVideoInfo != null && this.netVideoInfo.getCurDefinition().getDefn().equalsIgnoreCase("hd") && !this.netVideoInfo.isHevc() && this.hevcDowngraded) {
                    newDefinition = null;
                }
            } catch (Exception e) {
                Logger2.e(this.logTag, e.toString());
            }
        }
        // This local dispatchState holds the module parsed from the facade's error info, not the
        // field. Example: "104;1300401.2" gives module 104, errorDetail "1300401.2" and code
        // 1300401.
        int dispatchState = 0;
        int errorCode;
        if (this.cgiFacade != null) {
            Logger2.i(this.logTag, "playRetry, FacadeFactory.getFacade().stopPlay()");
            String errorInfo = this.cgiFacade.getErrorInfo();
            Logger2.i(this.logTag, "playRetry, FacadeFactory.getFacade().stopPlay , errorcode: " + errorInfo);
            String[] split;
            if (!TextUtils.isEmpty(errorInfo) && (split = errorInfo.split(";")).length >= 2) {
                dispatchState = NumberParser.parseInt(split[0], 0);
                this.errorDetail = split[1];
                if (!TextUtils.isEmpty(split[1]) && split[1].contains(".")) {
                    split[1] = split[1].split("[.]")[0];
                }
                errorCode = NumberParser.parseInt(split[1], 0);
            } else {
                errorCode = 0;
            }
            this.cgiFacade.stopPlay(3);
        } else {
            errorCode = 0;
        }
        if (newDefinition == null) {
            if (dispatchState == 0) {
                callOnError(200, message.arg2, 0, (int) position, String.valueOf(errorCode), null);
                return;
            }
            callOnError(dispatchState, errorCode, 0, (int) position, String.valueOf(errorCode), null);
            return;
        }
        if (this.dispatchState < this.playerState) {
            this.dispatchState = this.playerState;
        }
        switchDefinitionAtPosition(newDefinition, position);
    }

    /**
     * True when a VOD preview (types 2 or 3) is within 10 s of its end. Example: preview 300 s at
     * position 295000 leaves 5000 ms, so it is true. Once the position is past the end the
     * difference is negative, so it stays true. With enable_dolby_preview, exempt videos also
     * check the preview end position.
     */
    private boolean isPrePlayEnding(long position) {
        if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue().booleanValue()) {
            if ((this.playerVideoInfo.getPlayType() == 2 || this.playerVideoInfo.getPlayType() == 3) && this.netVideoInfo != null && ((this.netVideoInfo.getExem() > 0 || 2 != this.netVideoInfo.getSt()) && position >= 0 && ((this.netVideoInfo.getPrePlayEndPos() >= 0 && this.netVideoInfo.getPrePlayEndPos() * 1000 - position < 10000) || (this.netVideoInfo.getPrePlayTime() >= 0 && this.netVideoInfo.getPrePlayTime() * 1000 - position < 10000)))) {
                return true;
            }
        } else if ((this.playerVideoInfo.getPlayType() == 2 || this.playerVideoInfo.getPlayType() == 3) && this.netVideoInfo != null && 2 != this.netVideoInfo.getSt() && position >= 0 && this.netVideoInfo.getPrePlayTime() >= 0 && this.netVideoInfo.getPrePlayTime() * 1000 - position < 10000) {
            return true;
        }
        return false;
    }

    /**
     * Ends a preview that ran out. It moves to 100007, stops the facade and sends event 113. With
     * an ad in a state other than 1 or 8, the post-roll takes over: state 5 signals prepared and
     * event 510, 3 signals preparing, 2 closes the ad. Without an ad the session resets and the
     * listener gets onPermissionTimeout, or onCompletion when none is set.
     */
    final void handlePermissionTimeout() {
        if (this.playerState == 100001 || this.playerState == 100012 || this.playerState == 100007) {
            Logger2.e(this.logTag, "ITVKPlayerBase.PLAYER_BASE_PERMISSION_TIMEOUT, state error: " + this.playerState);
        } else {
            this.playerState = 100007;
            ParamBuilder params = new ParamBuilder();
            EffectUtil.fillReportParams(this.cgiFacade, params.toMap());
            if (this.cgiFacade != null) {
                this.cgiFacade.stop();
            }
            dispatchPlayerEvent(113, 0, 0, "", params.put("currentposition", Long.valueOf(getCurrentPosition())).build());
            resetBufferCounters();
            if (this.adManager != null && this.adManager.getAdState() != 1 && this.adManager.getAdState() != 8) {
                if (this.adManager != null && this.adManager.getAdState() == 5) {
                    this.adManager.notifyVideoComplete();
                    if (this.playerListener != null && this.playerListener.hasPostrollAdPreparedListener()) {
                        this.playerListener.onPostrollAdPrepared(this, 0);
                        dispatchPlayerEvent(510, 0, 0, "", null);
                        return;
                    }
                } else if (this.adManager != null && this.adManager.getAdState() == 3) {
                    this.adManager.notifyVideoComplete();
                    if (this.playerListener != null) {
                        this.playerListener.onPostrollAdPreparing(this);
                        return;
                    }
                } else if (this.adManager == null || this.adManager.getAdState() != 2) {
                    if (this.adManager != null) {
                        this.adManager.getAdState();
                        return;
                    } else {
                        return;
                    }
                } else {
                    this.adManager.close(3);
                    return;
                }
            } else {
                reset();
                if (this.playerListener != null && this.playerListener.hasPermissionTimeoutListener()) {
                    this.playerListener.onPermissionTimeout(this);
                    return;
                } else if (this.playerListener != null) {
                    this.playerListener.onCompletion(this);
                    return;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Finishes an internal switch once the new stream is prepared, restoring the state saved in
     * dispatchState. 100006 starts again unless a pause was recorded, 100005 announces prepare
     * again, and 100002 to 100004 send the first-load reports and announce prepare when no ad
     * plays and the surface is ready.
     */
    private void handleSwitchPrepared(boolean isDolby) {
        if (this.playerListener != null) {
            this.playerListener.onInfo(this, 41, this.definition);
            this.playerListener.onInfo(this, 22, null);
        }
        this.isBackground = false;
        Logger2.i(this.logTag, "onPrepared, mgrState before switch player : " + this.dispatchState + ", playerState before switch player" + this.initialState);
        if (this.dispatchState == 100006) {
            if (this.initialState == MSG_PLAYER_SEEK) {
                Logger2.i(this.logTag, "switch onPrepared, last state is pause");
                this.playerState = 100005;
            } else {
                Logger2.i(this.logTag, "switch onPrepared, last state is running");
                try {
                    Logger2.i(this.logTag, "PLAYER_PREPARED, switchpalyer, start auto");
                    this.playerState = 100006;
                    this.playerCore.start();
                } catch (Exception e2) {
                    Logger2.d(this.logTag, "StartVideo, Exception happened: " + e2.toString());
                    Logger2.printException(this.logTag, e2);
                }
            }
        } else if (this.dispatchState == 100005) {
            Logger2.i(this.logTag, "switch onPrepared, last state is prepared");
            if (this.playerListener != null) {
                this.playerListener.onVideoPrepared(this);
            }
        } else if (this.dispatchState == 100004 || this.dispatchState == 100002 || this.dispatchState == 100003) {
            Logger2.i(this.logTag, "switch onPrepared, last state is preparing");
            dispatchPlayerEvent(14, 0, 0, "", cgiFacade == null ? null : cgiFacade.getPlayReportInfo());
            if (!(this.isLocalPlayback || this.isDefSwitch)) {
                long readHeaderTime = 0;
                ParamBuilder params = new ParamBuilder();
                boolean isVr = false;
                if (this.videoView != null && this.videoView.getCurrentRenderType() == 1) {
                    isVr = true;
                }
                if (this.liveVideoInfo != null) {
                    params.put("encformat", Integer.valueOf(this.liveVideoInfo.isHevc() ? 1 : 0));
                }
                try {
                    readHeaderTime = this.playerCore.getReadHeaderTime();
                } catch (TVKPlayerException e3) {
                    Logger2.printException(this.logTag, e3);
                }
                notifyEventWithParams(cgiFacade, 102, params.put("readheadertime", String.valueOf(readHeaderTime)).put("vr", Boolean.valueOf(isVr)).put("dolby", Boolean.valueOf(isDolby)).put("videoloadingetime", Long.valueOf(System.currentTimeMillis())).put("duration", Long.valueOf(getDuration())).toMap());
                this.endPosition2 = SystemClock.elapsedRealtime();
            }
            if (this.adManager == null || !this.adManager.isAdPlaying()) {
                if (this.playerListener != null) {
                    if (this.videoView == null || this.videoView.isSurfaceReady()) {
                        this.playerListener.onVideoPrepared(this);
                    } else {
                        Logger2.d(this.logTag, "PLAYER_PREPARED, switch player, surface not ready:, wait surface create");
                    }
                }
            } else {
                Logger2.i(this.logTag, "PLAYER_PREPARED, ad is playing, so wait");
            }
        } else {
            Logger2.i(this.logTag, "PLAYER_PREPARED, must something is wrong, mMgrStateBeforeSwitchPlayer = " + this.dispatchState);
        }
    }

    /**
     * Handles the core's prepare in 100004, moving to 100005. Frame size, duration, the AC3/EAC3
     * check of the audio codec and headset routing are set before listeners hear of it. Internal
     * switches go to handleSwitchPrepared; otherwise reports 14 and 102 go out and onVideoPrepared
     * fires unless an ad plays.
     */
    final synchronized void handlePrepared() {
        if (this.playerState != 100004) {
            Logger2.e(this.logTag, "onPrepared, state error: " + this.playerState);
        } else {
            this.waitingForPrepared = false;
            this.playerState = 100005;
            this.initialState = MSG_PLAYER_PAUSE;
            this.videoWidth = this.playerCore.getVideoWidth();
            this.videoHeight = this.playerCore.getVideoHeight();
            if (this.duration == 0) {
                getDuration();
            }
            boolean isDolby = false;
            if (TextUtils.isEmpty(this.audioCodecInfo)) {
                try {
                    this.audioCodecInfo = this.playerCore.getMediaInfo();
                } catch (TVKPlayerException e) {
                    Logger2.printException(this.logTag, e);
                }
                if (!TextUtils.isEmpty(this.audioCodecInfo)) {
                    // The codec check runs only on the first prepare of a session, because
                    // audioCodecInfo stays set until reset.
                    if (this.audioCodecInfo.contains("AudioCodec=ac3") || this.audioCodecInfo.contains("AudioCodec=AC3") || this.audioCodecInfo.contains("AudioCodec=EAC3") || this.audioCodecInfo.contains("AudioCodec=eac3")) {
                        isDolby = true;
                    }
                }
            }
            if (this.playerCore != null) {
                if (this.headsetMonitor != null) {
                    boolean isWiredHeadsetPlugged = this.headsetMonitor.isWiredHeadsetPlugged();
                    boolean isBluetoothHeadsetPlugged = this.headsetMonitor.isBluetoothHeadsetPlugged();
                    Logger2.d(this.logTag, "onPrepared, wire headset plugged ? " + isWiredHeadsetPlugged);
                    Logger2.d(this.logTag, "onPrepared, bluetooth headset plugged ? " + isBluetoothHeadsetPlugged);
                    try {
                        // Device index 0 is the wired headset and 1 is Bluetooth, as read from the
                        // monitor.
                        this.playerCore.setAudioDeviceState(0, this.headsetMonitor.isWiredHeadsetPlugged());
                        this.playerCore.setAudioDeviceState(1, this.headsetMonitor.isBluetoothHeadsetPlugged());
                    } catch (TVKPlayerException e2) {
                        Logger2.printException(this.logTag, e2);
                    }
                }
            }
            Logger2.i(this.logTag, "onPrepared, mIsInnerSwitchDef : " + this.isBackground);
            if (this.isBackground) {
                handleSwitchPrepared(isDolby);
            } else {
                long readHeaderTime = 0;
                if (this.cgiFacade != null) {
                    dispatchPlayerEvent(14, 0, 0, "", cgiFacade == null ? null : cgiFacade.getPlayReportInfo());
                }
                if (!(this.isLocalPlayback || this.isDefSwitch)) {
                    try {
                        readHeaderTime = this.playerCore.getReadHeaderTime();
                    } catch (TVKPlayerException e3) {
                        Logger2.printException(this.logTag, e3);
                    }
                    ParamBuilder params = new ParamBuilder();
                    boolean isVRMode = this.videoView != null && this.videoView.getCurrentRenderType() == 1;
                    notifyEventWithParams(this.cgiFacade, 102, params.put("readheadertime", String.valueOf(readHeaderTime)).put("vr", Boolean.valueOf(isVRMode)).put("dolby", Boolean.valueOf(isDolby)).put("videoloadingetime", Long.valueOf(System.currentTimeMillis())).put("duration", Long.valueOf(getDuration())).toMap());
                    this.endPosition2 = SystemClock.elapsedRealtime();
                }
                boolean isAdRunning = false;
                if (this.adManager != null) {
                    isAdRunning = this.adManager.isAdPlaying();
                }
                Logger2.i(this.logTag, "onPrepared, is ad running ? " + isAdRunning);
                if (isAdRunning) {
                    Logger2.i(this.logTag, "onPrepared , ad is playing , so wait");
                } else if (this.playerListener != null) {
                    this.playerListener.onVideoPrepared(this);
                }
            }
            if (this.isDefSwitch) {
                notifyEventWithParams(this.cgiFacade, 801, new ParamBuilder().put("switchdefpetime", Long.valueOf(getCurrentPosition() / 1000)).put("seconfbufferetime", Long.valueOf(System.currentTimeMillis())).toMap());
            }
        }
    }

    /**
     * Handles the end of playback. A loop (type 8) reopens at 0. Otherwise it moves to 100007,
     * stops the facade, sends event 113 and hands over to a post-roll ad in state 5 or 2. Without
     * one it closes the ad and resets; a live preview or VOD preview (st 8 or exem above 0) ends
     * as a permission timeout, anything else as completion.
     */
    final void handleComplete() {
        if (this.playerState == 100001 || this.playerState == 100012 || this.playerState == 100007) {
            Logger2.e(this.logTag, "handleComplete, state error: " + this.playerState);
        } else {
            Logger2.d(this.logTag, "handleComplete");
            if (this.playerVideoInfo != null && 8 == this.playerVideoInfo.getPlayType()) {
                if (this.dispatchState < this.playerState) {
                    this.dispatchState = this.playerState;
                }
                openPlayerAtPosition(0, true);
            } else {
                this.playerState = 100007;
                ParamBuilder params = new ParamBuilder();
                EffectUtil.fillReportParams(this.cgiFacade, params.toMap());
                try {
                    if (this.cgiFacade != null) {
                        this.cgiFacade.stop();
                    }
                } catch (Exception e) {
                    Logger2.printException(this.logTag, e);
                }
                dispatchPlayerEvent(113, 0, 0, "", params.put("currentposition", Long.valueOf(getCurrentPosition())).build());
                resetBufferCounters();
                if (adManager != null && adManager.getAdState() == 5) {
                    adManager.notifyVideoComplete();
                    if (playerListener != null && playerListener.hasPostrollAdPreparedListener()) {
                        playerListener.onPostrollAdPrepared(this, 0);
                        dispatchPlayerEvent(510, 0, 0, "", null);
                    }
                } else if (adManager != null && adManager.getAdState() == 2) {
                    adManager.notifyVideoComplete();
                    if (playerListener != null) {
                        playerListener.onPostrollAdPreparing(this);
                    }
                } else if (adManager == null || adManager.getAdState() != 6) {
                    try {
                        long prePlayTime;
                        int st;
                        int exem;
                        if (adManager != null) {
                            adManager.close(3);
                        }
                        if (netVideoInfo != null) {
                            prePlayTime = netVideoInfo.getPrePlayTime();
                            st = netVideoInfo.getSt();
                            exem = netVideoInfo.getExem();
                        } else {
                            prePlayTime = 0;
                            st = 2;
                            exem = 0;
                        }
                        if (prePlayTime > 0 && playerVideoInfo != null && playerVideoInfo.getPlayType() == 1) {
                            if (playerListener != null) {
                                isPlayLimited = false;
                                reset();
                                if (playerListener.hasPermissionTimeoutListener()) {
                                    playerListener.onPermissionTimeout(this);
                                } else {
                                    Logger2.i(logTag, "In Play limited!mOnPermissionTimeoutListener is null!");
                                    playerListener.onCompletion(this);
                                }
                            }
                        } else if ((8 == st || exem > 0) && playerVideoInfo != null && (playerVideoInfo.getPlayType() == 2 || playerVideoInfo.getPlayType() == 3)) {
                            if (playerListener != null) {
                                isPlayLimited = false;
                                reset();
                                if (playerListener.hasPermissionTimeoutListener()) {
                                    playerListener.onPermissionTimeout(this);
                                } else {
                                    Logger2.i(logTag, "In Play limited!mOnPermissionTimeoutListener is null!");
                                    playerListener.onCompletion(this);
                                }
                            }
                        } else {
                            reset();
                            if (playerListener != null) {
                                playerListener.onCompletion(this);
                            }
                        }
                        return;
                    } catch (Throwable e2) {
                        Logger2.e(this.logTag, e2.toString());
                    }
                }
            }
        }
    }

    private void handleABLoopChanged() {
        if (this.playerState == 100001 || this.playerState == 100012 || this.playerState == 100007) {
            Logger2.e(this.logTag, "handleABLoopChanged, state error: " + this.playerState);
        } else if (this.playerListener != null) {
            Logger2.i(this.logTag, "handleABLoopChanged");
            this.playerListener.onLoopBackChanged(this);
        }
    }

    private void handleOneLoopComplete() {
        if (this.playerState == 100001 || this.playerState == 100012 || this.playerState == 100007) {
            Logger2.e(this.logTag, "handleOneLoopComplete, state error: " + this.playerState);
        } else if (this.playerListener != null) {
            try {
                Logger2.i(this.logTag, "handleOneLoopComplete");
                this.playerListener.onInfo(this, 55, null);
            } catch (Exception e) {
                Logger2.i(this.logTag, e.toString());
            }
        }
    }

    private void handleOneLoopStart() {
        if (this.playerState == 100001 || this.playerState == 100012 || this.playerState == 100007) {
            Logger2.e(this.logTag, "handleOneLoopStart, state error: " + this.playerState);
        } else if (this.playerListener != null) {
            Logger2.i(this.logTag, "handleOneLoopStart");
            this.playerListener.onInfo(this, 56, null);
        }
    }

    final void handleLoadingStart() {
        dispatchPlayerEvent(100, 0, 0, "", null);
    }

    /**
     * The report type is 0 for core type 1 and 1 otherwise. A non-zero error adds detail code
     * "200111006".
     */
    void reportCreatePlayer(int playerType, int errorCode, long time) {
        ParamBuilder paramBuilder = new ParamBuilder();
        if (errorCode != 0) {
            paramBuilder.put("detailcode", "200" + "111006");
        }
        dispatchPlayerEvent(101, 0, 0, "", paramBuilder.put("createplayertype", Integer.valueOf(playerType == 1 ? 0 : 1)).put("detailetime", Long.valueOf(time)).put("usesysreason", "").build());
    }

    /**
     * Reopens the core with the original URL and backups at a given position, e.g. after a live
     * error. Failures stop the facade and report the proxy's parsed error, or 200 and 111003.
     */
    private void openPlayerAtPosition(long position, boolean forDolby) {
        try {
            this.playerState = 100004;
            postPlayerMessage(this.playerVideoInfo, this.videoInfo, this.hevcLevel, this.audioTrackName, this.currentUrl, this.playUrls, position, this.endPosition, forDolby);
        } catch (TVKInternException e) {
            Logger2.printException(this.logTag, e);
            Logger2.e(this.logTag, "openPlayerWithPosition,open error: " + e.toString());
            if (this.cgiFacade != null) {
                this.cgiFacade.stop();
            }
            callOnError(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e2) {
            Logger2.printException(this.logTag, e2);
            Logger2.e(this.logTag, "openPlayerWithPosition,open error: " + e2.toString());
            int iAdinfoStype = 0;
            int nCSPErrorcode = 0;
            int[] ePlayerErrorcode = parseErrorInfo("");
            if (ePlayerErrorcode != null) {
                iAdinfoStype = ePlayerErrorcode[0];
                nCSPErrorcode = ePlayerErrorcode[1];
            }
            if (this.cgiFacade != null) {
                this.cgiFacade.stop();
            }
            if (iAdinfoStype != 0) {
                callOnError(iAdinfoStype, nCSPErrorcode, 0, 0, "", null);
            } else {
                callOnError(200, 111003, 0, 0, "", null);
            }
        }
    }
    public static int ACTIVE_STATE = 300006;
    private PlayerPlugin auxPlugin = null;
    private VideoInfoHolder timingTask = null;
    private int reportTickCount = 0;

    /**
     * Switches a downloaded video to online playback at the position. The proxy builds the online
     * URL and the original URL, the latter becomes currentUrl, and onInfo 42 goes out.
     * isOffline2Online is set first so handlePlayerError cannot repeat this.
     */
    private void openLocalVideoByOnline(long position, boolean isReopen) {
        try {
            isOffline2Online = true;
            playerState = 100004;
            extraParams = null;
            if (downloadProxy != null) {
                String url = downloadProxy.buildPlayUrl(true);
                String originalUrl = downloadProxy.buildOriginalUrl(true);
                if (TextUtils.isEmpty(url)) {
                    Logger2.e(logTag, "openLocalVideoByOnline, build url is null");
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
                    this.currentUrl = playUrl2;
                } else {
                    this.currentUrl = originalUrl;
                }
                postPlayerMessage(playerVideoInfo, videoInfo, hevcLevel, audioTrackName, playUrl2, playUrls, position,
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

    /**
     * Reports an error and ends the session. Proxy details, the live flag and errorDetail are read
     * before reset() clears them. The type becomes 104, or 201 for live, or msgType, plus 10000,
     * e.g. 200 gives 10200. For code 1300401 the part after the dot in errorDetail is used
     * instead. Event 108 gets "module.code" such as "200.111007", with ".1" added for proxy type
     * 3.
     */
    void callOnError(final int msgType, final int what, final int dwErrorCode,
            final int extra, final String obj, final Object detailInfo) {
        Logger2.e(logTag, "callOnErrorCB = " + msgType + ",what = " + what + ",dwErrorCode= " + dwErrorCode + ", position: " + extra
                + ", detail: " + obj);
        boolean isLiveType = downloadProxy == null ? false : downloadProxy.isLivePlay();
        boolean isProxyType3 = downloadProxy != null && downloadProxy.getProxyType() == 3;
        ParamBuilder<String, Object> builder = new ParamBuilder<>();
        EffectUtil.fillProxyParams(downloadProxy, builder.getParams());
        resetBufferCounters();
        String errorCode = errorDetail;
        reset();
        resetBufferCounters();
        Logger2.i(logTag, "callOnErrorCB,model:" + msgType + ",errcode = " + what + "detailcode" + dwErrorCode);
        int tempType = msgType == 104 ? msgType : (isLiveType ? 201 : msgType);
        tempType += 10000;
        int tempWhat = what;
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
            detailCode = isProxyType3 ? (tempType > 10000 ? tempType - 10000 : tempType) + "." + tempWhat + "." + 1
                    : String.valueOf(tempType > 10000
                            ? tempType - 10000 : tempType) + "." + tempWhat;
        } else {
            detailCode = String.valueOf(tempType > 10000
                    ? tempType - 10000 : tempType)
                    + "." + errorCode;
        }
        if (isProxyType3) {
            // Proxy type 3 errors are reported with 50000000 added to the code, so 111007 becomes
            // 50111007.
            hevcReporter.reportError(String.valueOf(tempWhat + 50000000), definition);
        } else {
            hevcReporter.reportError(String.valueOf(tempWhat), definition);
        }
        dispatchPlayerEvent(108, 0, 0, "", builder.put("code", detailCode)
                .put("currentposition", Long.valueOf(getCurrentPosition())).build());
    }

    /**
     * Parses "module;detail" from the proxy's error info, or from errInfo when the proxy has none,
     * into [module, code]. In a dotted detail the first part is used, except that after 1403000
     * the second part is used. Example: "200;1403000.5" gives [200, 5] and "104;1300401.2" gives
     * [104, 1300401]. It sets errorDetail as a side effect and returns null without a proxy or a
     * ';'.
     */
    int[] parseErrorInfo(String errInfo) {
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
                    errorDetail = errors[1];
                    if (!TextUtils.isEmpty(errors[1]) && errors[1].contains(".")) {
                        String[] insideError = errors[1].split("[.]");
                        if (NumberParser.parseInt(insideError[0], 0) == 1403000 && insideError.length > 1) {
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

    /**
     * Stops the core and all facades and returns every session field to its initial value with
     * state 100001; it does nothing when already in 100001. endPosition, playerVideoInfo,
     * videoInfo and liveVideoInfo are not cleared here, so the switch paths save only what is
     * listed. Pending handler messages are dropped and the handler thread is quit.
     */
    private void reset() {
        Logger2.i(logTag, "reset, game over");
        if (playerState == 100001) {
            Logger2.e(logTag, "reset, state error");
            return;
        }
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
        // The view keeps its last frame only when keep_last_frame is "true"; both callback
        // instances are removed.
        if (videoView != null) {
            try {
                if (playerVideoInfo == null
                        || !"true".equalsIgnoreCase(playerVideoInfo.getConfigMapValue("keep_last_frame", ""))) {
                    videoView.resetView(true);
                }
                videoView.removeViewCallBack(videoViewCallback);
                videoView.removeViewCallBack(videoViewCallBack);
            } catch (Exception e) {
                Logger2.printException(logTag, e);
            }
        }
        try {
            if (hdr10Effect != null) {
                getProcess().removeEffect(hdr10Effect);
            }
        } catch (Exception e) {
        }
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

    /**
     * Clears the last sampled position and the retry count, so a new session starts its retries
     * from 0.
     */
    private void resetBufferCounters() {
        lastPosition = 0L;
        bufferCount = 0;
    }

    /**
     * Replaces any running timer with a new one that runs PositionUpdateTask every
     * check_buffing_time. When the timer thread fails to start, no timer runs.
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

    /**
     * Reports buffered time to the proxy on every 5th tick while playing, except for proxy type 3.
     * Buffer type 1 works from a percentage: duration 600000 ms at 50% with position 120000 gives
     * (300000 − 120000) / 1000 = 180 s. Other types use the buffered duration in seconds.
     */
    final void reportRemainingTime() {
        if (!isCorePlaying()) {
            return;
        }
        reportTickCount++;
        if (5 > reportTickCount) {
            return;
        }
        try {
            if (downloadProxy != null && downloadProxy.getProxyType() != 3) {
                if (1 == playerCore.getBufferType()) {
                    int percentage = playerCore.getBufferPercent();
                    int remainTime = (int) ((getDuration() * percentage / 100L - getCurrentPosition()) / 1000L);
                    downloadProxy.setRemainTime(remainTime);
                } else {
                    downloadProxy.setRemainTime((int) (playerCore.getBufferedDuration() / 1000L));
                }
            }
        } catch (Exception e) {
        }
        reportTickCount = 0;
    }

    /**
     * Per-tick position check. A VOD preview past its end posts a PermissionTimeoutTask; an audio
     * track past its preview posts its own timeout. Otherwise VOD and local types that are playing
     * send event 6000 with the position.
     */
    void handleTiming(long currentPosition) {
        boolean permissionTimeout = false;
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
     * The audio preview window is [switch position − 10 s, switch position + audio preview time).
     * Example: a switch at 60000 with 30 s of preview gives 50000 to 90000. It applies only to VOD
     * with a track set and a preview time above 0; leaving the window posts the timeout and
     * returns true.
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
     * Adds one tick of check_buffing_time to the played time while the core plays. VOD and local
     * types skip this when isReleased is set, live and loop types while buffering pauses it. The
     * quality report gets the same amount.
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
                try {
                    ((PlayerQualityReport) bossPlugin).addPlayTime(TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue());
                } catch (Exception e) {
                }
            }
        }
    }

    void setPlayingPosition(long currentPosition) {
        if (isCorePlaying()) {
            if (2 == playerVideoInfo.getPlayType() || 5 == playerVideoInfo.getPlayType()
                    || 4 == playerVideoInfo.getPlayType() || 3 == playerVideoInfo.getPlayType()) {
                lastPosition = currentPosition;
            }
        }
    }

    /**
     * Captures the frame at the current position; 0 for width or height means the video size. It
     * throws IllegalAccessException without authorization or when the core fails,
     * IllegalArgumentException without a capture listener or for negative sizes, and
     * IllegalStateException outside 100006. The returned value is the core's non-negative capture
     * id.
     */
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
        if (picWidth < 0 || picHeight < 0) {
            Logger2.i(logTag, "CaptureImageInTime, path is empty or null");
            throw new IllegalArgumentException("path is empty or null");
        }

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

    /**
     * Pauses the proxy download. When the URL does not start with the loopback proxy address, the
     * core's own reading is controlled through read_pack_pause.
     */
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
        if (null != adManager && flag) {
            adManager.notifyEvent(2);
        }
    }

    @Override
    public void setOnGetUserInfoListener(ITVKMediaPlayer.OnGetUserInfoListener listener) {
        userInfoListener = listener;
    }

    /**
     * Ends the manager for good. Headset monitoring, timer and core go first. Event 1000 is sent
     * before the plugin manager is released so plugins still receive it. Listeners, ad, handler
     * thread, view and context are dropped afterwards. reset() is not called here.
     */
    @Override
    public synchronized void release() {
        Logger2.i(logTag, "release!");
        if (headsetMonitor != null) {
            headsetMonitor.release();
            headsetMonitor = null;
            netStateListener = null;
        }
        stopTimingTask();
        releasePlayerCore();
        playerProcess = null;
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
    // 音轨key请求
    private CgiFacade audioTrackCgi;

    /**
     * Only a session that moved from offline to online is stopped, and only on a mobile network
     * without free-flow parameters; the error goes out with code 0 and the current position.
     */
    void handleNetworkSwitchTo3G(Context context) {
        if ((context == null) || !DeviceInfo.isNetworkAvailable(context))
            return;

        Logger2.error(logTag, "Network switch to 3G, isOffline2Online: " + isOffline2Online);
        // 切换到移动网络
        if (DeviceInfo.isMobileNetwork(context) && (TextUtils.isEmpty(TVKCommParams.mobileFlowParam) || (TVKCommParams.mobileFlowInfo == null))
                && isOffline2Online) {
            Logger2.error(logTag, "Network switch to 3G, and stop online player");
            int currentPos = 0;
            try {
                playerCore.pause();
            } catch (Exception e) {
                Logger2.printException(logTag, e);
            }
            try {
                currentPos = (int) playerCore.getCurrentPosition();
                stopPlayerCore();
            } catch (Exception e) {
                Logger2.printException(logTag, e);
            }
            if (cgiFacade != null) {
                cgiFacade.cancel();
            }
            callOnError(200, 0, 0, currentPos, "", null);
        }
    }

    void setInnerFlag(int tag, boolean value) {
        try {
            playerCore.setFlag(tag, value);
        } catch (TVKPlayerException e) {
            Logger2.printException(logTag, e);
        }
    }

    /**
     * The ad gets the same mute first; the flag is stored even if the core call fails, and false
     * is returned then.
     */
    @Override
    public boolean setOutputMute(boolean value) {
        boolean res = false ;
        isLiveStream = value;
        try {
            if (adManager != null) {
                // 这里就不需要再根据返回值判断后续逻辑了
                adManager.setOutputMute(value);
            }
            res = playerCore.setOutputMute(value);
        } catch (Exception e) {
            Logger2.error(logTag, e.toString());
        }

        return res;
    }

    @Override
    public void setAudioGainRatio(float value) {
        audioGainRatio = value;

        try {
            if (adManager != null) {
                adManager.setAudioGainRatio(audioGainRatio);
            }
            playerCore.setAudioGainRatio(audioGainRatio);
        } catch (Exception e) {
            Logger2.error(logTag, e.toString());
        }
    }

    @Override
    public boolean getOutputMute() {
        /***
         * 返回真实状态
         */
        try {
            return playerCore.getOutputMute();
        } catch (TVKPlayerException e) {
            Logger2.printException(logTag, e);
        }
        return isLiveStream;
    }

    @Override
    public void setLoopback(boolean isLoopback) {
        Logger2.info(logTag, "setLoopback, isLoopback: " + isLoopback);
        isAudioSwitching = isLoopback;
        playerCore.setLoopback(isAudioSwitching, startPosition, endPosition);
    }

    @Override
    public boolean isLoopBack() {
        return isAudioSwitching;
    }

    @Override
    public void switchDefinition(String definition) {
        TVKUserInfo userInfo = this.userInfo;
        if (userInfoListener != null) {
            this.userInfo = userInfoListener.onGetUserInfo(this);
            if (this.userInfo != null) {
                userInfo = this.userInfo;
            }
        }
        switchDefinition(userInfo, playerVideoInfo, definition);
    }

    @Override
    public void switchDefinition(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition) {
        switchDefinitionInternal(userInfo, videoInfo, definition, false, 0,0);
    }

    @Override
    public void switchDefinitionWithReopen(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition) {
        switchDefinitionInternal(userInfo, videoInfo, definition, true, 0, 0);
    }

    /**
     * Switches definition. The seamless path needs new switching on, a non-live type, download
     * type 3 or 8, no forced reopen, no "audio" definition on either side, no stored DRM ckc, and
     * decoder type 2 or 3 (type 3 cannot do "fhd" or "hdr10"). Otherwise the session reopens at
     * the current position while keeping speed, mute, gain, states, logos and tracks. Adaptive
     * triggers (type 1) never reopen. It throws in 100001, for null info, or for VOD with no
     * response yet.
     */
    void switchDefinitionInternal(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, boolean forceReopenPlayer, int switchTriggerType, int switchMode) {
        if (playerState == 100001)
            throw new IllegalStateException("state error, player not running");

        if (videoInfo == null)
            throw new IllegalArgumentException("argument error, videoInfo is null");

        if ((null == this.videoInfo) && ((2 == videoInfo.getPlayType()) || (3 == videoInfo.getPlayType()))) {
            throw new IllegalStateException("state error, none definition to choose");
        }

        Logger2.info(logTag, "switchDefinition, switch to: " + definition
                + ", isForce: " + forceReopenPlayer
                + ", use_new: " + TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue());

        if (1 != videoInfo.getPlayType()) {
            dispatchPlayerEvent(800, 0, 0, "", new ParamBuilder()
                    .put("switchdefpstime", (Object) (getCurrentPosition() / 1000))
                    .put("switchdefauto", (Object) 1)
                    .put("forceh264", (Object) String.valueOf(forceH264)).build());
        }

        boolean switchAccuracyCondition = ((TextUtils.isEmpty(this.definition) || !this.definition.equals("audio")) &&
                (TextUtils.isEmpty(definition) || !definition.equals("audio")));
        // 上次cgi返回成功
        switchAccuracyCondition = switchAccuracyCondition && (TextUtils.isEmpty(this.cgiError));
        this.playerVideoInfo = videoInfo;
        // 当前解码类型不支持目标清晰度
        switchAccuracyCondition = switchAccuracyCondition && ! ( (playerCore.getDecoderType() == 3)
                && (!TextUtils.isEmpty(definition)) && ( (definition.equals("fhd")) || (definition.equals("hdr10")) ) );

        boolean isSelfDefOn = Boolean.valueOf(this.playerVideoInfo.getConfigMapValue("self_adaptive", "false"));
        if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue().booleanValue() // 新版本切清晰度
                && (1 != this.playerVideoInfo.getPlayType())
                && (null != this.videoInfo)
                && ((this.videoInfo.getDownloadType() == 3) || (this.videoInfo.getDownloadType() == 8))
                && !forceReopenPlayer       // 不是强制
                && switchAccuracyCondition    // 满足条件
                && ((playerCore.getDecoderType() == 3) || (playerCore.getDecoderType() == 2))
        ) {
            // switchMode为0时由definitionSelector决定是否立即切换
            if (switchMode == 0 && !definitionSelector.canSwitchNow(definition, switchTriggerType, isSelfDefOn)) {
                Logger2.info(logTag, "switchDefinition , deal switch later，definition：" + definition + ", switchTriggerType:" + switchTriggerType +
                        ",isSelfDefOn: " + isSelfDefOn);
                return;
            }

            this.definition = definition;
            this.effectIndex = switchTriggerType;

            if (playerListener != null) {
                if (switchTriggerType == 1) {
                    playerListener.onInfo(this, 66, definition);
                } else {
                    playerListener.onInfo(this, 46, 1);
                }
                int isAudioPlay = (this.videoInfo.getDownloadType() == 8) ? 1 : 0;
                playerListener.onInfo(this, 48, isAudioPlay);
            }

            hevcLevel = EffectUtil.computeHevcLevel(playerVideoInfo , this.definition, forceH264);

            if (2 == this.playerVideoInfo.getPlayType()) {
                EffectUtil.applyVideoViewConfig(appContext, this.playerVideoInfo, videoView, forceH264);
            }

            forceH264 = false;

            // adaptive_type reports how the switch came about: "10" for an adaptive trigger, "1"
            // when adaptive is on but the user switched, "0" when adaptive is off.
            isSelfDefOn = this.playerVideoInfo.getConfigMapValue("self_adaptive", "false").equalsIgnoreCase("true");
            if (isSelfDefOn) {
                if (switchTriggerType == 1) {
                    this.playerVideoInfo.addProxyExtraMap("adaptive_type", "10"); // 自适应触发的切换
                } else {
                    this.playerVideoInfo.addProxyExtraMap("adaptive_type", "1");  // 开关打开，但未触发
                }
            } else {
                this.playerVideoInfo.addProxyExtraMap("adaptive_type", "0");      // 开关关闭
            }

            this.startPreloadRequest(this.getCurrentPosition(), this.audioTrackName);
            Logger2.info(logTag, "switchDefinition seamless, dltype: " + this.videoInfo.getDownloadType());
        } else {
            if (switchTriggerType == 1) {
                Logger2.info(logTag, "switchDefinition failed, need reopen player, ignore seft adaptive switch def ");
                return;
            }
            this.definition = definition;
            TVKPlayerVideoInfo playerVideoInfo = videoInfo;
            long startPosition = this.getCurrentPosition();

            // 如果当前是mp4边看边缓播放点播视频，或者是本地文件播放，切换清晰度时起播点从头开始
            if ((8 == playerVideoInfo.getPlayType()) || (1 == playerVideoInfo.getPlayType())) {
                startPosition = 0L;
            }

            if (playerListener != null) {
                playerListener.onInfo(this, 46, 0);
            }

            long endPosition = this.endPosition;
            float speedRatio = this.playSpeedRatio;
            Context context = this.appContext;
            boolean forceH264 = this.forceH264;
            boolean isAudioSwitching = this.isAudioSwitching;
            boolean isLiveTimeShift = this.isLiveStream;
            float audioGainRatio = this.audioGainRatio;
            int initialState = this.initialState;
            int dispatchState = this.dispatchState;
            // reset() removes logo plugins from the manager and nulls these fields, so the saved
            // references are restored and added again to keep logos on screen.
            PlayerPlugin logoPlugin = this.logoPlugin;
            PlayerPlugin bufferPlugin = this.bufferPlugin;
            int bufferPercent2 = this.bufferPercent2;
            String audioTrackName = this.audioTrackName;
            String pendingAudioTrack = this.pendingAudioTrack;
            pause();
            stopPlayback(true);
            // 切换清晰度标志
            isDefSwitch = true;

            playSpeedRatio = speedRatio;
            this.isAudioSwitching = isAudioSwitching;
            this.audioGainRatio = audioGainRatio;
            isLiveStream = isLiveTimeShift;
            this.endPosition = endPosition;
            this.forceH264 = forceH264;
            this.logoPlugin = logoPlugin;
            this.bufferPlugin = bufferPlugin;
            if(pluginManager != null && this.logoPlugin != null) {
                pluginManager.addPlugin(this.logoPlugin);
            }
            if(pluginManager != null && this.bufferPlugin != null) {
                pluginManager.addPlugin(this.bufferPlugin);
            }
            this.initialState = initialState;
            this.dispatchState = dispatchState;
            this.bufferPercent2 = bufferPercent2;
            this.audioTrackName = audioTrackName;
            this.pendingAudioTrack = pendingAudioTrack;
            openMediaPlayer(context, userInfo, playerVideoInfo, definition, startPosition, endPosition);
        }
    }

    /**
     * Internal switch used by retries and codec fallbacks, with isBackground set so prepare runs
     * through handleSwitchPrepared. A negative position means the current one, and live or loop
     * types restart at 0. "defnsrc" "10" marks a definition the user did not ask for. Callers
     * raise dispatchState first so the previous play or pause state is restored.
     */
    void switchDefinitionAtPosition(String definition, long newStartPosition) {
        Logger2.info(logTag, "switchDefinitionInner, switch to: " + definition + " ,position = " + newStartPosition);
        Context context = this.appContext;
        TVKUserInfo userInfo = this.userInfo;
        TVKPlayerVideoInfo playerVideoInfo = this.playerVideoInfo;
        // 如果不是回调用户指定清晰度，则添加extra，用于统计
        if(playerVideoInfo != null && !TextUtils.isEmpty(definition) && !definition.equals(this.definition)) {
            playerVideoInfo.addExtraRequestParamsMap("defnsrc", "10");
        }
        long startPosition;
        if (userInfoListener != null) {
            this.userInfo = userInfoListener.onGetUserInfo(this);
            if (this.userInfo != null) {
                userInfo = this.userInfo;
            }
        }

        if (playerListener != null) {
            playerListener.onInfo(this, 40, definition);
            playerListener.onInfo(this, 21, null);
        }

        // force_no_drm is reported only when a DRM ckc is stored and playback is not the automatic
        // first start.
        boolean needAssure = !TextUtils.isEmpty(this.cgiError) && !isAutoPlay;
        dispatchPlayerEvent(800, 0, 0, "",
                new ParamBuilder().put("switchdefpstime", (Object) (getCurrentPosition() / 1000))
                        .put("switchdefauto", (Object) 0)
                        .put("forceh264", (Object) String.valueOf(forceH264))
                        .put("drm_error", (Object) String.valueOf(this.cgiStatus))
                        .put("force_no_drm", (Object) needAssure).build());

        if (newStartPosition < 0) {
            startPosition = getCurrentPosition();
        } else {
            startPosition = newStartPosition;
        }
        // 如果当前是mp4边看边缓播放点播视频，或者是本地文件播放，切换清晰度时起播点从头开始
        if ((playerVideoInfo != null) && ((8 == playerVideoInfo.getPlayType()) || (1 == playerVideoInfo.getPlayType()))) {
            startPosition = 0;
        }

        long endPosition = this.endPosition;
        boolean forceH264 = this.forceH264;
        int initialState = this.initialState;
        int dispatchState = this.dispatchState;
        float speedRatio = this.playSpeedRatio;
        boolean isAudioSwitching = this.isAudioSwitching;
        boolean isLiveTimeShift = this.isLiveStream;
        float audioGainRatio = this.audioGainRatio;

        PlayerPlugin logoPlugin = this.logoPlugin;
        PlayerPlugin bufferPlugin = this.bufferPlugin;
        boolean isAutoPlay = this.isAutoPlay;
        pause();
        stopPlayback(true);
        // 内部切换清晰度标志
        isBackground = true;

        this.forceH264 = forceH264;
        this.endPosition = endPosition;
        this.isLiveStream = isLiveTimeShift;
        this.isAudioSwitching = isAudioSwitching;
        this.audioGainRatio = audioGainRatio;
        this.playSpeedRatio = speedRatio;
        this.initialState = initialState;
        this.dispatchState = dispatchState;
        this.logoPlugin = logoPlugin;
        this.bufferPlugin = bufferPlugin;
        if(pluginManager != null && logoPlugin != null) {
            pluginManager.addPlugin(logoPlugin);
        }
        if(pluginManager != null && bufferPlugin != null) {
            pluginManager.addPlugin(bufferPlugin);
        }
        this.isAutoPlay = isAutoPlay;

        openMediaPlayer(context, userInfo, playerVideoInfo, definition, startPosition, endPosition);
    }

    private void switchToAacAtPosition(long position) {
        Logger2.info(logTag, "switchToAac, position: " + position);
        Context context = this.appContext;
        TVKUserInfo userInfo = this.userInfo;
        TVKPlayerVideoInfo playerVideoInfo = this.playerVideoInfo;
        long endPosition = this.endPosition;
        String definition = this.definition;
        int initialState = this.initialState;
        int dispatchState = this.dispatchState;
        boolean auditAudioSwitching = this.isAudioSwitching;
        boolean isLiveTimeShift = this.isLiveStream;
        float audioGainRatio = this.audioGainRatio;
        float speedRatio = this.playSpeedRatio;
        pause();
        stopPlayback(true);
        this.initialState = initialState;
        this.dispatchState = dispatchState;
        isDownloadMode = true;
        this.isLiveStream = isLiveTimeShift;
        this.audioGainRatio = audioGainRatio;
        this.playSpeedRatio = speedRatio;
        this.endPosition = endPosition;
        this.isAudioSwitching = auditAudioSwitching;
        openMediaPlayer(context, userInfo, playerVideoInfo, definition, position, endPosition);
    }

    @Override
    public void switchAudioTrack(String audioTrackName) {
        TVKUserInfo userInfo = this.userInfo;
        if (userInfoListener != null) {
            this.userInfo = userInfoListener.onGetUserInfo(this);
            if (this.userInfo != null) {
                userInfo = this.userInfo;
            }
        }
        switchAudioTrackInternal(userInfo, playerVideoInfo, audioTrackName);
    }

    @Override
    public void switchAudioTrack(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo) {
        switchAudioTrackInternal(userInfo, videoInfo, playerVideoInfo.getConfigMapValue("track", ""));
    }

    /**
     * Switches audio track. It throws in 100001, for null info, for VOD with no response, for
     * download types other than 3 and 8, or when multi-track support is off. Requesting the
     * current track does nothing. An empty name goes back to the default track, a track with a URL
     * is set at once, and a track without one is fetched by URL first.
     */
    private void switchAudioTrackInternal(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String audioTrackName) {
        if (playerState == 100001)
            throw new IllegalStateException("state error, player not running");

        if (videoInfo == null)
            throw new IllegalArgumentException("argument error, videoInfo is null");

        if ((null == this.videoInfo) && (2 == videoInfo.getPlayType() || 3 == videoInfo.getPlayType()))
            throw new IllegalStateException("state error, can not choose dolby audio");

        if (this.videoInfo != null && 8 != this.videoInfo.getDownloadType() && 3 != this.videoInfo.getDownloadType()) {
            throw new IllegalStateException("state error, download type is not HLS and not support switch audio track!");
        }

        if (!TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue().booleanValue()) {
            throw new IllegalStateException("state error, not support mutliaudiotrack");
        }

        if ((TextUtils.isEmpty(this.audioTrackName) && TextUtils.isEmpty(audioTrackName))
                || (!TextUtils.isEmpty(audioTrackName) && audioTrackName.equals(this.audioTrackName))) {
            Logger2.info(logTag, "switchAudioTrack, current AudioTrack is same : " + audioTrackName);
            return;
        }

        Logger2.info(logTag, "switchAudioTrack, switch to " + audioTrackName);
        // The old name is kept so the failure handlers can put it back.
        this.pendingAudioTrack = this.audioTrackName;
        this.audioTrackName = audioTrackName;
        dispatchPlayerEvent(5800, 0, 0, "", new ParamBuilder()
                .put("switchaudiopstime", (Object) (getCurrentPosition() / 1000))
                .put("switchaudioauto", (Object) 1).build());
        if (TextUtils.isEmpty(audioTrackName)) {
            if (playerListener != null)
                playerListener.onInfo(this, 59, audioTrackName);
            applyAudioTrackUrl(audioTrackName, null);
            return;
        }

        TVKNetVideoInfo.AudioTrackInfo audioTrackInfo = null;
        if (this.videoInfo != null) {
            audioTrackInfo = this.videoInfo.getAudioTrackByTrackName(audioTrackName);
        }

        if (audioTrackInfo != null) {
            if (playerListener != null)
                playerListener.onInfo(this, 59, audioTrackName);
            // audioPlayUrl 不为空，直接设置
            if (!TextUtils.isEmpty(audioTrackInfo.getAudioPlayUrl())) {
                applyAudioTrackUrl(audioTrackName, audioTrackInfo);
            } else {
                // 需要拉取音轨播放url
                this.playerVideoInfo = videoInfo;
                switchAudioTrackSeamless(userInfo, videoInfo);
            }
        } else {
            Logger2.error(logTag, "switchAudioTrack, track list is not include track ");
        }
    }

    /**
     * Requests the URL of the chosen track for the current definition, falling back to format 3
     * when no first-try format is found. The position is stored as the audio preview base and sent
     * as whole seconds in "atime", e.g. 125400 ms gives "125".
     */
    private void switchAudioTrackSeamless(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo) {
        if (this.urlManager == null) {
            this.urlManager = new TVKUrlMgrImpl();
            this.urlManager.setOnGetUrlListener(new AudioTrackUrlListener(this));
        }
        try {
            //获取起播格式
            long startPosition = 0;

            String definition = this.definition;

            int format = TVKPlayerStrategy.getFirstTryFormatForVOD(appContext, videoInfo, definition);
            if (format == 0) {
                format = 3;
            }

            //保存一下音轨切换时间
            audioSwitchPosition = getCurrentPosition();
            startPosition = audioSwitchPosition;

            videoInfo.addExtraRequestParamsMap("atime", String.valueOf(startPosition / 1000));
            videoInfo.addExtraRequestParamsMap("track", audioTrackName);

            this.currentAudioTrackIndex = this.urlManager.getPlayInfo(appContext, userInfo, videoInfo, definition, format);

            Logger2.info(logTag, "switchAudioTrack seamless, getAudioTrackUrl, new vodPlayerID: " + currentAudioTrackIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins URLs with ';', e.g. ["a","b"] gives "a;b"; null or empty gives "".
     */
    private String joinAudioUrls(ArrayList<String> urls) {
        String result = "";
        if (urls == null || urls.size() == 0) {
            return result;
        }

        for (String url : urls) {
            if(TextUtils.isEmpty(result)) {
                result = result + url;
            } else {
                result = result + ";" + url;
            }
        }
        return result;
    }

    /**
     * Requests the decryption key for a track from the playing position, or the start position
     * when the core cannot give one; the position and end are cut to int. Returns null when no
     * track info is given, as for the default track.
     */
    private String fetchAudioTrackKey(String audioTrackName, TVKNetVideoInfo.AudioTrackInfo audioTrackInfo) {
        String audioTrackKey = null;
        if (audioTrackInfo != null) {
            long playerCurPos = startPosition;
            try {
                if(playerCore != null) {
                    playerCurPos = playerCore.getCurrentPosition();
                }
            } catch (Exception e) {
                // 取不到播放位置时使用起播位置
                playerCurPos = startPosition;
            }

            if (audioTrackCgi == null) {
                audioTrackCgi = new KeyRequestCgi();
            }
            audioTrackCgi.startDownloadUrlByProxy(appContext, 101, (int)playerCurPos,
                           (int)endPosition, audioTrackInfo.getKeyId(),
                           joinAudioUrls(audioTrackInfo.getAudioUrlList()), null, null);
            audioTrackKey = audioTrackCgi.execute(false);
        }

        return audioTrackKey;
    }

    /**
     * The key is fetched before the core switches tracks, so the core gets both together. The
     * current track on videoInfo follows, null meaning the default. Failures are only logged.
     */
    void applyAudioTrackUrl(String audioTrackName, TVKNetVideoInfo.AudioTrackInfo audioTrackInfo) {
        try {
            String audioTrackKey = fetchAudioTrackKey(audioTrackName, audioTrackInfo);
            if (playerCore != null) {
                playerCore.switchAudioTrack(audioTrackName, audioTrackKey);
                dispatchPlayerEvent(5801, 0, 0, "", new ParamBuilder()
                        .put("switchaudiourl", (Object) ((audioTrackInfo == null ? "" : audioTrackInfo.getAudioPlayUrl())))
                        .put("switchaudioformat", (Object) (audioTrackInfo == null ? 1 : audioTrackInfo.getAudioType())).build());
            }

            if(videoInfo != null) {
                if (audioTrackInfo == null) {
                    videoInfo.setCurAudioTrack(null);
                } else {
                    videoInfo.setCurAudioTrack(audioTrackInfo);
                }
            }
        } catch (Exception e) {
            Logger2.error(logTag, "switchAudioTrack, has exception: " + e.toString());
        }
    }

    /**
     * When the ad consumes the touch, true stops it going further; otherwise event 5100 gives it
     * to plugins and false is returned.
     */
    @Override
    public boolean onTouchEvent(View view, MotionEvent ev) {
        boolean result = false;
        if (adManager != null && adManager.onTouchEvent(view, ev)) {
            // 广告能处理时，停止向外抛事件
            result = true;
        } else {
            dispatchPlayerEvent(5100, 0, 0, "", ev);
        }
        return result;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        Logger2.info(logTag, "onKeyEvent");
        if (adManager != null) {
            return adManager.onKeyEvent(event);
        }
        return false;
    }

    @Override
    public void updateUserInfo(TVKUserInfo uInfo) {
        userInfo = uInfo;
    }

    @Override
    public String getStreamDumpInfo() {
        String dump = null;
        try {
            dump = playerCore.getStreamDumpInfo();
        } catch (TVKPlayerException e) {
            Logger2.printException(logTag, e);
        }

        if( TextUtils.isEmpty(dump) ) {
            dump = audioCodecInfo;
        }
        return dump;
    }

    /**
     * Schedules play info for the next loop item. For loop types it tags the proxy extras with
     * tv_task_type "1" and drops play_start_time, then runs ProxyExtraMapTask after
     * fetch_loop_vinfo_delay_time. Invalid input reports module 200, code 111002.
     */
    @Override
    public void setNextLoopVideoInfo(TVKPlayerVideoInfo videoInfo, String channelId) {
        Logger2.info(logTag, "setNextLoopVideoInfo()");
        if (EffectUtil.isVideoInfoValid(appContext, videoInfo) &&
                (null != eventHandler) && (null != playerListener) && playerListener.isActive()) {
            lastPlayerInfo = videoInfo;
            if (8 == lastPlayerInfo.getPlayType()) {
                lastPlayerInfo.addProxyExtraMap("tv_task_type", "1");
                lastPlayerInfo.removeProxyExtraMap("play_start_time");
            }
            eventHandler.postDelayed(new ProxyExtraMapTask(this), TVKMediaPlayerConfig.PlayerConfig.fetch_loop_vinfo_delay_time.getValue().intValue());
        } else {
            Logger2.error(logTag, "OpenMediaPlayer fail, because param is invalid!");
            callOnError(200, 111002, 0, 0, "", null);
        }
    }

    /**
     * Same report as stop's event 107 but as event 16 with reason 2, without stopping anything.
     */
    @Override
    public void saveReport() {
        Logger2.info(logTag, "saveReport");
        ParamBuilder paramBuilder = new ParamBuilder<>();

        final long adPos = getAdCurrentPosition();
        if (adPos >= 0) {
            paramBuilder.put("adloadingplayduration", (Object) (adPos / 1000f));
        }

        notifyEventWithParams(cgiFacade, 16, paramBuilder.put("reason", 2).put("currentposition", getCurrentPosition()).buildMap());
    }

    @Override
    public String getHlsTagInfo(String tag) {
        String hlsTagInfo = "";
        try {
            hlsTagInfo = playerCore.getHlsTagInfo(tag);
        } catch (TVKPlayerException e) {
            Logger2.printException(logTag, e);
        }
        return hlsTagInfo;
    }

    @Override
    public void setPlaySpeedRatio(final float ratio) {
        playSpeedRatio = ratio;
        playerCore.setPlaySpeedRatio(ratio);
        dispatchPlayerEvent(4000, 0, 0, "",
                new ParamBuilder().put("scene_type", (Object) 2).put("speed_ratio", String.valueOf(ratio)).build());

        if (cgiFacade != null)
            cgiFacade.putReportParam("play_speed", String.valueOf(ratio));
    }

    /**
     * The audio codec comes from the selected track, or from the definition when none is selected.
     * Played time goes out in the same event 6600.
     */
    private void reportVideoOrAudioChange(TVKNetVideoInfo videoInfo) {
        if (videoInfo == null || videoInfo.getCurDefinition() == null) {
            Logger2.info(logTag, "dealVideoOrAudioChangeEvent, videoInfo or curDefinition is null");
            return;
        }

        int audioType;
        if (videoInfo.getCurAudioTrack() == null) {
            audioType = videoInfo.getCurDefinition().getAudioCodec();
        } else {
            audioType = videoInfo.getCurAudioTrack().getAudioType();
        }

        dispatchPlayerEvent(6600,
                0, 0, "", (new ParamBuilder())
                        .put("videocodec", videoInfo.getCurDefinition().getVideoCodec())
                        .put("audiocodec", audioType)
                        .put("playtime", (long) bufferPercent2).build());
    }

    /**
     * The facade fills the params before they are wrapped read-only, so plugins can read but not
     * change them.
     */
    private void notifyEventWithParams(CgiFacade backupSource,
                                       int eventId, Map<String, Object> params) {
        EffectUtil.fillParams(backupSource, params);
        dispatchPlayerEvent(eventId, 0, 0, "", Collections.unmodifiableMap(params));
    }

    /**
     * Forwards every event to all plugins; a plugin exception is logged and never reaches the
     * caller. After release() the manager is null and events are dropped.
     */
    final void dispatchPlayerEvent(int eventId, int arg1, int arg2, String extra, Object obj) {
        try {
            if (pluginManager != null) {
                pluginManager.onEvent(eventId, arg1, arg2, extra, obj);
            }
        } catch (Exception e) {
            Logger2.printException(logTag, e);
        }
    }

    private void dispatchPlayerEventWithPlugins(
            int eventId, int arg1, int arg2, String extra, Object obj, boolean isLoop, List<PlayerPlugin> customPlugins) {
        try {
            if (pluginManager != null) {
                pluginManager.onEvent(eventId, arg1, arg2, extra, obj, isLoop, customPlugins);
            }
        } catch (Exception e) {
            Logger2.printException(logTag, e);
        }
    }

    /**
     * Stores realtime info by type before checking it, so a value that then throws
     * IllegalArgumentException is still stored in configObjects and seen by later CGI requests.
     * Type 1 sets the proxy preload state (0 gives 101, 1 gives 100), 2 a scene, 3 ad request
     * params, 4 and 5 ad reporting, 6 start and end times, and 7 the interactive flag. Event 6550
     * goes out only when no exception was thrown.
     */
    @Override
    public void onRealTimeInfoChange(int infoType, Object value) {
        if (configObjects == null) {
            configObjects = new SparseArray<>();
        }
        configObjects.put(infoType, value);

        switch (infoType) {
            case 1:
                Logger2.info(logTag, "onRealTimeInfoChange, PLAYER_REALTIME_INFO_TYPE_IS_PRELOAD , value is : " + (value == null));
                if (value == null || !(value instanceof Integer)) {
                    throw new IllegalArgumentException("value is null or not Integer");
                }

                Integer isPreloadValue = (Integer) value;
                Logger2.info(logTag, "onRealTimeInfoChange, PLAYER_REALTIME_INFO_TYPE_IS_PRELOAD, value is: " + isPreloadValue);
                if (isPreloadValue == 0) {
                    if (downloadProxy != null) {
                        downloadProxy.updatePreloadState(101);
                    }
                } else if (isPreloadValue == 1 && downloadProxy != null) {
                    downloadProxy.updatePreloadState(100);
                }
                break;
            case 2:
                if (value == null || !(value instanceof Integer)) {
                    throw new IllegalArgumentException("value is null or not Integer");
                }
                handleSceneChange((Integer) value);
                break;
            case 3:
                if (value == null || !(value instanceof Map)) {
                    throw new IllegalArgumentException("value is null or not Map<String, String>");
                }
                setAdRequestParams((Map<String, String>) value);
                break;
            case 4:
                if (value == null || !(value instanceof Boolean)) {
                    throw new IllegalArgumentException("value is null or not Boolean");
                }
                setReporterFlag((Boolean) value);
                break;
            case 5:
                if (value == null || !(value instanceof Map)) {
                    throw new IllegalArgumentException("value is null or not Map");
                }
                setReporterParams((Map<String, Object>) value);
                break;
            case 6:
                if (value == null || !(value instanceof Map)) {
                    throw new IllegalArgumentException("value is null or not Map");
                }
                setPreloadTimes((Map<Integer, Long>) value);
                break;
            case 7:
                Logger2.info(logTag, "setNextPlayerVideoInfo app setExtraParameters " + value);
                setInterActiveType(value);
                break;
        }

        dispatchPlayerEvent(6550, infoType, 0, "", value);
    }

    /**
     * Scenes 2 and 3 send event 4001 with action 3, and scene 1 sends event 4000 with scene 1;
     * unknown scenes send nothing.
     */
    private void handleSceneChange(int newValue) {
        int eventId;
        ParamBuilder paramBuilder;
        switch (newValue) {
            case 2:
            case 3:
                paramBuilder = (new ParamBuilder())
                        .put("action_type", 3);
                eventId = 4001;
                break;
            case 1:
                paramBuilder = (new ParamBuilder())
                        .put("scene_type", 1);
                eventId = 4000;
                break;
            default:
                Logger2.warn(logTag, "### unknown scene.");
                return;
        }

        dispatchPlayerEvent(eventId, 0, 0, "", paramBuilder.build());
    }

    private void setReporterFlag(boolean isOpenFlag) {
        if (adManager != null) {
            adManager.setReportEnabled(isOpenFlag);
        }
    }

    private void setReporterParams(Map<String, Object> extraParams) {
        if (adManager != null) {
            adManager.setReportParams(extraParams);
        }
    }

    /**
     * Key 1 sets the start position and key 2 the end position in ms, with negative values stored
     * as 0; the core gets both afterwards.
     */
    private void setPreloadTimes(Map<Integer, Long> preLoadTime) {
        for (Map.Entry<Integer, Long> entry : preLoadTime.entrySet()) {
            if (entry.getKey() == 1) {
                startPosition = entry.getValue();
                startPosition = startPosition > 0 ? startPosition : 0L;
            } else if (entry.getKey() == 2) {
                endPosition = entry.getValue();
                endPosition = endPosition > 0 ? endPosition : 0L;
            }
        }

        if (playerCore != null) {
            playerCore.setStartAndEndPosition(startPosition, endPosition);
        }
    }

    private void setAdRequestParams(Map<String, String> adRequestParams) {
        if (adRequestParams != null && adRequestParams.size() > 0 && playerVideoInfo != null) {
            playerVideoInfo.addAdRequestParamMap(adRequestParams);
        }

        if (adManager != null) {
            adManager.updateVideoInfo(playerVideoInfo);
        }
    }

    /**
     * Also calls onGetProcess on the core each time, and stores the process for the HDR10 code.
     */
    @Override
    public ITVKPlayerProcess getProcess() {
        if (playerCore != null) {
            playerProcess = playerCore.getProcess();
            playerCore.onGetProcess();
            return playerProcess;
        }

        return null;
    }

    /**
     * Prepares the next interactive video. The info is stored for handleVideoStart, and unless it
     * is the info already playing, its play info is requested at once.
     */
    @Override
    public void setNextPlayerVideoInfo(TVKPlayerVideoInfo videoInfo) {
        if (videoInfo == null) {
            Logger2.info(logTag, "setNextPlayerVideoInfo videoInfo is null");
            return;
        }

        Logger2.info(logTag, "start setNextPlayerVideoInfo in new player");
        interactivePlayerVideoInfo = videoInfo;
        Logger2.info(logTag, "setNextPlayerVideoInfo vid=" + videoInfo.getVid());
        if (playerVideoInfo == videoInfo) {
            Logger2.error(logTag, "setNextDataSource videoInfo the same");
            return;
        }

        loadNextVideoInfo();
    }

    /**
     * The request starts at 0 with the current definition and user. Its response, request type 5,
     * goes to updateInterActiveUrl, which hands the URL to the core as the next data source.
     */
    private void loadNextVideoInfo() {
        if (interactivePlayerVideoInfo != null) {
            backupSource = new OpenCgi();

            // Request the play info of the next video
            CgiRequestParams cgiRequestParams =
                    new CgiRequestParams(definition, configObjects);
            cgiRequestParams.userInfo = userInfo;
            cgiRequestParams.isDownloadMode = isDownloadMode;
            cgiRequestParams.startPosition = 0L;
            cgiRequestParams.endPosition = 0L;
            cgiRequestParams.forceH264 = forceH264;
            backupSource.request(appContext, interactivePlayerVideoInfo,
                    cgiRequestParams, cgiCallback);
        }
    }

    private void updateInterActiveUrl(TVKVideoInfo videoInfo) {
        if (backupSource != null) {
            cgiTag = backupSource.getPlayUrl(false);
        }

        if (TextUtils.isEmpty(cgiTag)) {
            Logger2.error(logTag, "setNextPlayerVideoInfo mInterActiveUrl is empty");
            return;
        }

        if (playerCore != null) {
            playerCore.setNextDataSource(cgiTag);
            Logger2.info(logTag, "setNextPlayerVideoInfo setNextDataSource url=" + cgiTag);
        }
    }

    /**
     * Called when a restore ends, so the core gets the interactive flag and the next URL again.
     */
    private void applyNextDataSource() {
        applyInterActiveType();
        if (TextUtils.isEmpty(cgiTag) || playerCore == null) {
            return;
        }
        playerCore.setNextDataSource(cgiTag);
        Logger2.info(logTag, "setNextPlayerVideoInfo setNextDataSource url=" + cgiTag);
    }

    private void applyInterActiveType() {
        if (configObjects == null) {
            return;
        }
        Object object = configObjects.get(7);
        setInterActiveType(object);
    }

    private void setInterActiveType(Object object) {
        if (null != object && object instanceof Boolean && playerCore != null) {
            playerCore.setExtraParameter("inter_active_type", String.valueOf((boolean) object));
        }
    }

    @Override
    public boolean isNeedPlayPostRollAd() {
        return true;
    }

    /**
     * Handles CGI results on the player thread: 900004 VOD info, 900005 info error, 900006 and
     * 900007 live result, 900008 ad finished, 900010 definition step-down, 900011 download error.
     * Unknown codes are only logged.
     */
    @SuppressLint("HandlerLeak")
    class PlayerMessageHandler extends Handler {

        public PlayerMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.info(logTag, "PlayerCore msg arrives: "
                    + formatHelper.getMessageName(1, msg.what)
                    + ", value: " + msg.what + ", arg1: " + msg.arg1 + ", arg2: " + msg.arg2);

            switch (msg.what) {
                case 900004:
                    PlayResponse response = (PlayResponse) msg.obj;
                    handleVinfoResult(response);
                    return;
                case 900005:
                    if (msg.obj != null) {
                        handlePlayInfoError(msg.arg1, msg.arg2, msg.obj);
                    } else {
                        handlePlayInfoError(msg.arg1, msg.arg2, "");
                    }
                    return;
                case 900006:
                    onLiveInfoSucceed((TVKLiveVideoInfo) ((PlayResponse) msg.obj).getVideoInfo());
                    return;
                case 900007:
                    onLiveInfoFailed((TVKLiveVideoInfo) msg.obj);
                    return;
                case 900008:
                    boolean hasAd = false;
                    if (msg.arg1 == 1) {
                        hasAd = true;
                    }

                    playVideoAfterAd(hasAd);
                    break;
                // The step-down runs with the core position as arg1 and defaultErrorCode as arg2,
                // which is the code reported if no lower definition exists.
                case 900010:
                    msg.arg2 = defaultErrorCode;
                    try {
                        msg.arg1 = (int) playerCore.getCurrentPosition();
                    } catch (TVKPlayerException e) {
                        Logger2.printException(logTag, e);
                    }

                    handleDefinitionSwitch(msg);
                    break;
                case 900011:
                    if (msg.obj instanceof String) {
                        handlePlayError(msg.arg1, msg.arg2, (String) msg.obj);
                    }
                    break;
                default:
                    Logger2.warn(logTag, "TVKTVKMediaPlayerManagerNew.handleMessage() doesn't handle this msg!!");
                    break;
            }
        }
    }
}
