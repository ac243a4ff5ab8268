package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.CommonInfo;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.backupapi.TVKUrlMgrImpl;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFacade;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.logic.PlayerListener;
import com.tencent.qqlive.multimedia.tvkplayer.logic.ParamFilter;
import com.tencent.qqlive.multimedia.tvkplayer.logic.StutterMonitor;
import com.tencent.qqlive.multimedia.tvkplayer.logic.LiveCheckPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.logic.ConfigHolder;
import com.tencent.qqlive.multimedia.tvkplayer.logic.ConfigMapHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;
import com.tencent.qqlive.multimedia.tvkplayer.ad.core.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.ad.core.PlayerStatusChecker;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.report.ExtraReport;
import com.tencent.qqlive.multimedia.tvkplayer.report.ReportFactoryProvider;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Implements ITVKMediaPlayer by driving a PlayerCore, a CGI facade and report plugins. Player
 * events arrive as integer codes and are routed by dispatchMessage.
 */
@SuppressLint({"HandlerLeak"})
public class MediaPlayerManager implements ITVKMediaPlayer {

    public static int defaultErrorCode = 300006;
    CgiFacade downloadProxy;
    TVKVideoInfo videoInfo;
    private ITVKVideoViewBase.IVideoViewCallBack videoViewCallBack = new SurfaceStateCallback(this);

    String logTag = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";
    Context appContext;
    PlayerCore playerCore;
    PlayerListener playerListener;
    AdManager adManager;
    private CgiFacade backupSource;
    private StutterMonitor.RatioListener logicListener = new SecondBufferTimerListener(this);
    private LiveCheckPlugin.BufferStateListener networkChangeListener = new SecondBufferListener(this);
    private String playUrl;
    private String playUrl2;
    Map<String, String> extraParams;
    private ViewGroup midLayout;

    private boolean isPrepared2;
    private boolean isPreparedDownload;

    private ConfigHolder definitionSelector = new ConfigHolder();
    private TVKPlayerVideoInfo interactivePlayerVideoInfo;
    private String cgiTag;
    private boolean isBackground;
    private boolean isDownloadMode;
    TVKPlayerVideoInfo playerVideoInfo;
    private PluginManager pluginManager;
    private PlayerPlugin errorPlugin;
    private PlayerPlugin bossPlugin;
    private PlayerPlugin completePlugin;
    private PlayerPlugin secondBufferPlugin;
    private PlayerPlugin adPlugin;
    TVKUserInfo userInfo;
    TVKPlayerVideoView videoView;
    String definition = "";
    private boolean isDefSwitch;
    private long audioSwitchPosition;
    private long duration;
    long startPosition;
    long endPosition;
    int playerState = 100001;
    // Volatile because it is read and written from more than one thread, unlike playerState, which
    // is only touched under the synchronized open path and the handler.
    private volatile int dispatchState = 100001;
    private volatile int initialState = DEFAULT_STATE;

    HotRefreshResponseHandler eventHandler;
    private HashMap<String, TVKVideoInfo> videoInfoMap;
    TVKUrlMgrImpl urlManager;

    // Restore notifications are held back while an ad is running, so the listener only sees
    // restore start and end for the main content.
    private void handleRestoreStart(Message paramMessage) {
        try {
            if ((this.playerListener != null) && ((this.adManager == null) || (!this.adManager.isRunning()))) {
                Logger2.info(this.logTag, "Restore Start");
                this.playerListener.onInfo(this, 21, null);
            }
        } catch (Exception localException) {
            Logger2.error(this.logTag, "handlePlayerReStoreStart , list manager null");
        }
    }

