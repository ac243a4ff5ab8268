/*
 * Turns callbacks from the pre-roll ad controller into changes on the shared MediaPlayerManager
 * and into listener notifications and notifyError reports. Receiving an ad saves the current
 * render type, sets preAdState to 200003, and posts PreAdPreparedTask when the controller
 * autoplays. Completion, play error, fetch error and direct skip all end the ad the same way: they
 * release and null adController where needed, restore the saved render type, set preAdState to
 * 200006 and call openMediaPlayer(false) to start the main video. The handlers that release the
 * controller or start playback catch and log any exception, so it never reaches the caller.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdController;

import java.util.HashMap;

/**
 * 前贴片广告 controller 事件适配器。
 */
class AdCallbackAdapter implements AdController.VideoAdListener {

    /**
     * Shared manager whose fields (listener, adController, videoView, preAdState, playerState2,
     * handler) every callback reads or writes; this adapter holds no state of its own.
     */
    final MediaPlayerManager outer;

    AdCallbackAdapter(MediaPlayerManager outer) {
        this.outer = outer;
    }

    /**
     * 广告控制器接收到广告
     * @param allDuration :广告时长
     */
    @Override
    public void onReceivedAd(long allDuration) {
        try {
            if (outer.listener != null) {
                Logger2.i(outer.logTag, "ad receive time = " + System.currentTimeMillis());
                // Sends info 49 with extra 0 on success; onGetAdError sends the same 49 with the
                // error code, so a listener tells the two apart by the third argument.
                outer.listener.onInfo(outer, 49, 0);
            }

            // 记录广告播放前的渲染类型，广告结束后恢复
            if (outer.videoView != null) {
                // The saved value is restored in onAdCompletion, onPlayAdError, a direct
                // onClickSkip and onReturnClick.
                outer.postProcessingModel = outer.videoView.getCurrentRenderType();
            }

            Logger2.i(outer.logTag, "OnReceivedAd, allduration: " + allDuration);
            // Reports 302 with the total ad duration under "adduration", then 500 with no
            // parameters.
            outer.notifyError(302, 0, 0, "", new ParamBuilder()
                    .put("adduration", allDuration)
                    .build());
            outer.notifyError(500, 0, 0, "", null);
            // The state is set before posting, so PreAdPreparedTask already sees 200003 when the
            // handler runs it, after this callback has returned.
            outer.preAdState = 200003;
            if (outer.adController != null && outer.adController.isAutoPlay()) {
                outer.handler.post(new PreAdPreparedTask(this));
            }
            // lastReportMs takes the total ad duration passed in.
            outer.lastReportMs = allDuration;
        } catch (Exception e) {
            Logger2.printException(outer.logTag, e);
        }
    }

    /**
     * 广告播放完成
     * @param playDurationMs :广告播放时长
     */
    @Override
    public void onAdCompletion(int playDurationMs) {
        try {
            Logger2.i(outer.logTag, "OnAdCompletion ");
            // The state is marked ended first, and the controller is released and nulled before
            // the main video opens, so any later callback such as onAdPrepared finds adController
            // null and returns.
            outer.preAdState = 200006;
            if (outer.adController != null) {
                outer.adController.release();
                outer.adController = null;
            }
            if (outer.videoView != null) {
                outer.videoView.setPostProcessingModel(outer.postProcessingModel);
            }
            // The play time is converted to seconds with float division, e.g. 15300 ms becomes
            // 15.3 rather than 15.
            outer.notifyError(503, 0, 0, "", new ParamBuilder()
                    .put("adloadingplayduration", playDurationMs / 1000.0F)
                    .put("adloadingpetime", System.currentTimeMillis())
                    .build());
            outer.openMediaPlayer(false);
        } catch (Exception e) {
            Logger2.printException(outer.logTag, e);
        }
    }

    /**
     * 获取广告失败
     */
    @Override
    public void onGetAdError(int errorCode, boolean isVip, boolean ignoreErrorCode) {
        Logger2.e(outer.logTag, "OnGetAdError pre ad: , error: " + errorCode + ", isvip: " + isVip);
        try {
            if (outer.listener != null) {
                Logger2.i(outer.logTag, "ad receive errcode  = " + errorCode);
                outer.listener.onInfo(outer, 49, errorCode);
            }
            // Unlike the other end paths, there is no controller here to release; only the VIP
            // flag and state are updated before the main video opens.
            outer.isVip = isVip;
            outer.preAdState = 200006;
            ParamBuilder paramBuilder = new ParamBuilder();
            // When ignoreErrorCode is true, the 302 report carries an empty parameter map with no
            // "adcode".
            if (!ignoreErrorCode) {
                paramBuilder.put("adcode", String.valueOf(errorCode));
            }
            outer.notifyError(302, 0, 0, "", paramBuilder.build());
            outer.openMediaPlayer(false);
        } catch (Exception e) {
            Logger2.printException(outer.logTag, e);
        }
    }

