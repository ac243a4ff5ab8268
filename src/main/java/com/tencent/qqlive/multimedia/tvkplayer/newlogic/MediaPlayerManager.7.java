package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ElapsedTimer;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.HeadsetMonitor;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.ad.manager.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFacade;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.LiveUrlHelper;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKInternException;
import com.tencent.qqlive.multimedia.tvkplayer.logic.PlayerListener;
import com.tencent.qqlive.multimedia.tvkplayer.logic.DefinitionSelector;
import com.tencent.qqlive.multimedia.tvkplayer.logic.FormatHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

@SuppressLint({"HandlerLeak"})
public class MediaPlayerManager implements ITVKMediaPlayer {
    String logTag = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";
    public static int MSG_PLAYER_PAUSE = 300004;
    public static int MSG_PLAYER_SEEK = 300005;

    int playerState = 100001;

    TVKVideoInfo videoInfo;
    private TVKNetVideoInfo netVideoInfo = null;
    TVKPlayerVideoInfo playerVideoInfo = null;
    // State saved before a definition switch or restart, raised to playerState before reopening
    // and read by handleSwitchPrepared.
    private volatile int dispatchState = 100001;
    private volatile int initialState = MediaPlayerManager.DEFAULT_STATE;
    PlayerListener playerListener;
    TVKPlayerVideoView videoView;
    PlayerCore playerCore;
    private String currentUrl = null;
    private String playUrl2 = null;
    private String[] playUrls = null;
    private int hevcLevel;
    String audioTrackName = null;
    private String errorDetail = "";

    private ElapsedTimer hevcReporter = new ElapsedTimer();

    String definition = "";
    long startPosition = 0L;
    long endPosition = 0L;
    private long duration = 0L;
    int videoHeight = -1;
    int videoWidth = -1;
    private String audioCodecInfo = "";
    long endPosition2 = 0L;

    private boolean hevcDowngraded = false;

    private boolean isLocalPlayback = false;
    private boolean waitingForPrepared = false;
    private boolean isDefSwitch = false;
    private boolean isBackground = false;
    private boolean isPlayLimited = false;

    private int formatIndex = 0;
    AdManager adManager;
    private FormatHelper formatHelper;
    private HeadsetMonitor headsetMonitor;

    private TVKVideoInfo cachedVideoInfo;
    private TVKLiveVideoInfo liveVideoInfo;
    CgiFacade cgiFacade;