    // The next data source is applied and the selector reset before listeners hear info 22 and 71,
    // so they observe the state after the restore.
    private void handleRestoreEnd(Message paramMessage) {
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

    private void handleVideoEof(Message paramMessage) {
        Logger2.info(this.logTag, "setNextPlayerVideoInfo video eof");
        if (this.playerListener != null) {
            this.playerListener.onInfo(this, 69, this.playerVideoInfo);
        }
    }

    // The order matters here. Duration is read first from the new core, then the pending cgiTag
    // moves into playUrl2 and is cleared, so it is consumed once.
    private void handleVideoStart(Message paramMessage) {
        Logger2.info(this.logTag, "setNextPlayerVideoInfo video start");
        this.duration = 0L;
        if (this.playerCore != null) {
            try {
                this.duration = this.playerCore.getDurationMs();
            } catch (Exception localException) {
                Logger2.info(this.logTag, "getDurationMs exception");
            }
        }
        this.playUrl2 = this.cgiTag;
        this.cgiTag = "";
        // A queued interactive video info replaces the current one only once its playback has
        // started. If nothing is queued, the old info stays.
        if (this.interactivePlayerVideoInfo != null) {
            this.playerVideoInfo = this.interactivePlayerVideoInfo;
            this.interactivePlayerVideoInfo = null;
        } else {
            Logger2.info(this.logTag, "handleInterActiveStart mInterActivePlayerVideoInfo is null");
        }
        // The old facade is stopped and the backup becomes current. backupSource is nulled so a
        // second start event cannot promote it twice.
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

    // Codes are split over several switches by range. A code that matches no case in one switch
    // falls through to the next.
    private void dispatchMessage(int paramInt, Message paramMessage) {
        switch (paramInt) {
            case 1003:
                handleInfo28(paramMessage);
                return;
            case 1004:
                reportSwitchReady();
                return;
            case 1005:
                handleSwitchDefDone(paramMessage);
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
                handleSwitchAudioReady(paramMessage);
                return;
            case 1010:
                handleSwitchAudioDone(paramMessage);
                return;
            case 1011:
                handleSwitchAudioFail(paramMessage);
                return;
        }
        switch (paramInt) {
            case 2020:
                notifyStartPlaying();
                return;
            case 2021:
            case 2022:
                handleBufferingEvent(paramInt);
                return;
            case 2023:
                notifyPlayback();
                return;
            case 2024:
                handleSeekFinished(paramMessage);
                return;
        }
        switch (paramInt) {
            // These codes are accepted but deliberately ignored.
            case 2026:
                return;
            case 2027:
                return;
            case 2028:
                return;
            case 2029:
                reportStreamTime(paramMessage);
                return;
            case 2030:
                reportStreamDataTime(paramMessage);
                return;
            case 2031:
                reportSyncFrameTime(paramMessage);
                return;
            case 2032:
                return;
            case 2033:
                return;
            case 2034:
                return;
            case 2035:
                logHwDecodeSlowFps(paramMessage);
                return;
            case 2036:
                reportAudioTrackEvent(paramMessage);
                return;
            case 2037:
                reportEvent5301(paramMessage);
                return;
            case 2038:
                handleInfo53(paramMessage);
                return;
            case 2039:
                handleVideoFirstFrame(paramMessage);
                return;
            case 2040:
                handleInfo63(paramMessage);
                return;
            case 2041:
                handleVideoEof(paramMessage);
                return;
            case 2042:
                handleVideoStart(paramMessage);
                return;
        }
        switch (paramInt) {
            case 3001:
                handleInfo29(paramMessage);
                return;
            case 3002:
                handleInfo47(paramMessage);
                return;
        }
        // Code 4001 has no body here. It falls out of the switch to the handleRestoreStart call
        // below, while any other unmatched code returns through default.
        switch (paramInt) {
            default:
                return;
            case 4002:
                handleRestoreEnd(paramMessage);
                return;
            case 4001:
        }
        handleRestoreStart(paramMessage);
    }

    // Every listener is attached right after construction, before any open, so no early core event
    // is lost.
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

    // Does nothing if the handler thread was never set up. Otherwise the open task jumps ahead of
    // messages already queued, so it runs next.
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
        } catch (TVKPlayerException localTVKPlayerException) {
            Logger2.printException(this.logTag, localTVKPlayerException);
        }
    }