    /**
     * 广告播放失败
     */
    @Override
    public void onPlayAdError(int errorCode, int extra) {
        try {
            Logger2.e(outer.logTag, "OnPlayAdError error: " + errorCode);
            // Same ending sequence as onAdCompletion, but the 503 report carries the error code
            // instead of the play duration.
            outer.preAdState = 200006;
            if (outer.adController != null) {
                outer.adController.release();
                outer.adController = null;
            }
            if (outer.videoView != null) {
                outer.videoView.setPostProcessingModel(outer.postProcessingModel);
            }
            outer.notifyError(503, 0, 0, "", new ParamBuilder()
                    .put("adloadingcode", String.valueOf(errorCode))
                    .put("adloadingpetime", System.currentTimeMillis())
                    .build());
            outer.openMediaPlayer(false);
        } catch (Exception e) {
            Logger2.printException(outer.logTag, e);
        }
    }

    /**
     * 广告控制器是否需要播放广告
     * @return 返回 false表示告诉广告控制器不需要播放广告
     */
    @Override
    public boolean isNeedPlayAd() {
        Logger2.i(outer.logTag, "IsNeedPlayAd, state: " + outer.playerState2);
        // Returns false only when playerState2 is 100006; onAdPrepared checks the same value to
        // drop an ad that has already been prepared.
        return (outer.playerState2 != 100006);
    }

    /**
     * 广告控制器准备完毕
     * @param userSetMs:传给 onPreAdPrepared 的时长
     */
    @Override
    public void onAdPrepared(long userSetMs) {
        // The controller is already gone (released by an end path), so the call is ignored without
        // touching preAdState.
        if (outer.adController == null) {
            Logger2.i(outer.logTag, "OnAdPrepared, mVideoPreAdBase is null , state: " + outer.playerState2);
            return;
        }
        Logger2.i(outer.logTag, "OnAdPrepared, mgrState: " + outer.playerState2);
        try {
            if (outer.playerState2 != 100006) {
                outer.notifyError(501, 0, 0, "", null);
                outer.preAdState = 200004;
                // The app gets onPreAdPrepared only when it registered a pre-ad listener and the
                // controller is not autoplaying; otherwise AdFallbackTask is posted to the
                // handler.
                if (outer.listener != null && outer.listener.hasPreAdListener() && !outer.adController.isAutoPlay()) {
                    if (outer.listener != null) {
                        outer.listener.onPreAdPrepared(outer, userSetMs);
                    }
                } else {
                    outer.handler.post(new AdFallbackTask(this));
                }
            } else {
                // 已停止播放，释放广告
                outer.adController.stopAd();
                // stopAd runs before release, and preAdState 200006 matches the other paths that
                // end the ad.
                outer.adController.release();
                outer.adController = null;
                outer.preAdState = 200006;
            }
        } catch (Exception e) {
            Logger2.printException(outer.logTag, e);
        }
    }

    /**
     * 点击跳过广告
     */
    @Override
    public void onClickSkip(int type, boolean isSkipDirect, boolean isWarnerVideo) {
        Logger2.i(outer.logTag, "OnClickSkip, isskipDirect: " + isSkipDirect + " isWarnerVideo: " + isWarnerVideo);
        try {
            // A direct skip ends the ad like completion, but sends no 503 report.
            if (isSkipDirect) {
                if (outer.adController != null) {
                    outer.adController.release();
                    outer.adController = null;
                }
                if (outer.videoView != null) {
                    outer.videoView.setPostProcessingModel(outer.postProcessingModel);
                }
                outer.preAdState = 200006;
                outer.openMediaPlayer(false);
            } else {
                // With no listener, nothing is changed and the ad keeps playing.
                if (outer.listener == null) {
                    Logger2.i(outer.logTag, "OnClickSkip, skipClickListener is null, resume ad");
                    return;
                }
                // The listener decides what the skip does, and is told whether the video is the
                // isWarnerVideo kind.
                outer.listener.onAdSkipClick(outer, isWarnerVideo);
            }
        } catch (Exception e) {
            Logger2.printException(outer.logTag, e);
        }
    }

    /**
     * 点击返回
     */
    @Override
    public void onReturnClick(int type) {
        try {
            Logger2.i(outer.logTag, "OnReturnClick ");
            // Only the render type is restored; the controller stays alive and preAdState is
            // unchanged.
            if (outer.videoView != null) {
                outer.videoView.setPostProcessingModel(outer.postProcessingModel);
            }
            if (outer.listener != null) {
                outer.listener.onAdReturnClick(outer);
            }
        } catch (Exception e) {
            Logger2.printException(outer.logTag, e);
        }
    }

    /**
     * 点击全屏
     */
    @Override
    public void onFullScreenClick() {
        Logger2.i(outer.logTag, "OnFullScreenClick ");
        if (outer.listener != null) {
            outer.listener.onAdFullScreenClick(outer);
        }
    }

    /**
     * 点击退出全屏
     */
    @Override
    public void onExitFullScreenClick() {
        Logger2.i(outer.logTag, "OnExitFullScreenClick ");
        if (outer.listener != null) {
            outer.listener.onAdExitFullScreenClick(outer);
        }
    }

