/*
 * Coordinates one playback session. It tracks the player state code and separate pre-roll,
 * mid-roll and post-roll ad state codes, and sends ad-page queries to whichever ad component is
 * active. Every listener registration goes into one shared PlayerListener. When ads finish,
 * playVideoAfterAd continues by play type into the live, URL or on-demand result handler.
 * Definition and audio-track switches take fresh video info, set decoder, HDR-enhancement and
 * format choices, ask playManager for new URLs and pass them to the player. Skip positions, buffer
 * percentage and DRM license extraction all read the same shared fields, such as playerState,
 * playerVideoInfo and playId.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkmonet.engine.EffectEngine;
import com.tencent.qqlive.multimedia.tvkmonet.engine.EffectEngineFactory;
import com.tencent.qqlive.multimedia.tvkmonet.api.TVKPlayerEffect;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdController;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdItem;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdSession;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer {

    /**
     * Tag passed to every Logger2 call in the class.
     */
    String                                              logTag = "MediaPlayerMgr[TVKMediaPlayerManager.java]";

    /**
     * Used here only to turn a server format code into a readable name for log lines, always with
     * a first argument of 2.
     */
    private FormatHelper                                formatHelper;


    /**
     * Ad component consulted for the post-roll phase, paired with postAdState.
     */
    AdManager                                           adManager;


    /**
     * Ad component consulted for the pre-roll phase, paired with preAdState.
     */
    AdController                                        adController;

    /**
     * Ad component consulted for the mid-roll phase, paired with midAdState.
     */
    AdSession                                           midAdSession;

    /**
     * Fallback ad component, asked only when none of the three phase states selects its own
     * component.
     */
    private ITVKAdMgr                                   adMgr;

    List<AdItem>                                        adItemList = null;

    /**
     * All three phase states start at 200001, which none of the ad-page or post-roll checks below
     * accept, so a fresh manager reports no ad page and no post-roll ad.
     */
    int                                                 preAdState = 200001;
    int                                                 postAdState = 200001;
    int                                                 midAdState = 200001;

    Context                                             context;
    ITVKPlayerBase                                      player;
    /**
     * Starts at 100001, one of the states for which getBufferPercent reports 0 without reading
     * playerVideoInfo.
     */
    int                                                 playerState = 100001;

    TVKVideoInfo                                        currentVideoInfo;
    /**
     * Set by handleDefinitionSwitch just before new URLs are built for the download-type 8 or 3
     * path.
     */
    private TVKVideoInfo                                pendingVideoInfo;           // 待加载的videoInfo
    TVKLiveVideoInfo                                    liveVideoInfo;

    PlayerListener                                      listener;
    /**
     * When set, getBufferPercent returns the cached bufferPercent instead of recomputing it.
     */
    boolean                                             accurateStartFlag = false;
    /**
     * Counts as continue-playing in isContinuePlaying, just like player state 100012.
     */
    private boolean                                     continuePending = false;

    /**
     * The play URL, backup URLs and capture URL are replaced together, and only after a definition
     * switch yields a non-empty play URL.
     */
    private String                                      playUrl = null;
    private String[]                                    backupUrls = null;
    private String                                      captureImageUrl = null;

    TVKPlayerVideoInfo                                  playerVideoInfo = null;
    TVKUserInfo                                         userInfo = null;

    /**
     * Id passed to the playManager URL builders during a definition switch, and compared with the
     * switch id in checkWidevineDrm.
     */
    private int                                         defnSwitchId = -1;
    /**
     * Id passed to playManager when getBufferPercent reads download offsets.
     */
    int                                                 playId = -1;
    ITVKPlayManager                                     playManager = null;
    boolean                                             isOpening = false;
    /**
     * Last value computed by getBufferPercent, reused while accurateStartFlag is set.
     */
    private int                                         bufferPercent = 0;
    String                                              definition = "";
    /**
     * Start and end positions are kept already multiplied by 1000 from the video info values;
     * applySkipPosition sets and clears them.
     */
    long                                                startPosition = 0L;
    private long                                        endPosition = 0L;

    private int                                         hevcLevel;
    private int                                         serverFormat = 0;
    /**
     * Value -1 means no previous encoding is recorded; otherwise it is compared with 1 (non-HEVC)
     * or 2 (HEVC) when deciding whether a definition switch resets the decoder.
     */
    private int                                         hevcSwitchState = -1;

    /**
     * A value of 1 makes an unsupported definition-switch download type report info 68 and go to
     * applyAdaptiveConfig instead of switchDefinition2.
     */
    private int                                         downloadType = 0;


    /**
     * Seeded from config; handleDefinitionSwitch overwrites it when the new switch mode is on and
     * the config reset flag is off.
     */
    private boolean                                     resetDecoderOnDefSwitch = TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue().booleanValue();

    /**
     * Remembers the flag passed to the last playVideoAfterAd call that reached the start path.
     */
    boolean                                             isAdPending = false;


    /**
     * Bit 0x20 is tested by checkWidevineDrm before a license is taken from the CKC.
     */
    private int                                         drmFlags = 0;
    /**
     * Holds the CKC string without its last character once the DRM check passes.
     */
    private String                                      drmLicense = null;
    private String                                      audioTrackName = null;
    /**
     * Restored into audioTrackName when an audio-track switch cannot be applied.
     */
    private String                                      defaultAudioTrack = null;


    /**
     * Created on the first HDR-eligible video info and reused afterwards.
     */
    private EffectEngine monetProcessor = null;         // HDR 增强处理
    /**
     * Non-null only after an enhancement effect has been built; cleared when the effect is
     * removed.
     */
    private TVKPlayerEffect hdrEffect = null;
    
    /**
     * Reports continue-playing if any present ad component says so, or if the manager itself is in
     * state 100012 or has continuePending set; components that are null are skipped.
     */
    @Override
    public boolean isContinuePlaying() {
        boolean isPre = (playerState == 100012 || continuePending);
        return (adController != null && adController.isContinuePlaying())
                || (midAdSession != null && midAdSession.isContinuePlaying())
                || (adManager != null && adManager.isContinuePlaying())
                || isPre;
    }

    /**
     * Walks the phases in order pre, mid, post: the first phase whose state is 200004 or 200005
     * and whose component exists gives the answer. For example, preAdState 200001 and midAdState
     * 200005 with a midAdSession defer to midAdSession. With no phase match it falls back to
     * adMgr, and it returns false when that is null too.
     */
    @Override
    public boolean isAdMidPagePresent() {
        boolean bRet = false;
        if ((preAdState == 200005
                || preAdState == 200004)
                && adController != null) {
            bRet = adController.isAdMidPagePresent();
        } else if ((midAdState == 200005
                || midAdState == 200004)
                && midAdSession != null) {
            bRet = midAdSession.isAdMidPagePresent();
        } else if ((postAdState == 200005
                || postAdState == 200004)
                && adManager != null) {
            bRet = adManager.isAdMidPagePresent();
        } else if (adMgr != null) {
            bRet = adMgr.isAdMidPagePresent();
        }

        return bRet;
    }

    /**
     * Stricter than isAdMidPagePresent: only state 200005 selects a phase here. So a pre-roll at
     * 200004 falls through to the later phases or to adMgr.
     */
    @Override
    public void removeAdMidPagePresent() {
        if (preAdState == 200005 && adController != null) {
            adController.removeAdMidPagePresent();
        } else if (midAdState == 200005 && midAdSession != null) {
            midAdSession.removeAdMidPagePresent();
        } else if (postAdState == 200005 && adManager != null) {
            adManager.removeAdMidPagePresent();
        } else if (adMgr != null) {
            adMgr.removeAdMidPagePresent();
        }
    }

    /**
     * True only while postAdState is one of these three codes; the initial 200001 gives false.
     */
    @Override
    public boolean isNeedPlayPostRollAd() {
        return (postAdState == 200003
                || postAdState == 200004
                || postAdState == 200005);
    }

    /**
     * Chooses the buffer source by state and play type, then caches the result for the
     * accurate-start path.
     */
    @Override
    public int getBufferPercent() {
        if (accurateStartFlag) {
            return bufferPercent;
        }
        int bufferPercent = 0;
        // These states return 0 before playerVideoInfo is read, so those early states need no
        // video info.
        if (playerState == 100001 || playerState == 100002
                || playerState == 100003 || playerState == 100004
                || playerState == 100007) {
            bufferPercent = 0;
        } else if (4 == playerVideoInfo.getPlayType()) {
            bufferPercent = 100;
        } else if (1 == playerVideoInfo.getPlayType()
                || 5 == playerVideoInfo.getPlayType()) {
            if (player != null) {
                bufferPercent = player.getBufferPercent();
            }
        } else {
            // Download type 3 also defers to the player instead of the proxy offsets.
            if (playManager != null
                    && playManager.getDWType() == 3) {
                if (player != null) {
                    bufferPercent = player.getBufferPercent();
                }
            } else {
                // Otherwise the percentage is the proxy's current offset over its total offset for
                // playId, e.g. 30000 of 120000 gives 25.
                long currentPos = 0;
                long totalMS = 0;
                if (playManager != null) {
                    currentPos = playManager.getCurrentOffset(playId);
                    totalMS = playManager.getTotalOffset(playId);
                }
                // A total of zero or less is logged and leaves the result at 0, which also avoids
                // dividing by zero.
                if (totalMS > 0) {
                    // The product is formed in long before the cast, so large offsets do not
                    // overflow int; results outside 0..100 are discarded and leave 0.
                    int buf = (int) (currentPos * 100 / totalMS);
                    if (buf >= 0 && buf <= 100) {
                        bufferPercent = buf;
                    }
                } else {
                    Logger2.error(logTag,
                            "getBufferPercent, error, current: " + currentPos +
                                    " total:" + totalMS);
                }
            }
        }
        // Cached so that getBufferPercent can return it directly while accurateStartFlag is set.
        this.bufferPercent = bufferPercent;
        return bufferPercent;
    }

    /**
     * Every registration funnels into a setListener overload on the shared listener, which must be
     * non-null here; only setOnAdCustomCommandListener checks for null first.
     */
    @Override
    public void setOnPreAdListener(OnPreAdListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnMidAdListener(OnMidAdListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnPostRollAdListener(OnPostRollAdListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnVideoPreparingListener(OnVideoPreparingListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnLoopbackChangedListener(OnLoopBackChangedListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnPermissionTimeoutListener(OnPermissionTimeoutListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnErrorListener(OnErrorListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnInfoListener(OnInfoListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnCaptureImageListener(OnCaptureImageListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnNetVideoInfoListener(OnNetVideoInfoListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnAdClickedListener(OnAdClickedListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnAdCustomCommandListener(OnAdCustomCommandListener adCustomCommandListener) {
        if (listener != null) {
            listener.setListener(adCustomCommandListener);
        }
    }

    @Override
    public void setOnLogoPositionListener(OnLogoPositionListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnScrollAdListener(OnScrollAdListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnVideoOutputFrameListener(OnVideoOutputFrameListener lis) {
        listener.setListener(lis);
    }

    @Override
    public void setOnAudioPcmDataListener(onAudioPcmDataListener lis) {
        listener.setListener(lis);
    }

    /**
     * Synchronized so that concurrent ad-finish callbacks cannot both start playback.
     */
    private synchronized void playVideoAfterAd(boolean isAdPending) {
        // The error state stops here. The prepared and preparing states only repeat their callback
        // to the UI, then fall to the check below, which logs them as errors because only 100003
        // continues.
        if (100008 == playerState) {
            Logger2.error(logTag, "PlayVideoAfterAd, error state, on error");
            return;
        } else if (100005 == playerState) {
            Logger2.info(logTag, "PlayVideoAfterAd, video has prepared, so send to UI");
            if (listener != null) {
                listener.onVideoPrepared(this);
            }
        } else if (100004 == playerState) {
            Logger2.info(logTag, "PlayVideoAfterAd, video preparing, just wait");
            if (listener != null) {
                listener.onVideoPreparing(this);
            }
        }
        Logger2.info(logTag, "PlayVideoAfterAd, mgrState: " + playerState +
                ", preAdState: " + preAdState);

        // Only state 100003 starts the video. The preparing callback is skipped when an ad is
        // still pending, and the flag is stored for later steps.
        if (playerState == 100003) {
            if (listener != null) {
                if (!isAdPending) {
                    listener.onVideoPreparing(this);
                }
            }
            this.isAdPending = isAdPending;

            // Play type 1 uses the stored liveVideoInfo, types 4 and 5 play from a URL, and all
            // others use the stored on-demand currentVideoInfo.
            if (playerVideoInfo.getPlayType() == 1) {
                handleLiveVideoInfoResult(liveVideoInfo);
            } else if (playerVideoInfo.getPlayType() == 4
                    || playerVideoInfo.getPlayType() == 5) {
                playVideoWithUrl();
            } else {
                handleVideoInfoResult(currentVideoInfo);
            }
        } else {
            Logger2.error(logTag, "PlayVideoAfterAd, error state, mgrState: " + playerState);
        }
    }

    /**
     * Applies the requested audio track only when the new info's current track carries the same
     * name as audioTrackName and a non-empty play URL.
     */
    private void handleAudioTrackSwitch(int definitionSwitchId,
            TVKNetVideoInfo videoInfo) {
        if (videoInfo == null) {
            Logger2.error(logTag, "handleOnPlayInfoDataForSwitchDef,data is null");
            return;
        }
        Logger2.info(logTag, "handleOnPlayInfoDataForSwitchAudioTrack(), start switch audio ");

        // A null audioTrackName never equals the track name, so it also takes the failure path:
        // info 61 is reported and the name reverts to defaultAudioTrack.
        if (videoInfo.getCurAudioTrack() == null
                || !videoInfo.getCurAudioTrack().getAudioTrack().equals(audioTrackName)
                || TextUtils.isEmpty(videoInfo.getCurAudioTrack().getAudioPlayUrl())) {
            Logger2.error(logTag, "handleOnPlayInfoDataForSwitchAudioTrack, audio url is null ");
            if (listener != null) {
                listener.onInfo(this, 61, 0);
            }
            audioTrackName = defaultAudioTrack;
        } else {
            applyAudioTrack(audioTrackName, videoInfo.getCurAudioTrack());
        }
    }

    /**
     * Takes new video info for a definition switch, reports it, then either switches the player to
     * new proxy URLs or falls back to another switch route.
     */
    private void handleDefinitionSwitch(int definitionSwitchId, TVKVideoInfo videoInfo) {
        if (videoInfo == null) {
            Logger2.error(logTag, "handleOnPlayInfoDataForSwitchDef,data is null");
            return;
        }

        // Only with the new switch mode on and config reset off is the reset decided per switch.
        // The encoding is 2 for HEVC and 1 otherwise, and a reset is used unless a previous
        // encoding is known and equal. For example, -1 gives a reset, while a previous 2 with new
        // HEVC info gives none. The choice goes to the player as extra parameter 73.
        if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue()) {
            if (!TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue()) {
                int videoEnc = videoInfo.isHevc() ? 2 : 1;
                boolean isUseNew = false;
                Logger2.info(logTag,
                        "handleOnPlayInfoData, Lastest video enc:" + hevcSwitchState +
                                ", current video enc:" + videoEnc);
                if (hevcSwitchState != -1 && videoEnc == hevcSwitchState) {
                    isUseNew = false;
                } else {
                    isUseNew = true;
                }

                resetDecoderOnDefSwitch = isUseNew;
                if (player != null) {
                    player.setExtraParameters(73,
                            isUseNew ? 1 : 0, 0L, 0L);
                }
            }
        }

        // The duration comes from currentVideoInfo, not from the new videoInfo passed in.
        if (listener != null) {
            listener.onInfo(this, 26,
                    currentVideoInfo.getDuration());
        }

        notifyEvent(0, 0, 0, "", videoInfo);
        // effect_type is 4 when EffectUtil finds an effect in the new info and 0 otherwise, sent
        // with the fetch time and hevcLevel.
        notifyEvent(202, 0, 0, "",
                new ParamBuilder()
                        .put("effect_type",
                                String.valueOf((EffectUtil.hasEffect(videoInfo))
                                        ? 4
                                        : 0))
                        .put("getvinfoetime", System.currentTimeMillis())
                        .put("hevclv", hevcLevel)
                        .build());

        // 下面检查是否可以启动下载
        if (8 == videoInfo.getDownloadType() ||
                3 == videoInfo.getDownloadType()) {
            // Only download types 8 and 3 reach this path; others fall through to the else branch.
            int serverFormat = TVKPlayerStrategy.getServerPreferredFormat(videoInfo);
            Logger2.info(logTag,
                    String.format("handleOnPlayInfoDataForSwitchDef(playId=%d) format=(Svr=%s)",
                            defnSwitchId, formatHelper.getFormatName(
                                    2, serverFormat)));
            this.serverFormat = serverFormat;

            // Passing 10002 lets applyHdrEnhance create and prepare the engine for eligible HDR10
            // info, but it returns before adding an effect.
            applyHdrEnhance(videoInfo, 10002);

            Logger2.info(logTag,
                    "handleOnPlayInfoDataForSwitchDef(), start prepared download, " +
                            "mIsPreparedDownload: " + isOpening);

            pendingVideoInfo = videoInfo;

            Logger2.info(logTag,
                    "handleOnPlayInfoDataForSwitchDef, The final streaming format: " +
                            formatHelper
                                    .getFormatName(2, this.serverFormat));

            String playUrl = null;
            String captureImageUrl = "";
            String[] backupUrls = null;

            if (null != playManager) {
                // A case-insensitive "true" for isForceOnline is passed to the URL builder as its
                // flag.
                boolean onlyLocal =
                        "true".equalsIgnoreCase(
                                playerVideoInfo.getConfigMapValue("isForceOnline", ""));
                playUrl = playManager.buildPlayURLMP4(defnSwitchId, onlyLocal);

                captureImageUrl = playManager.buildCaptureImageURLMP4(defnSwitchId, false);
                backupUrls = playManager.buildPlayURLMP4Back(defnSwitchId);
            } else {
                Logger2.error(logTag, "download proxy is null");
            }

            if (null != listener) {
                listener.onNetVideoInfo(this, videoInfo);
            }

            try {
                // An empty play URL aborts the switch, so the stored URLs and the player stay as
                // they were.
                if (TextUtils.isEmpty(playUrl)) {
                    Logger2.error(logTag, "handleOnPlayInfoDataForSwitchDef, url is null");
                    return;
                }
                this.playUrl = playUrl;
                this.backupUrls = backupUrls;
                // Without its own capture URL, image capture uses the play URL.
                if (TextUtils.isEmpty(captureImageUrl)) {
                    this.captureImageUrl = this.playUrl;
                } else {
                    this.captureImageUrl = captureImageUrl;
                }
                if (null != player) {
                    Logger2.info(logTag, "handleOnPlayInfoDataForSwitchDef, url" + playUrl);
                    player.switchDefForURL(this.playUrl, backupUrls);
                }

            } catch (TVKInternException e) {
                // Exceptions are logged and not rethrown, so a failed switch leaves the earlier
                // stream playing.
                Logger2.printException(logTag, e);
                Logger2.error(logTag,
                        "handleOnPlayInfoDataForSwitchDef,open error: " + e.toString());
            } catch (Exception e) {
                Logger2.printException(logTag, e);
                Logger2.error(logTag,
                        "handleOnPlayInfoDataForSwitchDef,open error: " + e.toString());
            }
        } else {
            // An unsupported download type reports info 44, or 68 when downloadType is 1. It then
            // retries through adaptive config or a fresh switchDefinition2 with the current user
            // info, video info and definition.
            Logger2.error(logTag,
                    "handleOnPlayInfoDataForSwitchDef,dl type error: " + videoInfo.getDownloadType());
            if (null != listener) {
                int definiton = 44;
                if (downloadType == 1) {
                    definiton = 68;
                }
                listener.onInfo(this, definiton, 0);
            }

            if (downloadType == 1) {
                applyAdaptiveConfig();
            } else {
                switchDefinition2(this.userInfo, this.playerVideoInfo, this.definition,
                        true, 0, 0);
            }
        }
    }

    /**
     * Works only once per request marked by vinfo_key_previd, because that key and the previd
     * request parameter are removed here. Positions from the info are multiplied by 1000, e.g. a
     * start of 90 becomes 90000.
     */
    private void applySkipPosition(TVKVideoInfo videoInfo) {
        if (videoInfo != null && playerVideoInfo != null
                && !TextUtils.isEmpty(playerVideoInfo.getConfigMapValue(
                "vinfo_key_previd", ""))) {

            long startPositionP = videoInfo.getStartPos() != 0 ?
                    videoInfo.getStartPos() * 1000 : 0;
            long endPositionP = videoInfo.getEndPos() != 0 ? videoInfo.getEndPos() * 1000 : 0;

            // 重置提早结束 和跳过片头
            playerVideoInfo.getExtraRequestParamsMap().remove("previd");
            playerVideoInfo.removeConfigMap("vinfo_key_previd");

            // 跳过头尾，在区分历史点播和正常点播
            if (!TextUtils.isEmpty(videoInfo.getVid()) && playerVideoInfo != null
                    && !playerVideoInfo.getConfigMapValue("historyVid", "")
                    .equals(videoInfo.getVid())) {
                // 非历史点播
                if (playerVideoInfo.getConfigMapValue("skip_start_end", "")
                        .equals("true") && videoInfo.getSt() == 2) {
                    startPosition = startPositionP;
                    endPosition = endPositionP;
                } else {
                    startPosition = 0;
                    endPosition = 0;
                }
            } else {
                // 历史点播
                if (playerVideoInfo != null
                        && playerVideoInfo.getConfigMapValue("skip_start_end", "")
                        .equals("true") && videoInfo.getSt() == 2) {
                    if (startPosition == 0 && startPositionP != 0) {
                        startPosition = startPositionP;
                    }
                    if (endPosition == 0 && endPositionP != 0) {
                        endPosition = endPositionP;
                    }
                }
            }
        }

        // With st not 2, a start at or past the preplay time is dropped. For example, a
        // prePlayTime of 360 and a start of 400000 (not below 360000) gives 0.
        if (videoInfo != null) {
            if (videoInfo.getSt() != 2) {
                if (startPosition >= 1000L * videoInfo.getPrePlayTime()) {
                    startPosition = 0;
                }
            }
        }

        // Pay-required info always clears the end position.
        if (isPayRequired((TVKNetVideoInfo) videoInfo)) {
            endPosition = 0;
        }
    }
    /**
     * Applies HDR enhancement only to hdr10 info whose codec is not 3 and whose enhance flag is 1.
     * For other info, a call with 10001 removes an existing effect.
     */
    private void applyHdrEnhance(TVKVideoInfo videoInfo, int isEnabled) {
        if (videoInfo == null) {
            return;
        }
        try {
            if (videoInfo.getCurDefinition() == null
                    || !videoInfo.getCurDefinition().getDefn()
                            .equals("hdr10")
                    || videoInfo.getCurDefinition().getVideoCodec() == 3
                    || videoInfo.getCurDefinition().getHdr10EnHance() != 1) {
                if (isEnabled == 10001 && monetProcessor != null
                        && hdrEffect != null) {
                    monetProcessor.removeEffect(hdrEffect);
                    hdrEffect = null;
                }
                return;
            }

            // The engine is created once and prepared on every eligible call, whatever the mode.
            if (monetProcessor == null) {
                monetProcessor = EffectEngineFactory.create(context);
            }
            monetProcessor.prepare();

            // Only 10001 goes on to build and add the effect; any other value stops after
            // preparing.
            if (isEnabled != 10001) {
                return;
            }

            if (hdrEffect == null) {
                hdrEffect = new TVKPlayerEffect(4);
            }
            // The tone-map gamma, curve, brightness and detail values are read from config on each
            // call.
            TVKPlayerEffect.TVKTonemapEnhanceParam eff = new TVKPlayerEffect.TVKTonemapEnhanceParam(
                    TVKMediaPlayerConfig.PlayerConfig.hdr_enhance_video_parmas_gamma
                            .getValue(),
                    TVKMediaPlayerConfig.PlayerConfig.hdr_enhance_video_parmas_curve
                            .getValue(),
                    TVKMediaPlayerConfig.PlayerConfig.hdr_enhance_video_parmas_brightness
                            .getValue(),
                    TVKMediaPlayerConfig.PlayerConfig.hdr_enhance_video_parmas_detail
                            .getValue());
            hdrEffect.setEffectParam(eff);
            monetProcessor.addEffect(hdrEffect);
        } catch (Exception e) {
            // HDR 增强失败时忽略，不影响播放
        }
    }

    /**
     * Extracts a DRM license from the video info's CKC when the current definition's DRM type and
     * the config allow it.
     */
    private void checkWidevineDrm(int definitionSwitchId, TVKVideoInfo videoInfo) {
        if (videoInfo != null) {
            int drmType = videoInfo.getCurDefinition().getDrm();
            String key = videoInfo.getCkc();
            // DRM type 0 needs no license and returns at once.
            if (drmType == 0) {
                return;
            }

            // Only type 5 with the config switch on and a non-empty CKC is handled; any other
            // nonzero type is logged as unsupported.
            if (TVKMediaPlayerConfig.PlayerConfig.widevine_drm_enable.getValue()&&
                    drmType == 5 && !TextUtils.isEmpty(key)) {
                // The masked value is either 0 or 32, so this test passes only when bit 0x20 of
                // drmFlags is set.
                if ((drmFlags & 0x20) > 1) {
                    // The license is the CKC without its final character, e.g. "abcd" gives "abc".
                    drmLicense = key.substring(0, key.length() - 1);
                    Logger2.info(logTag, "Getvinfo widevine DRM request ok");

                    if(definitionSwitchId == this.defnSwitchId) {
                        return;
                    }
                } else {
                    Logger2.error(logTag, "Getvinfo widevine DRM request err.");
                    return;
                }
            } else {
                Logger2.error(logTag, "no support DRM, drmType:" + drmType);
            }
        }
    }

}
