package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkplayer.ad.core.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.backupapi.TVKUrlMgrImpl;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFacade;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.KeyRequestCgi;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.ConfigHolder;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.PlayerListener;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer {
    String logTag = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";
    private PluginManager pluginManager;
    public static int defaultErrorCode = 300006;
    // 内部播放器
    PlayerCore playerCore;
    // 播放器事件回调
    PlayerListener playerListener;
    // 获取用户信息的回调
    private ITVKMediaPlayer.OnGetUserInfoListener userInfoListener;
    PlayerMessageHandler eventHandler;
    // media player manager当前状态
    int playerState = 100001;
    // 内部player core的状态
    private volatile int dispatchState = 100001;
    private volatile int initialState = MediaPlayerManager.DEFAULT_STATE;
    // 外部视频信息
    TVKPlayerVideoInfo playerVideoInfo = null;
    // 下一个循环播放的视频信息
    TVKPlayerVideoInfo lastPlayerInfo = null;
    // 用户信息
    TVKUserInfo userInfo = null;
    // openMediaPlayer的Context对象
    Context appContext;
    TVKPlayerVideoView videoView;
    AdManager adManager;
    //CGI实现类
    CgiFacade cgiFacade;
    private PlayerPlugin logoPlugin = null;
    private PlayerPlugin bufferPlugin = null;
    // 清晰度
    String definition = "";
    // 起播位置
    long startPosition = 0;
    // 终播位置
    long endPosition = 0;
    // 播放速率
    float playSpeedRatio = -1.0f;
    // 是否循环播放
    boolean isAudioSwitching = false;
    // 是否静音
    boolean isLiveStream = false;
    // 音量
    float audioGainRatio = 1.0f;
    // used to dump info
    private String audioCodecInfo = "";
    // 视频信息
    TVKVideoInfo videoInfo;
    private boolean forceH264 = false;
    // 是否由离线播放转为在线播放
    private boolean isOffline2Online = false;
    // 切换清晰度标志
    private boolean isDefSwitch = false;
    // 内部切换清晰度标志
    private boolean isBackground = false;
    // 切换AAC标志
    private boolean isDownloadMode = false;
    boolean isAutoPlay = true;
    // cgi错误信息
    String cgiError = null;
    // drm错误码
    int cgiStatus = 0;
    // UrlMgr，用于获取音轨播放url
    TVKUrlMgrImpl urlManager = null;
    // 当前音轨
    String audioTrackName = null;
    // 切换前的音轨
    private String pendingAudioTrack = null;
    // 音轨切换请求返回的播放ID
    int currentAudioTrackIndex = -1;
    // 音轨切换时的播放位置
    private long audioSwitchPosition = 0;
    // 切换清晰度的触发类型
    private int effectIndex = 0;
    // 控制清晰度切换时机
    private ConfigHolder definitionSelector = new ConfigHolder();
    // 音轨key请求
    private CgiFacade audioTrackCgi;

    private int hevcLevel;
    private int bufferPercent2 = 0;

    /**
     * Stops online playback when the device is on a mobile network with no mobile-flow parameter
     * or info, but only if playback was switched from offline to online. Without a context or an
     * available network it does nothing.
     */
    private void handleNetworkSwitchTo3G(Context context) {
        if ((context == null) || !DeviceInfo.isNetworkAvailable(context))
            return;

        Logger2.error(logTag, "Network switch to 3G, isOffline2Online: " + isOffline2Online);
        // 切换到移动网络
        if (DeviceInfo.isMobileNetwork(context) && (TextUtils.isEmpty(TVKCommParams.mobileFlowParam) || (TVKCommParams.mobileFlowInfo == null))
                && isOffline2Online) {
            Logger2.error(logTag, "Network switch to 3G, and stop online player");
            int currentPos = 0;
            // Pause and stop sit in separate try blocks, so a failing pause still lets the
            // position read and the stop run.
            try {
                playerCore.pause();
            } catch (Exception e) {
                Logger2.printException(logTag, e);
            }
            try {
                // The position is read before the core is stopped and narrowed to int. If the read
                // throws, the error still reports position 0.
                currentPos = (int) playerCore.getCurrentPosition();
                stopPlayerCore();
            } catch (Exception e) {
                Logger2.printException(logTag, e);
            }
            if (cgiFacade != null) {
                cgiFacade.cancel();
            }
            // The current position is passed with error 200 so the caller can resume from there
            // later.
            callOnError(200, 0, 0, currentPos, "", null);
        }
    }

    private void setInnerFlag(int tag, boolean value) {
        try {
            playerCore.setFlag(tag, value);
        } catch (TVKPlayerException e) {
            Logger2.printException(logTag, e);
        }
    }

    @Override
    public boolean setOutputMute(boolean value) {
        boolean res = false ;
        // The cached flag is set before the calls, so getOutputMute can fall back to it even when
        // the core throws here.
        isLiveStream = value;
        try {
            if (adManager != null) {
                // 这里就不需要再根据返回值判断后续逻辑了
                adManager.setOutputMute(value);
            }
            // Only the core's result is returned; the ad manager's return value is ignored. Any
            // exception gives false.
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
        // Reached only when the core throws; the last requested mute value is returned instead.
        return isLiveStream;
    }

    @Override
    public void setLoopback(boolean isLoopback) {
        Logger2.info(logTag, "setLoopback, isLoopback: " + isLoopback);
        // This field holds the loopback flag; it is carried across reopen paths and handed to the
        // core with the start and end positions.
        isAudioSwitching = isLoopback;
        playerCore.setLoopback(isAudioSwitching, startPosition, endPosition);
    }

    @Override
    public boolean isLoopBack() {
        return isAudioSwitching;
    }

    @Override
    public void switchDefinition(String definition) {
        // Refreshes the user info from the listener when one is set. A null answer keeps the
        // previously stored user info.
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
     * A state of 100001 means the player is not running, and the method throws. Types 2 and 3 need
     * video info from a previous CGI result, so they throw without it. switchTriggerType 1 marks
     * an adaptive switch, which is never allowed to reopen the player.
     */
    private void switchDefinitionInternal(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, boolean forceReopenPlayer, int switchTriggerType, int switchMode) {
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
            // Play type 1 sends no switch event. The position is reported in whole seconds, e.g.
            // 93500 ms gives 93.
            dispatchPlayerEvent(800, 0, 0, "", new ParamBuilder()
                    .put("switchdefpstime", (Object) (getCurrentPosition() / 1000))
                    .put("switchdefauto", (Object) 1)
                    .put("forceh264", (Object) String.valueOf(forceH264)).build());
        }

        // Seamless switching requires that neither the current nor the target definition is
        // "audio", and that the last CGI call left no error.
        boolean switchAccuracyCondition = ((TextUtils.isEmpty(this.definition) || !this.definition.equals("audio")) &&
                (TextUtils.isEmpty(definition) || !definition.equals("audio")));
        // 上次cgi返回成功
        switchAccuracyCondition = switchAccuracyCondition && (TextUtils.isEmpty(this.cgiError));
        // Stored before any early return, so a deferred or refused switch still replaces the
        // caller's video info.
        this.playerVideoInfo = videoInfo;
        // 当前解码类型不支持目标清晰度
        switchAccuracyCondition = switchAccuracyCondition && ! ( (playerCore.getDecoderType() == 3)
                && (!TextUtils.isEmpty(definition)) && ( (definition.equals("fhd")) || (definition.equals("hdr10")) ) );

        boolean isSelfDefOn = Boolean.valueOf(this.playerVideoInfo.getConfigMapValue("self_adaptive", "false"));
        // The seamless path needs the config switch, a non-type-1 play, download type 3 or 8, no
        // forced reopen, and decoder type 2 or 3. Anything else reopens the player.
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
                // A deferred switch changes nothing but playerVideoInfo; the definition stays as
                // it was.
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

            // The HEVC level is computed before forceH264 is cleared below, so the one-shot flag
            // still applies to this switch.
            hevcLevel = EffectUtil.computeHevcLevel(playerVideoInfo , this.definition, forceH264);

            if (2 == this.playerVideoInfo.getPlayType()) {
                EffectUtil.applyVideoViewConfig(appContext, this.playerVideoInfo, videoView, forceH264);
            }

            forceH264 = false;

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

            // The new definition is requested from the current position and keeps the current
            // audio track, without stopping playback.
            this.startPreloadRequest(this.getCurrentPosition(), this.audioTrackName);
            Logger2.info(logTag, "switchDefinition seamless, dltype: " + this.videoInfo.getDownloadType());
        } else {
            if (switchTriggerType == 1) {
                Logger2.info(logTag, "switchDefinition failed, need reopen player, ignore seft adaptive switch def ");
                // An adaptive switch that would need a reopen is dropped, so playback is never
                // interrupted just for adaptivity.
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

            // These fields are copied before pause and stopPlayback(true) and written back
            // afterwards, so the reopened player keeps its speed, loop, gain, mute, states,
            // plugins and audio track.
            long endPosition = this.endPosition;
            float speedRatio = this.playSpeedRatio;
            Context context = this.appContext;
            boolean forceH264 = this.forceH264;
            boolean isAudioSwitching = this.isAudioSwitching;
            boolean isLiveTimeShift = this.isLiveStream;
            float audioGainRatio = this.audioGainRatio;
            int initialState = this.initialState;
            int dispatchState = this.dispatchState;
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
            // The restored plugins are registered again with the plugin manager for the new
            // player.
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
     * A negative newStartPosition means resume from the current position. Play types 8 and 1
     * always restart at 0.
     */
    private void switchDefinitionAtPosition(String definition, long newStartPosition) {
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

        // Set only when the last CGI call failed and autoplay is off. It is sent with the DRM
        // status in the switch event.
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
        // isAutoPlay is restored too, unlike in switchDefinitionInternal.
        this.isAutoPlay = isAutoPlay;

        openMediaPlayer(context, userInfo, playerVideoInfo, definition, startPosition, endPosition);
    }

    /**
     * Reopens with the same definition at the given position. Only the listed fields are carried
     * across the stop, and isDownloadMode is set for the reopen.
     */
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
        // The target track is read from the stored playerVideoInfo's "track" config, not from the
        // passed videoInfo.
        switchAudioTrackInternal(userInfo, videoInfo, playerVideoInfo.getConfigMapValue("track", ""));
    }

    private void switchAudioTrackInternal(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String audioTrackName) {
        if (playerState == 100001)
            throw new IllegalStateException("state error, player not running");

        if (videoInfo == null)
            throw new IllegalArgumentException("argument error, videoInfo is null");

        if ((null == this.videoInfo) && (2 == videoInfo.getPlayType() || 3 == videoInfo.getPlayType()))
            throw new IllegalStateException("state error, can not choose dolby audio");

        // Switching tracks is only allowed for download types 3 and 8 once video info exists, and
        // only when the multi-track config is on.
        if (this.videoInfo != null && 8 != this.videoInfo.getDownloadType() && 3 != this.videoInfo.getDownloadType()) {
            throw new IllegalStateException("state error, download type is not HLS and not support switch audio track!");
        }

        if (!TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue().booleanValue()) {
            throw new IllegalStateException("state error, not support mutliaudiotrack");
        }

        // No-op when both the current and the requested names are empty, or when they are equal.
        if ((TextUtils.isEmpty(this.audioTrackName) && TextUtils.isEmpty(audioTrackName))
                || (!TextUtils.isEmpty(audioTrackName) && audioTrackName.equals(this.audioTrackName))) {
            Logger2.info(logTag, "switchAudioTrack, current AudioTrack is same : " + audioTrackName);
            return;
        }

        Logger2.info(logTag, "switchAudioTrack, switch to " + audioTrackName);
        // The previous track is kept in pendingAudioTrack before the new name is stored.
        this.pendingAudioTrack = this.audioTrackName;
        this.audioTrackName = audioTrackName;
        dispatchPlayerEvent(5800, 0, 0, "", new ParamBuilder()
                .put("switchaudiopstime", (Object) (getCurrentPosition() / 1000))
                .put("switchaudioauto", (Object) 1).build());
        // An empty name switches back to the default track. A null track info means no key request
        // is made and the event reports format 1.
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

    private void switchAudioTrackSeamless(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo) {
        // The URL manager and its listener are created once and reused by later track switches.
        if (this.urlManager == null) {
            this.urlManager = new TVKUrlMgrImpl();
            this.urlManager.setOnGetUrlListener(new AudioTrackUrlListener(this));
        }
        try {
            //获取起播格式
            long startPosition = 0;

            String definition = this.definition;

            int format = TVKPlayerStrategy.getFirstTryFormatForVOD(appContext, videoInfo, definition);
            // A format of 0 falls back to format 3.
            if (format == 0) {
                format = 3;
            }

            //保存一下音轨切换时间
            audioSwitchPosition = getCurrentPosition();
            startPosition = audioSwitchPosition;

            videoInfo.addExtraRequestParamsMap("atime", String.valueOf(startPosition / 1000));
            videoInfo.addExtraRequestParamsMap("track", audioTrackName);

            // The returned id is kept as the id of the pending track request.
            this.currentAudioTrackIndex = this.urlManager.getPlayInfo(appContext, userInfo, videoInfo, definition, format);

            Logger2.info(logTag, "switchAudioTrack seamless, getAudioTrackUrl, new vodPlayerID: " + currentAudioTrackIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins URLs with ";", e.g. ["a","b","c"] gives "a;b;c". Null or empty input gives "". Because
     * the check is on the joined text, a leading empty URL adds no separator: ["", "b"] gives "b".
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

    private String fetchAudioTrackKey(String audioTrackName, TVKNetVideoInfo.AudioTrackInfo audioTrackInfo) {
        String audioTrackKey = null;
        if (audioTrackInfo != null) {
            // Falls back to the start position when there is no core or its position cannot be
            // read.
            long playerCurPos = startPosition;
            try {
                if(playerCore != null) {
                    playerCurPos = playerCore.getCurrentPosition();
                }
            } catch (Exception e) {
                // 取不到播放位置时使用起播位置
                playerCurPos = startPosition;
            }

            // The key CGI is created once and reused for later track switches.
            if (audioTrackCgi == null) {
                audioTrackCgi = new KeyRequestCgi();
            }
            // Positions are narrowed to int, so values beyond the int range wrap.
            audioTrackCgi.prepare(appContext, 101, (int)playerCurPos,
                           (int)endPosition, audioTrackInfo.getKeyId(),
                           joinAudioUrls(audioTrackInfo.getAudioUrlList()), null, null);
            audioTrackKey = audioTrackCgi.execute(false);
        }

        return audioTrackKey;
    }

    private void applyAudioTrackUrl(String audioTrackName, TVKNetVideoInfo.AudioTrackInfo audioTrackInfo) {
        // Every failure in key fetch, track switch or event dispatch is logged and swallowed. The
        // caller gets no error.
        try {
            String audioTrackKey = fetchAudioTrackKey(audioTrackName, audioTrackInfo);
            if (playerCore != null) {
                playerCore.switchAudioTrack(audioTrackName, audioTrackKey);
                dispatchPlayerEvent(5801, 0, 0, "", new ParamBuilder()
                        .put("switchaudiourl", (Object) ((audioTrackInfo == null ? "" : audioTrackInfo.getAudioPlayUrl())))
                        .put("switchaudioformat", (Object) (audioTrackInfo == null ? 1 : audioTrackInfo.getAudioType())).build());
            }

            // The current track on the video info is updated even when the core is null.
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

    @Override
    public boolean onTouchEvent(View view, MotionEvent ev) {
        boolean result = false;
        // When the ad consumes the touch it returns true and the event is not forwarded. Otherwise
        // it is dispatched as event 5100 and false is returned.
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
        // Key events go only to the ad manager. Without one, false is returned.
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

        // A null or empty dump from the core, or a core exception, falls back to the cached audio
        // codec info.
        if( TextUtils.isEmpty(dump) ) {
            dump = audioCodecInfo;
        }
        return dump;
    }

    @Override
    public void setNextLoopVideoInfo(TVKPlayerVideoInfo videoInfo, String channelId) {
        Logger2.info(logTag, "setNextLoopVideoInfo()");
        // Accepted only with valid video info, an event handler and an active listener. Otherwise
        // error 111002 is reported and nothing is stored.
        if (EffectUtil.isVideoInfoValid(appContext, videoInfo) &&
                (null != eventHandler) && (null != playerListener) && playerListener.isActive()) {
            lastPlayerInfo = videoInfo;
            // Play type 8 is marked as a TV task and loses its previous play_start_time before the
            // delayed task runs.
            if (8 == lastPlayerInfo.getPlayType()) {
                lastPlayerInfo.addProxyExtraMap("tv_task_type", "1");
                lastPlayerInfo.removeProxyExtraMap("play_start_time");
            }
            // The proxy extra map is applied later, after the configured loop-info delay.
            eventHandler.postDelayed(new ProxyExtraMapTask(this), TVKMediaPlayerConfig.PlayerConfig.fetch_loop_vinfo_delay_time.getValue().intValue());
        } else {
            Logger2.error(logTag, "OpenMediaPlayer fail, because param is invalid!");
            callOnError(200, 111002, 0, 0, "", null);
        }
    }

    @Override
    public void saveReport() {
        Logger2.info(logTag, "saveReport");
        ParamBuilder paramBuilder = new ParamBuilder<>();

        final long adPos = getAdCurrentPosition();
        // The ad loading duration is sent only when the ad position is non-negative, in seconds,
        // e.g. 2500 gives 2.5.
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
        // The ratio is stored first so the reopen paths can restore it. It is also sent as event
        // 4000 and kept as the play_speed report parameter.
        playSpeedRatio = ratio;
        playerCore.setPlaySpeedRatio(ratio);
        dispatchPlayerEvent(4000, 0, 0, "",
                new ParamBuilder().put("scene_type", (Object) 2).put("speed_ratio", String.valueOf(ratio)).build());

        if (cgiFacade != null)
            cgiFacade.putReportParam("play_speed", String.valueOf(ratio));
    }
}