    /**
     * 广告下载完成
     */
    @Override
    public void onAdDownloadDone() {
        Logger2.i(outer.logTag, "OnAdDownloadDone, mMgrState: " + outer.playerState2);
        try {
            // The flag is set even when playManager is null and the method returns early below.
            outer.isLateCgi = true;
            if (outer.playManager == null) {
                Logger2.w(outer.logTag, "OnAdDownloadDone, download is null ,return");
                return;
            }

            // Acts only when playerState2 is 100003; isOpening keeps prepareMP4 from running twice
            // for the same playId.
            if (outer.playerState2 == 100003) {
                Logger2.i(outer.logTag, "OnAdDownloadDone, start prepared download, mIsPreparedDownload: " + outer.isOpening);
                if (!outer.isOpening) {
                    outer.isOpening = true;
                    outer.playManager.prepareMP4(outer.playId);

                    // Opening the player early (openMediaPlayer(true)) needs all three: preloading
                    // allowed in config, the self player available, and vod_player not "system"
                    // (ignoring case).
                    if (TVKMediaPlayerConfig.PlayerConfig.is_allow_preload_video.getValue()
                            && TVKPlayerStrategy.isSelfPlayerAvailable(outer.context)
                            && !"system".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.vod_player.getValue())) {
                        outer.openMediaPlayer(true);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.printException(outer.logTag, e);
        }
    }

    /**
     * 广告播放信息，type 为 11 时转成 onInfo(32)
     */
    @Override
    public void onAdInfo(int audioFollowPlayer, int isExtanp) {
        // Only type 11 is forwarded as info 32; isExtanp 1 gives extra 1, and any other value
        // gives extra 2.
        if (outer.listener != null && 11 == audioFollowPlayer) {
            if (1 == isExtanp) {
                outer.listener.onInfo(outer, 32, 1);
            } else {
                outer.listener.onInfo(outer, 32, 2);
            }
        }
    }

    /**
     * 上报各个广告视频的信息
     * @param adVideoInfos :按序号存放的广告视频信息
     */
    @Override
    public void onAdVideoInfoReceived(HashMap<Integer, Object> adVideoInfos) {
        try {
            // Expects Integer keys 0 through size-1, each holding a String map; an absent index
            // yields null and throws, the catch logs it, and the remaining entries are skipped.
            for (int i = 0; i < adVideoInfos.size(); i++) {
                HashMap<String, String> adVideoDetailUrlInfo = (HashMap<String, String>) adVideoInfos.get(i);
                ParamBuilder paramBuilder = new ParamBuilder();
                if (adVideoDetailUrlInfo.get("vid") != null)
                    paramBuilder.put("adloadingvid", adVideoDetailUrlInfo.get("vid"));
                // A format that is missing or unparsable is reported as 0.
                paramBuilder.put("adloadingformat", Integer.valueOf(NumberParser.parseInt(
                        adVideoDetailUrlInfo.get("format"), 0)));
                // Sends one 13 report per ad; the millisecond duration string becomes float
                // seconds, e.g. "15000" gives 15.0, and a missing duration gives 0.
                outer.notifyError(13, 0, 0, "", paramBuilder
                        .put("adloadingduration",
                                (float) NumberParser.parseInt(
                                        adVideoDetailUrlInfo.get("duration"),
                                        0) / 1000)
                        .put("adloadingindex", Integer.valueOf(i)).build());
            }
        } catch (Exception e) {
            Logger2.printException(outer.logTag, e);
        }
    }

    /**
     * Forwards the tip click to the listener and only logs when there is none.
     */
    @Override
    public void onWarnerTipClick() {
        Logger2.i(outer.logTag, "OnWarnerTipClick");
        if (outer.listener != null) {
            outer.listener.onAdWarnerTipClick(outer);
        } else
            Logger2.i(outer.logTag, "OnWarnerTipClick, listener is null");
    }

    @Override
    public void onAdPreparing() {
        // When the handler is null, the preparing notice is dropped rather than posted.
        if (outer.handler != null) {
            outer.handler.post(new PreAdPreparingTask(this));
        }
    }

    @Override
    public void onLandingViewClosed() {
        if (outer.listener != null) {
            outer.listener.onLandingViewClosed(outer);
        }
    }

    /**
     * 广告结束回调
     */
    @Override
    public void onFinishAd(int errorCode) {
        // Forwards the controller's finish code to the listener unchanged.
        if (outer.listener != null) {

            outer.listener.onFinishAd(outer, errorCode);
        }
    }

    /**
     * 切换广告回调
     */
    @Override
    public void onSwitchAd(int adtype, Object object1, Object obj2) {
        // Passes the switch type and both objects through to the listener untouched.
        if (outer.listener != null) {

            outer.listener.onSwitchAd(outer, adtype, object1, obj2);
        }
    }

    /**
     * Ad 自定义消息
     */
    @Override
    public Object onAdCustomCommand(String command, Object obj) {
        // Returns the listener's answer, or null when no listener is set.
        if (outer.listener != null) {
            return outer.listener.onAdCustomCommand(outer, command, obj);
        }
        return null;
    }

    /**
     * Does nothing on a state change.
     */
    @Override
    public void onAdStateChanged() {}
}
