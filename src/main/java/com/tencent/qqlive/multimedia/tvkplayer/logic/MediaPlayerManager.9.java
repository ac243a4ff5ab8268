/*
 * Builds and opens one underlying player (an ITVKPlayerBase) for the ITVKMediaPlayer API, and
 * keeps the play parameters and options in fields until a player is created. Both open paths set
 * state 100004, call createPlayer, bind the video view and then open a URL. createPlayer takes the
 * player from TVKPlayerBaseFactory, attaches the three callback adapters and pushes the stored
 * fields and PlayerConfig values into it through numbered extra parameters. Fields are read only
 * when the player is created, so they must be set before an open call. Open failures end in
 * notifyError, and when a proxy play ID exists, the download-proxy play is stopped.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkmonet.effect.EffectEngine;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerMsg;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.player.TVKPlayerBaseFactory;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdItem;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager;
import java.util.List;
import java.util.Map;

/**
 * Lint's HandlerLeak warning is suppressed for the whole class; the player instance in the player
 * field is replaced on every open path.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager
        implements ITVKMediaPlayer
{
		// video view
        TVKPlayerVideoView videoView;
        /**
         * Passed to TVKPlayerBaseFactory and TVKPlayerStrategy.isEnabledHWDec when a player is
         * created.
         */
        Context context;

        // ad
        AdManager adManager;
        /**
         * Looked up by audioTrackName in createPlayer to restore the selected audio track; when
         * null, no track is restored.
         */
        TVKVideoInfo currentVideoInfo;

        // events listener back interface.
        PlayerListener listener;
        
        // player interface
        ITVKPlayerBase player;

        // play parameters
        private String playUrl = null;
        /**
         * Handed with playUrl to openPlayerByURL on both open paths; may stay null.
         */
        private String[] backupUrls = null;
        /**
         * Set in openLocalVideoByOnline from the proxy's capture URL, or to playUrl when the proxy
         * returns an empty one.
         */
        private String captureImageUrl = null;
        /**
         * Its duration is multiplied by 1000 for setCgiDurationMs, so 120 becomes 120000; it is
         * used only for play types 2 and 3 and only when positive.
         */
        TVKNetVideoInfo netVideoInfo = null;
        /**
         * Given to setHttpHeader only when non-empty; openLocalVideoByOnline nulls it before
         * createPlayer, so the proxy-built URL opens without these headers.
         */
        private Map<String, String> cdnHeaders = null;

        /**
         * Every read in createPlayer null-checks it, but openPlayerWithPosition calls getPlayType
         * on it directly, so it must be set before that path runs.
         */
        TVKPlayerVideoInfo playerVideoInfo = null;
        /**
         * Passed to requestAudioTrackUrl when the selected audio track has no play URL yet.
         */
        TVKUserInfo userInfo = null;
        
        // play ID for current vid
        int playId = -1;
        
        // play interface for download proxy
        ITVKPlayManager playManager = null;

        // flags for player
        private long endPosition = 0L;
        /**
         * Used as the loop start in setLoopback, paired with loopbackEnd.
         */
        private long loadingStartTime = 0L;
        /**
         * Loop end handed to setLoopback; ignored unless isLoopback is true.
         */
        private long loopbackEnd = 0L;
        
        // config info for player
        private float playRate = -1f;
        /**
         * Zero disables the duration-based accurate-start check in createPlayer.
         */
        private long durationMs = 0L;
        /**
         * When true, createPlayer re-applies the loop range to each new player.
         */
        private boolean isLoopback = false;

        /**
         * Only a true value is pushed to a new player; false relies on the player's own default.
         */
        boolean outputMuted = false;
        /**
         * 1.0 means no call, so setAudioGainRatio is made only for a changed gain.
         */
        private float audioGain = 1.0F;
        /**
         * Sent as extra parameter 3; the values 7 and 8 also select the high buffer-pool size.
         */
        private int serverFormat = 0;
        /**
         * Set to true whenever openLocalVideoByOnline starts.
         */
        private boolean isSwitched = false;

        // player type
        int playerType = 1;
        
        // flag of processing error
        volatile boolean isProcessingError = false;

        // drm info for player
        private String drmLicense = null;
        /**
         * Name of the audio track to restore on a new player; empty means none.
         */
        private String audioTrackName = null;
        /**
         * Attached to a new player only when it holds at least one effect.
         */
        private EffectEngine monetProcessor = null;
        /**
         * Sent as extra parameter 92 when positive and live_dolbyvision_enable is on.
         */
        private int adRetryCount = 0;
        
        /**
         * Used for the creation log line, so it must be non-null before createPlayer runs.
         */
        private FormatHelper formatHelper;
        /**
         * 底层播放器回调
         */
		private ITVKPlayerBase.IPlayerBaseCallBack playerBaseListener = new PlayerEventRelay(this);
        
        /**
         * 底层播放器IO读取回调
         */
        private ITVKPlayerBase.b ioReaderCallBack = new DecryptIOAdapter(this);
        
        /**
         * 底层播放器取帧回调
         */
        private ITVKPlayerBase.c playerEventListener = new CaptureCallback(this);

        /**
         * Tag for every log call in this class.
         */
        String logTag = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
        List<AdItem> adItems = null;
        
        // player state
        int playerState2 = 100001;

        // flag of accurate start
        boolean accurateStartFlag = false;

        /**
         * Its text is reported as usesysreason on player creation; null is reported as an empty
         * string.
         */
        private StringBuilder dumpBuilder;
        
        /**
         * 底层播放器正常循环(loop)回调处理
         */
        private void handleOneLoopComplete() {
                // The loop callback is ignored in states 100001, 100012 and 100007; only an error
                // is logged.
                if ((this.playerState2 == 100001) ||
                        (this.playerState2 == 100012) ||
                        (this.playerState2 == 100007)) {
                        Logger2.error(logTag, "handleOneLoopComplete, state error: " + this.playerState2);
                        return;
                }
                // Exceptions from the listener are caught and logged, so they never propagate back
                // into the callback's caller.
                try {
                        if (listener != null) {
                                // Info code 55 marks one completed loop; no extra object is sent.
                                listener.onInfo(this, 55, null);
                        }
                } catch (Exception ex) {
                        Logger2.info(logTag, ex.toString());
                }
        }
        /**
         * 底层播放器正常循环(loop)回调处理
         */
        private void handleOneLoopStart() {
                // Same state guard as handleOneLoopComplete, but there is no try block here, so an
                // exception from onInfo reaches the caller.
                if ((playerState2 == 100001) ||
                        (playerState2 == 100012) ||
                        (playerState2 == 100007)) {
                        Logger2.error(logTag, "handleOneLoopStart, state error: " + playerState2);
                        return;
                }
                if (listener != null) {
                        // Info code 56 marks the start of a loop.
                        listener.onInfo(this, 56, null);
                }
        }
        
        /**
         * 创建播放器并设置playerType
         * 参数均在该函数设置
         */
        private void createPlayer(int playerType)
        {
                // Stored before creation so listeners and later checks see the new type; info 31
                // carries 1 for type 1 and 2 for any other type, including 3.
                this.playerType = playerType;
                if (this.listener != null) {
                        if (1 == this.playerType) {
                                this.listener.onInfo(this, 31, Integer.valueOf(1));
                        } else {
                                this.listener.onInfo(this, 31, Integer.valueOf(2));
                        }
                        // Event 100 is sent only when a listener exists, before the factory call.
                        notifyEvent(100, 0, 0, "", null);
                }
                // Types 1, 2 and 3 select the factory; any other value leaves the player field as
                // it was.
                if (1 == playerType) {
                        this.player = TVKPlayerBaseFactory.CreateSystemMediaPlayer(this.context, this.videoView);
                } else if (2 == playerType) {
                        try {
                                this.player = TVKPlayerBaseFactory.CreateSelfDevelopedMediaPlayer(this.context);
                        } catch (Exception e) {
                                // Reports the failure with type 0, which reportCreatePlayer maps
                                // to createplayertype 1 (0 is not 1), and error code 111006.
                                reportCreatePlayer(0, 111006);
                                // Rewrapping as TVKInternException sends the failure to the first
                                // catch of the open paths, which reports (200, 111006).
                                throw new TVKInternException(111006, e.toString());
                        }
                } else if (3 == playerType) {
                        try {
                                this.player = TVKPlayerBaseFactory.CreateSelfDevelopedMediaPlayer(this.context);
                        } catch (Exception e) {
                                reportCreatePlayer(0, 111006);
                                throw new TVKInternException(111006, e.toString());
                        }
                        // Type 3 is the same player as type 2, held to software decoding.
                        this.player.forcedToSoftwareDecoder();
                }
                this.player.setPlayerCallBack(playerBaseListener);
                
                // When the strategy disables hardware decoding, software decoding is forced for
                // every type, including the system player.
                if (!TVKPlayerStrategy.isEnabledHWDec(this.context)) {
                        this.player.forcedToSoftwareDecoder();
                }
                
                // The video_frame_output value is compared case-insensitively with the RGB and YUV
                // constants; either match forces software decoding and selects RGB565 or YUV frame
                // output.
                if ((this.playerVideoInfo != null) && (Integer.toString(TVKPlayerMsg.PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_RGB).equalsIgnoreCase(this.playerVideoInfo.getConfigMapValue("video_frame_output", "")))) {
                        this.player.forcedToSoftwareDecoder();
                        this.player.setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_RGB565);
                } else if ((this.playerVideoInfo != null) && (Integer.toString(TVKPlayerMsg.PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_YUV).equalsIgnoreCase(this.playerVideoInfo.getConfigMapValue("video_frame_output", "")))) {
                        this.player.forcedToSoftwareDecoder();
                        this.player.setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_YUV);
                }
                // The callbacks are attached after the decoder choice, and the same base listener
                // is set again here.
                this.player.setPlayerCallBack(this.playerBaseListener);
                this.player.setIOReaderCallBack(this.ioReaderCallBack);
                this.player.setVideoCaptureCallBack(this.playerEventListener);

                // 播放超时与重试次数，QAGame直播使用单独的配置
                if( null != playerVideoInfo
                        && "QAGame".equals(playerVideoInfo.getConfigMapValue("live_type", "")))
                {
                        // Extra parameter 45 takes the timeout multiplied by 1000 and the retry
                        // count; QAGame live streams use the _dati config, so a timeout of 30
                        // becomes 30000.
                        this.player.setExtraParameters(45, PlayerConfig.max_play_timeout_dati.getValue() * 1000, PlayerConfig.max_retry_times_dati.getValue(), 0L);
                }
                else
                {
                        this.player.setExtraParameters(45, PlayerConfig.max_play_timeout.getValue() * 1000, PlayerConfig.max_retry_times.getValue(), 0L);
                }
                
                // Parameter 3 starts as serverFormat and may be overwritten below, for play type 8
                // on the system player and for video_composition mode.
                this.player.setExtraParameters(3, this.serverFormat);
                if ((this.playerVideoInfo != null) && (this.playerVideoInfo.getPlayType() == 8) && (playerType == 1)) {
                        this.player.setExtraParameters(3, 2);
                }
                refreshExtraParameters();
                
                // The loop range is re-applied because each open creates a fresh player.
                if (this.isLoopback) {
                        this.player.setLoopback(this.isLoopback, this.loadingStartTime, this.loopbackEnd);
                }
                if (this.outputMuted) {
                        this.player.setOutputMute(this.outputMuted);
                }
                if (this.audioGain != 1.0F) {
                        this.player.setAudioGainRatio(this.audioGain);
                }
                // Only the presence of the quick_switch_surface_view key matters, not its value.
                if ((this.playerVideoInfo != null) && (this.playerVideoInfo.configMapContainsKey("quick_switch_surface_view"))) {
                        prepareProcess();
                }

                // The effect engine is handed to the player before prepare is called on it.
                if ((this.monetProcessor != null) && (this.monetProcessor.getEffectSize() > 0)) {
                        Logger2.info(this.logTag, "setPlayerParams, current effect size > 0, now prepare monet process ");
                        this.player.setMonetProcess(this.monetProcessor);
                        this.monetProcessor.prepare();
                }
                // If the track has a URL, it is applied directly; otherwise a URL is requested. An
                // unknown track name changes nothing.
                if ((!TextUtils.isEmpty(this.audioTrackName)) && (null != this.currentVideoInfo)) {
                        TVKNetVideoInfo.AudioTrackInfo subInfo = this.currentVideoInfo.getAudioTrackByTrackName(this.audioTrackName);
                        if (null != subInfo) {
                                if (null != subInfo.getAudioPlayUrl()) {
                                        applyAudioTrack(this.audioTrackName, this.currentVideoInfo.getCurAudioTrack());
                                } else {
                                        requestAudioTrackUrl(this.userInfo, this.playerVideoInfo, this.audioTrackName);
                                }
                        }
                }
                // The default of -1 means unset, so only a positive rate is applied.
                if (this.playRate > 0.0F) {
                        this.player.setPlaySpeedRatio(this.playRate);
                }
                // Play types 3 and 4 are marked offline in the player config map.
                if ((null != this.playerVideoInfo) && ((3 == this.playerVideoInfo.getPlayType()) || (4 == this.playerVideoInfo.getPlayType()))) {
                        this.player.setConfigMap("offline", "true");
                }
                if ((null != this.playerVideoInfo) && ((2 == this.playerVideoInfo.getPlayType()) || (3 == this.playerVideoInfo.getPlayType())) && (null != this.netVideoInfo) && (this.netVideoInfo.getDuration() > 0L)) {
                        this.player.setCgiDurationMs(this.netVideoInfo.getDuration() * 1000);
                }
                // PCM audio output goes through setVideoFrameOutput with the audio frame type.
                if ((null != this.playerVideoInfo) && (Integer.toString(TVKPlayerMsg.PLAYER_AUDIO_FRAME_OUTPUT_FORMAT_PCM).equalsIgnoreCase(this.playerVideoInfo.getConfigMapValue("audio_frame_output", "")))) {
                        this.player.setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_A_PCM);
                }
                
                if ((this.cdnHeaders != null) && (this.cdnHeaders.size() > 0)) {
                        this.player.setHttpHeader(this.cdnHeaders);
                }
                // 预加载缓冲大小
                if ((this.playerVideoInfo != null) && (this.playerVideoInfo.getPlayType() == 1)) {
                        this.player.setExtraParameters(13, PlayerConfig.preload_buffer_size_livestreaming.getValue());
                } else {
                        this.player.setExtraParameters(13, PlayerConfig.preload_buffer_size_vod.getValue());
                }
                // Parameter 71 is 1 only when use_proxy is on, a play manager exists and it
                // reports P2P.
                if (PlayerConfig.use_proxy.getValue() && (this.playManager != null) && (this.playManager.isExistP2P())) {
                        this.player.setExtraParameters(71, 1);
                } else {
                        this.player.setExtraParameters(71, 0);
                }
                // 缓冲池大小
                if ((this.playerVideoInfo != null) &&
                        (1 == NumberParser.parseInt(this.playerVideoInfo.getConfigMapValue("min_buffer_mode", ""), 0))) {
                        this.player.setExtraParameters(14, PlayerConfig.player_buffer_min_size.getValue());
                } else if ((this.playerVideoInfo != null) &&
                        (this.playerVideoInfo.getPlayType() == 1)) {
                        if( null != playerVideoInfo
                                && "QAGame".equals(playerVideoInfo.getConfigMapValue("live_type", "")))
                        {
                                this.player.setExtraParameters(14, PlayerConfig.buffer_pool_livestreaming_dati.getValue());
                        }
                        else
                        {
                                this.player.setExtraParameters(14, PlayerConfig.buffer_pool_liveStreaming.getValue());
                        }
                } else if ((this.serverFormat == 7) || (this.serverFormat == 8) )
                {
                        this.player.setExtraParameters(14, PlayerConfig.buffer_pool_higSize.getValue());
                } else if (!TextUtils.isEmpty(this.drmLicense) && PlayerConfig.enable_switch_decoder_seamlessly.getValue()) {
                        this.player.setExtraParameters(14, PlayerConfig.buffer_pool_drm.getValue());
                }
                else {
                        this.player.setExtraParameters(14, PlayerConfig.buffer_pool_avgSize.getValue());
                }

				// Minimum and maximum buffering times are multiplied by 1000 into parameters 1 and
				// 2.
				this.player.setExtraParameters(1, 0, PlayerConfig.min_buffering_time.getValue() * 1000, 0L);
                this.player.setExtraParameters(2, 0, PlayerConfig.max_buffering_time.getValue() * 1000, 0L);

                ITVKPlayerBase itmpbLocal = this.player;
                // 主备地址重试次数，QAGame直播使用单独的配置
                if( null != playerVideoInfo
                        && "QAGame".equals(playerVideoInfo.getConfigMapValue("live_type", "")))
                {
                        // Parameters 6, 7 and 8 set the primary-URL, backup-URL and per-round
                        // retry counts, using QAGame-specific values for that live type.
                        itmpbLocal.setExtraParameters(6,PlayerConfig.primary_url_retry_times_dati.getValue());
                        itmpbLocal.setExtraParameters(7,PlayerConfig.bak_url_retry_times_dati.getValue());
                        itmpbLocal.setExtraParameters(8,PlayerConfig.max_retry_times_once_dati.getValue());
                }
                else
                {
                        itmpbLocal.setExtraParameters(6, PlayerConfig.primary_url_retry_times.getValue());
                        itmpbLocal.setExtraParameters(7, PlayerConfig.bak_url_retry_times.getValue());
                        itmpbLocal.setExtraParameters(8, PlayerConfig.max_retry_times_once.getValue());
                }
            
                // Parameter 21 is sent only for a positive config value, so the player keeps its
                // own default otherwise.
                if (PlayerConfig.least_buffer_size_for_seeking.getValue() > 0) {
                        this.player.setExtraParameters(21, PlayerConfig.least_buffer_size_for_seeking.getValue());
                }
                if (PlayerConfig.hls_keep_alive.getValue()) {
                        this.player.setExtraParameters(31, 1);
                }
                if (PlayerConfig.is_calculate_sample_diff.getValue()) {
                        this.player.setExtraParameters(40, 1);
                }
                
                // Parameter 73 is always sent, as 1 or 0, so each new player gets an explicit
                // value.
                if (PlayerConfig.reset_decoder_on_def_switch.getValue()) {
                        this.player.setExtraParameters(73, 1, 0L, 0L);
                } else {
                        this.player.setExtraParameters(73, 0, 0L, 0L);
                }

                // Parameter 600 is on only when the config enables it and the device is not on the
                // latency blacklist.
                if ((PlayerConfig.enable_avsync_latency_compensation.getValue()) && (!TVKPlayerStrategy.isBackListForLatency())) {
                        this.player.setExtraParameters(600, 1);
                } else {
                        this.player.setExtraParameters(600, 0);
                }

                // In video_composition mode, parameter 3 becomes 9 and each entry of the edit map
                // is sent as a raw parameter pair.
                if ((this.playerVideoInfo != null) && ("video_composition".equals(playerVideoInfo.getConfigMapValue("playmode", "")))) {
                        this.player.setExtraParameters(3, 9);
                        Map<Integer, Integer> params = this.playerVideoInfo.getVideoEditParametersMap();
                        if (params != null) {
                                for (Map.Entry entry : params.entrySet()) {
                                        this.player.setExtraParameters(((Integer)entry.getKey()).intValue(), ((Integer)entry.getValue()).intValue());
                                        Logger2.info(this.logTag, "moka player config : " + entry.getKey() + " - " + entry.getValue());
                                }
                        }
                        // The default "true" forces software decoding unless software_play is set
                        // to a value other than true; Boolean.valueOf reads any other text as
                        // false.
                        if (Boolean.valueOf(this.playerVideoInfo.getConfigMapValue("software_play", "true")).booleanValue()) {
                                this.player.forcedToSoftwareDecoder();
                        }
                }

                if ((PlayerConfig.live_dolbyvision_enable.getValue()) && (adRetryCount > 0)) {
                        this.player.setExtraParameters(92, adRetryCount, 0L, 0L);
                }

                // Two routes set parameter 82, and both need accurateStartFlag: the
                // accurate_start_pos config is true, or durationMs is non-zero and below
                // duration_of_accurate_startpos. For example, 60000 against 300000 sets it.
                if ((this.accurateStartFlag) && (null != this.playerVideoInfo) && (Boolean.valueOf(this.playerVideoInfo.getConfigMapValue("accurate_start_pos", "false")).booleanValue())) {
                        this.player.setExtraParameters(82, 1);
                }
                                
                if ((this.accurateStartFlag) && (this.durationMs != 0L) && (PlayerConfig.enable_accurate_startpos.getValue()) && (PlayerConfig.duration_of_accurate_startpos.getValue() > this.durationMs)) {
                        this.player.setExtraParameters(82, 1);
                }
                
                // Parameters 86 and 87 are always sent explicitly as 1 or 0 from the two NEON
                // config switches.
                if (PlayerConfig.enable_audio_resample_use_neon.getValue()) {
                        this.player.setExtraParameters(86, 1);
                } else {
                        this.player.setExtraParameters(86, 0);
                }

                if (PlayerConfig.audio_processing_enable_neon.getValue()) {
                        this.player.setExtraParameters(87, 1);
                } else {
                        this.player.setExtraParameters(87, 0);
                }
                
                // Parameter 84 is on only without a DRM license; with a license, the same config
                // instead selects the DRM buffer pool above.
                if (PlayerConfig.enable_switch_decoder_seamlessly.getValue() && TextUtils.isEmpty(this.drmLicense)) {
                        this.player.setExtraParameters(84, 1);
                } else {
                        this.player.setExtraParameters(84, 0);
                }

                if (PlayerConfig.is_support_mutli_audiotrack.getValue())
                {
                        // The audio-track switch timeout is multiplied by 1000, so 5 becomes 5000.
                        this.player.setExtraParameters(602, PlayerConfig.switch_audiotrack_timeout.getValue() * 1000);
                }

                // DRM info is set only when Widevine is enabled and a license is present.
                if (PlayerConfig.widevine_drm_enable.getValue() && !TextUtils.isEmpty(this.drmLicense)) {
                        this.player.setDrmInfo(PlayerConfig.provision_url.getValue(), this.drmLicense);
                }
                
                Logger2.info(this.logTag, "To create: " + this.formatHelper.describe(3, playerType));
                // Error flag 0 marks success, so no createplayercode is added.
                reportCreatePlayer(playerType, 0);
        }

        private void reportCreatePlayer(int curPlayerType, int errorFlag)
        {
                // Reports event 101 with the player kind (0 for type 1, 1 for others), the current
                // time in milliseconds and the dump text.
                ParamBuilder loadParam = new ParamBuilder();
                if (0 != errorFlag)
                {
                        // For any non-zero errorFlag, the code recorded is the fixed string "200"
                        // followed by "111006".
                        loadParam.put("createplayercode", ("200" + "111006"));
                }
                notifyEvent(101, 0, 0, "",
                                loadParam.put("createplayertype", ((curPlayerType == 1) ? Integer.valueOf(0) : Integer.valueOf(1)))
                                .put("createplayeretime",  Long.valueOf(System.currentTimeMillis()))
                                .put("usesysreason", ((dumpBuilder == null) ? "" : dumpBuilder.toString())).build());
        }

        /**
         * 根据给定的播放器内核和起播位置打开播放器
         */
        private void openPlayerWithPosition(int curPlayerType, long position) {
                // lastState is just a copy of the requested player type.
                int lastState = curPlayerType;
                int errCode = 0;
                int errExtra = 0;
                try {
                        this.playerType = lastState;
                        // State 100004 is set before creation, so callbacks from the new player
                        // see it.
                        this.playerState2 = 100004;
                        // Play types 1 and 8 always start at position 0, whatever position was
                        // requested.
                        if ((this.playerVideoInfo.getPlayType() == 1) ||
                                (this.playerVideoInfo.getPlayType() == 8)) {
                                position = 0L;
                        }
                        // Cleared before the new player exists, so errors from the previous one do
                        // not carry over.
                        this.isProcessingError = false;
                        
                        createPlayer(curPlayerType);
						// The render surface must be bound after createPlayer replaces the player
						// and before the URL is opened.
						this.player.updateRenderSurface(this.videoView);
                        this.player.openPlayerByURL(this.playUrl, this.backupUrls, position, this.endPosition);
                } catch (TVKInternException pme) {
                        Logger2.printException(this.logTag, pme);
                        Logger2.error(this.logTag, "openPlayerWithPosition,open error: " + pme.toString());
                        if ((this.playId > 0) && (this.playManager != null)) {
                                Logger2.info(this.logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=" + this.playId);
                                this.playManager.stopPlay(this.playId);
                        }
                        errCode = pme.getErrCode();
                        notifyError(200, errCode, errExtra, 0, "", null);
                } catch (Exception pme) {
                        Logger2.printException(this.logTag, pme);
                        Logger2.error(this.logTag, "openPlayerWithPosition,open error: " + pme.toString());
                        if ((this.playId > 0) && (this.playManager != null)) {
                                // parseErrorCode returns the proxy code and the extra value; a
                                // non-zero proxy code is reported as the main error, otherwise
                                // (200, 111003) is used.
                                int[] errorNum = parseErrorCode(this.playId, "");
                                if (errorNum != null) {
                                        errCode = errorNum[0];
                                        errExtra = errorNum[1];
                                }
                                this.playManager.stopPlay(this.playId);
                        }
                        if (errCode != 0) {
                                notifyError(errCode, errExtra, 0, 0, "", null);
                        } else {
                                notifyError(200, 111003, 0, 0, "", null);
                        }
                }
        }

        /**
         * 通过下载代理生成MP4播放地址并起播
         */
        private void openLocalVideoByOnline(int curPlayerType, long pos) {
                int lastState = curPlayerType;
                int errCode = 0;
                int errExtra = 0;
                try {
                        // The flag and state are set before any proxy call, so they remain set
                        // even when URL building fails.
                        this.isSwitched = true;
                        this.playerType = lastState;
                        this.playerState2 = 100004;
                        // Nulling the headers before createPlayer keeps setHttpHeader from being
                        // applied to the local proxy URL.
                        this.cdnHeaders = null;
                        createPlayer(curPlayerType);
						this.player.updateRenderSurface(this.videoView);
                        if (this.playManager != null) {
                                // The proxy builds both the MP4 play URL and the capture URL from
                                // the current play ID.
                                String lastUrl = this.playManager.buildPlayURLMP4(this.playId, true);
                                String tmpCaptureImageUrl = this.playManager.buildCaptureImageURLMP4(this.playId, true);
                                // An empty URL stops the open: the proxy error code is reported
                                // when non-zero, otherwise (200, 111007), and the player is left
                                // unopened.
                                if (TextUtils.isEmpty(lastUrl)) {
                                        Logger2.error(this.logTag, "openLocalVideoByOnline, build url is null");
                                        if ((this.playId > 0) && (this.playManager != null)) {
                                                int[] errorNum = parseErrorCode(this.playId, "");
                                                if (errorNum != null) {
                                                        errCode = errorNum[0];
                                                        errExtra = errorNum[1];
                                                }
                                                this.playManager.stopPlay(this.playId);
                                        }
                                        if (errCode != 0) {
                                                notifyError(errCode, errExtra, 0, 0, "", null);
                                        } else {
                                                notifyError(200, 111007, 0, 0, "", null);
                                        }
                                        return;
                                }
                                Logger2.debug(this.logTag, "openLocalVideoByOnline, mLastUrl: " + lastUrl + "pos: " + pos + ", skipend: " + this.endPosition);
                                this.playUrl = lastUrl;
                                if (TextUtils.isEmpty(tmpCaptureImageUrl)) {
                                        this.captureImageUrl = this.playUrl;
                                } else {
                                        this.captureImageUrl = tmpCaptureImageUrl;
                                }
                                
                                this.isProcessingError = false;
                                // The listener gets info 42 only after openPlayerByURL has
                                // returned without throwing.
                                this.player.openPlayerByURL(this.playUrl, this.backupUrls, pos, this.endPosition);
                                if (this.listener != null) {
                                        this.listener.onInfo(this, 42, null);
                                }
                        } else {
                                // Without a play manager, no URL can be built and (200, 111001) is
                                // reported.
                                Logger2.error(this.logTag, "openLocalVideoByOnline, mIDownloadProxy is null ");
                                notifyError(200, 111001, 0, 0, "", null);
                        }
                } catch (TVKInternException pme) {
                        Logger2.printException(this.logTag, pme);
                        Logger2.error(this.logTag, "openLocalVideoByOnline error: " + pme.getErrMsg());
                        if ((this.playId > 0) && (this.playManager != null)) {
                                Logger2.info(this.logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=" + this.playId);
                                this.playManager.stopPlay(this.playId);
                        }
                        // The exception's code is sent as the second argument after 200, as in
                        // openPlayerWithPosition.
                        errCode = pme.getErrCode();
                        notifyError(200, errCode, errExtra, 0, "", null);
                } catch (Exception ex) {
                        Logger2.printException(this.logTag, ex);
                        Logger2.error(this.logTag, "openLocalVideoByOnline,open error: " + ex.toString());
                        if ((this.playId > 0) && (this.playManager != null)) {
                                int[] errorNum = parseErrorCode(this.playId, "");
                                if (errorNum != null) {
                                        errCode = errorNum[0];
                                        errExtra = errorNum[1];
                                }
                                this.playManager.stopPlay(this.playId);
                        }
                        // Unlike openPlayerWithPosition, the proxy code is sent after 200 here
                        // rather than as the main error.
                        if (errCode != 0) {
                                notifyError(200, errCode, errExtra, 0, "", null);
                        } else {
                                notifyError(200, 111003, 0, 0, "", null);
                        }
                }
        }

}
