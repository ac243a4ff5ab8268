/*
 * Runs playback requests for one player instance: it turns play-info and live-info results into
 * events, errors and a call to open the player, and it starts MP4 playback from a URL. Results
 * from the play manager come back through innerListener into handlePlayInfoData, which sends them
 * to the definition-switch or main-play path by comparing the returned id with defnSwitchId and
 * playId. Live-info results go through onGetLiveInfoSucceed, which updates the logo plugins,
 * publishes the net video info and then waits for, or drops, the pre-roll ad before it calls
 * handleLiveVideoInfoResult. The state fields playerState2, preAdState, playState, isAdPending and
 * isAdBlocked are shared by these paths and the posted ad-timeout task, and each path checks them
 * before it acts.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.ConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.BucketReporter;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.PlayError;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.LogoPluginFactory;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdController;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdItem;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager;
import java.util.Iterator;
import java.util.List;

/**
 * 多媒体播放器控制类
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer {

    // player
    ITVKPlayerBase player;

    /**
     * Its stopPlay is called with the failing id whenever an error code is parsed, and the
     * gaotie_LAN branch of playVideoWithUrl replaces it with a new instance.
     */
    ITVKPlayManager playManager;                    // play manager
    /**
     * Set from EffectUtil.resolveHevcLevel while a URL play starts, and reported as "hevclv" in
     * every event 202.
     */
    private int hevcLevel;                          // hevc level

    String logTag = "MediaPlayerMgr[TVKMediaPlayerManager.java]";

    Context context;
    PlayerListener listener;
    PlayerHandler handler;

    List<AdItem> adItems = null;
    AdManager adManager;
    AdController adController;
    TVKLiveVideoInfo liveVideoInfo;

    /**
     * Start of the info request. onGetLiveInfoSucceed subtracts it from the current time to decide
     * how much of the ad timeout is still left.
     */
    private long requestStartTime;

    boolean savedFlag = false;
    long savedTime = 0L;

    /**
     * Key 8 may hold an Integer that is passed as the debug value when the logo plugin is created;
     * any other type is ignored and 0 is used.
     */
    private SparseArray<Object> dataCache = null;                          // cache data

    private PlayerPlugin logoPlugin = null;
    private PlayerPlugin liveLogoPlugin = null;

    private BucketReporter bucketReporter = new BucketReporter();

    private FormatHelper formatHelper;                               // format helper

    /**
     * When it equals 1, a definition-switch play-info error applies the adaptive config instead of
     * reporting the error.
     */
    private int downloadType = 0;

    // state
    int preAdState = 200001;
    /**
     * preAdState starts at 200001. The live path treats 200001 and 200006 as "go ahead", 200002 as
     * "wait for the ad", and any other value as "do not start yet".
     */
    int midAdState = 200001;

    /**
     * onGetLiveInfoSucceed and onGetLiveInfoFailed act only at 100002. A successful live result
     * moves it to 100003, and opening a URL moves it to 100004.
     */
    int playerState2 = 100001;

    /**
     * Volatile because the delayed ad-timeout task reads it. At 100002, onVideoPreparing is sent
     * even when isAdBlocked is set.
     */
    volatile int playState = 100001;        // video state

    private String playUrl = null;                  // play url
    TVKNetVideoInfo netVideoInfo = null;            // net video info

    PlayCallback playCallback = null;               // play callback
    private PluginManager pluginManager;            // plugin manager

    TVKPlayerVideoInfo playerVideoInfo = null;

    TVKUserInfo userInfo = null;

    TVKPlayerVideoView videoView;

    /**
     * Id of a definition-switch request. Results carrying this id take the
     * handlePlayInfoErrorDirect path, not the main error path.
     */
    private int defnSwitchId = -1;
    /**
     * Id returned by startOnlineOrOfflinePlay. -1 means the start failed, and results with any
     * other id that is not defnSwitchId are logged and dropped.
     */
    int playId = -1;

    String definition = "";
    long startPosition = 0L;
    private long endPosition = 0L;
    private boolean forceH264 = false;
    private int serverFormat = 0;
    /**
     * When set, onVideoPreparing is held back unless playState is 100002.
     */
    boolean isAdBlocked = false;
    /**
     * Cleared each time the live path goes ahead. While it is set, playVideoWithUrl skips
     * attaching the render surface.
     */
    boolean isAdPending = false;

    private long liveInfoTime = 0;
    /**
     * Set to true only when every preview condition checked in onGetLiveInfoSucceed holds, and
     * reset to false on every other successful live result.
     */
    private boolean isPlayerReleased = false;

    /**
     * Adapter that routes play-manager callbacks into handlePlayInfoData. playVideoWithUrl wraps
     * it in a new PlayCallback for each start.
     */
    private InternPlayInfoCallback innerListener = new InternPlayInfoCallback() {
        @Override
        public void onPlayInfoData(int returnID, int retCode, Object data) {
            handlePlayInfoData(returnID, retCode, data);
        }
    };

    /**
     * 在播放信息回调中接收数据
     */
    private void handlePlayInfoData(int returnID, int retCode, Object data) {
        // Kept because data is replaced by the PlayError's errorData below, and the 10006 branch
        // restores the value as it first arrived.
        Object originalData = data;
        // The definition-switch check must come before the playId check, or switch results would
        // be thrown away as an id mismatch.
        if (returnID == defnSwitchId) {
            handlePlayInfoErrorDirect(returnID, retCode, data);
            return;
        }
        if (returnID != playId) {
            Logger2.error(logTag, "handleOnPlayInfoData, id not equal error, returnID: " + returnID);
            return;
        }

        PlayError error = null;
        String errMsg = "";

        // A PlayError carries a message used for code parsing and an inner payload that becomes
        // the data reported with the error.
        if (data != null && data instanceof PlayError) {
            // 播放信息错误通知
            error = (PlayError) data;
            errMsg = error.errorMsg;
            data = error.errorData;
        }

        Logger2.error(logTag, "onPlayInfoError ("
                        + "playId:" + returnID
                        + ", errorCode:" + formatHelper.getErrorString(5, retCode)
                        + ")"
        );

        // get error code
        int errorCode = 0;
        int errorDetail = 0;

        // Only positive ids with a live play manager are parsed and stopped. For id 0 or a null
        // manager, errorCode stays 0 and falls through to the default below.
        if (returnID > 0 && playManager != null) {
            int[] codes = parseErrorCode(returnID, errMsg);
            if (codes != null) {
                errorCode = codes[0];
                errorDetail = codes[1];
            }
            playManager.stopPlay(returnID);
        }

        // Every branch keeps a parsed non-zero code and otherwise uses 200. Only 10007 also sets a
        // detail: if nothing was parsed, the result is 200 with detail 111010, so "getvinfocode"
        // becomes "200.111010".
        if (retCode == 10007) {
            if (errorCode == 0) {
                // This runs before errorCode is set to 200, so the detail is filled in only when
                // parsing gave nothing.
                errorDetail = 111010;
            }
            if (errorCode == 0) {
                errorCode = 200;
            }
        } else if (10006 == retCode) {

            // For 10006 the reported payload is the untouched argument, so the caller gets the
            // whole PlayError and not just its errorData.
            if (originalData != null) {
                if (errorCode == 0) {
                    errorCode = 200;
                }
                data = originalData;
            } else {
                if (errorCode == 0) {
                    errorCode = 200;
                }
            }
        } else if (10010 == retCode) {
            if (errorCode == 0) {
                errorCode = 200;
            }

        } else if (30001 == retCode) {
            if (errorCode == 0) {
                errorCode = 200;
            }
        } else {
            if (errorCode == 0) {                                                                       // 默认定义点播错误
                errorCode = 200;
            }
        }

        // action_report_get_info
        this.notifyEvent(202,
                0,
                0,
                "",
                new ParamBuilder()
                        .put("getvinfocode", String.valueOf(errorCode) + "." + String.valueOf(errorDetail))
                        .put("getvinfoorigcode", String.valueOf(retCode))
                        .put("getvinfoetime", System.currentTimeMillis())
                        .put("hevclv",hevcLevel)
                        .build()
        );

        // A String payload is sent as the error text. Anything else is sent as the extra object
        // with empty text. The start position goes along as the fourth argument.
        if (data != null && data instanceof String) {
            notifyError(errorCode, errorDetail, 0, (int) this.startPosition, (String) data, "");
        } else {
            notifyError(errorCode, errorDetail, 0, (int) this.startPosition, "", data);
        }
    }

    /**
     * 收到点播播放信息的回调
     */
    private void handlePlayInfoErrorDirect(int returnID, int retCode, Object data) {
        // Same mapping as the main path but with fewer cases, and the event 202 leaves out
        // "getvinfoorigcode". Only 10006 and 10010 are named, and both end at 200 when parsing
        // yields 0, as the default does.
        Object originalData = data;
        PlayError error = null;
        String errMsg = "";

        if (data != null && data instanceof PlayError) {
            // 播放信息错误通知
            error = (PlayError) data;
            errMsg = error.errorMsg;
            data = error.errorData;
        }

        Logger2.error(logTag, "onPlayInfoError ("
                        + "playId:" + returnID
                        + ", errorCode:" + formatHelper.getErrorString(5, retCode)
                        + ")"
        );

        // get error code
        int errorCode = 0;
        int errorDetail = 0;

        // The parsed codes and stopPlay are tied to the switch request's own id, not to playId.
        if (returnID > 0 && playManager != null) {
            int[] codes = parseErrorCode(returnID, errMsg);
            if (codes != null) {
                errorCode = codes[0];
                errorDetail = codes[1];
            }
            playManager.stopPlay(returnID);
        }

        // As in the main path, 10006 restores the original argument so the full PlayError is
        // reported.
        if (10006 == retCode) {
            if (originalData != null) {
                data = originalData;
                if (errorCode == 0) {
                    errorCode = 200;
                }
            } else {
                if (errorCode == 0) {
                    errorCode = 200;
                }
            }
        } else if (retCode == 10010) {
            if (errorCode == 0) {
                errorCode = 200;
            }
        } else {
            if (errorCode == 0) {
                errorCode = 200;
            }
        }

        // action_report_get_info
        this.notifyEvent(202,
                0,
                0,
                "",
                new ParamBuilder()
                        .put("getvinfocode", String.valueOf(errorCode) + "." + String.valueOf(errorDetail))
                        .put("getvinfoetime", System.currentTimeMillis())
                        .put("hevclv", hevcLevel)
                        .build()
        );

        // With download type 1 the switch failure is handled by applyAdaptiveConfig and no error
        // reaches the listener, although event 202 has already been sent.
        if (this.downloadType == 1) {
            applyAdaptiveConfig();
            return;
        }

        // Unlike the main path, position 0 is reported, and a String payload goes with a null
        // extra object instead of an empty string.
        if (data != null && data instanceof String) {
            notifyError(errorCode, errorDetail, 0, 0, (String) data, null);
        } else {
            notifyError(errorCode, errorDetail, 0, 0, "", data);
        }
    }

    /**
     * Synchronized, so updates to the state, plugins and netVideoInfo do not overlap with other
     * synchronized members of this instance. It returns early unless playerState2 is 100002 and
     * progInfo is non-null.
     */
    private synchronized void onGetLiveInfoSucceed(TVKLiveVideoInfo progInfo) {
        if (playerState2 != 100002) {
            Logger2.error(logTag, "onGetLiveInfoSucceed, state error: " + playerState2);
            return;
        }

        if (null == progInfo) {
            Logger2.error(logTag, "onGetLiveInfoSucceed, proginfo is null ");
            return;
        }

        // The logo plugin is created once, when logos are enabled in config, the list is non-empty
        // and no plugin exists. If a later result has an empty list, event 2002 is sent with the
        // video view and the plugin is removed. A null list leaves the plugin untouched.
        if (progInfo.getLogoList() != null) {
            if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue()
                    && progInfo.getLogoList().size() > 0 && null == logoPlugin) {
                Logger2.info(logTag, "onGetLiveInfoSucceed, add logo ");
                try {
                    // If the factory throws, the plugin stays null and is not added, and live info
                    // goes on without a logo.
                    int data_debug = 0;
                    if (null != dataCache) {
                        Object obj = dataCache.get(8);
                        if (null != obj && obj instanceof Integer) {
                            data_debug = (int) obj;
                        }
                    }
                    logoPlugin = LogoPluginFactory.createLogoPlugin(context, data_debug);                              // logo
                } catch (Exception e) {
                    logoPlugin = null;
                }
                if (null != pluginManager && null != logoPlugin) {
                    pluginManager.addPlugin(logoPlugin);
                }
            } else if (progInfo.getLogoList().size() == 0 && null != logoPlugin) {
                Logger2.error(logTag, "onGetLiveInfoSucceed, logo size equal to zero ");
                // logo 去掉
                this.notifyEvent(2002, 0, 0, "", this.videoView);

                if (null != pluginManager) {
                    pluginManager.removePlugin(logoPlugin);
                }
                logoPlugin = null;
            }
            Logger2.info(logTag, "onGetLiveInfoSucceed, notify logo ");
        }

        // A non-null live logo info makes a new plugin from the factory and adds it. A null one
        // removes and clears any existing plugin.
        if (progInfo.getLiveLogoInfo() != null) {
            if (liveLogoPlugin != null && null != pluginManager) {
                pluginManager.removePlugin(liveLogoPlugin);
            }
            liveLogoPlugin = LogoPluginFactory.createLiveLogoPlugin(context, this);
            if (null != pluginManager) {
                pluginManager.addPlugin(liveLogoPlugin);
            }
        } else {
            if (liveLogoPlugin != null) {
                if (null != pluginManager) {
                    pluginManager.removePlugin(liveLogoPlugin);
                }
                liveLogoPlugin = null;
            }
        }

        this.notifyEvent(1, 0, 0, "", progInfo);

        // server format
        this.serverFormat = TVKPlayerStrategy.getServerLiveFormat(progInfo);
        // Stored before the state change because the ad-timeout task and handleLiveVideoInfoResult
        // read liveVideoInfo later.
        liveVideoInfo = progInfo;
        playerState2 = 100003;
        liveInfoTime = System.currentTimeMillis();

        // All five must hold: a non-zero preview time, a positive daily preview count, isPay not
        // 1, needPay 1 and non-null preview info. Failing any one of them resets the flag.
        if (0 != progInfo.getPrePlayTime()
                && 0 < progInfo.getPrePlayCountPerDay()
                && 1 != progInfo.getIsPay()
                && 1 == progInfo.getNeedPay()
                && null != progInfo.getPreviewInfo()) {
            this.isPlayerReleased = true;
        } else {
            this.isPlayerReleased = false;
        }

        // Exceptions in this block, including ones thrown by listener callbacks, are logged and
        // swallowed, so the ad check below always runs.
        try {
            netVideoInfo = progInfo;

            if (bucketReporter != null && netVideoInfo != null) {
                bucketReporter.setTestId(netVideoInfo.getTestId());                                             // 设置分桶信息
            }

            // When the server gives a playback start of 0, any non-empty "playbacktime" extra
            // request parameter is removed so it is not sent with later requests.
            if (netVideoInfo.getPlayBackStart() == 0 && null != this.playerVideoInfo) {
                if (!TextUtils.isEmpty(this.playerVideoInfo.getExtraRequestParamValue("playbacktime", ""))) {
                    playerVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
                }
            }

            // 回调info
            if (listener != null) {
                // Builds a comma-terminated list for the log only. For example, definitions hd and
                // sd give "hd,sd,".
                String recv_defn_list = "";
                if (netVideoInfo != null && null != netVideoInfo.getDefinitionList()) {
                    Iterator<TVKNetVideoInfo.DefnInfo> iter = netVideoInfo.getDefinitionList().iterator();
                    while (iter.hasNext()) {
                        TVKNetVideoInfo.DefnInfo info = iter.next();
                        recv_defn_list += info.getDefn();
                        recv_defn_list += ",";
                    }

                    Logger2.info(logTag, "PlayLiveVideoWithCGIRet 2, curDef: " + netVideoInfo.getCurDefinition().getDefn() + " list: " + recv_defn_list
                            + ", previewTime: " + netVideoInfo.getPrePlayTime()
                            + ", st: " + netVideoInfo.getSt()
                            + "， bucketId :" + netVideoInfo.getTestId()
                    );
                }

                // The listener gets the net video info first, then the original logo rectangle
                // with a visibility flag that is true when getLogoShow is non-zero.
                this.listener.onNetVideoInfo(this, netVideoInfo);
                listener.onOriginalLogoPosition(this,progInfo.getLogoX(),progInfo.getLogoY(),progInfo.getLogoWidth(),progInfo.getLogoHeight(),0!=progInfo.getLogoShow());
            }
        } catch (Exception e) {
            Logger2.exception(logTag, e);
            Logger2.info(logTag, "PlayLiveVideoWithCGIRet, parse vod cgi " + e.getMessage());
        }


        // checking ad
        long use_time = System.currentTimeMillis() - requestStartTime;
        // The ad config for the video's cid, or for "" when there is no video info, gives the
        // timeout in seconds. Multiplying by 1000 turns it into milliseconds to compare with
        // use_time.
        int ad_timeout = ConfigProcess.findAdConfig(
                playerVideoInfo != null ? playerVideoInfo.getCid() : ""
        ).get_ad_timeout * 1000;                   //获取ad超时时间

        Logger2.info(logTag, "onGetLiveInfoSucceed, ad cgiing"
                        + ", timeout: " + ad_timeout
                        + ", use time: " + use_time
                        + ", format: " + serverFormat
                        + ", havelogo: " + (liveVideoInfo.getLogoList() == null ? false : true)
        );

        // For an audio definition, an ad in any state other than 200006 or 200001 is closed and
        // released, and preAdState becomes 200006, so the branch below starts the live stream at
        // once.
        if (this.preAdState != 200006 && this.preAdState != 200001 && null != this.netVideoInfo &&
                !TextUtils.isEmpty(this.netVideoInfo.getCurDefinition().getDefn()) &&
                this.netVideoInfo.getCurDefinition().getDefn().equalsIgnoreCase("audio")) {
            Logger2.info(logTag, "onGetLiveInfoSucceed, audio, closead, queue: " + this.netVideoInfo.getQueueStatus());
            if (null != this.adController) {
                this.adController.closeAd();
                this.adController.release();
                this.adController = null;
            }
            this.preAdState = 200006;
        }

        // Only 200002, 200006 and 200001 lead on to handleLiveVideoInfoResult here. Any other
        // state returns with nothing started.
        if (preAdState == 200002) {
            // The wait is the remaining timeout. For example, a 5 s timeout is 5000 ms, and 1200
            // ms already used gives a 3800 ms delay.
            if (use_time < ad_timeout) {
                Logger2.info(logTag, "onGetLiveInfoSucceed, live cgi reach，need wait:" + (ad_timeout - use_time));
                Runnable ad_time_task = new Runnable() {
                    @Override
                    public void run() {
                        // ad still pending after the wait: drop it and go on with the live stream
                        if (200002 == preAdState) {
                            // Cancel and release happen before the state change. A failure is only
                            // logged, so playback still goes ahead.
                            try {
                                if (adController != null) {
                                    adController.cancelAd();
                                    adController.release();
                                    adController = null;
                                }
                            } catch (Exception e) {
                                Logger2.exception(logTag, e);
                            }
                            preAdState = 200006;
                            // The task re-checks preAdState when it runs. If the state changed
                            // during the wait, the task does nothing, and this path does not start
                            // the stream.
                            if (null != listener && (!isAdBlocked || playState == 100002)) {
                                listener.onVideoPreparing(MediaPlayerManager.this);
                            }
                            isAdPending = false;
                            handleLiveVideoInfoResult(liveVideoInfo);
                        }
                    }
                };
                // Runs on the handler's thread, not under this method's lock, so it works on
                // fields as they stand when the delay ends.
                handler.postDelayed(ad_time_task, ad_timeout - use_time);
            } else {
                // The time is already used up, so the ad is cancelled at once and the stream
                // starts without a posted task.
                if (200002 == this.preAdState) {                                  // 广告超时
                    try {
                        if (this.adController != null) {
                            this.adController.cancelAd();
                            this.adController.release();
                            this.adController = null;
                        }
                    } catch (Exception e) {
                        Logger2.exception(logTag, e);
                    }
                }
                preAdState = 200006;
                // notify
                if (null != listener && (!isAdBlocked || playState == 100002)) {
                    this.listener.onVideoPreparing(this);
                }
                isAdPending = false;
                this.handleLiveVideoInfoResult(this.liveVideoInfo);
            }
        } else if (this.preAdState == 200006 || preAdState == 200001) {
            // notify
            if (null != listener && preAdState == 200006 && (!isAdBlocked || playState == 100002)) {
                // For 200006 the listener is told that preparation has begun. For 200001 no ad
                // ever ran, and the stream starts without that callback.
                this.listener.onVideoPreparing(this);
            }
            isAdPending = false;
            this.handleLiveVideoInfoResult(this.liveVideoInfo);
        }
    }

    /**
     * Runs only when playerState2 is 100002 and the info is non-null. It maps the failing module
     * to an error type and code, sends event 1 with null data, then reports the error.
     */
    private void onGetLiveInfoFailed(TVKLiveVideoInfo liveInfo) {
        if (playerState2 != 100002) {
            Logger2.error(logTag, "onGetLiveInfoFailed, state error: " + playerState2);
            return;
        }

        if (null == liveInfo) {
            Logger2.error(logTag, "onGetLiveInfoFailed, programId is null: ");
            return;
        }

        Logger2.info(logTag, "onGetLiveInfoFailed, get live info failed"
                        + ", module: " + liveInfo.getErrModule()
                        + ", retCode: " + liveInfo.getRetCode()
        );

        int error_type;
        int error_code;
        int error_detail_code;
        // Module 10001 gives type 104 with the return code offset by 130000: retCode 5 becomes
        // 130005. The failed info is also stored as netVideoInfo.
        if (liveInfo.getErrModule() == 10001) {
            error_type = 104;
            error_code = liveInfo.getRetCode() + 130000;
            netVideoInfo = liveInfo;
            error_detail_code = liveInfo.getIretDetailCode();
        } else if (liveInfo.getErrModule() == 10000) {
            error_type = 200;
            error_code = liveInfo.getRetCode();
            error_detail_code = liveInfo.getIretDetailCode();
        } else {
            error_type = 200;
            error_code = 144000;
            error_detail_code = liveInfo.getIretDetailCode();
        }

        // Event 1 with null data comes before the error, the same event id the success path sends
        // with the info.
        notifyEvent(1, 0, 0, "", null);
        notifyError(error_type, error_code, 0, error_detail_code, "", null);
    }

    /*
        播放的是MP4视频
     */
    final void playVideoWithUrl() {
        // Any exception while building or opening is turned into an error report. Nothing is
        // thrown to the caller.
        try {                // get play url
            // An empty URL is reported with a code parsed from the play manager when there is one.
            // Otherwise it is reported as 200/111007.
            if (TextUtils.isEmpty(playUrl)) {                             // build url is null
                Logger2.error(logTag, "playVideoWithUrl, build url is null");

                int errorCode = 0;
                int errorDetail = 0;
                // Parsing and stopPlay happen only for a positive playId with a play manager
                // present.
                if (playId > 0 && playManager != null) {
                    int[] codes = parseErrorCode(playId, "");
                    if (codes != null) {
                        errorCode = codes[0];
                        errorDetail = codes[1];
                    }
                    playManager.stopPlay(playId);
                }

                if (errorCode != 0) {
                    this.notifyError(errorCode, errorDetail, 0, 0, "", null);
                } else {
                    this.notifyError(200, 111007, 0, 0, "", null);
                }
                return;
            }

            // state
            this.playerState2 = 100004;

            // The player is created before the surface check so that updateRenderSurface and
            // openPlayerByURL act on the new instance.
            this.createPlayer(choosePlayer());

            // While an ad is pending the surface is not attached. The flag is cleared either way,
            // so a later call attaches it.
            if (!isAdPending) {
                player.updateRenderSurface(videoView);
            }
            isAdPending = false;

            if (null != this.playerVideoInfo) {
                Logger2.error(logTag, "playVideoWithUrl, playMode: " + playerVideoInfo.getConfigMapValue("playmode", ""));
            }

            // In "gaotie_LAN" play mode the URL is rebuilt through a new play manager session and
            // replaces the one checked above. In any other mode the existing playUrl is opened as
            // it is.
            if ((this.playerVideoInfo != null)
                    && ("gaotie_LAN".equals(playerVideoInfo.getConfigMapValue("playmode", "")))) {
                //如果走的是高铁模式

                //获取 play manager 并生成playurl
                if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue()
                        && TVKFactoryManager.getPlayManager() != null) {
                    // Only when the proxy config is on and a global play manager exists are the
                    // login cookie, open-api credentials, VIP flag and event 6 pushed to it.
                    TVKFactoryManager.getPlayManager().setCookie(userInfo.getLoginCookie());
                    TVKFactoryManager.getPlayManager().setOpenApi(userInfo.getOpenId(),
                            userInfo.getAccessToken(), userInfo.getOauthConsumeKey(), userInfo.getPf());
                    TVKFactoryManager.getPlayManager().setIsVip(userInfo.isVip());
                    TVKFactoryManager.getPlayManager().pushEvent(6);
                }


                // A new callback and manager are made for each start, so results for this playId
                // come back through innerListener.
                playCallback = new PlayCallback(innerListener);
                playManager = PlayManagerFactory.createPlayManager();

                // A missing manager is reported as 200/111009 before any setup runs.
                if (playManager == null) {
                    notifyError(200, 111009, 0, 0, null, null);
                    return;
                }

                // init with config
                playManager.setIsVip(this.userInfo.isVip());
                playManager.setCookie(userInfo.getLoginCookie());
                playManager.setUpc(TVKCommParams.upc);
                playManager.setUpcState(TVKCommParams.upcState);
                playManager.setOpenApi(userInfo.getOpenId(), userInfo.getAccessToken(), userInfo.getOauthConsumeKey(), userInfo.getPf());

                // apply eff fun
                hevcLevel = EffectUtil.resolveHevcLevel(playerVideoInfo, definition, forceH264);
                // hevcLevel is resolved from the video info, definition and forceH264 before
                // effects are applied at startPosition, so the event 202 reports use this value.
                EffectUtil.applyEffect(playerVideoInfo, null, startPosition);

                // User data is refreshed after the manager is set up and before the play request
                // is made.
                updateUserData();

                try {           // start
                    int usecacheflag;

                    // A missing or unparsable "usecacheflag" config value becomes 0.
                    usecacheflag = NumberParser.parseInt(this.playerVideoInfo.getConfigMapValue("usecacheflag", ""), 0);

                    // 100 is passed as the play type. playerVideoInfo is dereferenced here without
                    // a null check, so a null value ends up in the generic catch below.
                    this.playId = playManager.startOnlineOrOfflinePlay(
                            context,
                            100,
                            this.playerVideoInfo.getCid(),
                            this.playerVideoInfo.getVid(),
                            this.definition,
                            this.playerVideoInfo.isNeedCharge(),
                            false,
                            usecacheflag,
                            playCallback,
                            playerVideoInfo.getProxyExtraMap(),
                            playerVideoInfo.getExtraRequestParamsMap()
                    );
                    // -1 means the start failed. It is reported as 200/111011 together with the
                    // start position.
                    if (playId == -1) {
                        Logger2.error(logTag, "playVideoWithUrl, mVodPlayDWID ==" + playId);
                        notifyError(200, 111011, 0, (int) startPosition, "", null);
                        return;
                    }

                    // build play url
                    this.playUrl = playManager.buildPlayURLMP4(playId, false);
                    // The URL built from the new playId replaces playUrl, and an empty result is
                    // reported as 200/111007.
                    Logger2.error(logTag, "playVideoWithUrl, build url is: " + this.playUrl);

                    if (TextUtils.isEmpty(this.playUrl)) {   // build url is null
                        Logger2.error(logTag, "playVideoWithUrl, build url is null");
                        this.notifyError(200, 111007, 0, 0, "", null);
                        return;
                    }
                } catch (Throwable ex) {
                    // Any Throwable from starting the play or building the URL, including Errors,
                    // is reported as 200/111009 with the start position.
                    Logger2.exception(logTag, ex);
                    Logger2.error(logTag, "playVideoWithUrl, download start failed, " + ex.toString());
                    notifyError(200, 111009, 0, (int) startPosition, "", null);
                    return;
                }
            }
            // open media player
            player.openPlayerByURL(this.playUrl, null, this.startPosition, this.endPosition);
        } catch (TVKInternException e) {
            // A TVKInternException carries its own error code, which is reported under type 200.
            Logger2.exception(logTag, e);
            Logger2.error(logTag, "OpenMediaPlayerByUrl,open error: " + e.toString());
            notifyError(200, e.getErrorCode(), 0, 0, "", null);
            return;
        } catch (Exception e) {
            // Any other exception from creating or opening the player is reported as 200/111003.
            Logger2.exception(logTag, e);
            Logger2.error(logTag, "OpenMediaPlayerByUrl,open error: " + e.toString());
            notifyError(200, 111003, 0, 0, "", null);
            return;
        }
    }
}
