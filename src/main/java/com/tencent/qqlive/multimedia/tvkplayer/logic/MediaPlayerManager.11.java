/*
 * Implements the media player interface by coordinating one main player with separate pre-roll
 * (adController), mid-roll (adKeyHandlerB) and post-roll (adManager) ad objects. The integer
 * states preAdState, midAdState, postAdState and playerState2 decide which object receives each
 * call, so capture, mute, gain and skip requests go to whichever ad is in progress and otherwise
 * to the main player. Position checks (checkMidAd, checkPostRollAd, preloadNextAd) move the ad
 * states forward and pass the real work to tasks on handler or MessageSender. release tears
 * everything down in a fixed order and nulls each reference, so the object should not be reused
 * afterwards.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.ConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.HeadsetMonitor;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkmonet.effect.EffectEngine;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.AdControllerFactory;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdController;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdListener;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdSession;
import java.util.List;

/**
 * The handler lint warning is suppressed; posted tasks such as StopPostRollTask and MidAdTask are
 * built with a reference to this manager and read or change its fields later.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer {
    // log tag
    String logTag = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    // Ad playing state
    int preAdState = 200001;
    /**
     * All three ad states start at 200001; the routing in setOutputMute, setAudioGainRatio and
     * onSkipAdResult treats every value other than 200001 and 200006 as an ad of that kind in
     * progress.
     */
    int postAdState = 200001;
    /**
     * Values 200002 to 200005 block new mid-roll requests in onAdEvent and isMidAdDue;
     * sendMidAdMessage sets 200002 and a successful skip sets 200006.
     */
    int midAdState = 200001;
    /**
     * Reset to 200001 whenever a mid-roll ad is skipped.
     */
    int checkErrorCode = 200001;
    /**
     * Target of message 900001 from checkPostRollAd and of the task posted by stopPostRollAd, so
     * it must be set before either of them runs.
     */
    PlayerHandler handler;
    /**
     * captureImageInTime refuses to run unless this is set and has a capture-image listener;
     * release calls its release and then drops it.
     */
    PlayerListener listener;
    // Ad Controller played before VOD playing
    AdController adController;
    // Ad Controller played after VOD playing
    AdManager adManager;
    // Ad Controller played middle of VOD playing
    AdSession adKeyHandlerB;
    /**
     * The ad manager may also be a PlayerPlugin registered with pluginManager, which is why
     * release unregisters it before clearing its callback and releasing it.
     */
    private ITVKAdMgr adMgr;
    // Used to get user info
    OnGetUserInfoListener userInfoListener;
    /**
     * Only cleared, in release.
     */
    private ViewGroup adViewGroup = null;
    // Player state
    int playerState2 = 100001;
    /**
     * Cleared when a mid-roll ad is skipped successfully.
     */
    boolean isPrepared2 = false;

    /**
     * When this starts with the local loopback address, pauseDownload and resumeDownload leave the
     * player alone and rely only on the proxy call.
     */
    private String playUrl = null;
    /**
     * Passed as the source to the player's captureImageInTime.
     */
    private String captureImageUrl = null; // just for capture image
    /**
     * release detaches its listener before dropping it.
     */
    PlayCallback playCallback = null;
    // Media information, used to play media
    TVKPlayerVideoInfo playerVideoInfo = null;
    // User information
    TVKUserInfo userInfo = null;
    // Id for video playing
    int playId = -1;
    /**
     * Used with playId in handleNetworkSwitch; a playId above zero means a play is registered, and
     * it is set back to -1 once stopped.
     */
    ITVKPlayManager playManager = null;
    // Media definition
    String definition = "";
    // Loop back start position
    long startPosition = 0;
    // Loop back end position
    private long endPosition = 0;
    /**
     * setLoopback copies startPosition here at the moment of the call.
     */
    private long loadingStartTime = 0;
    /**
     * setLoopback copies endPosition here at the moment of the call.
     */
    private long loopbackEnd = 0;
    // Media duration
    private long durationMs = 0;
    // Are loop back
    private boolean isLoopback = false;
    // Used to mute audio output
    boolean outputMuted = false;
    // Audio gain ratio
    private float audioGain = 1.0f;
    // Playback Format
    private int serverFormat = 0;
    /**
     * handleNetworkSwitch stops playback only while this is true.
     */
    private boolean isSwitched = false;
    // Player type
    int playerType = 1;
    /**
     * Quit and dropped in release.
     */
    private HandlerThread handlerThread = null;
    /**
     * Applied to videoView again each time a pre-roll or mid-roll ad is dropped through a
     * successful skip.
     */
    int postProcessingModel = 0;
    // Render engine object
    private EffectEngine monetProcessor = null;
    /**
     * Set to null in release.
     */
    private ConfigHolder adaptiveStrategy = new ConfigHolder();
    // View call back listener
    private ITVKVideoViewBase.IVideoViewCallBack videoViewCallback = new SurfaceCallback(this);
    /**
     * In preloadNextAd this holds the preload lead time in milliseconds, read from the ad config
     * while it is zero; a config value of 5 gives 5000.
     */
    private int liveRetryCount = 0;
    /**
     * In preloadNextAd this acts as a once-only flag: it is set before the preload starts, so
     * every later position check returns early.
     */
    private boolean isBuffering;
    /**
     * Built with this manager; release nulls it right after stopping the headset monitor.
     */
    private HeadsetMonitor.HeadsetListener netSwitchListener = new ReceiverCallback(this);
    /**
     * Built with this manager; release nulls it after the ad manager's callback is cleared.
     */
    private ITVKAdMgr.AdMgrCallback adListener = new AdMgrListener(this);
    /**
     * Mid-roll candidates; isMidAdDue removes each entry as it matches, so every entry triggers at
     * most once.
     */
    List<AdListener> adItemList;
    /**
     * Entry most recently matched by isMidAdDue; checkMidAd passes its adId to sendMidAdMessage.
     */
    AdListener currentAdListener;
    // player
    ITVKPlayerBase player;
    // android os context
    Context context;
    /**
     * Set to 2 when the ad manager delivers a mid-roll ad.
     */
    int adSwitchCount = 0;
    private boolean isPrepared;
    // TVKPlayerVideoView for player use.
    TVKPlayerVideoView videoView;
    // HeadsetMonitor object
    private HeadsetMonitor headsetMonitor = null;
    // Plugin Manager
    private PluginManager pluginManager;

    /**
     * Handles only a received mid-roll ad, and only while ads are enabled, no mid-roll is already
     * in states 200002 to 200005 and playerState2 is 100006, the same value captureImageInTime
     * requires of a running player; it then requests a full-screen mid-roll with ad type 0 and the
     * event object as stream info.
     */
    private void onAdEvent(ITVKAdMgr.AdEvent adEvent, ITVKAdMgr.AdType adType, Object obj) {
        if (adEvent == ITVKAdMgr.AdEvent.AD_EVENT_RECEIVE_AD && adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_MID) {
            if (TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue().booleanValue() && midAdState != 200002 && midAdState != 200003
                    && midAdState != 200004 && midAdState != 200005 && playerState2 == 100006) {
                adSwitchCount = 2;
                sendMidAdMessage(0, obj, true);
            }
        }
    }

    /**
     * @see ITVKMediaPlayer
     */
    @Override
    public int captureImageInTime(int width, int height) {
        // Checks run in a fixed order: authorization, listener, size, then the active ad, then the
        // main player. A pre-roll in 200004 or 200005, or a mid-roll or post-roll in 200005, takes
        // the capture instead, and a missing ad object yields -1 rather than an exception.
        try {
            // check authorized result, you can't invoke the function without authorized.
            if (!TVKSDKMgrWrapper.hasAuthorization()) {
                Logger2.error(logTag, "captureImageInTime fail, because unAuthorized or authorized failed!");
                throw new IllegalAccessException("captureImageInTime fail, because unAuthorized or " +
                        "authorized failed!");
            }
            // check listener object, you can't invoke the function without listener.
            if (listener == null || !listener.hasCaptureImageListener()) {
                Logger2.info(logTag, "CaptureImageInTime, mOnCaptureImageListener is null");
                throw new IllegalArgumentException("listener is null");
            }
            // check parameter, you can't invoke the function with negative width or height.
            if (width < 0 || height < 0) {
                Logger2.info(logTag, "CaptureImageInTime, path is empty or null");
                throw new IllegalArgumentException("path is empty or null");
            }
            // while an ad is showing, the image is captured from the ad.
            if (preAdState == 200005 || preAdState == 200004) {
                if (adController == null) {
                    Logger2.error(logTag, "CaptureImageInTime, pre ad is null");
                    return -1;
                }
                return adController.captureImageInTime(width, height);
            }

            if (midAdState == 200005) {
                if (adKeyHandlerB == null) {
                    Logger2.error(logTag, "CaptureImageInTime, mid ad is null");
                    return -1;
                }
                return adKeyHandlerB.captureImageInTime(width, height);
            }

            if (postAdState == 200005) {
                if (adManager == null) {
                    Logger2.error(logTag, "CaptureImageInTime, postroll is null");
                    return -1;
                }
                return adManager.captureImageInTime(width, height);
            }

            // you can't capture image without started
            if (playerState2 != 100006 || player == null) {
                Logger2.info(logTag, "CaptureImageInTime, mediaplayer is not running, " +
                        "mgrState: " + playerState2);
                throw new IllegalStateException("mediaplayer is not running");
            }
            // Read only for the log line below.
            long position = getCurrentPosition();
            Logger2.info(logTag, "CaptureImageInTime, width:" + width + " height:" + height
                    + " position: " + position);
            // case of player null, should throw exception.
            try {
                if (player == null) {
                    throw new IllegalAccessException("Device not support");
                }
                // case of width or height incorrect, should use video width or height.
                if (width <= 0 || height <= 0) {
                    // Both dimensions are replaced even when only one is zero, so a 0x720 request
                    // uses the video's own width and height; negative sizes never get here because
                    // of the earlier check.
                    width = getVideoWidth();
                    height = getVideoHeight();
                }
                // A non-negative result is passed back to the caller as the capture handle; the
                // three config values are handed to the player unchanged.
                int captureObj = player.captureImageInTime(captureImageUrl, serverFormat, width,
                        height, TVKMediaPlayerConfig.PlayerConfig.post_seek_search_range.getValue().intValue(),
                        TVKMediaPlayerConfig.PlayerConfig.enable_hls_cap_seek_inter.getValue().intValue(),
                        TVKMediaPlayerConfig.PlayerConfig.hls_cap_seek_max_time.getValue().intValue());
                // other case of exception.
                if (captureObj < 0) {
                    throw new IllegalAccessException("Create capture image class failed");
                }
                return captureObj;
            } catch (Exception ex) {
                // Every failure in this block, including the two thrown just above, is rewrapped
                // so the caller sees one exception type carrying the cause's text.
                throw new IllegalAccessException("capture create failed: " + ex.toString());
            }
        } catch (Throwable throwable) {
            // the checked exceptions above are thrown without being declared
            throw sneakyThrow(throwable);
        }
    }

    /**
     * @see ITVKMediaPlayer
     */
    @Override
    public void pauseDownload() {
        // Pauses in two places: through the proxy play manager when the proxy is enabled, and in
        // the player itself for streams that do not go through the local proxy.
        Logger2.info(logTag, "pauseDownload,network switch");
        if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue().booleanValue() && TVKFactoryManager.getPlayManager() != null) {
            TVKFactoryManager.getPlayManager().pauseDownloadOn3G();
        }
        try {
            if (player != null && !TextUtils.isEmpty(playUrl)) {
                // A loopback URL means the data comes through the local proxy, which was already
                // paused above; otherwise player parameter 51 is set to 0 here and to 1 in
                // resumeDownload.
                if (!playUrl.startsWith("http://127.0.0.1")) {
                    Logger2.info(logTag, "no local proxy, so call player");
                    player.setExtraParameters(51, 0);
                }
            }
        } catch (Exception ex) {
            Logger2.printException(logTag, ex);
        }
    }

    /**
     * @see ITVKMediaPlayer
     */
    @Override
    public void resumeDownload() {
        // Mirror of pauseDownload, with the player parameter set to 1 instead of 0.
        Logger2.info(logTag, "resumeDownload,network switch");
        if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue().booleanValue() && TVKFactoryManager.getPlayManager() != null) {
            TVKFactoryManager.getPlayManager().resumeDownloadOn3G();
        }
        try {
            if (player != null && !TextUtils.isEmpty(playUrl)) {
                if (!playUrl.startsWith("http://127.0.0.1")) {
                    Logger2.info(logTag, "no local proxy, so call player");
                    player.setExtraParameters(51, 1);
                }
            }
        } catch (Exception ex) {
            Logger2.printException(logTag, ex);
        }
    }

    /**
     * @see ITVKMediaPlayer
     */
    @Override
    public synchronized void skipAd() {
        // Never skips anything; ads end early only through onSkipAdResult.
        Logger2.info(logTag, "skipAd failed, forbidden to do");
    }

    /**
     * @see ITVKMediaPlayer
     */
    @Override
    public void onSkipAdResult(boolean isSucceed) {
        // Ads are checked in the order pre-roll, then mid-roll, then post-roll, and only the first
        // one in progress is handled. On success that ad is stopped, released and marked 200006;
        // on failure it is resumed with continuePlay.
        Logger2.info(logTag, "OnSkipAdResult, isSucceed: " + isSucceed);
        if (isSucceed) {
            String cid = (playerVideoInfo == null) ? "" : playerVideoInfo.getCid();
            // A missing ad config ends the call before any ad state changes.
            TVKMediaPlayerConfig.AdConfig adConfig = ConfigProcess.findAdConfig(cid);
            if (adConfig == null) {
                Logger2.info(logTag, "onSkipAdClicked, config is null ");
                return;
            }
            // has preAd
            if (200006 != preAdState && 200001 != preAdState) {
                try {
                    if (adController != null) {
                        // When the config asks for special handling, a warner ad continues playing
                        // even after a successful skip, and its state is left unchanged.
                        if (adController.isWarnerAd() && adConfig.isSpecielDealForSkipWarner) {
                            adController.continuePlay();
                        } else {
                            adController.stop();
                            adController.release();
                            adController = null;
                            // The state is marked 200006 only after release, then the view's
                            // post-processing model is restored and a state message is sent so
                            // main playback can go on.
                            preAdState = 200006;
                            if (videoView != null) {
                                videoView.setPostProcessingModel(postProcessingModel);
                            }
                            sendStateMessage(false);
                        }
                    } else {
                        preAdState = 200006;
                        sendStateMessage(false);
                    }
                } catch (Exception ex) {
                    Logger2.printException(logTag, ex);
                }
            } else if (200005 == midAdState || 200004 == midAdState) {
                try {
                    // The mid-roll state is reset before the ad is stopped, so the ad counts as
                    // finished even if a later call throws.
                    midAdState = 200006;
                    isPrepared2 = false;
                    checkErrorCode = 200001;
                    if (adKeyHandlerB != null) {
                        if (adKeyHandlerB.isWarnerAd() && adConfig.isSpecielDealForSkipWarner) {
                            adKeyHandlerB.continuePlay();
                        } else {
                            adKeyHandlerB.stop();
                            adKeyHandlerB.release();
                            adKeyHandlerB = null;
                            if (videoView != null) {
                                videoView.setPostProcessingModel(postProcessingModel);
                            }
                            if (null != player) {
                                try {
                                    // The render surface goes back to the main player before
                                    // start; a failure is only logged, and event 5402 below is
                                    // still sent.
                                    player.updateRenderSurface(videoView);
                                    player.start();
                                } catch (Exception ex) {
                                    Logger2.printException(logTag, ex);
                                }
                            }
                        }
                    } else {
                        if (null != player) {
                            try {
                                player.updateRenderSurface(videoView);
                                player.start();
                            } catch (Exception ex) {
                                Logger2.printException(logTag, ex);
                            }
                        }
                    }
                    // Sent after every branch above, including the one where a warner ad keeps
                    // playing.
                    notifyEvent(5402, 0, 0, "", null);
                } catch (Exception ex) {
                    Logger2.printException(logTag, ex);
                }
            } else if (200006 != postAdState && 200001 != postAdState) {
                try {
                    if (adManager != null) {
                        if (adManager.isWarnerAd() && adConfig.isSpecielDealForSkipWarner) {
                            adManager.continuePlay();
                        } else {
                            adManager.stop();
                            adManager.release();
                            adManager = null;
                            postAdState = 200006;
                            // stopPostRollAd sets the same state again and posts the task that
                            // ends post-roll handling.
                            stopPostRollAd();
                        }
                    } else {
                        postAdState = 200006;
                        stopPostRollAd();
                    }
                } catch (Exception ex) {
                    Logger2.printException(logTag, ex);
                }
            } else {
                // Reached when no pre-roll or post-roll is in progress and the mid-roll is not in
                // 200004 or 200005.
                Logger2.error(logTag, "OnSkipAdResult, state error, preAd: " + preAdState
                        + ", postrollAd: " + postAdState);
            }
        } else {
            // On failure the same order is used, and only continuePlay is called on the active ad;
            // no state changes.
            if (200006 != preAdState && 200001 != preAdState) {
                if (adController != null) {
                    adController.continuePlay();
                }
            } else if (200005 == midAdState || 200004 == midAdState) {
                if (adKeyHandlerB != null) {
                    adKeyHandlerB.continuePlay();
                }
            } else if (200006 != postAdState && 200001 != postAdState) {
                if (adManager != null) {
                    adManager.continuePlay();
                }
            } else {
                Logger2.error(logTag, "OnSkipAdResult, state error, preAd: " + preAdState
                        + ", postrollAd: " + postAdState);
            }
        }
    }

    /**
     * @see ITVKMediaPlayer
     */
    @Override
    public void setOnGetUserInfoListener(OnGetUserInfoListener listener) {
        userInfoListener = listener;
    }

    /**
     * Needs handler to be set; the posted task runs later on the handler's thread, after
     * postAdState is already 200006.
     */
    private void stopPostRollAd() {
        Logger2.info(logTag, "stopPostRollAdAuto");
        postAdState = 200006;
        handler.post(new StopPostRollTask(this));
    }

    /**
     * Pushes user data built from the current userInfo to the proxy, and only when the proxy is
     * enabled and present.
     */
    public void updateUserData() {
        if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue().booleanValue() && TVKFactoryManager.getPlayManager() != null) {
            TVKFactoryManager.getPlayManager().setUserData(EffectUtil.buildUserData(userInfo));
        }
    }

    /**
     * @see ITVKMediaPlayer
     */
    @Override
    public synchronized void release() {
        // The effect engine and headset monitor are stopped first, and event 1000 is sent before
        // the listener and callbacks are cleared.
        Logger2.info(logTag, "release!");
        if (monetProcessor != null) {
            monetProcessor.release();
            monetProcessor = null;
        }
        if (headsetMonitor != null) {
            headsetMonitor.stop();
            headsetMonitor = null;
            netSwitchListener = null;
        }

        notifyEvent(1000, 0, 0, "", null);

        userInfoListener = null;
        if (playCallback != null) {
            playCallback.setListener(null);
            playCallback = null;
        }
        if (listener != null) {
            listener.release();
            listener = null;
        }
        if (adViewGroup != null) {
            adViewGroup = null;
        }

        // The ad manager is removed from pluginManager here, before pluginManager itself is
        // released further down.
        if (null != adMgr) {
            if (null != pluginManager) {
                if (adMgr instanceof PlayerPlugin) {
                    pluginManager.removePlugin((PlayerPlugin) adMgr);
                }
            }
            adMgr.setCallback((ITVKAdMgr.AdMgrCallback) null);
            adMgr.release();
            adMgr = null;
            adListener = null;
        }

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (videoView != null) {
            // The callback is removed from the view before the view reference is dropped, so the
            // view no longer calls into this manager.
            videoView.removeViewCallBack(videoViewCallback);
            videoView = null;
        }

        if (null != pluginManager) {
            pluginManager.release();
            pluginManager = null;
        }
        adaptiveStrategy = null;
        context = null;
    }

    /**
     * Acts only when the device is connected, on a mobile network, has no free-flow key or info,
     * and isSwitched is true. It then stops the player, unregisters the proxy play and reports
     * error 200 with code 113000 for player type 1 and 112101 otherwise, passing the last
     * position.
     */
    private void handleNetworkSwitch(Context context) {
        if (context == null || !DeviceInfo.isNetworkConnected(context))
            return;

        Logger2.error(logTag, "Network switch to 3G, isOffline2Online: " + isSwitched);
        if (DeviceInfo.isMobileNetwork(context)
                && (TextUtils.isEmpty(TVKCommParams.freeFlowKey) || TVKCommParams.freeFlowInfo == null)
                && isSwitched) {
            Logger2.error(logTag, "Network switch to 3G, and stop online player");
            int position = 0;
            // A failed pause is ignored so the stop below still runs.
            try {
                if (player != null)
                    player.pause();
            } catch (Exception e) {
                // player not prepare, can't pause.
            }
            try {
                if (null != player) {
                    // The position is read before stopAsync so the error report carries where
                    // playback stopped.
                    position = (int) player.getCurrentPositionMs();
                    player.stopAsync();
                    player = null;
                }
            } catch (Exception ex) {
                Logger2.printException(logTag, ex);
                Logger2.error(logTag, "stop exception(mPlayID=" + playId);
            }
            // Only a positive play id is stopped with the play manager, and it is reset to -1 so
            // the same play is not stopped twice.
            if (playId > 0 && playManager != null) {
                Logger2.info(logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=" + playId);
                playManager.stopPlay(playId);
                playId = -1;
            }
            notifyError(200, playerType == 1 ? 113000 : 112101, 0, position, "", null);
        }
    }

    /**
     * Does nothing when there is no player.
     */
    private void setHeadPhonePlug(int flag, boolean exist) {
        if (player != null) {
            player.setHeadPhonePlug(flag, exist);
        }
    }

    /**
     * Preloads only when ads are on, no preload has started, the remaining time is within the lead
     * time and a next_vid value is set. With duration 600000, position 590000, endPosition 0 and a
     * 15000 lead, 10000 remains, so it preloads; the controller is created on demand and user info
     * is fetched fresh.
     */
    private void preloadNextAd(long position) {
        // read the preload lead time once
        if (liveRetryCount == 0) {
            // Because zero triggers the lookup, a config value of 0 makes it look up the config
            // again on every call.
            liveRetryCount = ConfigProcess.findAdConfig(playerVideoInfo.getCid())
                    .preload_nextad_beforetimes * 1000;
        }
        if (!TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue().booleanValue()
                || isBuffering
                || durationMs - position - endPosition > liveRetryCount
                || TextUtils.isEmpty(playerVideoInfo.getConfigMapValue("next_vid", ""))) {
            return;
        }
        isBuffering = true;
        if (adController == null) {
            adController = AdControllerFactory.create(context, videoView,
                    playerVideoInfo.getPlayType());
        }
        if (adController != null) {
            try {
                if (userInfoListener != null) {
                    userInfo = userInfoListener.onGetUserInfo(this);
                }
                adController.preload(playerVideoInfo, definition, userInfo);
                isBuffering = true;
            } catch (Exception ex) {
                Logger2.printException(logTag, ex);
            }
        }
    }

    /**
     * When isMidAdDue matches, it has already stored the matching entry in currentAdListener, so
     * that entry's adId is sent.
     */
    private void checkMidAd(long position) {
        if (isMidAdDue(position)) {
            sendMidAdMessage(currentAdListener.adId, null, false);
        }
    }

    /**
     * The state becomes 200002 right away, before the posted task runs, so repeated position
     * checks and onAdEvent do not request a second mid-roll.
     */
    private void sendMidAdMessage(final int adSDKType, final Object streamInfo, boolean isFullScreen) {
        midAdState = 200002;
        MessageSender.post(new MidAdTask(this, isFullScreen, adSDKType, streamInfo));
    }

    /**
     * The task is posted only when ads are enabled.
     */
    private void startAdLoading() {
        if (TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue().booleanValue()) {
            MessageSender.post(new StartAdLoadingTask(this));
        }
    }

    /**
     * Requests a post-roll once the remaining time fits within the configured window, with no
     * mid-roll running, play types 1, 4 and 5 and one playmode value excluded. Example: window 10,
     * duration 600000, endPosition 0, position 592000 gives 8000 <= 10000, so it fires, and
     * setting 200002 keeps it from firing again.
     */
    private void checkPostRollAd(long position) {
        TVKMediaPlayerConfig.AdConfig adConfig = ConfigProcess.findAdConfig(playerVideoInfo.getCid());
        if (((TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue().booleanValue() && preAdState == 200001) || (preAdState == 200006))
                && (midAdState == 200001 || midAdState == 200006)
                && postAdState == 200001
                && getDuration() - position - endPosition <= adConfig.get_postroll_ad_time * 1000L
                && 1 != playerVideoInfo.getPlayType()
                && 4 != playerVideoInfo.getPlayType()
                && 5 != playerVideoInfo.getPlayType()
                && !"gaotie_LAN".equals(playerVideoInfo.getConfigMapValue("playmode", ""))) {
            Logger2.info(logTag, "start load postrollAd ," + "mCurPosition = " + position
                    + ", endPosition: " + endPosition + ",dura: " + getDuration());
            postAdState = 200002;
            handler.sendEmptyMessage(900001);
        }
    }

    /**
     * An entry matches when the position is within plus or minus the active time in seconds of its
     * midPlayPosition; with an active time of 2 and an ad at 60000, positions 58000 to 62000
     * match.
     */
    private boolean isMidAdDue(long position) {
        if (!TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue().booleanValue() || adItemList == null || adItemList.isEmpty()
                || midAdState == 200002 || midAdState == 200003
                || midAdState == 200004 || midAdState == 200005
                || playerState2 != 100006) {
            return false;
        }
        TVKMediaPlayerConfig.AdConfig adConfig = ConfigProcess.findAdConfig(playerVideoInfo.getCid());
        try {
            for (AdListener theAD : adItemList) {
                long adMillPosition = theAD.midPlayPosition;
                if (position + adConfig.get_mid_ad_active_time * 1000 >= adMillPosition
                        && position - adConfig.get_mid_ad_active_time * 1000 <= adMillPosition) {
                    currentAdListener = theAD;
                    // The loop returns right after removing the entry, so the iterator is never
                    // advanced after the list changes.
                    adItemList.remove(theAD);
                    Logger2.info(logTag, "isNeedRequestMidAd ," + "mCurPosition = " + position
                            + ", midPlayPosition: " + adMillPosition);
                    return true;
                }
            }
        } catch (Exception ex) {
            Logger2.printException(logTag, ex);
        }
        return false;
    }

    /**
     * @see ITVKMediaPlayer
     */
    @Override
    public boolean setOutputMute(boolean mute) {
        // The flag is stored even when nothing can take it, so getOutputMute still reports it
        // without a player. One active ad is updated, checked in the order pre-roll, post-roll,
        // mid-roll, and then the main player; the result is the player's, or false when there is
        // no player or a call throws.
        outputMuted = mute;
        try {
            if (preAdState != 200006 && preAdState != 200001
                    && adController != null) {
                adController.setOutputMute(mute);
            } else if (postAdState != 200006 && postAdState != 200001
                    && adManager != null) {
                adManager.setOutputMute(mute);
            } else if (midAdState != 200006 && midAdState != 200001
                    && adKeyHandlerB != null) {
                adKeyHandlerB.setOutputMute(mute);
            }
            if (player != null) {
                return player.setOutputMute(mute);
            }
        } catch (Exception e) {
            // player may not prepared, setOutputMute not work
        }
        return false;
    }

    /**
     * @see ITVKMediaPlayer
     */
    @Override
    public void setAudioGainRatio(float audioGainRatio) {
        // Same routing as setOutputMute: the ratio is stored, one active ad gets it, then the main
        // player; exceptions are only logged.
        audioGain = audioGainRatio;
        try {
            if (preAdState != 200006 && preAdState != 200001
                    && adController != null) {
                adController.setAudioGainRatio(audioGain);
            } else if (postAdState != 200006 && postAdState != 200001
                    && adManager != null) {
                adManager.setAudioGainRatio(audioGain);
            } else if (midAdState != 200006 && midAdState != 200001
                    && adKeyHandlerB != null) {
                adKeyHandlerB.setAudioGainRatio(audioGain);
            }
            if (player != null) {
                player.setAudioGainRatio(audioGain);
            }
        } catch (Exception ex) {
            Logger2.error(logTag, ex.toString());
        }
    }

    /**
     * @see ITVKMediaPlayer
     */
    @Override
    public boolean getOutputMute() {
        // The player's own state wins over the stored flag whenever a player exists.
        if (player != null) {
            return player.isOutputMute();
        }

        return outputMuted;
    }

    /**
     * @see ITVKMediaPlayer
     */
    @Override
    public void setLoopback(boolean loop) {
        // The loop bounds are taken from startPosition and endPosition as they stand now, and
        // applied straight away if a player exists; otherwise only the fields change.
        Logger2.info(logTag, "setLoopback, isLoopback: " + loop);
        isLoopback = loop;
        loadingStartTime = startPosition;
        loopbackEnd = endPosition;
        if (player != null) {
            player.setLoopback(isLoopback, startPosition, endPosition);
        }
    }

    /**
     * @see ITVKMediaPlayer
     */
    @Override
    public boolean isLoopBack() {
        return isLoopback;
    }

    /**
     * @see ITVKMediaPlayer
     */
    @Override
    public void switchDefinition(String definition) {
        // User info is refreshed from the listener when one is set; a null answer keeps the
        // previous user info instead of clearing it.
        TVKUserInfo lUserInfo = userInfo;
        if (userInfoListener != null) {
            TVKUserInfo fetchedUserInfo = userInfoListener.onGetUserInfo(this);
            if (fetchedUserInfo != null) {
                userInfo = fetchedUserInfo;
                lUserInfo = userInfo;
            }
        }

        switchDefinition(lUserInfo, playerVideoInfo, definition);
    }

    @Override
    public void switchDefinition(TVKUserInfo reqUserInfo, TVKPlayerVideoInfo reqVideoInfo,
            String reqDefinition) {

        // Differs from switchDefinitionWithReopen only in the reopen flag passed as false.
        switchDefinition2(reqUserInfo, reqVideoInfo, reqDefinition, false, 0, 0);
    }

    @Override
    public void switchDefinitionWithReopen(TVKUserInfo reqUserInfo, TVKPlayerVideoInfo reqVideoInfo,
            String reqDefinition) {

        // Same path as switchDefinition, with the reopen flag set to true.
        switchDefinition2(reqUserInfo, reqVideoInfo, reqDefinition, true, 0, 0);
    }
}
