/*
 * Manages one playback session: changing definition, reopening with AAC audio, changing audio
 * tracks, routing touch and key input to ad handlers, and scheduling the next looped video. A
 * definition change takes one of two routes. The seamless route asks the play manager for a new
 * play task while the current player keeps running. The reopen route snapshots playback settings,
 * pauses and stops, writes the settings back, re-adds logo plugins, and calls openMediaPlayer.
 * Audio track changes either hand a URL straight to the player or first fetch one through the URL
 * manager, whose listener gets the result later. The methods share mutable state such as
 * definition, audioTrackName, playerVideoInfo and currentVideoInfo, so the order of reads and
 * writes around stopPlayback matters.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.backupapi.TVKUrlMgrImpl;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdController;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdListener;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the player API on top of an inner ITVKPlayerBase, a proxy play manager and several ad
 * handlers; most fields are session state that the switch methods read, save and restore.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer {
    Context context;
    PlayerListener listener;
    AdController adController;
    AdSession adKeyHandlerB;
    AdManager adManager;
    /**
     * Saved and restored around every reopen, so a switch leaves it as it was before stopping.
     */
    ITVKPlayerBase.PlayerState playerState = ITVKPlayerBase.PlayerState.IDLE;
    private StringBuilder dumpBuilder;
    String logTag = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    private PluginManager pluginManager;
    private boolean isPrepared;
    PlayerHandler handler;
    PlayCallback playCallback = null;
    TVKPlayerVideoInfo playerVideoInfo = null;
    TVKPlayerVideoInfo lastPlayerVideoInfo = null;
    TVKUserInfo userInfo = null;
    /**
     * The three ad states start at 200001; onKeyEvent compares them to decide which ad handler
     * receives keys.
     */
    int preAdState = 200001;
    int postAdState = 200001;
    int midAdState = 200001;
    /**
     * switchDefinition2 returns early, and switchAudioTrackInner throws, while this still holds
     * 100001.
     */
    int playerState2 = 100001;
    /**
     * Volatile, so a value written on one thread is seen by readers on others; the reopen paths
     * back it up and restore it.
     */
    volatile int playState = 100001;
    ITVKPlayerBase player;
    TVKVideoInfo currentVideoInfo;
    ArrayList<Integer> cachedIntList;
    ITVKPlayManager playManager = null;
    TVKUrlMgrImpl urlManager = null;
    private PlayerPlugin logoPlugin = null;
    private PlayerPlugin liveLogoPlugin = null;
    TVKPlayerVideoView videoView;
    /**
     * Current definition name, starting empty; both switch routes overwrite it, and an "audio"
     * value here blocks seamless switching.
     */
    String definition = "";
    /**
     * Start offset in milliseconds; applyAudioTrack uses it as the audio download start when no
     * player exists.
     */
    long startPosition = 0;
    /**
     * End offset carried across reopens and passed, narrowed to int, as the end of the audio proxy
     * download.
     */
    private long endPosition = 0;
    private float playRate = -1;
    private boolean isLoopback = false;
    boolean outputMuted = false;
    private float audioGain = 1.0f;
    private String currentTrackId = "";
    private boolean forceH264 = false;
    private boolean isAdSuppressed = false;
    boolean isAdBlocked = false;
    /**
     * Cleared by switchDefinitionInner and switchToAac before reopening.
     */
    volatile boolean isProcessingError = false;
    private boolean dolbyRequested = false;
    /**
     * Starts true; switchDefinitionInner reports force_no_drm only when a license is set and this
     * is false.
     */
    private boolean drmPending = true;
    /**
     * A non-empty value forces switchDefinition2 onto the reopen route.
     */
    private String drmLicense = null;
    private int drmErrorCode = 0;
    /**
     * Name of the selected audio track; empty means none is selected.
     */
    private String audioTrackName = null;
    /**
     * Receives the previous audioTrackName whenever switchAudioTrackInner changes tracks.
     */
    private String defaultAudioTrack = null;
    /**
     * Request id returned by urlManager.getPlayInfo for an audio track URL; -1 until the first
     * request.
     */
    int audioUrlRequestId = -1;
    private long audioPrePlayStartTime = 0;
    /**
     * Proxy task id of the audio download started by applyAudioTrack; -1 until one succeeds.
     */
    private int audioTaskId = -1;
    private int downloadType = 0;
    private int hevcLevel;
    /**
     * Decides whether a seamless definition change may happen now or must wait (see canSwitchNow).
     */
    private ConfigHolder adaptiveStrategy = new ConfigHolder();
    ITVKMediaPlayer.OnGetUserInfoListener userInfoListener;
    private int bufferingTime = 0;
    private ITVKAdMgr adMgr;
    List<AdListener> adItemList;
    /**
     * Play-manager id of the last seamless definition switch.
     */
    private int defnSwitchId = -1;

    /**
     * Changes definition without a user request, seamlessly when it can and by reopening
     * otherwise; triggerType 1 marks a request that must never reopen, and a nonzero deferFlag
     * skips the adaptive strategy's wait check.
     */
    private void switchDefinition2(TVKUserInfo info, TVKPlayerVideoInfo info1, String newDefinition, boolean isForce, int triggerType, int deferFlag) {
        if (playerState2 == 100001) {
            Logger2.warn(logTag, "switchDefinition, state idel, player not running , do nothing");
            return;
        }
        if (info1 == null) {
            throw new IllegalArgumentException("argument error, videoInfo is null");
        }

        // With no current video info, play types 2 and 3 offer no definitions to pick from.
        if (currentVideoInfo == null
                && ((2 == info1.getPlayType()) ||
                (3 == info1.getPlayType()))) {
            throw new IllegalStateException("state error, none definition to choose");
        }

        Logger2.info(logTag, "switchDefinition, switch to: " + newDefinition +
                ", isForce: " + isForce + ", use_new: " + TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue());
        // The reported position is in whole seconds, e.g. 95,400 ms gives 95; play type 1 reports
        // nothing.
        if (1 != info1.getPlayType()) {
            notifyEvent(800, 0, 0, "", new ParamBuilder()
                    .put("switchdefpstime", (getCurrentPosition()) / 1000)
                    .put("switchdefauto", 1)
                    .put("forceh264", String.valueOf(forceH264))
                    .build());
        }
        // Starts true and is cleared by an audio definition, a DRM license, or player type 3
        // moving to fhd or hdr10; once false, only the reopen route is possible.
        boolean isChangeDefinition = true;
        // audio-only definitions cannot be switched seamlessly
        if (!TextUtils.isEmpty(definition) && definition.equals("audio") ||
                !TextUtils.isEmpty(newDefinition) && newDefinition.equals("audio")) {
            isChangeDefinition = false;
        }
        // DRM-protected streams are reopened
        if (!TextUtils.isEmpty(drmLicense)) {
            isChangeDefinition = false;
        }

        // Stored before branching, so both routes work with the new video info.
        playerVideoInfo = info1;
        // switching to fhd or hdr10 on player type 3 requires a reopen
        if (player != null && player.getPlayerDescriptionId() == 3
                && !TextUtils.isEmpty(newDefinition)
                && (newDefinition.equals("fhd") || newDefinition.equals("hdr10"))) {
            isChangeDefinition = false;
        }

        // The seamless route needs all of these: the config flag, a play type other than 1,
        // current info with download type 3 or 8, no force, isChangeDefinition still true, and
        // player description 2 or 3.
        if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue()
                && 1 != info1.getPlayType()
                && currentVideoInfo != null
                && (currentVideoInfo.getDownloadType() == 3 || currentVideoInfo.getDownloadType() == 8)
                && !isForce
                && isChangeDefinition
                && player != null
                && (player.getPlayerDescriptionId() == 3
                    || player.getPlayerDescriptionId() == 2)) {

            // Boolean.valueOf yields true only for "true" ignoring case, so a missing key reads as
            // false.
            boolean isSelfDefnOn = Boolean.valueOf(playerVideoInfo.getConfigMapValue("self_adaptive", "false"));

            // With deferFlag 0 the strategy may postpone; returning here leaves definition and
            // downloadType untouched.
            if (deferFlag == 0 && !adaptiveStrategy.canSwitchNow(newDefinition, triggerType, isSelfDefnOn)) {
                Logger2.info(logTag, "switchDefinition , deal switch later\uff0cdefinition\uff1a" + newDefinition + ", switchTriggerType:" + triggerType + ",isSelfDefOn: " + isSelfDefnOn);
                return;
            }

            // Committed only after the strategy check, so a postponed call changes no state.
            definition = newDefinition;
            downloadType = triggerType;
            int llType = TVKPlayerStrategy.getFirstTryFormatForVOD(context, playerVideoInfo, definition);
            int usecf = NumberParser.parseInt(playerVideoInfo.getConfigMapValue("usecacheflag", ""), 0);

            // The proxy is told where to begin, in seconds.
            playerVideoInfo.addProxyExtraMap("play_start_time", String.valueOf(getCurrentPosition() / 1000));

            if (TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue()){
                if (!TextUtils.isEmpty(audioTrackName)) {
                    playerVideoInfo.addExtraRequestParamsMap("atime", String.valueOf(getCurrentPosition() / 1000));
                    playerVideoInfo.addExtraRequestParamsMap("track", audioTrackName);
                }
            }

            if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue()) {
                playerVideoInfo.addExtraRequestParamsMap("atime", String.valueOf(getCurrentPosition() / 1000));
            }
            // Trigger type 1 reports info 66 with the definition name and other triggers report 46
            // with 1; then 48 carries 1 for download type 8 and 0 for type 3.
            if (listener != null) {
                if (triggerType == 1) {
                    listener.onInfo(this, 66, newDefinition);
                } else {
                    listener.onInfo(this, 46, 1);
                }
                int seamlessSwitch = currentVideoInfo.getDownloadType() == 8 ? 1 : 0;
                listener.onInfo(this, 48, seamlessSwitch);
            }

            // Computed while forceH264 still holds the caller's value; it is reset two lines
            // later, so forcing H.264 applies to this switch only.
            hevcLevel = EffectUtil.getHevcLevel(playerVideoInfo, definition, forceH264);

            if (playerVideoInfo.getPlayType() == 2) {
                EffectUtil.configureVideoView(context, playerVideoInfo, videoView, forceH264);
            }
            forceH264 = false;
            EffectUtil.setAudioTrackParams(playerVideoInfo, audioTrackName, startPosition);

            // adaptive_type becomes "10" for trigger 1 with self_adaptive on, "1" for other
            // triggers with it on, and "0" when it is off.
            String enableSelfAdaptive = playerVideoInfo.getConfigMapValue("self_adaptive", "false") ;
            if (enableSelfAdaptive.equalsIgnoreCase("true")) {
                if (triggerType == 1) {
                    playerVideoInfo.addProxyExtraMap("adaptive_type", "10") ;
                } else {
                    playerVideoInfo.addProxyExtraMap("adaptive_type", "1") ;
                }
            } else {
                playerVideoInfo.addProxyExtraMap("adaptive_type", "0");
            }
            // Exceptions are logged and not rethrown; definition and downloadType keep the new
            // values even if the play request fails.
            try {
                defnSwitchId = playManager.startOnlineOrOfflinePlay(context, llType, playerVideoInfo.getCid(), playerVideoInfo.getVid(), definition,
                        playerVideoInfo.isNeedCharge(), false, usecf, playCallback, playerVideoInfo.getProxyExtraMap(), playerVideoInfo.getExtraRequestParamsMap());
                applyPreloadState(defnSwitchId);
                Logger2.info(logTag, "switchDefinition seamless, new vodPlayerID: " + defnSwitchId + ", dltype: " + currentVideoInfo.getDownloadType());
            } catch (Throwable error) {
                Logger2.logException(logTag, error);
            }
        } else {
            // just like open a new media
            if (triggerType == 1) {
                // just drop the msg. dont handle
                Logger2.info(logTag, "switchDefinition failed, need reopen player, ignore seft adaptive switch def ");
                // A type 1 request that would need a reopen is dropped, leaving definition
                // unchanged.
                return;
            }
            definition = newDefinition;

            // Resumes at the current position except for play types 8 and 1, which restart at 0;
            // e.g. at 120,000 ms, type 2 resumes at 120,000 while type 1 starts over.
            long startPos = getCurrentPosition();
            if (8 == info1.getPlayType() ||
                    1 == info1.getPlayType()) {
                startPos = 0;
            }

            if (listener != null) {
                listener.onInfo(this, 46, 0);
            }

            // These values are captured before pause and stopPlayback and written back after them,
            // so the reopened session keeps the rate, loop, volume, mute, end position and plugins
            // that were in effect before stopping.
            boolean isLoopbackBackup = isLoopback;
            float rateBackup = playRate;
            long endPositionBackup = endPosition;
            Context contextBak = context;
            boolean forceH264Bak = forceH264;
            ITVKPlayerBase.PlayerState playerStateBak = playerState;
            int playerState2Bak = playState;
            float outVolumeBak = audioGain;
            boolean outputMuteBak = outputMuted;
            PlayerPlugin logoPluginBak = logoPlugin;
            PlayerPlugin liveLogoPluginBak = liveLogoPlugin;
            List<AdListener> adItemList = this.adItemList;
            int bufferingTimeBak = bufferingTime;
            String audioTrackNameBak = audioTrackName;
            String defautlAudioTrackBak = defaultAudioTrack;
            pause();
            stopPlayback(true);
            // The ad list is carried over, and ads are suppressed for the reopened session.
            this.adItemList = adItemList;
            isAdSuppressed = true;
            playRate = rateBackup;
            isLoopback = isLoopbackBackup;
            audioGain = outVolumeBak;
            outputMuted = outputMuteBak;
            endPosition = endPositionBackup;
            forceH264 = forceH264Bak;
            logoPlugin = logoPluginBak;
            liveLogoPlugin = liveLogoPluginBak;

            // Restored logo plugins are registered again with the plugin manager.
            if (pluginManager != null && logoPlugin != null) {
                pluginManager.addPlugin(logoPlugin);
            }

            if (pluginManager != null && liveLogoPlugin != null) {
                pluginManager.addPlugin(liveLogoPlugin);
            }

            // States are restored after stopping and before openMediaPlayer; the second value
            // comes from the volatile playState.
            playerState = playerStateBak;
            playState = playerState2Bak;
            bufferingTime = bufferingTimeBak;
            audioTrackName = audioTrackNameBak;
            defaultAudioTrack = defautlAudioTrackBak;
            // Reopens with the context captured before stopping and the saved end position.
            openMediaPlayer(contextBak, info, info1, newDefinition, startPos, endPositionBackup);
        }
    }

    /**
     * Changes definition at the user's request by always reopening; a negative pos means resume at
     * the current position.
     */
    private void switchDefinitionInner(String newDefinition, long pos) {
        Logger2.info(logTag, "switchDefinitionInner, switch to: " + newDefinition + " ,position = " + pos);
        Context context = this.context;
        TVKUserInfo userInfo = this.userInfo;
        TVKPlayerVideoInfo videoInfo = this.playerVideoInfo;

        // defnsrc "10" is added only when the new definition is non-empty and differs from the
        // current one.
        if (videoInfo != null && !TextUtils.isEmpty(newDefinition) && !newDefinition.equals(definition)) {
            videoInfo.addExtraRequestParamsMap("defnsrc", "10");
        }

        // The field takes whatever the listener returns, even null, but the local copy keeps the
        // earlier user info when the listener returns null.
        if (userInfoListener != null) {
            this.userInfo = userInfoListener.onGetUserInfo(this);
            if (this.userInfo != null) {
                userInfo = this.userInfo;
            }
        }

        // Info 40 (with the new definition) and 21 go out before playback stops.
        if (listener != null) {
            listener.onInfo(this, 40, newDefinition);
            listener.onInfo(this, 21, null);
        }

        // force_no_drm is true only when a DRM license exists and drmPending is false.
        boolean isForceNoDrm = !TextUtils.isEmpty(drmLicense) && !drmPending;
        notifyEvent(800, 0, 0, "", new ParamBuilder()
                .put("switchdefpstime", (getCurrentPosition()) / 1000)
                .put("switchdefauto", 0)
                .put("forceh264", String.valueOf(forceH264))
                .put("drm_error", String.valueOf(drmErrorCode))
                .put("force_no_drm", isForceNoDrm)
                .build());

        // Example: pos -1 resumes at the current position, pos 30,000 resumes at 30,000, and play
        // types 8 or 1 override both with 0.
        long index = pos;
        long startPos = index;
        if (index < 0) {
            startPos = getCurrentPosition();
        }

        if (videoInfo != null) {
            if (8 == videoInfo.getPlayType() ||
                    1 == videoInfo.getPlayType()) {
                startPos = 0;
            }
        }

        // Besides the settings that switchDefinition2 keeps, this also keeps cachedIntList,
        // dumpBuilder and drmPending; buffering time and audio track names are not captured here.
        long msec = this.endPosition;
        ArrayList<Integer> cachedIntList = this.cachedIntList;
        StringBuilder dumpBuilder = this.dumpBuilder;
        boolean forceH264Bak = forceH264;
        ITVKPlayerBase.PlayerState playerStateBak = this.playerState;
        int playerState2Bak = playState;
        float speedBak = playRate;
        boolean isLoopbackBackup = isLoopback;
        boolean outputMuteBak = outputMuted;
        float outVolumeBak = audioGain;
        PlayerPlugin logoPluginBak = logoPlugin;
        PlayerPlugin liveLogoPluginBak = liveLogoPlugin;
        boolean drmPendingBak = drmPending;
        pause();
        stopPlayback(true);
        this.cachedIntList = cachedIntList;
        this.dumpBuilder = dumpBuilder;
        // Marks ads as blocked for the reopened session and clears the error flag so the new open
        // starts clean.
        isAdBlocked = true;
        isProcessingError = false;
        forceH264 = forceH264Bak;
        endPosition = msec;
        outputMuted = outputMuteBak;
        isLoopback = isLoopbackBackup;
        audioGain = outVolumeBak;
        playRate = speedBak;
        logoPlugin = logoPluginBak;
        liveLogoPlugin = liveLogoPluginBak;

        if (pluginManager != null && logoPlugin != null) {
            pluginManager.addPlugin(logoPlugin);
        }

        if (pluginManager != null && liveLogoPlugin != null) {
            pluginManager.addPlugin(liveLogoPlugin);
        }

        playerState = playerStateBak;
        playState = playerState2Bak;
        drmPending = drmPendingBak;

        // Opens with the context and video info read on entry and the user info possibly refreshed
        // above.
        openMediaPlayer(context, userInfo, videoInfo, newDefinition, startPos, msec);
    }

    /**
     * Reopens at pos with the same definition and video info, setting dolbyRequested for the new
     * open; unlike the definition switches, it does not re-add logo plugins.
     */
    private void switchToAac(long pos) {
        Logger2.info(logTag, "switchToAac, position: " + pos);
        Context contextBak = context;
        TVKUserInfo userInfoBak = userInfo;
        TVKPlayerVideoInfo playerVideoInfoBak = playerVideoInfo;
        long endPositionBak = endPosition;
        String defintionBak = definition;
        ITVKPlayerBase.PlayerState PlayerStateBak = playerState;
        int playStateBak = playState;
        boolean isLoopBack = isLoopback;
        boolean outputMuteBak = outputMuted;
        float outVolumeBak = audioGain;
        float playRateBak = playRate;
        pause();
        stopPlayback(true);
        playerState = PlayerStateBak;
        playState = playStateBak;
        // Set after stopPlayback, so the open that follows sees it.
        dolbyRequested = true;
        isProcessingError = false;
        outputMuted = outputMuteBak;
        audioGain = outVolumeBak;
        playRate = playRateBak;
        endPosition = endPositionBak;
        isLoopback = isLoopBack;
        openMediaPlayer(contextBak, userInfoBak, playerVideoInfoBak, defintionBak, pos, endPositionBak);
    }

    /**
     * Gets fresh user info from the listener when one is set and falls back to the stored value if
     * the listener returns null.
     */
    @Override
    public void switchAudioTrack(String trackName) {
        TVKUserInfo info = userInfo;
        if (userInfoListener != null) {
            userInfo = userInfoListener.onGetUserInfo(this);
            if (userInfo != null) {
                info = userInfo;
            }
        }
        switchAudioTrackInner(info, playerVideoInfo, trackName);
    }

    /**
     * The track name comes from the stored playerVideoInfo's "track" config value, defaulting to
     * empty, not from the videoInfo argument.
     */
    @Override
    public void switchAudioTrack(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo) {
        switchAudioTrackInner(userInfo, videoInfo, playerVideoInfo.getConfigMapValue("track", ""));
    }

    /**
     * Checks state, records the new track name, reports the change, then applies it directly when
     * a play URL is known or requests one otherwise; a null player only records the name.
     */
    private void switchAudioTrackInner(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String trackName) {
        if (playerState2 == 100001) {
            throw new IllegalStateException("state error, player not running");
        }
        if (videoInfo == null) {
            throw new IllegalArgumentException("argument error, videoInfo is null");
        }
        if (currentVideoInfo == null
                && ((2 == videoInfo.getPlayType()) ||
                (3 == videoInfo.getPlayType()))) {
            throw new IllegalStateException("state error, can not choose dolby audio");
        }
        // Only download types 8 and 3 allow a track change once current info exists.
        if (currentVideoInfo != null && 8 != currentVideoInfo.getDownloadType()
                && 3 != currentVideoInfo.getDownloadType()) {
            throw new IllegalStateException("state error, download type is not HLS and not support switch audio track!");
        }
        if (!TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue()) {
            throw new IllegalStateException("state error, not support mutliaudiotrack");
        }

        // No-op when both names are empty or the names match; e.g. current "A" to "A" returns,
        // while "A" to "" proceeds and clears the track.
        if ((TextUtils.isEmpty(audioTrackName) && TextUtils.isEmpty(trackName)) ||
            (!TextUtils.isEmpty(trackName) && trackName.equals(audioTrackName))) {
            Logger2.info(logTag, "switchAudioTrack, current AudioTrack is same : " + trackName);
            return;
        }

        Logger2.info(logTag, "switchAudioTrack, switch to " + trackName);
        // Names are committed before the player check, so they stay recorded even when nothing can
        // be applied yet.
        defaultAudioTrack = audioTrackName;
        audioTrackName = trackName;
        notifyEvent(5800, 0, 0, "", new ParamBuilder()
                .put("switchaudiopstime", (getCurrentPosition()) / 1000)
                .put("switchaudioauto", 1)
                .build());
        if (listener != null) {
            listener.onInfo(this, 59, trackName);
        }

        if (player == null) {
            Logger2.info(logTag, "switchAudioTrack, mMediaPlayer is null and switch audiotrack later ");
            return;
        }

        // An empty name is applied with no track info, so applyAudioTrack passes a null URL to the
        // player.
        if (TextUtils.isEmpty(trackName)) {
            applyAudioTrack(trackName, null);
            return;
        }

        TVKNetVideoInfo.AudioTrackInfo audioTrackInfo = null;
        if (currentVideoInfo != null) {
            audioTrackInfo = currentVideoInfo.getAudioTrackByTrackName(trackName);
        }
        // A known track with a non-empty play URL is applied at once; otherwise a URL must be
        // fetched.
        if (audioTrackInfo != null && !TextUtils.isEmpty(audioTrackInfo.getAudioPlayUrl())) {
            applyAudioTrack(trackName, audioTrackInfo);
            return;
        }

        // playerVideoInfo is replaced only on this fetch route.
        playerVideoInfo = videoInfo;
        requestAudioTrackUrl(userInfo, videoInfo, trackName);
    }

    /**
     * Creates the URL manager on first use and wires it to AudioTrackUrlListener, which receives
     * the result asynchronously; audioUrlRequestId identifies the request.
     */
    private void requestAudioTrackUrl(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String trackName)
    {
        if (urlManager == null) {
            urlManager =  new TVKUrlMgrImpl();
            urlManager.setOnGetUrlListener(new AudioTrackUrlListener(this));
        }

        try {
            int llType = TVKPlayerStrategy.getFirstTryFormatForVOD(context, videoInfo, definition);
            // A first-try format of 0 is replaced with 3.
            if (0 == llType) {
                llType = 3;
            }

            // The request carries the current position in seconds and audioTrackName, which
            // already holds the new name.
            audioPrePlayStartTime = getCurrentPosition();
            videoInfo.addExtraRequestParamsMap("atime",String.valueOf(audioPrePlayStartTime / 1000));
            videoInfo.addExtraRequestParamsMap("track", audioTrackName);

            audioUrlRequestId = urlManager.getPlayInfo(context, userInfo, videoInfo, definition, llType);
            Logger2.info(logTag, "switchAudioTrack seamless, getAudioTrackUrl, new vodPlayerID: " + audioUrlRequestId);
        } catch (Exception error) {
            error.printStackTrace();
            Logger2.error(logTag, "switchAudioTrack, getAudioTrackUrl failed: " + error.toString());
            audioTrackName = defaultAudioTrack;
        }
    }

    /**
     * Starts a proxy download of the track's URLs from the current position to endPosition and
     * plays through the proxy URL; if the proxy returns -1, it uses the track's direct play URL
     * instead.
     */
    private void applyAudioTrack(String trackName, TVKNetVideoInfo.AudioTrackInfo audioTrackInfo)
    {
        String audioUrl = null;
        try {
            if (playManager != null && audioTrackInfo != null) {
                // Positions are milliseconds narrowed to int for the proxy call.
                long audioPrePlayCurTime = player == null ? startPosition : player.getCurrentPositionMs();
                int taskId = playManager.startDownloadUrlByProxy(context, 101,
                        (int)audioPrePlayCurTime, (int)endPosition, audioTrackInfo.getKeyId(), joinAudioUrls(audioTrackInfo.getAudioUrlList()),
                        playCallback, null);

                if (taskId == -1) { // proxy download failed, fall back to the real audio url
                    Logger2.error(logTag, "switchAudioTrack,  startDownloadUrlByProxy failed, use real audio url");
                    audioUrl = audioTrackInfo.getAudioPlayUrl();
                } else {
                   audioUrl = playManager.buildPlayURLMP4(taskId, false);
                   audioTaskId = taskId;
                   Logger2.info(logTag, "switchAudioTrack,  startDownloadUrlByProxy succ, mCurAudioTaskId: " + audioTaskId + ", audioUrl:" + audioUrl);
                }
            }

            // audioUrl is still null here when there is no play manager or no track info.
            if (player != null) {
                player.switchAudioTrackForURL(trackName, audioUrl);
                notifyEvent(5801, 0, 0, "", new ParamBuilder()
                        .put("switchaudiourl", audioTrackInfo == null ? "" : audioTrackInfo.getAudioPlayUrl())
                        .put("switchaudioformat", audioTrackInfo == null ? 1 : audioTrackInfo.getAudioType()).build());
            } else {
                Logger2.error(logTag, "switchAudioTrack failed, mMediaPlayer is null");
            }

            // Records the applied track on the current video info, or null when clearing.
            if (currentVideoInfo != null) {
                if (audioTrackInfo == null) {
                    currentVideoInfo.setCurAudioTrack(null);
                }else {
                    currentVideoInfo.setCurAudioTrack(audioTrackInfo);
                }
            }

        } catch (Exception error) {
            Logger2.error(logTag, "switchAudioTrack, has exception: " + error.toString());
            audioTrackName = defaultAudioTrack;
        }
    }

    /**
     * Joins URLs with ";", e.g. ["a","b","c"] gives "a;b;c" and a null or empty list gives ""; the
     * separator is added only once the result is non-empty, so ["", "b"] gives "b".
     */
    private String joinAudioUrls(ArrayList<String> audioUrlList) {
        String audioUrls = "";
        if (audioUrlList == null || audioUrlList.size() == 0) {
            return audioUrls;
        }

        for (String url : audioUrlList) {
            if (TextUtils.isEmpty(audioUrls)) {
                audioUrls = audioUrls + url;
            } else {
                audioUrls = audioUrls + ";" + url;
            }
        }

        return audioUrls;
    }

    /**
     * The ad manager gets the event first; if it does not consume it, the event is sent on as
     * notification 5100 and false is returned.
     */
    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        if (adMgr != null) {
            boolean isConsumed = adMgr.onTouchEvent(view, event);
            if (isConsumed) {
                return true;
            }
        }
        notifyEvent(5100, 0,0, "", event);
        return false;
    }

    /**
     * Keys go to the first matching handler: the pre-ad controller while preAdState is neither
     * 200001 nor 200006, then the mid-ad session while midAdState is 200005, then the post-ad
     * manager while postAdState is 200005, then adMgr.
     */
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        Logger2.info(logTag, "onKeyEvent");

        if ((adController != null) && (preAdState != 200001) && (preAdState != 200006)) {
            return adController.onKeyEvent(event);
        } else if ((adKeyHandlerB != null) && (midAdState == 200005)) {
            return adKeyHandlerB.onKeyEvent(event);
        } else if ((adManager != null) && (postAdState == 200005)) {
            return adManager.onKeyEvent(event);
        } else if (adMgr != null) {
            return adMgr.onKeyEvent(event);
        } else {
            return false;
        }
    }

    /**
     * Replaces the stored user info; switches still prefer fresh info from userInfoListener when
     * it is set.
     */
    @Override
    public void updateUserInfo(TVKUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Falls back to currentTrackId when there is no player or its dump is empty.
     */
    @Override
    public String getStreamDumpInfo() {

        String streamInfo = null;
        if (player != null) {
            streamInfo = player.getStreamDumpInfo();
        }
        if (TextUtils.isEmpty(streamInfo)) {
            return currentTrackId;
        } else {
            return streamInfo;
        }
    }

    /**
     * On invalid input it reports error 111002 and leaves lastPlayerVideoInfo unchanged; otherwise
     * it stores the info, starts ad loading and posts NextLoopPlayTask after the configured delay
     * in milliseconds.
     */
    @Override
    public void setNextLoopVideoInfo(TVKPlayerVideoInfo playerVideoInfo, String definition) {
        Logger2.info(logTag, "setNextLoopVideoInfo()");
        if (!EffectUtil.isVideoInfoValid(context, playerVideoInfo) || handler == null ||
                listener == null || !listener.isAvailable()) {
            Logger2.error(logTag, "OpenMediaPlayer fail, because param is invalid!");
            notifyError(200,
                    111002, 0, 0, "", null);
            return;
        }

        lastPlayerVideoInfo = playerVideoInfo;
        // Play type 8 is changed in place on the caller's object: tv_task_type is set to "1" and
        // play_start_time is removed.
        if (8 == lastPlayerVideoInfo.getPlayType()) {
            lastPlayerVideoInfo.addProxyExtraMap("tv_task_type", "1");
            lastPlayerVideoInfo.removeProxyExtraMap("play_start_time");
        }

        startAdLoading();
        handler.postDelayed(new NextLoopPlayTask(this),
                TVKMediaPlayerConfig.PlayerConfig.fetch_loop_vinfo_delay_time.getValue().intValue());
    }

}
