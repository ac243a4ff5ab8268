/*
 * Holds the state of one playback session and reacts to messages about it: the current and pending
 * video info, the player core, the proxy task IDs, the ad states, the audio track and an optional
 * HDR effect. The inner handler dispatches each message by its code. It forwards notices to the
 * listener through onInfo, reports timed events through notifyEvent and reportToManager, and moves
 * the proxy playing state. When a definition switch, audio switch or next-video start completes,
 * it swaps one task ID for another, always stopping the old task first. Errors either retry
 * through switchDefinitionInner with the current definition or go to an error helper.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkmonet.effect.EffectEngine;
import com.tencent.qqlive.multimedia.tvkmonet.api.TVKPlayerEffect;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.AdManagerFactory;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer {
    /**
     * Video info of the stream now playing; on message 9 it is replaced by pendingVideoInfo when
     * one is waiting.
     */
    TVKVideoInfo currentVideoInfo;
    /**
     * Info for a definition switch in progress; it stays set until message 9 promotes it and then
     * resets it to null.
     */
    private TVKVideoInfo pendingVideoInfo;
    /**
     * Cleared to null before each error-triggered retry through switchDefinitionInner.
     */
    ArrayList<Integer> cachedIntList;
    /**
     * The active player core; message 900009 stops it, discards it and builds a new one.
     */
    ITVKPlayerBase player;
    /**
     * Moved into playUrl and emptied when message 46 reports that the next video has started.
     */
    private String lastVid;
    /**
     * Asked for a fresh userInfo just before each ad load in message 900001.
     */
    ITVKMediaPlayer.OnGetUserInfoListener userInfoListener;
    /**
     * Becomes playerVideoInfo on message 46 and is then reset to null, so each value is used only
     * once.
     */
    private TVKPlayerVideoInfo interActivePlayerInfo;
    /**
     * Told the new definition after every completed definition switch.
     */
    private ITVKAdMgr adMgr;
    AdManager adManager;
    String logTag = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    /**
     * All four ad states start at 200001; message 3 treats 200001 and 200006 as idle when deciding
     * whether to announce a size change.
     */
    int preAdState = 200001;
    int postAdState = 200001;
    int midAdState = 200001;
    int pauseAdState = 200001;
    /**
     * Set to 100004 when the player is recreated; the error retry paths raise playState up to this
     * value.
     */
    int playerState2 = 100001;
    /**
     * Volatile so other threads see updates; in the code shown it is only ever raised, never
     * lowered, and only when it is below playerState2.
     */
    volatile int playState = 100001;
    private String playUrl = null;
    private String[] backupUrls = null;
    TVKNetVideoInfo netVideoInfo = null;
    TVKPlayerVideoInfo playerVideoInfo = null;
    TVKUserInfo userInfo = null;
    /**
     * Proxy task of the definition being switched to, or -1 when there is none; a positive value
     * replaces playId when the switch completes.
     */
    private int defnSwitchId = -1;
    /**
     * Current proxy task; the CDN URL is reported only while it is positive.
     */
    int playId = -1;
    ITVKPlayManager playManager = null;
    /**
     * Reused as the target when an error retry calls switchDefinitionInner, and passed to the ad
     * managers.
     */
    String definition = "";
    /**
     * End bound passed to openPlayerByURL when message 900009 reopens the stream.
     */
    private long endPositionMs = 0L;
    /**
     * Refreshed from the player when the next video starts; it stays 0 if there is no player.
     */
    private long durationMs = 0L;
    boolean outputMute = false;
    /**
     * Both sizes stay at -1 until message 3 reports the real dimensions.
     */
    int videoHeight = -1;
    int videoWidth = -1;
    /**
     * Becomes true once error 112108 has started a definition retry.
     */
    private boolean errorRetried = false;
    /**
     * Counts completed seeks only, since it is incremented on message 1.
     */
    int seekCount = 0;
    int playerType = 1;
    /**
     * Becomes false when a DRM error triggers a retry; drmErrorCode then keeps the message code
     * that caused it.
     */
    private boolean drmPending = true;
    private String drmLicense = null;
    private int drmErrorCode = 0;
    /**
     * Requested or current audio track name; an empty value means the default track is used.
     */
    private String audioTrackName = null;
    /**
     * The track restored when an audio switch fails.
     */
    private String defaultAudioTrack = null;
    /**
     * Proxy task for a separate audio track, or -1 when there is none.
     */
    private int audioTaskId = -1;
    private EffectEngine monetProcessor = null;
    /**
     * Created lazily on the first eligible hdr10 switch, then reused until a switch away from
     * hdr10 removes it.
     */
    private TVKPlayerEffect hdrEffect = null;
    /**
     * On message 46 a positive value becomes playId, replacing the stopped task, and is then reset
     * to -1.
     */
    private int currentFormat = -1;
    /**
     * A value of 1 makes switch-done report info code 67 instead of 43.
     */
    private int downloadType = 0;
    /**
     * Set on buffering start and cleared on buffering end, but only for play types 1 and 8 while
     * playing.
     */
    private boolean interActiveStarted = false;
    private AdManager.AdListener adListener = new AdManager.AdListener() {
    };
    /**
     * Start position used when message 900009 reopens the stream.
     */
    long continuePosition = 0L;
    Context context;
    MediaPlayerListenerProxy listener;
    /**
     * Supplies readable message names for the log line at the top of handleMessage.
     */
    private FormatHelper formatHelper;
    /**
     * Render target; it is attached to each new player and handed to the ad manager factory.
     */
    TVKPlayerVideoView videoView;

    /**
     * A message handler for TVKPlayer core to use.
     */
    @SuppressLint("HandlerLeak")
    class MessageHandler2 extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Code 27 is the only message left out of the log, and the switch below ignores it as
            // well.
            if (msg.what != 27) {
                Logger2.i(logTag,
                        "PlayerCore msg arrives: " + formatHelper.getMsgName(1, msg.what)
                        + ", value: " + msg.what + ", arg1: " + msg.arg1 + ", arg2: " + msg.arg2);
            }

            // Codes below 100 are handled inline or by helpers. Codes 112xxx and 113xxx are error
            // paths, and codes 900xxx carry the ad, video-info and restart requests.
            switch (msg.what) {
                case 0: {
                    handleComplete(msg);
                }
                break;

                case 1: {
                    if (listener != null) {
                        listener.onSeekComplete(MediaPlayerManager.this);
                    }
                    // The position is sent in whole seconds through integer division, so 95400 ms
                    // becomes 95.
                    notifyEvent(110, 0, 0, "", new ParamBuilder()
                            .put("seekpetime", getCurrentPosition() / 1000)
                            .put("seekletime", System.currentTimeMillis()).build());

                    // Playing state 0 is also what buffering end (message 22) sets.
                    if (playManager != null) {
                        playManager.setPlayingState(playId, 0);
                    }

                    seekCount += 1;
                }
                break;

                case 2: {
                    handlePrepared(msg);
                }
                break;

                case 3: {
                    if (listener != null) {
                        listener.onVideoSizeChanged(MediaPlayerManager.this, msg.arg1, msg.arg2);
                    }
                    // The size is stored even when it is not positive, but it is announced only
                    // when both sides are above 0.
                    videoWidth = msg.arg1;
                    videoHeight = msg.arg2;
                    if (videoWidth > 0 && videoHeight > 0) {
                        if (videoView != null && player != null) {
                            // only when no ad is loading or playing
                            if ((preAdState == 200006 || preAdState == 200001) &&
                                    (midAdState == 200006 || midAdState == 200001) &&
                                    (postAdState == 200006 || postAdState == 200001)) {
                                notifyEvent(3000, videoWidth, videoHeight, "", videoView);
                            }
                        }
                    }
                }
                break;

                case 4: {
                    handlePermissionTimeout(msg);
                }
                break;

                case 5:
                case 6: {
                    // do nothing
                }
                break;

                case 7: {
                    if (listener != null) {
                        listener.onInfo(MediaPlayerManager.this, 28, msg.arg1);
                    }
                }
                break;

                case 8: {
                    Logger2.i(logTag, "PLAYER_BASE_READY_TO_SWITCH_DEF, stop proxy: "
                            + playId + ", switchDefID: " + defnSwitchId);
                    // Format type 8 gives loading type 2, type 3 gives 1, and any other type gives
                    // 0.
                    int loadingType = 0;
                    if (currentVideoInfo.getFormatType() == 8) {
                        loadingType = 2;
                    } else if (currentVideoInfo.getFormatType() == 3) {
                        loadingType = 1;
                    }
                    notifyEvent(700, 0, 0, "", new ParamBuilder()
                            .put("switchloadingtype", loadingType)
                            .put("switchloadingstime", System.currentTimeMillis()).build());
                }
                break;

                case 9: {
                    Logger2.i(logTag, "PLAYER_BASE_SWITCH_DEF_DONE, mVodPlayDWID: "
                            + playId + ", switchDefID: " + defnSwitchId);
                    // netVideoInfo is pointed at the same promoted object, so both fields describe
                    // the new definition.
                    if (pendingVideoInfo != null) {
                        currentVideoInfo = pendingVideoInfo;
                        netVideoInfo = (TVKNetVideoInfo) pendingVideoInfo;
                        pendingVideoInfo = null;
                    }
                    // the old task is stopped and the switched one becomes the current task
                    if (defnSwitchId > 0 && playManager != null) {
                        // The old task is stopped before playId is overwritten; if the order were
                        // reversed, its ID would be lost and the task never stopped. Without a
                        // switch task (-1), playId is kept.
                        Logger2.i(logTag, "FacadeFactory.getFacade().stopPlay(mVodSwitchDefDwID = "
                                + defnSwitchId + ")");
                        playManager.stopPlay(playId);
                        playId = defnSwitchId;
                        defnSwitchId = -1;
                    }

                    if (listener != null) {
                        // The info code depends on downloadType: 1 gives 67, and any other value
                        // gives 43. arg1 is passed through unchanged.
                        int dLType = downloadType == 1 ? 67 : 43;
                        listener.onInfo(MediaPlayerManager.this, dLType, msg.arg1);
                    }

                    // The event payload is null when there is no play manager.
                    if (playId > 0) {
                        notifyEvent(14, 0, 0, "",
                                playManager == null
                                        ? null : playManager.getCurrentPlayCDNURL(playId));
                    }

                    // This must run after the swap above so that it sees the new definition's
                    // info.
                    handleVideoOrAudioChange((TVKNetVideoInfo) netVideoInfo);
                    if (adMgr != null) {
                        adMgr.updateDefinition(definition);
                    }

                    // Two reports go to the current (possibly just replaced) playId: the switch
                    // loading end time, and the position in seconds with the buffer end time.
                    reportToManager(playManager, playId, 701,
                            new ParamBuilder().put("switchloadingetime",
                                    System.currentTimeMillis()).buildMap());
                    reportToManager(playManager, playId, 801,
                            new ParamBuilder().put("switchdefpetime",
                                            getCurrentPosition() / 1000)
                                    .put("seconfbufferetime",
                                            System.currentTimeMillis()).buildMap());

                    // enhance hdr10 pictures unless the codec is pure software decoding
                    if (netVideoInfo != null) {
                        try {
                            // The HDR parameters are re-read from config on every qualifying
                            // switch and reapplied to the reused effect. The effect is attached
                            // and prepared only when both the processor and the player exist.
                            // Switching away from hdr10 removes the effect and nulls it, so the
                            // next hdr10 switch creates a new one.
                            if (netVideoInfo.getCurDefinition() != null && netVideoInfo
                                    .getCurDefinition().getDefn().equals("hdr10")
                                    && netVideoInfo.getCurDefinition().getVideoCodec() != 3
                                    && netVideoInfo.getCurDefinition().getHdr10EnHance() == 1) {
                                if (hdrEffect == null) {
                                    hdrEffect = new TVKPlayerEffect(4);
                                }
                                TVKPlayerEffect.TVKTonemapEnhanceParam param =
                                        new TVKPlayerEffect.TVKTonemapEnhanceParam(
                                                TVKMediaPlayerConfig.PlayerConfig.hdr_enhance_video_parmas_gamma
                                                        .getValue(),
                                                TVKMediaPlayerConfig.PlayerConfig.hdr_enhance_video_parmas_curve
                                                        .getValue(),
                                                TVKMediaPlayerConfig.PlayerConfig.hdr_enhance_video_parmas_brightness
                                                        .getValue(),
                                                TVKMediaPlayerConfig.PlayerConfig.hdr_enhance_video_parmas_detail
                                                        .getValue());
                                hdrEffect.setEffectParam(param);
                                if (monetProcessor != null && player != null) {
                                    Logger2.i(logTag,
                                            "setPlayerParams, current effect size > 0, now prepare monet process ");
                                    monetProcessor.addEffect(hdrEffect);
                                    monetProcessor.prepare();
                                }
                            } else if (monetProcessor != null && hdrEffect != null) {
                                monetProcessor.removeEffect(hdrEffect);
                                hdrEffect = null;
                            }
                        } catch (Exception exception) {
                            // Any failure in the HDR step is only logged, so applyAdaptiveConfig
                            // below still runs.
                            Logger2.i(logTag,
                                    "PLAYER_BASE_SWITCH_DEF_DONE,  hdr10 enhance switch failed!");
                        }

                    }

                    // Runs after every completed definition switch, whatever the HDR outcome.
                    applyAdaptiveConfig();
                }
                break;

                case 10: {
                    handleABLoopChanged();
                }
                break;

                case 11: {
                    handleOneLoopComplete();
                }
                break;

                case 12: {
                    handleOneLoopStart();
                }
                break;

                case 13: {
                    Logger2.i(logTag, "PLAYER_BASE_READY_TO_SWITCH_AUDIO,  "
                            + "switchDefID: " + defnSwitchId);
                    // Only marks when the audio switch loading started; no state changes here.
                    notifyEvent(5802, 0, 0, "", new ParamBuilder()
                            .put("switchaudioloadingstime", System.currentTimeMillis()).build());
                }
                break;

                case 14: {
                    Logger2.i(logTag,
                            "PLAYER_BASE_SWITCH_AUDIOTRACK_DONE, mVodPlayDWID: " + playId
                                    + ", cur audio track : " + audioTrackName);
                    // On success with an empty track name (back to the default), the separate
                    // audio task is no longer needed and is stopped. A non-empty name keeps its
                    // task running.
                    if (TextUtils.isEmpty(audioTrackName) && audioTaskId > 0 && playManager != null) {
                        Logger2.e(logTag,
                                "switchAudioTrack done,  stop last AudioTaskId: " + audioTaskId);
                        playManager.stopPlay(audioTaskId);
                        audioTaskId = -1;
                    }

                    if (listener != null) {
                        listener.onInfo(MediaPlayerManager.this, 60, audioTrackName);
                    }

                    handleVideoOrAudioChange((TVKNetVideoInfo) netVideoInfo);

                    notifyEvent(5803, 0, 0, "", new ParamBuilder()
                            .put("switchaudiopetime", getCurrentPosition() / 1000)
                            .put("switchaudioloadingetime", System.currentTimeMillis()).build());
                }
                break;

                case 15: {
                    // The mirror of message 14: on failure, a requested non-empty track's task is
                    // stopped before reverting.
                    if (!TextUtils.isEmpty(audioTrackName) && audioTaskId > 0
                            && playManager != null) {
                        Logger2.e(logTag,
                                "switchAudioTrack failed,  stop AudioTaskId: " + audioTaskId);
                        playManager.stopPlay(audioTaskId);
                        audioTaskId = -1;
                    }

                    // fall back to the previous audio track
                    audioTrackName = defaultAudioTrack;
                    // The current track in netVideoInfo is reset to whatever entry matches the
                    // restored name.
                    if (netVideoInfo != null) {
                        TVKNetVideoInfo.AudioTrackInfo audioTrackInfo = netVideoInfo
                                .getAudioTrackByTrackName(audioTrackName);
                        netVideoInfo.setCurAudioTrack(audioTrackInfo);
                    }

                    Logger2.i(logTag, "PLAYER_BASE_SWITCH_AUDIOTRACK_FAIL,"
                            + " audio track id: " + msg.arg2 + ", errorCode:"
                            + player.getLastErrNO() + ", current audio track : " + audioTrackName);

                    if (listener != null) {
                        listener.onInfo(MediaPlayerManager.this, 61, audioTrackName);
                    }

                    // Same event code as success, plus switchaudiocode holding the player's last
                    // error number.
                    notifyEvent(5803, 0, 0, "", new ParamBuilder()
                            .put("switchaudiopetime", getCurrentPosition() / 1000)
                            .put("switchaudioloadingetime", System.currentTimeMillis())
                            .put("switchaudiocode", String.valueOf(player.getLastErrNO())).build());
                }
                break;

                case 20:
                case 21:
                case 22: {
                    try {
                        // For local files no buffering info or events are sent, but the
                        // interactive flag logic below still runs.
                        if (playManager != null && playManager.isLocalVideo(playId)) {
                            Logger2.i(logTag, "Offline or Download-Completed files. No buffering...");
                        } else {
                            // The info type follows the code: 20 stays 20, 21 sets playing state 2
                            // and reports 21, and 22 sets state 0 and reports 22.
                            int infoType = 20;
                            if (21 == msg.what) {
                                if (playManager != null) {
                                    playManager.setPlayingState(playId, 2);
                                }
                                infoType = 21;
                            } else if (22 == msg.what) {
                                if (playManager != null) {
                                    playManager.setPlayingState(playId, 0);
                                }
                                infoType = 22;
                            } else if (20 != msg.what) {
                                infoType = 0;
                            }

                            if (listener != null) {
                                listener.onInfo(MediaPlayerManager.this, infoType, null);
                            }

                            // Buffering start and end also produce timed events 5310 and 5311.
                            if (msg.what == 21) {
                                notifyEvent(5310, 0, 0, null,
                                        new ParamBuilder().put("stime",
                                                System.currentTimeMillis()).build());
                            } else if (msg.what == 22) {
                                notifyEvent(5311, 0, 0, null,
                                        new ParamBuilder().put("etime",
                                                System.currentTimeMillis()).build());
                            }
                        }

                        // Example: with play type 8 and the player playing, message 21 sets the
                        // flag and a later 22 clears it. While the flag is already set, a second
                        // 21 changes nothing.
                        if ((1 == playerVideoInfo.getPlayType() || 8 == playerVideoInfo.getPlayType())
                                && !interActiveStarted && isMediaPlayerPlaying() && 21 == msg.what) {
                            interActiveStarted = true;
                        } else if ((1 == playerVideoInfo.getPlayType()
                                || 8 == playerVideoInfo.getPlayType())
                                && interActiveStarted && isMediaPlayerPlaying() && 22 == msg.what) {
                            interActiveStarted = false;
                        }
                    } catch (Exception exception) {
                        // Any exception in this block is logged and the message is dropped.
                        Logger2.printException(logTag, exception);
                    }
                }
                break;

                case 23: {
                    try {
                        // A listener failure is caught here so that event 6200 is still sent.
                        if (listener != null) {
                            listener.onInfo(MediaPlayerManager.this, 23, null);
                        }
                    } catch (Exception exception) {
                        Logger2.e(logTag, "first render , but exit");
                    }

                    notifyEvent(6200, 0, 0, "", null);
                }
                break;

                case 24: {
                    if (listener != null) {
                        listener.onInfo(MediaPlayerManager.this, 24, msg.arg1);
                    }

                    // arg1 is boxed and sent as the event payload.
                    notifyEvent(5300, 0, 0, null, Integer.valueOf(msg.arg1));
                }
                break;

                case 27:
                case 28: {
                    // do nothing
                }
                break;

                case 29: {
                    // arg1 is converted from milliseconds to whole seconds, for example 2500
                    // becomes 2.
                    notifyEvent(5600, msg.arg1 / 1000, 0, "", null);
                }
                break;

                case 30: {
                    // Same millisecond-to-second truncation as message 29.
                    int time = msg.arg1 / 1000;
                    Logger2.i(logTag, "player get stream data time " + time);
                    notifyEvent(5602, time, 0, "", null);
                }
                break;

                case 31: {
                    int time = msg.arg1 / 1000;
                    Logger2.i(logTag, "player get sync frame time " + time);
                    notifyEvent(5601, time, 0, "", null);
                }
                break;

                case 33:
                case 34: {
                    // do nothing
                }
                break;

                case 35: {
                    // The reported fps is only logged; no event or state change follows.
                    int fps = msg.arg1;
                    Logger2.i(logTag, "player get hw decode slow fps " + fps);
                }
                break;

                case 36: {
                    // arg1 and arg2 are forwarded unchanged as the event arguments.
                    notifyEvent(5302, msg.arg1, msg.arg2, "", null);
                }
                break;

                case 37: {
                    notifyEvent(5301, 0, 0, "", null);
                }
                break;

                case 38: {
                    if (listener != null) {
                        // The same msg.obj goes to the listener as info 53 and to event 6100.
                        listener.onInfo(MediaPlayerManager.this, 53, msg.obj);
                    }

                    notifyEvent(6100, 0, 0, "", msg.obj);
                }
                break;

                case 39: {
                    if (listener != null) {
                        listener.onInfo(MediaPlayerManager.this, 62, null);
                    }
                    // The first-frame end time is reported straight to the manager for the current
                    // playId.
                    reportToManager(playManager, playId, 6201,
                            new ParamBuilder().put("videofirstframeetime",
                                    System.currentTimeMillis()).buildMap());
                }
                break;

                case 40: {
                    if (listener != null) {
                        listener.onInfo(MediaPlayerManager.this, 63, null);
                    }
                }
                break;

                case 41: {
                    notifyEvent(6500, 0, 0, "", null);
                }
                break;

                case 42: {
                    notifyEvent(6501, 0, 0, "", null);
                }
                break;

                case 43: {
                    Logger2.i(logTag, "setNextPlayerVideoInfo video eof");
                    if (listener != null) {
                        // The listener receives the playerVideoInfo of the video that is ending,
                        // before message 46 replaces it.
                        listener.onInfo(MediaPlayerManager.this, 69, playerVideoInfo);
                    }
                }
                break;

                case 46: {
                    Logger2.i(logTag, "setNextPlayerVideoInfo video start");
                    // Reset first, so the duration reads 0 when there is no player.
                    durationMs = 0;
                    if (null != player) {
                        durationMs = player.getDurationMs();
                    }
                    // playUrl takes the value queued in lastVid, which is emptied so it cannot be
                    // applied twice.
                    playUrl = lastVid;
                    lastVid = "";
                    if (null != interActivePlayerInfo) {
                        playerVideoInfo = interActivePlayerInfo;
                        interActivePlayerInfo = null;
                    } else {
                        Logger2.i(logTag,
                                "handleInterActiveStart mInterActivePlayerVideoInfo is null");
                    }
                    // The same stop-then-replace order as a definition switch: the old task is
                    // stopped before playId takes the new ID.
                    if (currentFormat > 0 && playManager != null) {
                        Logger2.i(logTag, "handleInterActiveStart  stopPlay mVodPlayDWID = "
                                + playId + ",mInterActivePlayID=" +
                                currentFormat);
                        playManager.stopPlay(playId);
                        playId = currentFormat;
                        currentFormat = -1;
                    }
                    if (listener != null) {
                        // The listener now receives the new playerVideoInfo installed above.
                        listener.onInfo(MediaPlayerManager.this, 70, playerVideoInfo);
                    }
                }
                break;

                case 112108: {
                    // Play types 3 and above go to handleSelfPlayerError2 and leave the case
                    // early. Lower types retry with the same definition, for example type 1
                    // retries and type 4 is handled as an error.
                    if (playerVideoInfo != null && playerVideoInfo.getPlayType() >= 3) {
                        try {
                            handleSelfPlayerError2(msg);
                        } catch (Exception exception) {
                            Logger2.printException(logTag, exception);
                        }
                        break;
                    }
                    // mark the state as error so that no completion is reported
                    if (playState < playerState2) {
                        // The state is only raised, never lowered, so a higher state already
                        // reached is kept.
                        playState = playerState2;
                    }
                    cachedIntList = null;
                    errorRetried = true;
                    switchDefinitionInner(definition, msg.arg1);
                }
                break;

                case 112100:
                case 112101:
                case 112105:
                case 112106:
                case 112107:
                case 112111:
                case 112112:
                case 112113:
                case 112141:
                case 112142:
                case 112160:
                case 112161:
                case 112162:
                case 112163:
                case 112201:
                case 112202:
                case 112203:
                case 112204: {
                    // A DRM retry happens only when a license is present and the widevine config
                    // is on. It records the error code, clears drmPending and switches again.
                    // Every other case falls through to handleSelfPlayerError2.
                    if (!TextUtils.isEmpty(drmLicense)
                            && TVKMediaPlayerConfig.PlayerConfig.widevine_drm_enable.getValue()
                            .booleanValue()) {
                        if (playState < playerState2) {
                            playState = playerState2;
                        }
                        cachedIntList = null;
                        drmPending = false;
                        drmErrorCode = msg.what;
                        switchDefinitionInner(definition, msg.arg1);
                        break;
                    }

                    try {
                        handleSelfPlayerError2(msg);
                    } catch (Exception exception) {
                        Logger2.printException(logTag, exception);
                    }
                }
                break;

                case 113000:
                case 113001:
                case 113002:
                case 113003:
                case 113004:
                case 113005:
                case 113006:
                case 113007:
                case 113008:
                case 113009:
                case 113010:
                case 113011:
                case 113012:
                case 113013:
                case 113014:
                case 113015:
                case 113016:
                case 113017: {
                    // Each of these codes is passed unchanged to the common player error handler.
                    handlePlayerError(msg);
                }
                break;

                case 900001: {
                    // A new ad manager is built on every request. postAdState becomes 200002 when
                    // a load starts and 200001 when the factory returns null. userInfo is
                    // refreshed just before loadAd so the ad sees the current user.
                    adManager = AdManagerFactory.create(context, (ITVKVideoViewBase) videoView);
                    try {
                        if (adManager != null) {
                            adManager.setAdListener(adListener);
                            if (userInfoListener != null) {
                                userInfo = userInfoListener.onGetUserInfo(MediaPlayerManager.this);
                            }
                            postAdState = 200002;
                            adManager.setOutputMute(outputMute);
                            adManager.loadAd(playerVideoInfo, definition, userInfo);
                        } else {
                            postAdState = 200001;
                        }
                    } catch (Exception exception) {
                        // If loading throws, the error is only logged, and postAdState may already
                        // read 200002.
                        Logger2.e(logTag, exception.toString());
                    }
                }
                break;

                case 900004: {
                    // arg1 and the TVKVideoInfo in obj are passed through to handleOnPlayInfoData2
                    // as they are.
                    handleOnPlayInfoData2(msg.arg1, (TVKVideoInfo) msg.obj);
                }
                break;

                case 900005: {
                    // A null obj is replaced by an empty string, so onPlayInfoError never receives
                    // null as its third argument.
                    if (msg.obj != null) {
                        onPlayInfoError(msg.arg1, msg.arg2, msg.obj);
                    } else {
                        onPlayInfoError(msg.arg1, msg.arg2, "");
                    }
                }
                break;

                case 900006: {
                    onGetLiveInfoSucceed((TVKLiveVideoInfo) msg.obj);
                }
                break;

                case 900007: {
                    onGetLiveInfoFailed((TVKLiveVideoInfo) msg.obj);
                }
                break;

                case 900008: {
                    // Only arg1 equal to 1 counts as true; any other value is false.
                    playVideoAfterAd(msg.arg1 == 1);
                }
                break;

                case 900009: {
                    // A failure while stopping the old player is logged and ignored. The reference
                    // is cleared either way before the new player of playerType is created. The
                    // surface must be attached before opening, and the stream reopens at
                    // continuePosition, bounded by endPositionMs.
                    if (player != null) {
                        try {
                            player.stop();
                        } catch (Exception exception) {
                            Logger2.printException(logTag, exception);
                        }
                        player = null;
                    }
                    createPlayer(playerType);
                    player.updateRenderSurface(videoView);
                    playerState2 = 100004;
                    Logger2.i(logTag, "mid continue play, position:" + continuePosition);
                    try {
                        player.openPlayerByURL(playUrl, backupUrls, continuePosition, endPositionMs);
                    } catch (Exception exception) {
                        Logger2.printException(logTag, exception);
                    }
                }
                break;

                case 900010: {
                    // The state message is built here: arg2 is set to the STARTED ordinal, and
                    // arg1 to the position in milliseconds cast to int. A cast int holds about
                    // 24.8 days of milliseconds. Without a player, arg1 keeps the sender's value.
                    msg.arg2 = ITVKPlayerBase.PlayerState.STARTED.ordinal();
                    if (player != null) {
                        msg.arg1 = (int) player.getCurrentPositionMs();
                    }
                    handlePlayerStateInfo(msg);
                }
                break;

                // Any code not listed, such as 16 to 19, is only logged as a warning.
                default:
                    Logger2.w(logTag, "TVKMediaPlayerManager.handleMessage() doesn't handle this msg!!");
                    break;
            }
        }
    }

}