    // release() still runs when stop() throws, because the exception is only logged.
    private void releasePlayerCore() {
        try {
            this.playerCore.stop();
        } catch (TVKPlayerException localTVKPlayerException) {
            Logger2.printException(this.logTag, localTVKPlayerException);
        }
        this.playerCore.release();
    }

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
        // For live play (type 1), live_playbacktime replaces any playbacktime request parameter. A
        // value longer than 10 characters is taken as milliseconds and cut to seconds, e.g.
        // "1700000000123" becomes "1700000000".
        if ((playerVideoInfo != null) && (playerVideoInfo.getPlayType() == 1) && (playerVideoInfo.configMapContainsKey("live_playbacktime"))) {
            playerVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
            String str = playerVideoInfo.getConfigMapValue("live_playbacktime", "");
            if (str.length() > 10) {
                str = String.valueOf(Long.parseLong(str) / 1000L);
            }
            Logger2.debug(this.logTag, "configMap playBackTime ==" + str);
            playerVideoInfo.addExtraRequestParamsMap("playbacktime", str);
            playerVideoInfo.removeConfigMap("live_playbacktime");
        }
        // The handler thread must exist before the validity check below, which fails when
        // eventHandler is null.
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
        // Negative positions are clamped to 0 and stored in milliseconds. The audio switch
        // position starts at the open position.
        this.startPosition = (startPos > 0L ? startPos : 0L);
        this.audioSwitchPosition = this.startPosition;
        this.endPosition = (endPos > 0L ? endPos : 0L);
        this.playerVideoInfo = playerVideoInfo;
        this.userInfo = localTVKUserInfo;
        setupPlugins(playerVideoInfo);
        // Error, boss and ad reports are created only on a fresh open, not for a definition switch
        // or a background open. This keeps one report per playback across reopens.
        if ((this.errorPlugin == null) && (!this.isDefSwitch) && (!this.isBackground) && (this.pluginManager != null)) {
            this.errorPlugin = ReportFactoryProvider.createDefaultFactory().createReport(this.appContext, null);
            if (this.errorPlugin != null) {
                ((ExtraReport) this.errorPlugin).setSpeedProvider(new DownloadSpeedProvider(this));
                this.pluginManager.addPlugin(this.errorPlugin);
            }
        }
        if ((this.bossPlugin == null) && (!this.isDefSwitch) && (!this.isBackground) && (this.pluginManager != null)) {
            // The boss command depends on play type: 1 is live, 2 to 5 are VOD, and 8 is loop.
            switch (this.playerVideoInfo.getPlayType()) {
                case 1:
                    this.bossPlugin = ReportFactoryProvider.createBossFactory().createBossReport(this.appContext, "boss_cmd_live");
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    this.bossPlugin = ReportFactoryProvider.createBossFactory().createBossReport(this.appContext, "boss_cmd_vod");
                    break;
                case 8:
                    this.bossPlugin = ReportFactoryProvider.createBossFactory().createBossReport(this.appContext, "boss_cmd_loop");
                    break;
            }
            this.pluginManager.addPlugin(this.bossPlugin);
        }
        if (this.completePlugin == null) {
            this.completePlugin = ReportFactoryProvider.createBossFactory().createBossReport(this.appContext, "boss_cmd_vv");
            this.pluginManager.addPlugin(this.completePlugin);
        }
        // For a definition switch or background open the session id is still generated and
        // announced, but the report tag sent with event 15 is null.
        this.playUrl = createSessionId(((this.isDefSwitch) || (this.isBackground)), startPos, this.userInfo, this.playerVideoInfo);
        String str = TVKPlayerStrategy.getPlayerDef(this.appContext, playerVideoInfo, definition);
        this.definition = str;
        this.isPrepared2 = false;
        this.isPreparedDownload = false;
        this.extraParams = null;
        // After a background open, later opens are treated as definition switches, so plugins are
        // not recreated.
        if ((!this.isDefSwitch) && (this.isBackground)) {
            this.isDefSwitch = true;
        }
        if (this.videoView != null) {
            this.videoView.addViewCallBack(this.videoViewCallBack);
            // With keep_last_frame set, the view is reset with true on open.
            if (("true".equalsIgnoreCase(this.playerVideoInfo.getConfigMapValue("keep_last_frame", ""))) && (this.videoView != null)) {
                this.videoView.resetView(true);
            }
        }
        // An empty cid defaults to the vid.
        if (TextUtils.isEmpty(this.playerVideoInfo.getCid())) {
            this.playerVideoInfo.setCid(this.playerVideoInfo.getVid());
        }
        TVKCommParams.setQQ(localTVKUserInfo.getUin());
        TVKCommParams.setReportInfoMap(playerVideoInfo.getReportInfoMap());
        // Loop play (type 8) starts each open with an empty video info map.
        if (this.playerVideoInfo.getPlayType() == 8) {
            if (this.videoInfoMap != null) {
                this.videoInfoMap.clear();
            } else {
                this.videoInfoMap = new HashMap<>();
            }
        }
        // hotvideoflag is 0 by default, 1 for the hot_video window and 2 for the mini_video
        // window.
        int i = 0;
        if ("hot_video".equalsIgnoreCase(playerVideoInfo.getConfigMapValue("play_window", ""))) {
            i = 1;
        } else if ("mini_video".equalsIgnoreCase(playerVideoInfo.getConfigMapValue("play_window", ""))) {
            i = 2;
        }
        // The state must be 100002 before the CGI request starts, since startCgiPlay refuses any
        // other state.
        this.playerState = 100002;
        // Positions are reported in seconds, from the raw arguments rather than the clamped
        // fields, e.g. startPos 15500 gives 15.
        dispatchPlayerEvent(5, 0, 0, "", new ParamBuilder().put("userinfo", this.userInfo).put("videoinfo", this.playerVideoInfo).put("definition", this.definition).put("DolbyToAAC", Boolean.valueOf(this.isDownloadMode)).put("hotvideoflag", Integer.valueOf(i)).put("startposition", Long.valueOf(startPos / 1000L)).put("skipendposition", Long.valueOf(endPos / 1000L)).build());
        // A preset audio track triggers an audio-switch event at the start position, marked as not
        // automatic.
        if (!TextUtils.isEmpty(this.playerVideoInfo.getConfigMapValue("track", ""))) {
            dispatchPlayerEvent(5800, 0, 0, "", new ParamBuilder().put("switchaudiopstime", Long.valueOf(startPos / 1000L)).put("switchaudioauto", Integer.valueOf(0)).build());
        }
        Logger2.info(this.logTag, "OpenMediaPlayer, vid: " + this.playerVideoInfo.getVid() + " lastDef: " + str + " startpos: " + startPos + " endpos: " + endPos + " vip: " + localTVKUserInfo.isVip() + ", upc: " + TVKCommParams.upc + ", uin: " + this.userInfo.getUin());
        if (TVKMediaPlayerConfig.PlayerConfig.early_push_enable.getValue().booleanValue()) {
            Map<String, Object> localHashMap = new HashMap<>();
            localHashMap.put("is_playing", "1");
            if (this.downloadProxy != null) {
                this.downloadProxy.updateRequestParams(localHashMap);
            }
        }
        // The CGI request runs either synchronously on the calling thread or later on the handler
        // thread, as configured.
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

