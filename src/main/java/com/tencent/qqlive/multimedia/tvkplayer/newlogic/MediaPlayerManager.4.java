package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFacade;
import com.tencent.qqlive.multimedia.tvkplayer.ad.manager.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKInternException;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.logic.PlayerListener;
import com.tencent.qqlive.multimedia.tvkplayer.logic.FormatHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer {
    private CgiFacade backupProxy;
    CgiFacade downloadProxy;
    String logTag = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";
    PlayerCore playerCore;
    int playerState = 100001;
    private boolean isLocalPlayback = false;
    private boolean continuePlaying = false;
    private String playUrl2 = null;
    private String[] playUrls = null;
    private String currentUrl = null;
    private TVKNetVideoInfo netVideoInfo = null;
    TVKPlayerVideoInfo playerVideoInfo = null;
    TVKUserInfo userInfo = null;
    private boolean isPreparedDownload = false;
    private int bufferPercent = 0;
    String definition = "";
    long startPosition = 0;
    long endPosition = 0;
    float playSpeedRatio = -1.0f;
    private long lastPosition = 0;
    private long bufferingStartTime = 0;
    private long duration = 0;
    private int formatIndex = 0;
    private boolean isAudioTrackSwitched = false;
    private boolean isAutoSwitchEnabled = true;
    private int defSwitchMode = -1;
    String audioTrackName = null;
    private String pendingAudioTrack = null;
    private int effectIndex = 0;
    private int bufferPercent2 = 0;
    Context appContext;
    private TVKLiveVideoInfo liveVideoInfo;
    PlayerListener playerListener;
    private ITVKMediaPlayer.OnGetUserInfoListener userInfoListener;
    AdManager adManager;
    private int hevcLevel;
    TVKVideoInfo videoInfo;
    private FormatHelper formatHelper;
    private TVKVideoInfo cachedVideoInfo;

    @Override
    public void seekForLive(long positionMs) {
        int urlCount;
        Logger2.info(this.logTag, "positionMilSec  == " + positionMs);
        if (positionMs != 0) {
            if (!(this.playerState == 100006 || 100005 == this.playerState || this.playerState == 100012)) {
                Logger2.error(this.logTag, "SeekForLive, state error: " + this.playerState);
            } else if (this.playerVideoInfo != null && this.playerVideoInfo.getPlayType() == 1) {
                String extraRequestParamValue = this.playerVideoInfo.getExtraRequestParamValue("playbacktime", null);
                // A caller-supplied playbacktime turns the request path off for this call and
                // every later one.
                if (extraRequestParamValue != null) {
                    Logger2.info(this.logTag, "seekForLive playbacktime for out");
                    this.isAutoSwitchEnabled = false;
                }
                if (this.isAutoSwitchEnabled) {
                    this.isAudioTrackSwitched = true;
                    // values longer than 10 digits are milliseconds; the CGI expects seconds
                    if (String.valueOf(positionMs).length() > 10) {
                        positionMs /= 1000;
                    }
                    this.playerVideoInfo.addExtraRequestParamsMap("playbacktime", String.valueOf(positionMs));
                    Logger2.info(this.logTag, "seekForLive CGI to back play: " + this.playerVideoInfo.getExtraRequestParamValue("playbacktime", ""));
                    reopenPlayer((String) null, this.playerVideoInfo);
                    // Cleared after the first request-based seek, so later seeks go through the -1
                    // or URL-rewrite branches.
                    this.isAutoSwitchEnabled = false;
                } else if (positionMs == -1) {
                    Logger2.info(this.logTag, "seekForLive back to normal");
                    this.playerVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
                    reopenPlayer((String) null, this.playerVideoInfo);
                } else {
                    this.isAudioTrackSwitched = true;
                    Logger2.warn(this.logTag, "seekForLive seek..");
                    if (this.liveVideoInfo != null) {
                        // Same 10-digit rule as above: 12345678901 (11 digits) becomes 12345678.
                        if (String.valueOf(positionMs).length() > 10) {
                            positionMs /= 1000;
                        }
                        if (!TextUtils.isEmpty(this.liveVideoInfo.getPlayUrl())) {
                            this.playUrl2 = appendStreamTime(this.liveVideoInfo.getPlayUrl(), positionMs);
                        }
                        if (this.liveVideoInfo.getBackupUrls() != null && (urlCount = this.liveVideoInfo.getBackupUrls().length) > 0) {
                            for (int index = 0; index < urlCount; index++) {
                                // Rewritten backup URLs go into the existing playUrls array by
                                // index. Nothing is written when it is null, and the array is not
                                // resized to the backup count.
                                if (this.playUrls != null) {
                                    this.playUrls[index] = appendStreamTime(this.liveVideoInfo.getBackupUrls()[index], positionMs);
                                }
                            }
                        }
                    }
                    Logger2.info(this.logTag, "mLastUrl is " + this.playUrl2);
                    if (!TextUtils.isEmpty(this.playUrl2)) {
                        // liveVideoInfo is put back after the reopen, so the next seek still
                        // rewrites from the same live URLs whatever the reopen leaves in the
                        // field.
                        TVKLiveVideoInfo savedLiveInfo = this.liveVideoInfo;
                        reopenPlayer(this.playUrl2, this.playerVideoInfo);
                        this.liveVideoInfo = savedLiveInfo;
                        return;
                    }
                    // With no URL to play, nothing is reopened and the call ends after this log.
                    Logger2.warn(this.logTag, "mLastUrl is empty");
                }
            }
        }
    }

    // Replaces any existing wsStreamTimeABS parameter in the url with the given time.
    private String appendStreamTime(String url, long time) {
        if (!TextUtils.isEmpty(url)) {
            // Only pieces after the first '&' are filtered. Any such piece containing the
            // substring wsStreamTimeABS is dropped, e.g. "u?a=1&wsStreamTimeABS=5&b=2" with time 9
            // gives "u?a=1&b=2&wsStreamTimeABS=9". An empty URL yields just "&wsStreamTimeABS=9".
            String[] split = url.split("&");
            url = split[0];
            for (int index = 1; index < split.length; index++) {
                if (!split[index].contains("wsStreamTimeABS")) {
                    url = url + "&" + split[index];
                }
            }
        }
        return url + "&wsStreamTimeABS=" + String.valueOf(time);
    }

    /**
     * Restarts playback in place. Speed, URL list, definition, end position and format are read
     * before pause() and stopPlayback(true) and written back afterwards, so whatever the stop does
     * to them does not carry into the reopen. startPosition is not saved, so the reopen uses
     * whatever value it holds after the stop.
     */
    private void reopenPlayer(String url, TVKPlayerVideoInfo playerInfo) {
        TVKUserInfo currentUserInfo = this.userInfo;
        if (this.userInfoListener != null) {
            // The listener's answer always overwrites the field, even when it is null, but a null
            // answer still leaves the previously held user info in use for this reopen.
            this.userInfo = this.userInfoListener.onGetUserInfo(this);
            if (this.userInfo != null) {
                currentUserInfo = this.userInfo;
            }
        }
        float savedSpeedRatio = this.playSpeedRatio;
        String[] savedUrls = this.playUrls;
        String savedDefinition = this.definition;
        long savedEndPosition = this.endPosition;
        int savedFormat = this.formatIndex;
        Context context = this.appContext;
        pause();
        stopPlayback(true);
        this.playSpeedRatio = savedSpeedRatio;
        this.playUrls = savedUrls;
        this.endPosition = savedEndPosition;
        this.definition = savedDefinition;
        // The format index is restored only on the direct-URL path. Without a URL the player is
        // reopened from the video info with the saved definition.
        if (!TextUtils.isEmpty(url)) {
            this.formatIndex = savedFormat;
            openMediaPlayerByUrl(context, url, this.startPosition, this.endPosition, currentUserInfo, playerInfo);
            return;
        }
        openMediaPlayer(context, currentUserInfo, playerInfo, this.definition, this.startPosition, this.endPosition);
    }

    @Override
    public int getDownloadSpeed(int type) {
        // Without video info or a download proxy, or when the proxy throws, the speed is 0.
        if (this.playerVideoInfo == null || this.downloadProxy == null) {
            return 0;
        }
        try {
            return this.downloadProxy.getDownloadSpeed(type);
        } catch (Exception exception) {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        long durationMs = 0;
        try {
            if (this.duration > 0) {
                durationMs = this.duration;
            } else {
                durationMs = this.playerCore.getDuration();
                if (durationMs <= 0 && this.netVideoInfo != null && (this.playerState == 100005 || this.playerState == 100006 || this.playerState == 100004) && this.playerVideoInfo != null && (2 == this.playerVideoInfo.getPlayType() || 3 == this.playerVideoInfo.getPlayType())) {
                    durationMs = this.netVideoInfo.getDuration() * 1000;
                }
                if (!(this.netVideoInfo == null || this.netVideoInfo.getPrePlayTime() <= 0 || 8 != this.netVideoInfo.getSt())) {
                    durationMs = this.netVideoInfo.getDuration() * 1000;
                }
            }
        } catch (Exception exception) {
            Logger2.error(this.logTag, exception.toString());
        }
        // A zero or failed result is stored too, but only a value above zero is reused next time,
        // so the lookup repeats.
        this.duration = durationMs;
        return this.duration;
    }

    @Override
    public long getCurrentPosition() {
        long position;
        if (this.isLocalPlayback || this.playerState == 100012) {
            if (this.bufferingStartTime >= 0) {
                return this.bufferingStartTime;
            }
            return 0;
        } else if (this.playerState == 100001 || this.playerState == 100002 || this.playerState == 100003 || this.playerState == 100004) {
            return this.startPosition;
        } else {
            try {
                position = this.playerCore.getCurrentPosition();
            } catch (Exception exception) {
                Logger2.error(this.logTag, exception.toString());
                position = 0;
            }
            if (position >= 0) {
                return position;
            }
            return this.lastPosition;
        }
    }

    @Override
    public long getAdCurrentPosition() {
        if (this.adManager != null) {
            return this.adManager.getAdCurrentPosition();
        }
        return -1;
    }

    @Override
    public int getVideoWidth() {
        return this.playerCore.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return this.playerCore.getVideoHeight();
    }

    @Override
    public int getVideoRotation() {
        try {
            return this.playerCore.getVideoRotation();
        } catch (TVKPlayerException exception) {
            Logger2.printException(this.logTag, exception);
            return 0;
        }
    }

    @Override
    public long getPlayedTime() {
        if (this.playerVideoInfo == null) {
            return 0;
        }
        return this.bufferPercent2 > 0 ? (long) this.bufferPercent2 : 0;
    }

    @Override
    public TVKNetVideoInfo getCurNetVideoInfo() {
        return this.netVideoInfo;
    }

    @Override
    public boolean isADRunning() {
        try {
            if (this.playerCore == null || !this.playerCore.isPlaying()) {
                return (this.adManager == null || !this.adManager.isAdRunning()) ? false : true;
            }
            return false;
        } catch (TVKPlayerException exception) {
            Logger2.info(this.logTag, exception.toString());
            if (this.adManager == null || !this.adManager.isAdRunning()) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean isPlayingAD() {
        // Content playing in the core always means no ad is reported, and a core that throws
        // counts as not playing.
        try {
            if (this.playerCore != null && this.playerCore.isPlaying()) {
                return false;
            }
        } catch (TVKPlayerException exception) {
            Logger2.info(this.logTag, exception.toString());
        }
        if (this.adManager == null || !this.adManager.isAdRunning()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isPlaying() {
        try {
            if (this.playerState == 100006 && this.playerCore.isPlaying()) {
                return true;
            }
            if (this.adManager != null && this.adManager.isAdPlaying()) {
                return true;
            }
        } catch (Exception exception) {
            Logger2.error(this.logTag, "isPlaying(), state err, state : " + this.playerState);
        }
        return false;
    }

    @Override
    public boolean isPausing() {
        if (this.adManager != null && this.adManager.isAdPausing()) {
            return true;
        }
        if (this.playerState != 100006) {
            return false;
        }
        try {
            return this.playerCore.isPausing();
        } catch (TVKPlayerException exception) {
            Logger2.printException(this.logTag, exception);
            return false;
        }
    }

    private boolean isCorePlaying() {
        if (this.playerState != 100006) {
            return false;
        }
        try {
            return this.playerCore.isPlaying();
        } catch (Exception exception) {
            Logger2.printException(this.logTag, exception);
            return false;
        }
    }

    @Override
    public boolean isContinuePlaying() {
        boolean continuing = true;
        if (this.playerState != 100012 && !this.continuePlaying) {
            continuing = false;
        }
        return this.adManager != null && this.adManager.isAdContinuePlaying() ? true : continuing;
    }

    @Override
    public boolean isAdMidPagePresent() {
        if (this.adManager != null) {
            return this.adManager.isMidPagePresent();
        }
        return false;
    }

    @Override
    public void removeAdMidPagePresent() {
        if (this.adManager != null) {
            this.adManager.removeMidPagePresent();
        }
    }

    @Override
    public int getBufferPercent() {
        if (this.isLocalPlayback) {
            return this.bufferPercent;
        }
        if (this.playerState == 100001 || this.playerState == 100002 || this.playerState == 100003 || this.playerState == 100004 || this.playerState == 100007) {
            this.bufferPercent = 0;
            return 0;
        }
        if (4 == this.playerVideoInfo.getPlayType()) {
            this.bufferPercent = 100;
            return 100;
        } else if (1 == this.playerVideoInfo.getPlayType() || 5 == this.playerVideoInfo.getPlayType()) {
            try {
                this.bufferPercent = this.playerCore.getBufferPercent();
            } catch (TVKPlayerException exception) {
                Logger2.printException(this.logTag, exception);
            }
            return this.bufferPercent;
        } else if (this.downloadProxy != null && this.downloadProxy.getDownloadMode() == 3) {
            try {
                this.bufferPercent = this.playerCore.getBufferPercent();
            } catch (TVKPlayerException exception) {
                Logger2.printException(this.logTag, exception);
            }
            return this.bufferPercent;
        } else {
            long current = 0;
            long total = 0;
            if (this.downloadProxy != null) {
                try {
                    current = this.downloadProxy.getDownloadedSize();
                    total = this.downloadProxy.getTotalSize();
                } catch (Exception exception) {
                    Logger2.printException(this.logTag, exception);
                }
            }
            if (total <= 0) {
                this.bufferPercent = 0;
                Logger2.error(this.logTag, "getBufferPercent, error, current: " + current + " total:" + total);
                return 0;
            }
            // Multiplied in long before dividing, so large sizes cannot overflow: 30 MB of 120 MB
            // gives 25. Any result outside 0–100 is stored as 0.
            int percent = (int) ((100 * current) / total);
            if (percent < 0 || percent > 100) {
                this.bufferPercent = 0;
            } else {
                this.bufferPercent = percent;
            }
            return this.bufferPercent;
        }
    }

    @Override
    public void setOnPreAdListener(ITVKMediaPlayer.OnPreAdListener onPreAdListener) {
        this.playerListener.setOnPreAdListener(onPreAdListener);
    }

    @Override
    public void setOnMidAdListener(ITVKMediaPlayer.OnMidAdListener onMidAdListener) {
        this.playerListener.setOnMidAdListener(onMidAdListener);
    }

    @Override
    public void setOnPostRollAdListener(ITVKMediaPlayer.OnPostRollAdListener onPostRollAdListener) {
        this.playerListener.setOnPostRollAdListener(onPostRollAdListener);
    }

    @Override
    public void setOnVideoPreparingListener(ITVKMediaPlayer.OnVideoPreparingListener onVideoPreparingListener) {
        this.playerListener.setOnVideoPreparingListener(onVideoPreparingListener);
    }

    @Override
    public void setOnVideoPreparedListener(ITVKMediaPlayer.OnVideoPreparedListener onVideoPreparedListener) {
        this.playerListener.setOnVideoPreparedListener(onVideoPreparedListener);
    }

    @Override
    public void setOnCompletionListener(ITVKMediaPlayer.OnCompletionListener onCompletionListener) {
        this.playerListener.setOnCompletionListener(onCompletionListener);
    }

    @Override
    public void setOnLoopbackChangedListener(ITVKMediaPlayer.OnLoopBackChangedListener onLoopBackChangedListener) {
        this.playerListener.setOnLoopbackChangedListener(onLoopBackChangedListener);
    }

    @Override
    public void setOnPermissionTimeoutListener(ITVKMediaPlayer.OnPermissionTimeoutListener onPermissionTimeoutListener) {
        this.playerListener.setOnPermissionTimeoutListener(onPermissionTimeoutListener);
    }

    @Override
    public void setOnSeekCompleteListener(ITVKMediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.playerListener.setOnSeekCompleteListener(onSeekCompleteListener);
    }

    @Override
    public void setOnErrorListener(ITVKMediaPlayer.OnErrorListener onErrorListener) {
        this.playerListener.setOnErrorListener(onErrorListener);
    }

    @Override
    public void setOnInfoListener(ITVKMediaPlayer.OnInfoListener onInfoListener) {
        this.playerListener.setOnInfoListener(onInfoListener);
    }

    @Override
    public void setOnCaptureImageListener(ITVKMediaPlayer.OnCaptureImageListener onCaptureImageListener) {
        this.playerListener.setOnCaptureImageListener(onCaptureImageListener);
    }

    @Override
    public void setOnNetVideoInfoListener(ITVKMediaPlayer.OnNetVideoInfoListener onNetVideoInfoListener) {
        this.playerListener.setOnNetVideoInfoListener(onNetVideoInfoListener);
    }

    @Override
    public void setOnAdClickedListener(ITVKMediaPlayer.OnAdClickedListener onAdClickedListener) {
        this.playerListener.setOnAdClickedListener(onAdClickedListener);
    }

    @Override
    public void setOnAdCustomCommandListener(ITVKMediaPlayer.OnAdCustomCommandListener onAdCustomCommandListener) {
        if (this.playerListener != null) {
            this.playerListener.setOnAdCustomCommandListener(onAdCustomCommandListener);
        }
    }

    @Override
    public void setOnLogoPositionListener(ITVKMediaPlayer.OnLogoPositionListener onLogoPositionListener) {
        this.playerListener.setOnLogoPositionListener(onLogoPositionListener);
    }

    @Override
    public void setOnScrollAdListener(ITVKMediaPlayer.OnScrollAdListener onScrollAdListener) {
        this.playerListener.setOnScrollAdListener(onScrollAdListener);
    }

    @Override
    public void setOnVideoSizeChangedListener(ITVKMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.playerListener.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
    }

    @Override
    public void setOnVideoOutputFrameListener(ITVKMediaPlayer.OnVideoOutputFrameListener onVideoOutputFrameListener) {
        this.playerListener.setOnVideoOutputFrameListener(onVideoOutputFrameListener);
    }

    @Override
    public void setOnAudioPcmDataListener(ITVKMediaPlayer.onAudioPcmDataListener onAudioPcmDataListener) {
        this.playerListener.setOnAudioPcmDataListener(onAudioPcmDataListener);
    }

    /**
     * Synchronized so that concurrent calls see one state. In 100005 and 100004 the UI is only
     * re-notified, and those states still reach the error log below. Real playback starts only
     * from 100003, dispatched by play type. The preparing flag is inverted when passed on.
     */
    private synchronized void playVideoAfterAd(boolean suppressPreparing) {
        if (100008 == this.playerState) {
            Logger2.error(this.logTag, "PlayVideoAfterAd, error state, on error");
        } else {
            if (100005 == this.playerState) {
                Logger2.info(this.logTag, "PlayVideoAfterAd, video has prepared, so send to UI");
                if (this.playerListener != null) {
                    this.playerListener.onVideoPrepared(this);
                }
            } else if (100004 == this.playerState) {
                Logger2.info(this.logTag, "PlayVideoAfterAd, video preparing, just wait");
                if (this.playerListener != null) {
                    this.playerListener.onVideoPreparing(this);
                }
            }
            Logger2.info(this.logTag, "PlayVideoAfterAd, mgrState: " + this.playerState);
            if (this.playerState == 100003) {
                if (this.playerListener != null && !suppressPreparing) {
                    this.playerListener.onVideoPreparing(this);
                }
                if (this.playerVideoInfo.getPlayType() == 1) {
                    onLiveCgiResult(this.liveVideoInfo, !suppressPreparing);
                } else if (this.playerVideoInfo.getPlayType() == 4 || this.playerVideoInfo.getPlayType() == 5) {
                    playVideoWithUrl(!suppressPreparing);
                } else {
                    playVideoWithVideoInfo(this.videoInfo, !suppressPreparing);
                }
            } else {
                Logger2.error(this.logTag, "PlayVideoAfterAd, error state, mgrState: " + this.playerState);
            }
        }
    }

    /**
     * The track is applied only when the current audio track's name equals audioTrackName and its
     * play URL is non-empty. Otherwise info 61 is sent and audioTrackName reverts to
     * pendingAudioTrack.
     */
    private void handleAudioTrackInfo(TVKNetVideoInfo netInfo) {
        if (netInfo == null) {
            Logger2.error(this.logTag, "handleOnPlayInfoDataForSwitchDef,data is null");
            return;
        }
        Logger2.info(this.logTag, "handleOnPlayInfoDataForSwitchAudioTrack() start");
        if (netInfo.getCurAudioTrack() == null || !netInfo.getCurAudioTrack().getAudioTrack().equals(this.audioTrackName) || TextUtils.isEmpty(netInfo.getCurAudioTrack().getAudioPlayUrl())) {
            Logger2.error(this.logTag, "handleOnPlayInfoDataForSwitchAudioTrack, audio url is null ");
            if (this.playerListener != null) {
                this.playerListener.onInfo(this, 61, 0);
            }
            this.audioTrackName = this.pendingAudioTrack;
            return;
        }
        applyAudioTrackUrl(this.audioTrackName, netInfo.getCurAudioTrack());
    }

    /**
     * The reset_dec option is true when no earlier encoding is recorded (-1) or the encoding
     * differs from it.
     */
    private void handleVideoInfo(TVKVideoInfo info) {
        if (info == null) {
            Logger2.error(this.logTag, "handleOnPlayInfoDataForSwitchDef,data is null");
            return;
        }
        if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue().booleanValue() && !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue().booleanValue()) {
            // 2 = HEVC, 1 = other encodings; the decoder is reset when the encoding changes
            int videoEnc = info.isHevc() ? 2 : 1;
            Logger2.info(this.logTag, "handleOnPlayInfoData, Lastest video enc:" + this.defSwitchMode + ", current video enc:" + videoEnc);
            this.playerCore.setOption("reset_dec", String.valueOf(this.defSwitchMode == -1 || videoEnc != this.defSwitchMode));
        }
        if (this.playerListener != null) {
            this.playerListener.onInfo(this, 26, this.videoInfo.getDuration());
        }
        dispatchPlayerEvent(0, 0, 0, "", info);
        dispatchPlayerEvent(202, 0, 0, "", new ParamBuilder().put("effect_type", String.valueOf(EffectUtil.hasVideoEffect(info) ? 4 : 0)).put("getvinfoetime", Long.valueOf(System.currentTimeMillis())).put("hevclv", Integer.valueOf(this.hevcLevel)).build());
        // Only download types 8 and 3 switch in place through the core. Any other type reports
        // info 68 or 44, depending on effectIndex, and falls back to the adaptive config or a full
        // definition switch.
        if (8 == info.getDlType() || 3 == info.getDlType()) {
            int serverPreferredFormat = TVKPlayerStrategy.getServerPreferredFormat(info);
            Logger2.info(this.logTag, String.format("handleOnPlayInfoDataForSwitchDef format=(Svr=%s)", new Object[]{this.formatHelper.formatName(2, serverPreferredFormat)}));
            this.formatIndex = serverPreferredFormat;
            Logger2.info(this.logTag, "handleOnPlayInfoDataForSwitchDef(), start prepared download, mIsPreparedDownload: " + this.isPreparedDownload);
            updateHdrEffect(info, false);
            this.cachedVideoInfo = info;
            String originalUrl = "";
            String[] backupUrls = null;
            Logger2.info(this.logTag, "handleOnPlayInfoDataForSwitchDef, The final streaming format: " + this.formatHelper.formatName(2, this.formatIndex));
            String playUrl = null;
            if (this.backupProxy != null) {
                // Any case of "true" forces online playback.
                boolean equalsIgnoreCase = "true".equalsIgnoreCase(this.playerVideoInfo.getConfigMapValue("isForceOnline", ""));
                playUrl = this.backupProxy.getPlayUrl(equalsIgnoreCase);
                originalUrl = this.backupProxy.getCurrentUrl(false);
                backupUrls = this.backupProxy.getBackupUrls();
            } else {
                Logger2.error(this.logTag, "download proxy is null");
            }
            if (this.playerListener != null) {
                this.playerListener.onNetVideoInfo(this, info);
            }
            try {
                // An empty URL returns before playUrl2, playUrls and currentUrl change, so the
                // previous URLs stay, although onNetVideoInfo has already been sent.
                if (TextUtils.isEmpty(playUrl)) {
                    Logger2.error(this.logTag, "handleOnPlayInfoDataForSwitchDef, url is null");
                    return;
                }
                this.playUrl2 = playUrl;
                this.playUrls = backupUrls;
                // currentUrl prefers the proxy's current URL and falls back to the play URL.
                if (TextUtils.isEmpty(originalUrl)) {
                    this.currentUrl = this.playUrl2;
                } else {
                    this.currentUrl = originalUrl;
                }
                Logger2.info(this.logTag, "handleOnPlayInfoDataForSwitchDef, url" + playUrl);
                this.playerCore.switchDefinition(this.playUrl2, backupUrls);
            } catch (TVKInternException exception) {
                Logger2.error(this.logTag, "handleOnPlayInfoDataForSwitchDef,open error: " + exception.toString());
            } catch (Exception exception) {
                Logger2.error(this.logTag, "handleOnPlayInfoDataForSwitchDef,open error: " + exception.toString());
            }
        } else {
            Logger2.error(this.logTag, "handleOnPlayInfoDataForSwitchDef,dl type error: " + info.getDlType());
            if (this.playerListener != null) {
                this.playerListener.onInfo(this, this.effectIndex == 1 ? 68 : 44, 0);
            }
            if (this.effectIndex == 1) {
                applyAdaptiveConfig();
            } else {
                switchDefinitionInternal(this.userInfo, this.playerVideoInfo, this.definition, true, 0, 0);
            }
        }
    }

    /**
     * Runs only while the previd config is set, and removes previd from both the request and the
     * config, so it acts once per previd. Start and end are seconds converted to milliseconds,
     * e.g. 90 gives 90000.
     */
    private void updateSkipPositions(TVKVideoInfo info) {
        if (!(info == null || this.playerVideoInfo == null || TextUtils.isEmpty(this.playerVideoInfo.getConfigMapValue("vinfo_key_previd", "")))) {
            int startPos = info.getStartPos() != 0 ? info.getStartPos() * 1000 : 0;
            int endPos = info.getEndPos() != 0 ? info.getEndPos() * 1000 : 0;
            this.playerVideoInfo.getExtraRequestParamsMap().remove("previd");
            this.playerVideoInfo.removeConfigMap("vinfo_key_previd");
            // Same vid as historyVid, or an empty vid: only positions still at 0 are filled, and
            // only when skip_start_end is "true" and st is 2. A different vid sets both from the
            // info under those conditions, and resets both to 0 otherwise.
            if (TextUtils.isEmpty(info.getVid()) || this.playerVideoInfo == null || this.playerVideoInfo.getConfigMapValue("historyVid", "").equals(info.getVid())) {
                if (this.playerVideoInfo != null && this.playerVideoInfo.getConfigMapValue("skip_start_end", "").equals("true") && info.getSt() == 2) {
                    if (this.startPosition == 0 && startPos != 0) {
                        this.startPosition = (long) startPos;
                    }
                    if (this.endPosition == 0 && endPos != 0) {
                        this.endPosition = (long) endPos;
                    }
                }
            } else if (!this.playerVideoInfo.getConfigMapValue("skip_start_end", "").equals("true") || info.getSt() != 2) {
                this.startPosition = 0;
                this.endPosition = 0;
            } else {
                this.startPosition = (long) startPos;
                this.endPosition = (long) endPos;
            }
        }
        // For st other than 2, a start position at or beyond the pre-play time is reset to 0, e.g.
        // a 360 s pre-play time with start 400000 gives 0.
        if (!(info == null || info.getSt() == 2 || this.startPosition < info.getPrePlayTime() * 1000L)) {
            this.startPosition = 0;
        }
        if (isExemVideo((TVKNetVideoInfo) info)) {
            this.endPosition = 0;
        }
    }
}
