package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ElapsedTimer;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkmonet.EffectFactory;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKPlayerProcess;
import com.tencent.qqlive.multimedia.tvkmonet.api.TVKPlayerEffect;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo.DefnInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo.SubTitle;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.backupapi.TVKUrlMgrImpl;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.PlayResponse;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.logic.PlayerListener;
import com.tencent.qqlive.multimedia.tvkplayer.logic.FormatHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.LogoPluginFactory;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle.SubtitleManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint({"HandlerLeak"})
public class MediaPlayerManager implements ITVKMediaPlayer {
    public static int defaultErrorCode = 300006;

    // 上下文变量
    Context appContext = null;   // 应用上下文
    com.tencent.qqlive.multimedia.tvkplayer.ad.manager.AdManager adManager = null;
    com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFacade downloadProxy = null;
    private com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFacade backupProxy = null;
    private FormatHelper formatHelper;
    private PluginManager pluginManager = null;
    PlayerCore playerCore = null;
    String logTag = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";
    private boolean isPrepared2 = false;
    PlayerListener playerListener = null;

    // 对外播放视频或图像的view
    TVKPlayerVideoView videoView = null;

    // 播放状态
    int playerState = 100001;
    private volatile int dispatchState = 100001;
    private volatile int initialState = DEFAULT_STATE;

    // 播放参数相关
    private String[] playUrls = null;
    private TVKNetVideoInfo netVideoInfo = null;
    Map<String, String> extraParams = null; // 播放相关的参数
    TVKPlayerVideoInfo playerVideoInfo = null;
    TVKPlayerVideoInfo lastPlayerInfo = null;

    // 播放数据相关
    TVKVideoInfo videoInfo = null;  // vinfo

    // 播放状态相关
    private boolean isPreparedDownload = false; // 是否开始预下发
    private SparseArray<Object> configObjects = null; // 配置

    private PlayerPlugin logoPlugin = null;
    private PlayerPlugin subtitlePlugin = null;
    private PlayerPlugin bufferPlugin = null;
    private PlayerPlugin overlayPlugin = null;

    private ElapsedTimer hevcReporter = new ElapsedTimer();

    String definition = ""; // 清晰度
    long startPosition = 0L;    // 播放起始位置
    private boolean forceH264 = false;
    private int formatIndex = 0;
    private int defSwitchMode = -1;
    private boolean isBackground = false;
    private int drmFlags = 0;
    String cgiError = null;
    // 按 vid 保存的 vinfo
    private HashMap<String, TVKVideoInfo> videoInfoMap;
    TVKUrlMgrImpl urlManager = null;
    String audioTrackName = null;
    // 特效
    private ITVKPlayerProcess playerProcess = null;
    private TVKPlayerEffect hdr10Effect = null;

    private com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFacade backupSource = null;
    private int hevcLevel;

    // Applies the HDR10 effect only when the current definition is "hdr10", its video codec is not
    // 3 and its HDR10 enhance flag is 1. When the flag is true the effect is also added. Any
    // exception is swallowed, so effect setup can never abort vinfo handling.
    private void updateHdrEffect(TVKVideoInfo data, boolean isAdPlaying) {
        if (data != null) {
            try {
                if (data.getCurDefinition() == null || !data.getCurDefinition().getDefn().equals("hdr10")
                        || data.getCurDefinition().getVideoCodec() == 3 || data.getCurDefinition().getHdr10EnHance() != 1) {
                    // When the stream does not qualify, an effect added earlier is removed, but
                    // only when the flag is true. The effect object is kept until it is removed
                    // here.
                    if (isAdPlaying && this.hdr10Effect != null && this.playerProcess != null) {
                        this.playerProcess.removeEffect(this.hdr10Effect);
                        this.hdr10Effect = null;
                    }
                    return;
                }
                if (this.playerProcess == null) {
                    this.playerProcess = this.playerCore.getPlayerProcess();
                }
                // The process is prepared even when the flag is false; the effect is added and the
                // core refreshed only when it is true.
                this.playerProcess.prepare();
                if (!isAdPlaying) {
                    return;
                }
                if (this.hdr10Effect == null) {
                    this.hdr10Effect = EffectFactory.createHdr10Effect();
                }
                this.playerProcess.addEffect(this.hdr10Effect);
                this.playerCore.refreshEffect();
            } catch (Exception e) {
            }
        }
    }