    @Override
    @TargetApi(12)
    public void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pfd, long startPos, long endPos) {
        if (pfd == null) {
            Logger2.error(this.logTag, "openMediaPlayerByPfd, pfd is null");
            return;
        }
        if (Build.VERSION.SDK_INT < 12) {
            Logger2.error(this.logTag, "Current API level " + Build.VERSION.SDK_INT + " doesn't support open by ParcelFileDescriptor");
            return;
        }
        // detachFd hands ownership of the descriptor to this code, so closing the
        // ParcelFileDescriptor afterwards leaves the raw fd open for the player.
        int i = pfd.detachFd();
        try {
            pfd.close();
        } catch (Exception localException) {
            Logger2.error(this.logTag, "PFD close exception:" + localException.getMessage());
        }
        String url;
        TVKPlayerVideoInfo localTVKPlayerVideoInfo;
        // The detached descriptor is handed to the player through this pseudo-URL.
        url = "file://#tencent#video#file#provider#fd#" + String.valueOf(i);
        localTVKPlayerVideoInfo = new TVKPlayerVideoInfo();
        // file_type 3 tells the open path that the URL carries a descriptor.
        localTVKPlayerVideoInfo.addConfigMap("file_type", "3");
        openByUrl(context, url, startPos, endPos, null, null, localTVKPlayerVideoInfo);
    }

    @Override
    public synchronized void updatePlayerVideoView(ITVKVideoViewBase videoView) {
        // The previous view is kept so it can be unhooked and reset at the end.
        ITVKVideoViewBase localITVKVideoViewBase = this.videoView;
        if (videoView == this.videoView) {
            Logger2.error(this.logTag, "updatePlayerVideoView, the same");
            return;
        }
        Logger2.info(this.logTag, "updatePlayerVideoView, is null: " + (videoView == null));
        if (localITVKVideoViewBase != null) {
            // The mid layout is carried over from the old view to the new one.
            this.midLayout = localITVKVideoViewBase.getMidLayout();
            localITVKVideoViewBase.removeViewCallBack(this.videoViewCallBack);
        }
        // Only TVKPlayerVideoView is accepted. Any other implementation is treated as null.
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
            // A view without a parent or root view is dropped, and the core receives null.
            if ((this.videoView.getParent() == null) || (this.videoView.getRootView() == null)) {
                Logger2.error(this.logTag, "updatePlayerVideoView, parent is null:");
                this.videoView = null;
            }
        }
        dispatchPlayerEvent(3002, 0, 0, "", this.videoView);
        // A size event is replayed to the new view only while the ad manager is not idle.
        if ((this.videoView != null) && (this.adManager != null) && (!PlayerStatusChecker.isIdleState(this.adManager.getState()))) {
            dispatchPlayerEvent(3000, this.playerCore.getVideoWidth(), this.playerCore.getVideoHeight(), "", this.videoView);
        }
        try {
            this.playerCore.updateVideoView(this.videoView);
        } catch (TVKPlayerException localTVKPlayerException) {
            Logger2.printException(this.logTag, localTVKPlayerException);
        }
        // The old view is reset with false when detaching to no view, and with true when it is
        // replaced by another view.
        if (localITVKVideoViewBase != null) {
            if (videoView == null) {
                localITVKVideoViewBase.resetView(false);
                return;
            }
            localITVKVideoViewBase.resetView(true);
        }
    }

    @Override
    public void setVideoScaleParam(float scale) {
        if (this.videoView != null) {
            this.videoView.setScaleParam(scale);
        }
    }

    @Override
    public void setXYaxis(int paramInt) {
        if (this.videoView != null) {
            this.videoView.setXYaxis(paramInt);
        }
        // Event 3001 is dispatched even when no view is attached.
        dispatchPlayerEvent(3001, paramInt, 0, "", null);
    }

    // Builds a session id from a random UUID, System.nanoTime() and the device identifier. The
    // UUID part keeps it non-empty. The call also emits the setup events that reports need before
    // playback.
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
            String str = playerVideoInfo.getConfigMapValue("enter_detail_page_timestamp", "");
            // The page-entry timestamp is forwarded only when it parses to a positive number.
            if ((!TextUtils.isEmpty(str)) && (NumberParser.parseLong(str, 0L) > 0L)) {
                dispatchPlayerEvent(10, 0, 0, "", Long.valueOf(str));
            }
        }
        return the_desc;
    }

    private void setupPlugins(TVKPlayerVideoInfo playerVideoInfo) {
        // The buffer-state check plugin is added only for play types other than 1 and 8, and only
        // on a fresh open.
        if ((this.adPlugin == null) && (!this.isDefSwitch) && (!this.isBackground) && (this.pluginManager != null) && (playerVideoInfo != null) && (playerVideoInfo.getPlayType() != 1) && (playerVideoInfo.getPlayType() != 8)) {
            this.adPlugin = new LiveCheckPlugin();
            ((LiveCheckPlugin) this.adPlugin).setBufferStateListener(this.networkChangeListener);
            this.pluginManager.addPlugin(this.adPlugin);
        }
        // The stutter monitor depends on a remote config switch as well as a fresh open.
        if ((this.secondBufferPlugin == null) && (!this.isDefSwitch) && (!this.isBackground) && (this.pluginManager != null) && (TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue().booleanValue())) {
            this.secondBufferPlugin = new StutterMonitor();
            ((StutterMonitor) this.secondBufferPlugin).setRatioListener(this.logicListener);
            this.pluginManager.addPlugin(this.secondBufferPlugin);
        }
    }

    // Runs from the handler or directly from open. If the state has left 100002 by then, for
    // example through a stop, the request is dropped.
    final void startCgiPlay() {
        if (this.playerState != 100002) {
            Logger2.info(this.logTag, "OpenMediaPlayer Error, state: " + this.playerState);
            return;
        }
        dealVideoRequest();
    }
}
