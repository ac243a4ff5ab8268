/*
 * Drives one playback session. It takes the result of a VOD or live info request and gets play,
 * backup and capture URLs from the download proxy or from the live info. It then picks a player
 * type, creates the player and opens it at the chosen start position. A numeric manager state
 * gates each step: info results are accepted only in state 100003, which they move to 100004, and
 * system-player errors are handled only in states 100004 to 100006. On an error it tries, in
 * order, forced online play, a direct error when offline, preview-expiry handling, another player
 * type and then a lower definition.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ElapsedTimer;
import com.tencent.qqlive.multimedia.tvkcommon.utils.LogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The state fields below are shared between the info-result handlers, which open the first player,
 * and the error-retry methods, which rebuild the player from the same URLs, positions and states.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager
        implements ITVKMediaPlayer {
    /**
     * Prefix for every log line written by this class.
     */
    String logTag = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    Context context;
    PlayerListener listener;
    TVKPlayerVideoView videoView;

    ITVKPlayerBase player;
    
    /**
     * Candidate player types used by the retry selectors; set to null when a new definition is
     * chosen, so the next selection starts again from that definition.
     */
    ArrayList<Integer> cachedIntList;

    /**
     * When true, the loading-start event 600 is not sent after the player is created.
     */
    private boolean isAdSuppressed = false;

    /**
     * Set just before another player type is opened after an error.
     */
    boolean isSwitchingPlayer = false;
    
    /**
     * Guards handleSystemPlayerError against re-entry; it is set there and is not cleared anywhere
     * in this class.
     */
    volatile boolean isProcessingError = false;

    /**
     * When true, the render surface is not handed to the new player on the next open, and the flag
     * is then cleared.
     */
    boolean isAdPending = false;

    // 文件播放状态
    int managerState = 100001;
    /**
     * A restored state is never lower than this value: retry paths raise playState to managerState
     * when it is behind.
     */
    boolean isPrepared = false;

    volatile int playState = 100001;// play状态
    ITVKPlayerBase.PlayerState playerState = ITVKPlayerBase.PlayerState.IDLE;// player状态

    /**
     * Main play URL; on URL errors 113009 and 113016 a self-created player replaces it with the
     * first backup URL.
     */
    private String playUrl = null;
    private String[] backupUrls = null;
    /**
     * URL for image capture; it falls back to playUrl when the proxy gives none, and for live it
     * is always playUrl.
     */
    private String captureImageUrl = null;

    TVKNetVideoInfo netVideoInfo = null;
    TVKPlayerVideoInfo playerVideoInfo = null;

    TVKUserInfo userInfo = null;

    /**
     * Download-proxy play id; only values above 0 are stopped or queried, and it is reset to 0
     * after an offline stop.
     */
    int playId = -1;

    // 设置下载代理
    ITVKPlayManager playManager = null;

    /**
     * Raw detail part of the proxy error string, kept before any decimal part is cut off.
     */
    private String errorDetail = "";
    private ElapsedTimer bucketReporter = new ElapsedTimer();

    /**
     * Requested start position; it is also the last fallback retry position when neither the error
     * message nor lastPlayPosition gives one.
     */
    long startPosition = 0L;

    private long endPosition = 0L;

    private long lastPlayPosition = 0L;

    /**
     * Together with the hevc_to_h264_to_sd switch, blocks the definition drop for non-HEVC hd
     * content.
     */
    private boolean isHardwareDecode = false;

    private int serverFormat = 0;

    /**
     * Once true, the forced switch from local to online play is not offered again.
     */
    private boolean isSwitched = false;

    /**
     * Elapsed-realtime stamp taken just before the VOD player is opened.
     */
    long openTime = 0L;

    // 视频广告管理器
    com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager adManager;
    // 当前广告控制器
    com.tencent.qqlive.multimedia.tvkplayer.videoad.AdController adController;
    // 前贴广告的状态
    int preAdState = 200001;
    // 中插广告的状态
    int midAdState = 200001;
    
    boolean isInitialized = false;

    List<com.tencent.qqlive.multimedia.tvkplayer.videoad.AdItem> adItems = null;

    long bufferedTime = 0L;

    int playerType = 1;

    /**
     * Wall-clock start (ms) for the preview check: seconds elapsed since it are compared with the
     * preview time of the net video info.
     */
    private long liveInfoTime = 0L;

    /**
     * Must be true, together with an expired preview, for an error to end playback through
     * handlePermissionTimeout; the flag is cleared when that happens.
     */
    private boolean isPlayerReleased = false;

    private FormatHelper formatHelper;

    /**
     * Source of the adaptive definition config that applyAdaptiveConfig reads.
     */
    private ConfigHolder adaptiveStrategy = new ConfigHolder();

    /**
     * Reported as "playtime" in the codec-change event 6600.
     */
    private int bufferingTime = 0;

    /**
     * Handles the VOD info result. It opens the player unless payment is required, the play type
     * is 2 or 3 and there is no preview time; in that case any pre-roll ad is ended and playback
     * completes at once. Every failure is reported through notifyError and the method returns
     * without a player.
     */
    private void handleVideoInfoResult(TVKVideoInfo info) {
        if (100003 != managerState) {
            LogUtil.error(logTag, "PlayVideoWithGetVInfoRet, state Error, mMgrState: " + managerState);
            return;
        }
        LogUtil.error(logTag, "PlayVideoWithGetVInfoRet");
        // Set before the null check, so a second result for the same request is rejected even when
        // this one fails.
        managerState = 100004;

        String playerUrl = null;
        String[] backUrls = null;
        String captureUrl = "";

        // 如果没有获取到播放地址，直接返回到调用层
        if (info == null) {
            LogUtil.error(logTag, "PlayVideoWithGetVInfoRet data is null, return error");

            // Stops the proxy play so that no proxy task stays open for a request that produced no
            // info.
            if (playId > 0) {
                if (null != playManager) {
                    LogUtil.info(logTag, "mIDownloadProxy.stopPlay(mPlayID=" + playId);
                    playManager.stopPlay(playId);// close TVKPlayer
                }
            }

            notifyError(200, 111007, 0, 0, "", null);
            return;
        }

        // The opening condition below is a negated AND: for example, pay required, play type 2 and
        // preview time 0 fails all three tests and goes to the else branch.
        boolean bHasLoadAd = isPayRequired(netVideoInfo);

        // 类型为 2 或 3、需要广告且没有试看时长时，不打开正片
        if ((!bHasLoadAd) || ((2 != playerVideoInfo.getPlayType()) && (3 != playerVideoInfo.getPlayType()))
                || (0L < netVideoInfo.getPrePlayTime())) {
            LogUtil.info(logTag,
                    "PlayVideoWithGetVInfoRet, The final streaming format: " + formatHelper.getFormatDesc(2, serverFormat));

            boolean forceOnline = false;

            if (playManager != null) {
                String configMapValue = playerVideoInfo.getConfigMapValue("isForceOnline", "");
                // Only the exact text "true" in any letter case forces online URLs; any other or
                // missing value means false.
                forceOnline = "true".equalsIgnoreCase(configMapValue);
                playerUrl = playManager.buildPlayURLMP4(playId, forceOnline);// 获取播放url
                captureUrl = playManager.buildCaptureImageURLMP4(playId, false);
                backUrls = playManager.buildPlayURLMP4Back(playId);// 获取备份播放URL数组
            }
            else {
            	LogUtil.error(logTag, "download proxy is null");
            }

            try {
                // 获取url是否成功
                boolean isPlayVldError = TextUtils.isEmpty(playerUrl);
                // An empty URL means the proxy could not build one; the proxy's own error code is
                // reported when it has one above 0, otherwise 200/111007.
                if (isPlayVldError) {
                    int errCode = 0;
                    int errDetail = 0;

                    LogUtil.error(logTag, "PlayVideoWithGetVInfoRet, url is null");
                    if (playId > 0) {
                        if (null != playManager) {
                            // The proxy play is stopped only after its error code has been read,
                            // so that the code is still available.
                            int[] epn = parseErrorCode(playId, "");
                            if (null != epn) {
                                errCode = epn[0];
                                errDetail = epn[1];
                            }

                            playManager.stopPlay(playId);// close TVKPlayer
                        }
                    }

                    // 报错退出
                    if (errCode > 0) {
                        notifyError(errCode, errDetail, 0, 0, "", null);
                        return;
                    }

                    notifyError(200, 111007, 0, 0, "", null);
                    return;
                }

                playUrl = playerUrl;
                backupUrls = backUrls;
                // The capture URL falls back to the play URL when the proxy returns none.
                captureImageUrl = TextUtils.isEmpty(captureUrl) ? playUrl : captureUrl;

                int playerType = choosePlayer();// 选择播放封装

                bucketReporter.setPlayerType(playerType);
                // 请求视频播放起始位置
                long startPos = startPosition;
                // Play types 1 and 8 always open from position 0 and ignore startPosition.
                if ((1 == playerVideoInfo.getPlayType())
                        || (8 == playerVideoInfo.getPlayType())) {
                    startPos = 0L;
                }

                boolean isHevc = false;

                if (netVideoInfo != null) {
                    isHevc = netVideoInfo.isHevc();
                }

                LogUtil.info(logTag, "PlayVideoWithGetVInfoRet, Open PlayerCore finally... format="
                        + formatHelper.getFormatDesc(2, serverFormat) + " | startPos=" + startPos + " | ishevc=" + isHevc + " | url="
                        + playerUrl);
                // 创建播放器
                createPlayer(playerType);

                // A pending ad keeps the render surface for this open; the flag is consumed either
                // way.
                if (isAdPending == false) {
                    player.updateRenderSurface(videoView);
                }
                isAdPending = false;
                if (!isAdSuppressed) {
                    notifyEvent(600, 0, 0, "",
                            new ParamBuilder().put("videoloadingstime", Long.valueOf(System.currentTimeMillis())).build());
                }
                openTime = SystemClock.elapsedRealtime();
                // openTime is taken just before this call, and the proxy is marked as playing
                // (state 0) and the timer started only if the open did not throw.
                player.openPlayerByURL(playUrl, backupUrls, startPos, endPosition);
                if (playManager != null) {
                    playManager.setPlayingState(playId, 0);
                }
                startTimer();

            } catch (TVKInternException ie) {
                LogUtil.printException(logTag, ie);
                LogUtil.error(logTag, "PlayVideoWithGetVInfoRet,open error: " + ie.toString());
                if (playId > 0) {
                    if (null != playManager) {
                        LogUtil.info(logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=" + playId);
                        playManager.stopPlay(playId);// close TVKPlayer
                    }
                }

                notifyError(200, ie.getErrCode(), 0, 0, "", null);
                return;

            } catch (Exception ee) {
                LogUtil.printException(logTag, ee);
                LogUtil.error(logTag, "PlayVideoWithGetVInfoRet,open error: " + ee.toString());
                if (playId > 0) {
                    if (null != playManager) {
                        LogUtil.info(logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=" + playId);
                        playManager.stopPlay(playId);// close TVKPlayer
                    }
                }

                notifyError(200, 111003, 0, 0, "", null);
                return;
            }

        } else {
            // 结束前贴广告，直接完成
            if (preAdState != 200006 && adManager != null) {
                adManager.stopAd();
                adManager.release();
                adManager = null;
                preAdState = 200006;
            }
            handleComplete(null);
            return;
        }
    }

    /**
     * Live counterpart of handleVideoInfoResult. The live info already holds the URLs, so the
     * proxy is not asked for them and its playing state is not set here.
     */
    private void handleLiveVideoInfoResult(TVKLiveVideoInfo info) {
        if (100003 != managerState) {
            LogUtil.info(logTag, "PlayLiveVideoWithCGIRet, mMgrState: " + managerState);
            return;
        }

        if (null == info) {
            LogUtil.error(logTag, "PlayLiveVideoWithCGIRet, param is null");
            notifyError(200, 111001, 0, 0, "", null);
            return;
        }

        // A non-zero return code or detail code 1007 is an error. Module 10001 maps to type 104
        // with code 130000 plus the return code, e.g. return code 5 gives 130005; every other case
        // gives 200/144000.
        if ((0 != info.getRetCode()) || (1007 == info.getIretDetailCode())) {

            LogUtil.error(logTag, "PlayLiveVideoWithCGIRet, return err:" + info.getRetCode());

            int type = 200;
            int errCode = 144000;

            if (10001 == info.getErrorModule()) {
                type = 104;
                errCode = 130000 + info.getRetCode();
            }

            notifyError(type, errCode, 0, info.getIretDetailCode(), "", null);
            return;
        }

        managerState = 100004;

        String playerUrl = info.getLivePlayUrl();
        String[] backPlayUrl = info.getBackupPlayUrls();

        // The live URL is rewritten by LiveUrlProcessor only when no upc value is set.
        if (TextUtils.isEmpty(TVKCommParams.upc)) {
            playerUrl = com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.LiveUrlProcessor.processUrl(playerUrl);
        }
        playUrl = playerUrl;
        backupUrls = backPlayUrl;
        captureImageUrl = playUrl;
        if (TextUtils.isEmpty(playUrl)) {
            LogUtil.error(logTag, "PlayLiveVideoWithCGIRet, url is null");

            notifyError(200, 111007, 0, 0, "", null);
            return;
        }

        try {
            int playerType = choosePlayer();// 选择播放封装

            bucketReporter.setPlayerType(playerType);

            // Backup URLs are dropped when shouldSkipBackupUrls says so for this play URL, so the
            // player gets null instead.
            if (NumberParser.shouldSkipBackupUrls(playerUrl)) {
                backupUrls = null;
            }

            // Live always opens at position 0, and this also overwrites the shared startPosition
            // used as a fallback by retries.
            startPosition = 0L;

            LogUtil.info(logTag, "playLiveVideoWithCGIRet, Open PlayerCore finally... url=" + playerUrl + " | format="
                    + formatHelper.getFormatDesc(2, serverFormat) + " | startPos=" + startPosition);
            // 创建播放器
            createPlayer(playerType);

            if (isAdPending == false) {
                player.updateRenderSurface(videoView);
            }
            isAdPending = false;
            if (!isAdSuppressed) {
                notifyEvent(600, 0, 0, "",
                        new ParamBuilder().put("videoloadingstime", Long.valueOf(System.currentTimeMillis())).build());
            }

            player.openPlayerByURL(playUrl, backupUrls, startPosition, endPosition);
            startTimer();

        } catch (TVKInternException ie) {
            LogUtil.printException(logTag, ie);

            LogUtil.error(logTag, "PlayLiveVideoWithCGIRet error: " + ie.getErrMsg());
            notifyError(200, ie.getErrCode(), 0, 0, "", null);
            return;

        } catch (Exception ee) {
            LogUtil.printException(logTag, ee);

            LogUtil.error(logTag, "PlayLiveVideoWithCGIRet,open error: " + ee.toString());

            notifyError(200, 111003, 0, 0, "", null);
            return;
        }
    }

    /**
     * Sends event 6600 with the current video codec, the audio codec and bufferingTime. The audio
     * codec comes from the selected audio track when there is one, else from the current
     * definition.
     */
    private void handleVideoOrAudioChange(TVKNetVideoInfo videoInfo) {
        if (videoInfo != null && videoInfo.getCurDefinition() != null) {
            int audioCodec = videoInfo.getCurAudioTrack() == null ? videoInfo.getCurDefinition().getAudioCodec() : videoInfo.getCurAudioTrack().getAudioType();
            notifyEvent(6600, 0, 0, "",
                    new ParamBuilder().put("videocodec", Integer.valueOf(videoInfo.getCurDefinition().getVideoCodec()))
                            .put("audiocodec", Integer.valueOf(audioCodec)).put("playtime", Long.valueOf(bufferingTime)).build());
        } else {
            LogUtil.info(logTag, "dealVideoOrAudioChangeEvent, videoInfo or curDefinition is null");
        }

    }

    /**
     * Applies the adaptive config only when one exists and its config text is not empty. The ratio
     * is first stored under "self_adaptive" in the config map, then the definition is switched to
     * the config's level.
     */
    private void applyAdaptiveConfig() {
        ConfigHolder.AdaptiveConfig aConfig = null;
        if (adaptiveStrategy != null) {
            aConfig = adaptiveStrategy.getAdaptiveConfig();
        }

        if (aConfig != null && !TextUtils.isEmpty(aConfig.config)) {
            playerVideoInfo.addConfigMap("self_adaptive", String.valueOf(aConfig.ratio));
            switchDefinitionWithConfig(userInfo, playerVideoInfo, aConfig.config, false, aConfig.level, 1);
        }
    }


    /**
     * Retries a playback error with a new definition at the position in arg1; with
     * isCacheTimeEnough false, no suitable definition means it returns without reporting anything.
     */
    private synchronized void switchDefinitionOnError(Message msg) {
        long lastSeekto = msg.arg1;
        switchDefinitionForRetry(msg, lastSeekto, false);
    }

    /**
     * Handles errors of the system player only (description id 1), and only in manager states
     * 100004 to 100006. msg.arg1 carries the error position and msg.arg2 the detail code used when
     * no proxy code exists.
     */
    private synchronized void handleSystemPlayerError(Message msg) {

        LogUtil.info(logTag, "handleSystemPlayerError, msg.what=" + msg.what + ", msg.arg1=" + msg.arg1);

        if (null == player) {
            LogUtil.error(logTag, "onError, mediaplayer is null,: " + managerState);
            return;
        }
        // 只处理系统播放器的错误
        if (1 != player.getPlayerDescriptionId()) {
            LogUtil.error(logTag, "onError, mediaplayer error: " + managerState);
            return;
        }

        if ((100004 != managerState)
                && (100005 != managerState)
                && (100006 != managerState)) {
            // 其他状态下不处理
            LogUtil.error(logTag, "onError, state error: " + managerState);
            return;
        }
        
        if (isProcessingError)
        {
        	LogUtil.warn(logTag, "handleSystemPlayerError, mIsProcessPlayError = " + isProcessingError + ", ignore it");
        	return;
        }
        
        // Set before any recovery step and never cleared here, so later errors are ignored while
        // recovery runs.
        isProcessingError = true;

        long lastSeekto = msg.arg1;

        // Position fallback: arg1 when above 0, else the last play position, else startPosition;
        // e.g. arg1 0, lastPlayPosition 0 and startPosition 5000 gives 5000.
        if (lastSeekto <= 0) {
            if (lastPlayPosition > 0) {
                lastSeekto = lastPlayPosition;
            }
            else {
                lastSeekto = startPosition;
            }
        }

        if (null != playManager) {
            LogUtil.info(logTag, "system player error, playDWID: " + playId + ",isLocalVideo: " + playManager.isPermitForceOnline(playId) + ", network: "
                    + DeviceInfo.getNetworkTypeName(context) + ", isWitched: " + isSwitched + ", state: " + managerState + ", upc: " + TVKCommParams.upc);

            //本地播放保护：本地播放出错，可强制切换到在线播放
            if (null != playManager && playManager.isPermitForceOnline(playId) &&
                    DeviceInfo.isNetworkAvailable(context) &&
                    (1 == DeviceInfo.getNetworkType(context) ||
                            5 == DeviceInfo.getNetworkType(context) ||
                            ((!TextUtils.isEmpty(TVKCommParams.upc)) && TVKCommParams.upcParams != null)) &&
                    !isSwitched) {
                // Local content with network type 1 or 5, or with upc and its params set, is
                // switched once to online play instead of being retried or reported.
                if (null != listener) {
                    listener.onInfo(this, 21, null);
                }

                forceOnlinePlay(playerType, lastSeekto);
                return;
            }
        }

        // 网络不可用时直接报错
        if (!DeviceInfo.isNetworkAvailable(context)) {
            // When offline, play types 1, 5 and 2 stop the proxy play and report an error at once,
            // since a retry would need the network.
            if (1 == playerVideoInfo.getPlayType()
                    || 5 == playerVideoInfo.getPlayType()
                    || 2 == playerVideoInfo.getPlayType() ) {

                int errCode = 0;

                int errDetail = 0;
                if (playId > 0) {
                    if (null != playManager) {
                        int[] epn = parseErrorCode(playId, "");
                        if (null != epn) {
                            errCode = epn[0];
                            errDetail = epn[1];
                        }

                        // 切换状态
                        playManager.setPlayingState(playId, 3);
                        playManager.stopPlay(playId);// close TVKPlayer
                        // Zero marks the proxy play as gone, so later code no longer treats the id
                        // as active (it requires an id above 0).
                        playId = 0;
                    }
                }

                // 112112 以外的错误先检查试看是否结束
                if (1 == playerVideoInfo.getPlayType()
                        && msg.what != 112112
                        ) {

                    // An expired preview with a released player ends through permission timeout
                    // rather than an error report.
                    if (netVideoInfo != null
                            && ((System.currentTimeMillis() - liveInfoTime) / 1000 > netVideoInfo.getPrePlayTime())
                            && isPlayerReleased) {
                        isPlayerReleased = false;
                        handlePermissionTimeout(null);
                        return;
                    }

                    // The proxy's error code is used even when none was read, in which case both
                    // codes are 0.
                    notifyError(errCode, errDetail, 0, (int) lastSeekto, String.valueOf(errDetail), null);
                } else {
                    notifyError(200, msg.arg2, errDetail, (int) lastSeekto, String.valueOf(errDetail), null);
                }

                return;
            }
        }

        // An error at or past the preview limit ends playback as a permission timeout instead of a
        // retry.
        if (isPrePlayTimeout(lastSeekto)) {
            LogUtil.info(logTag, "handleSysPlayerError2(), vod handlePermissionTimeout");
            handlePermissionTimeout(null);
            return;
        }

        if (1 == playerVideoInfo.getPlayType()) {
            if (netVideoInfo != null
                    && ((System.currentTimeMillis() - liveInfoTime) / 1000 > netVideoInfo.getPrePlayTime())
                    && isPlayerReleased) {
                isPlayerReleased = false;
                handlePermissionTimeout(null);
                return;
            }
        }

        // Near the preview end a retry is not worth it. With a preview time of 360 s the total is
        // 360000; an error at 300000 leaves 60000 and a ratio of 6, while an error at 359000
        // leaves 1000 and a ratio of 360. If the configured ignore ratio were 10, the first would
        // retry and the second would complete; an error exactly at the total also completes.
        if (lastSeekto > 0) {
            // 出错位置接近试看时长时，直接结束
            long totalTime = (null != netVideoInfo ? netVideoInfo.getPrePlayTime() * 1000 : 0);
            if (null != netVideoInfo && netVideoInfo.getPrePlayTime() > 0 && lastSeekto > 0) {
                if (totalTime != lastSeekto) {
                    long offsetTime = totalTime - lastSeekto;

                    if (offsetTime <= 0 || (totalTime / offsetTime) <= TVKMediaPlayerConfig.PlayerConfig.duration_error_ignore_ratio.getValue().intValue()) {
                        switchPlayerOnError(msg, lastSeekto, 1);
                        return;
                    }
                }

                LogUtil.info(logTag, "switched position is close to Duration,  oncomplete, prePlayTime: " + netVideoInfo.getPrePlayTime());
                Message on = Message.obtain();
                on.what = 0;
                handleComplete(on);
                return;
            }
        }

        // Errors with no usable position, or with no preview time, always go to a player retry.
        switchPlayerOnError(msg, lastSeekto, 1);
    }

    /**
     * Picks a new definition and switches to it. With no definition found it reports the error,
     * except when isCacheTimeEnough is false, in which case it returns silently. The decrease_def
     * value "false" disables picking; otherwise either the speed-based or the next-lower selector
     * is used, as set by switch_def_strategy_optimize.
     */
    private void switchDefinitionForRetry(Message msg, long lastSeekto, boolean isCacheTimeEnough) {
        String newDefn = null;

        if (playerVideoInfo != null && netVideoInfo != null) {
            String decreaseDef = playerVideoInfo.getConfigMapValue("decrease_def", "true");

            if (!TextUtils.isEmpty(decreaseDef) && decreaseDef.equalsIgnoreCase("false")) {
                newDefn = null;
            } else {
                if (TVKMediaPlayerConfig.PlayerConfig.switch_def_strategy_optimize.getValue().booleanValue()) {
                    int downloadSpeed = getDownloadSpeed(3);
                    LogUtil.info(logTag, "switchDefinition ready, get download speed:" + downloadSpeed);
                    newDefn = DefinitionSelector.selectDefinitionBySpeed(downloadSpeed,
                            netVideoInfo.getCurDefinition(),
                            netVideoInfo.getDefinitionList(),
                            playerVideoInfo.getPlayType(),
                            netVideoInfo.getPrePlayTime()
                            );
                } else {
                    newDefn = DefinitionSelector.selectLowerDefinition(netVideoInfo.getCurDefinition(),
                            netVideoInfo.getDefinitionList(),
                            playerVideoInfo.getPlayType()
                            );
                }
            }
        }

        if (newDefn == null) {
            if (!isCacheTimeEnough) {
                return;
            }
        }

        // 硬解且非hevc的hd不再切换清晰度
        if (!TVKMediaPlayerConfig.PlayerConfig.hevc_to_h264_to_sd.getValue().booleanValue()) {
            try {
                if (netVideoInfo != null) {
                    if (netVideoInfo.getCurDefinition().getDefn()
                            .equalsIgnoreCase("hd") && !netVideoInfo.isHevc() && isHardwareDecode) {
                        newDefn = null;
                    }
                }
            } catch (Exception e) {
                LogUtil.error(logTag, e.toString());
            }
        }

        String playErrorCode = "";

        int errCode = 0;
        int errCodeDetail = 0;
        if (playId > 0) {
            if (null != playManager) {
                LogUtil.info(logTag, "playRetry, FacadeFactory.getFacade().stopPlay(mPlayID=" + playId);
                playErrorCode = playManager.getPlayErrorCodeStr(playId);// 得到播放错误代码
                LogUtil.info(logTag, "playRetry, FacadeFactory.getFacade().stopPlay mPlayID=" + playId + ", errorcode: " + playErrorCode);
                if (!TextUtils.isEmpty(playErrorCode)) {
                    // The proxy error string is "code;detail", e.g. "1401;2003.5" gives errCode
                    // 1401, errorDetail "2003.5" and errCodeDetail 2003 once the decimal part is
                    // cut off; fewer than two parts leaves both codes at 0.
                    String[] ss = playErrorCode.split(";");

                    if (ss.length >= 2) {
                        errCode = NumberParser.optInt(ss[0], 0);

                        errorDetail = ss[1];
                        if (!TextUtils.isEmpty(ss[1]) && ss[1].contains(".")) {
                            ss[1] = ss[1].split("[.]")[0];
                        }
                        errCodeDetail = NumberParser.optInt(ss[1], 0);
                    }
                }
                // The proxy play is put in state 3 whether or not a new definition follows.
                playManager.setPlayingState(playId, 3);
            }
        }

        // With no definition, the proxy code is reported if one was parsed; otherwise the code is
        // 200 with the detail taken from msg.arg2.
        if (newDefn == null) {
            if (errCode == 0) {
                notifyError(200, msg.arg2, 0, (int) lastSeekto, String.valueOf(errCodeDetail), null);
            } else {
                notifyError(errCode, errCodeDetail, 0, (int) lastSeekto, String.valueOf(errCodeDetail), null);
            }

            return;
        }
        cachedIntList = null;//切到新码率时，要把缓存的 播放器类型清掉。

        playState = (playState < managerState) ? managerState : playState;
        // msg.obj holds the failed player's state ordinal. A null value, or one at or past
        // STOPPING, restores IDLE; a lower value restores that exact state for the new player.
        playerState = (null == msg.obj
                || (Integer) msg.obj >= ITVKPlayerBase.PlayerState.STOPPING.ordinal()) ? ITVKPlayerBase.PlayerState.IDLE : ITVKPlayerBase.PlayerState.values()[(Integer) msg.obj];

        switchDefinitionInner(newDefn, lastSeekto);
    }

    /**
     * Tries another player type at lastSeekto. The selector is picked by
     * switch_def_strategy_optimize, and a negative result means none is left, so the definition
     * path runs with isCacheTimeEnough true, which reports an error when no definition is found.
     * createPlayerAttr 0 labels the retry "sys" and any other value "self".
     */
    private void switchPlayerOnError(Message msg, long lastSeekto, int createPlayerAttr) {
        if (null == msg) {
            LogUtil.info(logTag, "playRetyr, msg=null");
            return;
        }
        int playerType = -1;
        if (TVKMediaPlayerConfig.PlayerConfig.switch_def_strategy_optimize.getValue().booleanValue()) {
            playerType = DefinitionSelector.selectRetryPlayer(cachedIntList, msg);
        } else {
            playerType = DefinitionSelector.selectNextPlayer(cachedIntList);
        }
        if (playerType >= 0) {

            isSwitchingPlayer = true;

            playState = (playState < managerState) ? managerState : playState;
            playerState = (null == msg.obj
                    || (Integer) msg.obj >= ITVKPlayerBase.PlayerState.STOPPING.ordinal()) ? ITVKPlayerBase.PlayerState.IDLE : ITVKPlayerBase.PlayerState.values()[(Integer) msg.obj];

            // Event 5701 and listener info 21 are sent before the new player opens; info 29
            // carries the retry text and error code.
            notifyEvent(5701, 0, 0, "", null);

            if (null != listener) {
                listener.onInfo(this, 21, null);
            }

            if (null != listener) {
                listener.onInfo(this, 29,
                        (createPlayerAttr == 0 ? "sys" : "self") + " player retry, err code="
                                + msg.what);
            }

            LogUtil.info(logTag, "Try to switchPlayer. Player: " + playerType + " | startPos:" + lastSeekto);

            if (113009 == msg.what || 113016 == msg.what) {
                // 因url出错切换播放器时也更换备用url
                if (null != backupUrls && backupUrls.length > 0) {
                    // The backup URL is used only for a self-created player (createPlayerAttr 1),
                    // and always its first entry.
                    if (createPlayerAttr == 1) {
                        playUrl = backupUrls[0];
                    }
                }
            }

            openPlayerWithPosition(playerType, lastSeekto);
        } else {
            switchDefinitionForRetry(msg, lastSeekto, true);
        }
    }

}