    // Only DRM type 5 with Widevine enabled and a non-empty ckc is accepted; type 0 needs nothing
    // and every other combination is just logged.
    private void handleDrm(TVKVideoInfo data) {
        if (null != data) {
            int drmType = data.getCurDefinition().getDrm();
            String ckc = data.getCkc();
            if (0 == drmType) { //不需要处理的返回
                return;
            } else if (TVKMediaPlayerConfig.PlayerConfig.widevine_drm_enable.getValue() && 5 == drmType && !TextUtils.isEmpty(ckc)) {
                // True exactly when bit 0x20 of drmFlags is set. The stored value drops the last
                // character of ckc, so "abcd" becomes "abc".
                if ((drmFlags & 0x20) > 1) {
                    cgiError = ckc.substring(0, ckc.length() - 1);
                    Logger2.info(logTag, "Getvinfo widevine DRM request ok, ckc length:" + ckc.length());
                } else {
                    Logger2.error(logTag, "Getvinfo widevine DRM request err.");
                }
            } else {
                Logger2.error(logTag, "no support DRM, drmType:" + drmType + ", ckc empty:" + TextUtils.isEmpty(ckc));
            }
        }
    }

    // The branches are exclusive and checked in order: add video logo, remove video logo, add
    // corner logo, remove corner logo. While a video logo plugin exists, no corner logo is added.
    private void dealLogo(TVKVideoInfo data) {
        if (data != null && data.getLogoList() != null) {
            ArrayList<PlayerPlugin> list;
            int logoIndex = 0;
            // 视频 logo
            if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue()
                    && !TextUtils.isEmpty(data.getVideoLogoUrl()) && this.bufferPlugin == null) {
                this.bufferPlugin = LogoPluginFactory.createVideoLogoPlugin(this.appContext, this);
                if (this.pluginManager != null) {
                    this.pluginManager.addPlugin(this.bufferPlugin);
                }
                list = new ArrayList<>();
                if (this.overlayPlugin != null) {
                    list.add(this.overlayPlugin);
                }
                // Only the overlay plugin, if any, receives the new video logo's vid and url.
                dispatchPlayerEventWithPlugins(5901, 0, 0, "",
                        new ParamBuilder().put("vid", data.getVid()).put("url", data.getVideoLogoUrl()).build(), false, list);
                Logger2.info(logTag, "dealLogo, video logo add.");
            } else if (this.bufferPlugin != null && TextUtils.isEmpty(data.getVideoLogoUrl())) {
                list = new ArrayList<>();
                if (this.overlayPlugin != null) {
                    list.add(this.overlayPlugin);
                }
                // The event goes to the remaining plugins before the video logo plugin is
                // unregistered.
                dispatchPlayerEventWithPlugins(2002, 0, 0, "", this.videoView, false, list);

                if (this.pluginManager != null) {
                    this.pluginManager.removePlugin(this.bufferPlugin);
                }
                this.bufferPlugin = null;
                Logger2.info(logTag, "dealLogo, video logo remove.");
            } else if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue() && data.getLogoList().size() > 0 && this.logoPlugin == null
                    && this.bufferPlugin == null) {
                // 角标logo
                Logger2.info(logTag, "handleOnPlayInfoData, add logo ");
                try {
                    // The logo index comes from config key 8 and stays 0 when the key is absent or
                    // not an Integer. If creation throws, no corner logo plugin is kept.
                    if (!(this.configObjects == null || this.configObjects.get(8) == null)) {
                        Object obj = this.configObjects.get(8);
                        if (obj instanceof Integer) {
                            logoIndex = ((Integer) obj).intValue();
                        }
                    }
                    this.logoPlugin = LogoPluginFactory.createLogoPlugin(this.appContext, logoIndex);
                } catch (Exception e) {
                    this.logoPlugin = null;
                }
                if (!(this.pluginManager == null || this.logoPlugin == null)) {
                    this.pluginManager.addPlugin(this.logoPlugin);
                }
            } else if (data.getLogoList().size() == 0 && this.logoPlugin != null) {
                Logger2.info(logTag, "handleOnPlayInfoData, logo size equal to zero");
                list = new ArrayList<>();
                if (this.overlayPlugin != null) {
                    list.add(this.overlayPlugin);
                }
                if (this.bufferPlugin != null) {
                    list.add(this.bufferPlugin);
                }
                dispatchPlayerEventWithPlugins(2002, 0, 0, "", this.videoView, false, list);

                if (this.pluginManager != null) {
                    this.pluginManager.removePlugin(this.logoPlugin);
                }
                this.logoPlugin = null;
            }
        }
        Logger2.info(this.logTag, "dealLogo, tv.");
    }

    // Picks the first subtitle, or the one matching the "subtitle_language" config when such a
    // track exists. Runs before this.videoInfo is replaced in handleVinfoResult, so the language
    // comparison below is against the previous vinfo's subtitle.
    private void dealSubTitle(TVKVideoInfo data) {
        if (TVKMediaPlayerConfig.PlayerConfig.is_use_subtitle.getValue()
                && data != null && data.getSubTitleList() != null
                && data.getSubTitleList().size() > 0) {
            SubTitle mpSubTitle = (SubTitle) data.getSubTitleList().get(0);
            String language = this.playerVideoInfo.getConfigMapValue("subtitle_language", "");
            if (!TextUtils.isEmpty(language)) {
                SubTitle sTitl = data.getSubIndex(language);
                if (sTitl != null) {
                    mpSubTitle = sTitl;
                }
            }
            data.setCurSubtitle(mpSubTitle);
            if (TVKPlayerStrategy.isSelfPlayerAvailable(this.appContext)) {
                // The plugin is created only once. Later responses only dispatch 6301, and only
                // when the chosen language differs from the previous one.
                if (!(mpSubTitle == null || this.subtitlePlugin != null)) {
                    startSubtitlePlugin(mpSubTitle, data.getVid());
                } else if (this.videoInfo != null) {
                    SubTitle curSubtitle = this.videoInfo.getCurSubtitle();
                    if (!(curSubtitle == null || mpSubTitle == null || curSubtitle.getmLang().equals(mpSubTitle.getmLang()))) {
                        dispatchPlayerEvent(6301, 0, 0, null, mpSubTitle);
                    }
                }
            } else {
                Logger2.error(this.logTag, "dealSubTitle failed. selfPlayer is not available.");
            }
        } else if (this.subtitlePlugin != null) {
            if (this.pluginManager != null) {
                this.pluginManager.removePlugin(this.subtitlePlugin);
            }
            this.subtitlePlugin = null;
        }
    }

    private void startSubtitlePlugin(SubTitle mpSubTitle, String vid) {
        this.subtitlePlugin = new SubtitleManager(this.appContext, this, this.videoView, mpSubTitle, new SubtitleLoadListener(this), this.pluginManager);
        if (this.pluginManager != null) {
            this.pluginManager.addPlugin(this.subtitlePlugin);
        }
        dispatchPlayerEvent(5200, 0, 0, vid, null);
    }

    // The preview window starts at the "atime" request parameter only when exem is 3, otherwise at
    // 0. An unparsable atime counts as 0. Example: prePlayTime 300 with atime "60" gives start 60
    // and end 360.
    private void handleDolbyPreview(TVKVideoInfo data) {
        if (isExemVideo((TVKNetVideoInfo) data) && data.getPrePlayTime() > 0) {
            long atime;
            String strAtime = this.playerVideoInfo.getExtraRequestParamValue("atime", "0");
            if (data.getExem() == 3) {
                atime = (long) NumberParser.parseInt(strAtime, 0);
            } else {
                atime = 0;
            }
            long endTime = data.getPrePlayTime() + atime;
            data.setPrePlayStartPos(atime);
            data.setPrePlayEndPos(endTime);
        }
    }

    // A video counts as exem when exem is positive or st is 8.
    private boolean isExemVideo(TVKNetVideoInfo data) {
        if (data != null && (data.getExem() > 0 || data.getSt() == 8)) {
            return true;
        }
        return false;
    }

    // A response is current if any of the three facades issued it. All other responses are dropped
    // by handleVinfoResult without any state change.
    private boolean isCurrentRequestId(PlayResponse response) {
        if ((this.downloadProxy != null && this.downloadProxy.isSameRequest(response))
                || ((this.backupProxy != null && this.backupProxy.isSameRequest(response))
                || (this.backupSource != null && this.backupSource.isSameRequest(response)))) {
            return true;
        }
        Logger2.error(this.logTag, "handleOnPlayInfoData, id not equal");
        return false;
    }

    // Synchronized so responses from different facades are handled one at a time. Order matters:
    // identity, HEVC capability, then logo, skip positions, subtitle and preview, and only then
    // dispatch by request type.
    private synchronized void handleVinfoResult(PlayResponse response) {
        boolean isChanged = false;
        if (response != null) {
            if (isCurrentRequestId(response)) {

                ArrayList<DefnInfo> list;
                TVKVideoInfo videoInfo = (TVKVideoInfo) response.getVideoInfo();
                // The vid is replaced by the response's vid only when "vinfo_key_previd" is
                // configured.
                if (!(videoInfo == null || this.playerVideoInfo == null
                        || TextUtils.isEmpty(this.playerVideoInfo.getConfigMapValue("vinfo_key_previd", "")))) {
                    this.playerVideoInfo.setVid(videoInfo.getVid());
                }
                if (!(videoInfo == null || this.playerVideoInfo == null)) {
                    this.playerVideoInfo.setSessionId(videoInfo.getSessionId());
                }

                if (!(videoInfo == null || this.hevcReporter == null)) {
                    this.hevcReporter.setTestId(videoInfo.getTestId());
                }
                if (this.adManager != null) {
                    this.adManager.setPlayerVideoInfo(this.playerVideoInfo);
                }
                int payType = 2;
                int effect;
                if (!(videoInfo == null || videoInfo.getCurDefinition() == null
                        || TextUtils.isEmpty(videoInfo.getCurDefinition().getDefn())
                        || !videoInfo.isHevc())) {
                    if (this.playerVideoInfo != null) {
                        // An unparsable or missing "sysplayer_hevc_cap" gives 0. Configured values
                        // 1 and 2 are mapped to 28 and 33; any other value is passed through as
                        // is.
                        effect = NumberParser.parseInt(this.playerVideoInfo.getConfigMapValue("sysplayer_hevc_cap", ""), 0);
                    } else {
                        effect = 0;
                    }
                    if (1 == effect) {
                        effect = 28;
                    } else if (2 == effect) {
                        effect = 33;
                    }
                    // When the device lacks HEVC capability for this definition (and play type is
                    // not 3), the same definition is requested again at the start position with
                    // H.264 forced. The return skips everything below, so this response never
                    // reaches the plugins.
                    if (!(EffectUtil.checkHevcCapability(videoInfo.getCurDefinition().getDefn(), effect) > 0 || (this.playerVideoInfo != null && this.playerVideoInfo.getPlayType() == 3))) {
                        // dispatchState is never left below playerState by the re-request.
                        if (this.dispatchState < this.playerState) {
                            this.dispatchState = this.playerState;
                        }
                        this.forceH264 = true;
                        switchDefinitionAtPosition(this.definition, this.startPosition);
                        return;
                    }
                }

                if(null!= videoInfo) {
                    Logger2.info(logTag,"Audio trackName:"+audioTrackName);
                    // A previously chosen audio track is kept only when a track name was requested
                    // and the response carries one.
                    if(TextUtils.isEmpty(audioTrackName)||videoInfo.getCurAudioTrack()==null){

                        videoInfo.setCurAudioTrack(null);
                    }
                }

                handleDrm(videoInfo);

                dealLogo((TVKVideoInfo) videoInfo);

                updateSkipPositions((TVKVideoInfo) videoInfo);

                dealSubTitle((TVKVideoInfo) videoInfo);

                if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue()) {
                    handleDolbyPreview((TVKVideoInfo) videoInfo);
                }

                if (videoInfo != null && this.playerListener != null) {
                    this.playerListener.onInfo(this, 52, videoInfo.getStreamType());
                    this.playerListener.onInfo(this, 51, String.valueOf(videoInfo.getIiInfo()));
                }
                // Request type 3 does not touch the HDR effect or the player state.
                if (response.getRequestType() == 3 && videoInfo != null) {

                    handleVideoInfo((TVKVideoInfo) videoInfo);

                    if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue()
                            && !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue()) {
                        // payType is still 2 here, so this equals the HEVC-to-2, other-to-1 rule
                        // used below.
                        this.defSwitchMode = !videoInfo.isHevc() ? 1 : payType;
                    }
                    return;
                } else {
                    updateHdrEffect((TVKVideoInfo) videoInfo, true);
                    // Type 5 only updates the interactive URL, and type 4 only the audio track
                    // info. Neither advances the player state.
                    if (response.getRequestType() == 5 && videoInfo != null) {
                        updateInterActiveUrl((TVKVideoInfo) videoInfo);
                        return;
                    } else {
                        if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue()
                                && !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue()) {
                            if (videoInfo != null) {
                                this.defSwitchMode = videoInfo.isHevc() ? 2 : 1;
                            }
                        }
                        if (response.getRequestType() == 4 && videoInfo != null) {
                            handleAudioTrackInfo((TVKNetVideoInfo) videoInfo);
                            return;
                        } else if (this.playerState != 100006 || this.lastPlayerInfo == null || 8 != this.lastPlayerInfo.getPlayType()) {
                            // 非轮播形态
                            if (videoInfo != null) {
                                this.netVideoInfo = (TVKNetVideoInfo) videoInfo;
                                try {
                                    // Drops every definition ranked above the configured forced
                                    // definition from the definition list. Listener event 45 fires
                                    // only if something was removed. A failure here is logged and
                                    // playback continues.
                                    if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue())) {
                                        list = this.netVideoInfo.getDefinitionList();
                                        if (!(list == null || list.isEmpty())) {
                                            Iterator<DefnInfo> it = list.iterator();
                                            while (it.hasNext()) {
                                                if (NumberParser.compareDefinition(it.next().getDefn(), TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue()) > 0) {
                                                    it.remove();
                                                    isChanged = true;
                                                }
                                            }
                                            if (isChanged) {
                                                this.playerListener.onInfo(this, 45, TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue());
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    Logger2.warn(this.logTag, "handleOnPlayInfoData, " + ex.toString());
                                }
                            }
                            // The vinfo is stored even when the state check below rejects it.
                            this.videoInfo = videoInfo;
                            // Only a player waiting in 100002 proceeds, and it moves to 100003
                            // before any callbacks, so a duplicate response is rejected here.
                            if (this.playerState != 100002) {
                                Logger2.error(this.logTag, new StringBuilder("handleOnPlayInfoData, state error: ").append(this.playerState)
                                        .append(" data is null: ").append(videoInfo == null).toString());
                                return;
                            }
                            Logger2.info(this.logTag, new StringBuilder("handleOnPlayInfoData data is: ").append(videoInfo == null).toString());
                            this.playerState = 100003;
                            if (this.downloadProxy != null) {
                                this.downloadProxy.onVinfoReceived();
                            }
                            if (videoInfo == null) {
                                // A null vinfo in the expected state ends with format index 6 and
                                // error 10005 for this request type.
                                this.formatIndex = 6;
                                notifyVinfoError(response.getRequestType(), 10005, (Object) "");
                                return;
                            }
                            if (this.playerListener != null) {
                                this.playerListener.onInfo(this, 26, this.videoInfo.getDuration());
                            }
                            int serverPreferredFormat = TVKPlayerStrategy.getServerPreferredFormat(videoInfo);
                            Logger2.info(this.logTag, String.format("handleOnPlayInfoData format=(Svr=%s)",
                                    this.formatHelper.getFormatName(2, serverPreferredFormat)));
                            this.formatIndex = serverPreferredFormat;
                            dispatchPlayerEvent(0, 0, 0, "", videoInfo);
                            // defnId is 0 when there is no current definition.
                            int defnId = this.netVideoInfo != null && this.netVideoInfo.getCurDefinition() != null
                                    ? this.netVideoInfo.getCurDefinition().getDefnId() : 0;
                            Logger2.info(this.logTag, "handleOnPlayInfoData(), start prepared download, mIsPreparedDownload: " + this.isPreparedDownload);
                            try {
                                StringBuffer streamListBuffer = new StringBuffer();
                                if (!(this.netVideoInfo == null || this.netVideoInfo.getDefinitionList() == null)) {
                                    Iterator it2 = this.netVideoInfo.getDefinitionList().iterator();
                                    while (it2.hasNext()) {
                                        DefnInfo defnInfo = (DefnInfo) it2.next();
                                        streamListBuffer.append(defnInfo.getDefn());
                                        streamListBuffer.append(" ");
                                        streamListBuffer.append(defnInfo.getFileSize());
                                        streamListBuffer.append(" ");
                                    }
                                    Logger2.info(this.logTag, "handleOnPlayInfoData 1, curDef: " + this.netVideoInfo.getCurDefinition().getDefn() + " list: "
                                            + streamListBuffer.toString() + ", previewtime: " + this.netVideoInfo.getPrePlayTime() + ", duration: "
                                            + this.netVideoInfo.getDuration() + ", st: " + this.netVideoInfo.getSt() + ", bucketId: " + this.netVideoInfo.getTestId());
                                }
                                if (this.netVideoInfo != null) {
                                    if (this.netVideoInfo.isHevc()) {
                                        this.hevcReporter.setVideoCodec(2);
                                    } else {
                                        this.hevcReporter.setVideoCodec(1);
                                    }
                                }
                                if (this.playerListener != null) {
                                    this.playerListener.onOriginalLogoPosition(this, videoInfo.getOriginalLogoX(), videoInfo.getOriginalLogoY(), videoInfo.getOriginalLogoWidth(), videoInfo.getOriginalLogoHeight(), videoInfo.getOriginalLogoShow());
                                    this.playerListener.onNetVideoInfo(this, this.netVideoInfo);
                                }
                            } catch (Exception e) {
                                Logger2.printException(this.logTag, e);
                            }
                            try {
                                // Pay type rules. With pay info: status 8 and limit 1 gives 1,
                                // limit 0 keeps 2, other limits give 9, and any status other than
                                // 8 gives 0.
                                if (this.netVideoInfo != null) {
                                    if (videoInfo.getPayInfo() != null) {
                                        if (videoInfo.getStatus() == 8) {
                                            if (videoInfo.getLimit() == 1) {
                                                payType = 1;
                                            } else if (videoInfo.getLimit() != 0) {
                                                payType = 9;
                                            }
                                        } else {
                                            payType = 0;
                                        }
                                    } else {
                                        // Without pay info: st 8 gives 1. With st 2, payCh 3 keeps
                                        // 2, payCh 0 gives 0 and payCh -1 gives 9. Any other st
                                        // gives 9.
                                        int payCh = this.netVideoInfo.getPayCh();
                                        int st = this.netVideoInfo.getSt();
                                        if (8 == st) {
                                            payType = 1;
                                        } else if (payCh <= 0 || 2 != st) {
                                            if (payCh != 0 || 2 != st) {
                                                payType = 9;
                                            } else {
                                                payType = 0;
                                            }
                                        }
                                    }
                                } else {
                                    // A missing net vinfo or any exception yields pay type 1.
                                    payType = 1;
                                }
                            } catch (Exception e) {
                                Logger2.printException(this.logTag, e);
                                payType = 1;
                            }
                            reportNetVideoInfo((TVKNetVideoInfo) videoInfo);
                            dispatchPlayerEvent(202, 0, 0, "",
                                    new ParamBuilder().put("getvinfoetime", Long.valueOf(System.currentTimeMillis()))
                                            .put("videoformatid", Integer.valueOf(defnId)).put("vid", videoInfo.getVid())
                                            .put("effect_type", String.valueOf(EffectUtil.isEffectVideo(videoInfo) ? 4 : 0))
                                            .put("paytype", Integer.valueOf(payType)).put("hevclv", Integer.valueOf(this.hevcLevel)).build());
                            // No ad manager is treated as ad state 1. States 1 and 8 let the main
                            // video open at once.
                            int adState;
                            if (this.adManager != null) {
                                adState = this.adManager.getAdState();
                            } else {
                                adState = 1;
                            }
                            if (this.adManager != null && adState != 1 && adState != 8) {
                                // While an ad plays (state 6), only the vinfo is stored. The
                                // prepared download starts at most once, guarded by
                                // isPreparedDownload, and only after isPrepared2 is set.
                                if (this.adManager != null && this.adManager.getAdState() == 6) {
                                    Logger2.info(this.logTag, "handleOnPlayInfoData \uff0c ad is playing");
                                    this.videoInfo = videoInfo;
                                    if (this.isPrepared2) {
                                        Logger2.info(this.logTag, "handleOnPlayInfoData, start prepared download ,getvinfo cig too late, mIsPreparedDownload: "
                                                + this.isPreparedDownload);
                                        if (!this.isPreparedDownload && this.downloadProxy != null) {
                                            this.isPreparedDownload = true;
                                            this.downloadProxy.startPreparedDownload();
                                            if (TVKMediaPlayerConfig.PlayerConfig.is_allow_preload_video.getValue()
                                                    && TVKPlayerStrategy.isSelfPlayerAvailable(this.appContext)) {
                                                startPreload(true);
                                                return;
                                            }
                                        }
                                    }
                                } else {
                                    // In other ad states the main video waits for the ad manager
                                    // to notify.
                                    Logger2.info(this.logTag, "handleOnPlayInfoData \uff0c video ad is prepare , wait ad notify , do nothing here .");
                                }
                                return;
                            }
                            Logger2.info(this.logTag, "handleOnPlayInfoData \uff0c no ad ready to play , play main video , mAdManager.getAdState() : " + adState);
                            // Preparing is reported only in the foreground, or when dispatchState
                            // is 100002.
                            if (this.playerListener != null && (!this.isBackground || this.dispatchState == 100002)) {
                                this.playerListener.onVideoPreparing(this);
                            }
                            openMediaPlayer(videoInfo, true);
                            return;
                        } else {
                            // 轮播形态
                            Logger2.info(this.logTag, "handleOnPlayInfoData, lunbo");
                            // In the carousel path a missing vinfo stops the request and raises
                            // error 200/111007. The state is not advanced.
                            if (videoInfo == null) {
                                Logger2.error(this.logTag, "handleOnPlayInfoData data is null, return error");
                                if (this.downloadProxy != null) {
                                    this.downloadProxy.stopRequest();
                                }
                                callOnError(200, 111007, 0, 0, "", null);
                                return;
                            }
                            try {
                                this.netVideoInfo = (TVKNetVideoInfo) videoInfo;
                                try {
                                    if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue())) {
                                        list = this.netVideoInfo.getDefinitionList();
                                        if (!(list == null || list.isEmpty())) {
                                            Iterator<DefnInfo> it = list.iterator();
                                            while (it.hasNext()) {
                                                if (NumberParser.compareDefinition(it.next().getDefn(), TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue()) > 0) {
                                                    it.remove();
                                                    isChanged = true;
                                                }
                                            }
                                            if (isChanged) {
                                                this.playerListener.onInfo(this, 45, TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger2.warn(this.logTag, "handleOnPlayInfoData, " + e.toString());
                                }
                                // Carousel vinfo is cached per last vid and the player is not
                                // opened here.
                                if (!(this.lastPlayerInfo == null || this.lastPlayerInfo.getVid() == null)) {
                                    this.videoInfoMap.put(this.lastPlayerInfo.getVid(), (TVKVideoInfo) videoInfo);
                                }
                                if (this.playerListener != null) {
                                    this.playerListener.onOriginalLogoPosition(this, ((TVKVideoInfo) videoInfo).getOriginalLogoX(), ((TVKVideoInfo) videoInfo).getOriginalLogoY(), ((TVKVideoInfo) videoInfo).getOriginalLogoWidth(), ((TVKVideoInfo) videoInfo).getOriginalLogoHeight(), ((TVKVideoInfo) videoInfo).getOriginalLogoShow());
                                    StringBuffer streamListBuffer = new StringBuffer();
                                    if (!(this.netVideoInfo == null || this.netVideoInfo.getDefinitionList() == null)) {
                                        Iterator it2 = this.netVideoInfo.getDefinitionList().iterator();
                                        while (it2.hasNext()) {
                                            DefnInfo defnInfo = (DefnInfo) it2.next();
                                            streamListBuffer.append(defnInfo.getDefn());
                                            streamListBuffer.append(" ");
                                            streamListBuffer.append(defnInfo.getFileSize());
                                            streamListBuffer.append(",");
                                        }
                                        Logger2.info(this.logTag, "handleOnPlayInfoData, curDef: " + this.netVideoInfo.getCurDefinition().getDefn() + " list: " + streamListBuffer.toString());
                                    }
                                    // Only reached with a listener; without one the vinfo is
                                    // cached but not announced.
                                    this.playerListener.onNetVideoInfo(this, this.netVideoInfo);
                                    return;
                                }
                                return;
                            } catch (Exception ex3) {
                                Logger2.warn(this.logTag, "handleOnPlayInfoData, getNetVInfo throw exception:" + ex3.toString());
                                return;
                            }
                        }
                    }
                }
            } else {
                return;
            }
        }
        return;

    }

}