    private void onLiveCgiResult(TVKLiveVideoInfo tvkLiveVideoInfo, boolean forDolby) {
        // Results arriving after the state has left 100003 are only logged, so a late CGI answer
        // does not open the player.
        if (100003 == this.playerState) {
            if (tvkLiveVideoInfo == null) {
                Logger2.e(this.logTag, "PlayLiveVideoWithCGIRet, param is null");
                callOnError(200, 111001, 0, 0, "", null);
            } else if (tvkLiveVideoInfo.getRetCode() != 0 || tvkLiveVideoInfo.getIretDetailCode() == 1007) {
                Logger2.e(this.logTag, "PlayLiveVideoWithCGIRet, return err:" + tvkLiveVideoInfo.getRetCode());
                int errorCode;
                int errorModule;
                if (tvkLiveVideoInfo.getErrModule() == 10001) {
                    // Module 10001 errors move into the 130000 range, so return code 5 becomes
                    // 130005 under module 104. All others report 144000 under module 200.
                    errorCode = tvkLiveVideoInfo.getRetCode() + 130000;
                    errorModule = 104;
                } else {
                    errorModule = 200;
                    errorCode = 144000;
                }
                callOnError(errorModule, errorCode, 0, tvkLiveVideoInfo.getIretDetailCode(), "", null);
            } else {
                // The state moves to 100004 before the URL is checked, so an empty URL is reported
                // with the state already advanced.
                this.playerState = 100004;
                String url = tvkLiveVideoInfo.getPlayUrl();
                // The URL is rewritten only when no global live URL parameter is set.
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
                    // A local URL drops the backup list, so no backups reach the player.
                    if (NumberParser.isLocalUrl(url)) {
                        this.playUrls = null;
                    }
                    // Live playback always opens from position 0.
                    this.startPosition = 0;
                    Logger2.i(this.logTag, "playLiveVideoWithCGIRet, Open PlayerCore finally... url=" + url + " | format=" + this.formatHelper.getFormat(2, this.formatIndex) + " | startPos=" + this.startPosition);
                    // The loading-start event is not sent again during a definition switch.
                    if (!this.isDefSwitch) {
                        dispatchPlayerEvent(600, 0, 0, "", new ParamBuilder().put("videoloadingstime", Long.valueOf(System.currentTimeMillis())).build());
                    }
                    postPlayerMessage(this.playerVideoInfo, this.liveVideoInfo, this.hevcLevel, this.audioTrackName, this.currentUrl, this.playUrls, this.startPosition, this.endPosition, forDolby);
                    // The player type is recorded only after the open request returned; a failure
                    // above skips this and the timing task.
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

    // Synchronized; the target position comes from arg1. A switch that finds no definition returns
    // silently instead of reporting an error.
    private synchronized void handleDefinitionSwitch(Message message) {
        handleRetryPlay(message, message.arg1, false);
    }

    private void handlePlayRetry(Message message, long position) {
        // A null message is only logged; the error path below reads its arg2.
        if (message == null) {
            Logger2.i(this.logTag, "playRetyr, msg=null");
        } else {
            handleRetryPlay(message, position, true);
        }
    }

    private void handleRetryPlay(Message message, long position, boolean isRetry) {
        String str;
        if (this.playerVideoInfo != null && this.netVideoInfo != null) {
            String configMapValue = this.playerVideoInfo.getConfigMapValue("decrease_def", "true");
            // Only the value "false", in any case, turns off lowering the definition; an empty or
            // missing entry keeps it on.
            if (TextUtils.isEmpty(configMapValue) || !configMapValue.equalsIgnoreCase("false")) {
                if (TVKMediaPlayerConfig.PlayerConfig.switch_def_strategy_optimize.getValue().booleanValue()) {
                    int downloadSpeed = getDownloadSpeed(3);
                    Logger2.i(this.logTag, "switchDefinition ready, get download speed:" + downloadSpeed);
                    str = DefinitionSelector.selectDefinitionBySpeed(downloadSpeed, this.netVideoInfo.getCurDefinition(), this.netVideoInfo.getDefinitionList(), this.playerVideoInfo.getPlayType(), this.netVideoInfo.getPrePlayTime());
                } else {
                    str = DefinitionSelector.selectLowerDefinition(this.netVideoInfo.getCurDefinition(), this.netVideoInfo.getDefinitionList(), this.playerVideoInfo.getPlayType());
                }
            } else {
                str = null;
            }
        } else {
            str = null;
        }
        // Without a definition to switch to, only a retry goes on to report the error
        if (str == null && !isRetry) {
            return;
        }
        if (!TVKMediaPlayerConfig.PlayerConfig.hevc_to_h264_to_sd.getValue().booleanValue()) {
            try {
                // With this option off, a non-HEVC "hd" stream reached after an HEVC downgrade
                // gets no further switch, so the call ends in an error report. A failure while
                // reading the current definition is logged and leaves the chosen definition
                // unchanged.
                if (this.netVideoInfo != null && this.netVideoInfo.getCurDefinition().getDefn().equalsIgnoreCase("hd") && !this.netVideoInfo.isHevc() && this.hevcDowngraded) {
                    str = null;
                }
            } catch (Exception e) {
                Logger2.e(this.logTag, e.toString());
            }
        }
        // This local shadows the field of the same name and holds the error module parsed below; 0
        // means none was found.
        int dispatchState = 0;
        int i;
        if (this.cgiFacade != null) {
            Logger2.i(this.logTag, "playRetry, FacadeFactory.getFacade().stopPlay()");
            String errorInfo = this.cgiFacade.getErrorInfo();
            Logger2.i(this.logTag, "playRetry, FacadeFactory.getFacade().stopPlay , errorcode: " + errorInfo);
            String[] split;
            // Error info has the form "module;code". For "104;1300.5" the module is 104,
            // errorDetail keeps "1300.5" and the code becomes 1300. Fewer than two parts leaves
            // both at 0.
            if (!TextUtils.isEmpty(errorInfo) && (split = errorInfo.split(";")).length >= 2) {
                dispatchState = NumberParser.parseInt(split[0], 0);
                this.errorDetail = split[1];
                if (!TextUtils.isEmpty(split[1]) && split[1].contains(".")) {
                    split[1] = split[1].split("[.]")[0];
                }
                i = NumberParser.parseInt(split[1], 0);
            } else {
                i = 0;
            }
            // The facade is stopped after its error info has been read, and before either the
            // error report or the switch.
            this.cgiFacade.stopPlay(3);
        } else {
            i = 0;
        }
        if (str == null) {
            if (dispatchState == 0) {
                // With no module from the facade, the message's arg2 is reported as the code under
                // module 200, with the position narrowed to int.
                callOnError(200, message.arg2, 0, (int) position, String.valueOf(i), null);
                return;
            }
            callOnError(dispatchState, i, 0, (int) position, String.valueOf(i), null);
            return;
        }
        // Keep the furthest state reached before the switch, which handleSwitchPrepared reads to
        // decide how to resume. This only raises the value, so a lower current state leaves the
        // earlier one in place.
        if (this.dispatchState < this.playerState) {
            this.dispatchState = this.playerState;
        }
        switchDefinitionAtPosition(str, position);
    }

    private boolean isPrePlayEnding(long position) {
        if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue().booleanValue()) {
            // Preview ends when the position, in milliseconds, is less than 10 s before a limit
            // given in seconds. With a limit of 360 and position 351000 the gap is 9000, so this
            // returns true. A negative position never counts, and only play types 2 and 3 are
            // checked.
            if ((this.playerVideoInfo.getPlayType() == 2 || this.playerVideoInfo.getPlayType() == 3) && this.netVideoInfo != null && ((this.netVideoInfo.getExem() > 0 || 2 != this.netVideoInfo.getSt()) && position >= 0 && ((this.netVideoInfo.getPrePlayEndPos() >= 0 && ((long) this.netVideoInfo.getPrePlayEndPos()) * 1000 - position < 10000) || (this.netVideoInfo.getPrePlayTime() >= 0 && ((long) this.netVideoInfo.getPrePlayTime()) * 1000 - position < 10000)))) {
                return true;
            }
        } else if ((this.playerVideoInfo.getPlayType() == 2 || this.playerVideoInfo.getPlayType() == 3) && this.netVideoInfo != null && 2 != this.netVideoInfo.getSt() && position >= 0 && this.netVideoInfo.getPrePlayTime() >= 0 && ((long) this.netVideoInfo.getPrePlayTime()) * 1000 - position < 10000) {
            return true;
        }
        return false;
    }

    // Ignored in 100001, 100012 and 100007. Moving to 100007 makes a repeated timeout a no-op.
    // Report parameters are gathered before the facade is stopped.
    final void handlePermissionTimeout() {
        if (this.playerState == 100001 || this.playerState == 100012 || this.playerState == 100007) {
            Logger2.e(this.logTag, "ITVKPlayerBase.PLAYER_BASE_PERMISSION_TIMEOUT, state error: " + this.playerState);
        } else {
            this.playerState = 100007;
            ParamBuilder a = new ParamBuilder();
            EffectUtil.fillReportParams(this.cgiFacade, a.toMap());
            if (this.cgiFacade != null) {
                this.cgiFacade.stop();
            }
            dispatchPlayerEvent(113, 0, 0, "", a.put("currentposition", Long.valueOf(getCurrentPosition())).build());
            resetBufferCounters();
            // With no ad manager, or ad state 1 or 8, the player is reset and the
            // permission-timeout listener is preferred over plain completion. Ad state 5 hands
            // over to a prepared postroll, 3 to a preparing one, and 2 closes the ad. Any other
            // state does nothing further.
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

    private void handleSwitchPrepared(boolean isDolby) {
        if (this.playerListener != null) {
            this.playerListener.onInfo(this, 41, this.definition);
            this.playerListener.onInfo(this, 22, null);
        }
        // Clearing the flag sends the next prepare through the normal path.
        this.isBackground = false;
        Logger2.i(this.logTag, "onPrepared, mgrState before switch player : " + this.dispatchState + ", playerState before switch player" + this.initialState);
        // After a switch from 100006, playback restarts on the new player unless initialState
        // equals MSG_PLAYER_SEEK, in which case the state stays at 100005 without starting.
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
                ParamBuilder a = new ParamBuilder();
                boolean isVr = false;
                if (this.videoView != null && this.videoView.getCurrentRenderType() == 1) {
                    isVr = true;
                }
                if (this.liveVideoInfo != null) {
                    a.put("encformat", Integer.valueOf(this.liveVideoInfo.isHevc() ? 1 : 0));
                }
                try {
                    readHeaderTime = this.playerCore.getReadHeaderTime();
                } catch (TVKPlayerException e3) {
                    Logger2.printException(this.logTag, e3);
                }
                notifyEventWithParams(cgiFacade, 102, a.put("readheadertime", String.valueOf(readHeaderTime)).put("vr", Boolean.valueOf(isVr)).put("dolby", Boolean.valueOf(isDolby)).put("videoloadingetime", Long.valueOf(System.currentTimeMillis())).put("duration", Long.valueOf(getDuration())).toMap());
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

    // Synchronized. It only acts in 100004 and moves to 100005, so a second prepared callback is
    // logged and ignored.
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
            // Media info is only probed while audioCodecInfo is empty, so isDolby is true only on
            // the call that first fills it. AC3 and EAC3, in either letter case, count as Dolby.
            if (TextUtils.isEmpty(this.audioCodecInfo)) {
                try {
                    this.audioCodecInfo = this.playerCore.getMediaInfo();
                } catch (TVKPlayerException e) {
                    Logger2.printException(this.logTag, e);
                }
                if (!TextUtils.isEmpty(this.audioCodecInfo)) {
                    if (this.audioCodecInfo.contains("AudioCodec=ac3") || this.audioCodecInfo.contains("AudioCodec=AC3") || this.audioCodecInfo.contains("AudioCodec=EAC3") || this.audioCodecInfo.contains("AudioCodec=eac3")) {
                        isDolby = true;
                    }
                }
            }
            if (this.playerCore != null) {
                // Headset state is passed to the core before any listener hears about the prepare.
                if (this.headsetMonitor != null) {
                    boolean isWiredHeadsetPlugged = this.headsetMonitor.isWiredHeadsetPlugged();
                    boolean isBluetoothHeadsetPlugged = this.headsetMonitor.isBluetoothHeadsetPlugged();
                    Logger2.d(this.logTag, "onPrepared, wire headset plugged ? " + isWiredHeadsetPlugged);
                    Logger2.d(this.logTag, "onPrepared, bluetooth headset plugged ? " + isBluetoothHeadsetPlugged);
                    try {
                        this.playerCore.setAudioDeviceState(0, this.headsetMonitor.isWiredHeadsetPlugged());
                        this.playerCore.setAudioDeviceState(1, this.headsetMonitor.isBluetoothHeadsetPlugged());
                    } catch (TVKPlayerException e2) {
                        Logger2.printException(this.logTag, e2);
                    }
                }
            }
            Logger2.i(this.logTag, "onPrepared, mIsInnerSwitchDef : " + this.isBackground);
            // A background switch takes the switch path, which reads the state saved before the
            // switch.
            if (this.isBackground) {
                handleSwitchPrepared(isDolby);
            } else {
                long readHeaderTime = 0;
                if (this.cgiFacade != null) {
                    dispatchPlayerEvent(14, 0, 0, "", cgiFacade == null ? null : cgiFacade.getPlayReportInfo());
                }
                // Local playback and definition switches skip the header-time report, and
                // endPosition2 keeps its previous value.
                if (!(this.isLocalPlayback || this.isDefSwitch)) {
                    try {
                        readHeaderTime = this.playerCore.getReadHeaderTime();
                    } catch (TVKPlayerException e3) {
                        Logger2.printException(this.logTag, e3);
                    }
                    ParamBuilder a = new ParamBuilder();
                    boolean isVRMode = this.videoView != null && this.videoView.getCurrentRenderType() == 1;
                    notifyEventWithParams(this.cgiFacade, 102, a.put("readheadertime", String.valueOf(readHeaderTime)).put("vr", Boolean.valueOf(isVRMode)).put("dolby", Boolean.valueOf(isDolby)).put("videoloadingetime", Long.valueOf(System.currentTimeMillis())).put("duration", Long.valueOf(getDuration())).toMap());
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
                // Position is reported in whole seconds; 65400 ms becomes 65.
                notifyEventWithParams(this.cgiFacade, 801, new ParamBuilder().put("switchdefpetime", Long.valueOf(getCurrentPosition() / 1000)).put("seconfbufferetime", Long.valueOf(System.currentTimeMillis())).toMap());
            }
        }
    }

    final void handleComplete() {
        if (this.playerState == 100001 || this.playerState == 100012 || this.playerState == 100007) {
            Logger2.e(this.logTag, "handleComplete, state error: " + this.playerState);
        } else {
            Logger2.d(this.logTag, "handleComplete");
            // Play type 8 does not complete. It reopens from position 0, first saving the state as
            // a switch does.
            if (this.playerVideoInfo != null && 8 == this.playerVideoInfo.getPlayType()) {
                if (this.dispatchState < this.playerState) {
                    this.dispatchState = this.playerState;
                }
                openPlayerAtPosition(0, true);
            } else {
                this.playerState = 100007;
                ParamBuilder a = new ParamBuilder();
                EffectUtil.fillReportParams(this.cgiFacade, a.toMap());
                try {
                    if (this.cgiFacade != null) {
                        this.cgiFacade.stop();
                    }
                } catch (Exception e) {
                    Logger2.printException(this.logTag, e);
                }
                dispatchPlayerEvent(113, 0, 0, "", a.put("currentposition", Long.valueOf(getCurrentPosition())).build());
                resetBufferCounters();
                // Ad state 2 leads to a preparing postroll here, and state 6 ends handling without
                // a completion callback.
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
                        // Without net info the defaults give no preview limit, so playback ends as
                        // a plain completion.
                        if (netVideoInfo != null) {
                            prePlayTime = netVideoInfo.getPrePlayTime();
                            st = netVideoInfo.getSt();
                            exem = netVideoInfo.getExem();
                        } else {
                            prePlayTime = 0;
                            st = 2;
                            exem = 0;
                        }
                        // A preview limit on play type 1, or st 8 or exem above 0 on types 2 and
                        // 3, is reported as permission timeout when that listener exists,
                        // otherwise as completion. With no listener, reset is skipped as well.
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
        // Loop callbacks are dropped in 100001, 100012 and 100007.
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

    private void reportCreatePlayer(int playerType, int errorCode, long time) {
        ParamBuilder paramBuilder = new ParamBuilder();
        if (errorCode != 0) {
            // The detail code is the two numbers joined as text, "200111006".
            paramBuilder.put("detailcode", "200" + "111006");
        }
        // createplayertype is 0 for player type 1 and 1 for any other.
        dispatchPlayerEvent(101, 0, 0, "", paramBuilder.put("createplayertype", Integer.valueOf(playerType == 1 ? 0 : 1)).put("detailetime", Long.valueOf(time)).put("usesysreason", "").build());
    }

    // The state moves to 100004 before posting so the prepared callback, which only accepts
    // 100004, is not dropped. This opens with videoInfo, not liveVideoInfo.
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
            // A non-zero first element supplies module and code. Otherwise 111003 is reported
            // under module 200.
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

}
