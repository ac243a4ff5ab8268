package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import com.tencent.qqlive.multimedia.tvkcommon.config.ConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ElapsedTimer;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkplayer.ad.manager.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.backupapi.TVKUrlMgrImpl;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFacade;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.PlayError;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.DefinitionSelector;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.FormatHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.PlayerListener;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKInternException;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.DynamicsLogoManager;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.LogoPluginFactory;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKLogo;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer
{

    public static int defaultErrorCode = 300006;
    String logTag = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";
    CgiFacade downloadProxy;
    PlayerCore playerCore;
    TVKVideoInfo videoInfo;
    TVKPlayerVideoView videoView;
    int playerState = 100001;
    PlayerListener playerListener;
    Context appContext;

    /**
     * Volatile. The play-error paths raise it to playerState before reopening and never lower it.
     */
    private volatile int dispatchState = 100001;
    private String playUrl2 = null;            //最终播放链接
    private String[] playUrls = null;
    private int hevcLevel;                                    //hevc分级标准
    private String currentUrl = null;
    private TVKNetVideoInfo netVideoInfo = null;
    TVKPlayerVideoInfo playerVideoInfo = null;
    /**
     * Retry counter for play errors, compared with proxy_check_exception_player_retry_times.
     */
    private int bufferCount = 0;
    private CgiFacade backupProxy;
    private CgiFacade preloadProxy;
    private SparseArray<Object> configObjects = null;
    private PlayerPlugin logoPlugin = null;
    private PlayerPlugin bufferPlugin = null;
    private ElapsedTimer elapsedTimer = new ElapsedTimer();
    String definition = "";
    long startPosition = 0L;
    long endPosition = 0L;
    private boolean forceH264 = false;
    private int formatIndex = 0;
    private boolean isDefSwitch = false;
    private boolean isBackground = false;
    TVKUrlMgrImpl urlManager = null;
    String audioTrackName = null;
    private TVKLiveVideoInfo liveVideoInfo;
    /**
     * Set to the wall-clock time when live info succeeds.
     */
    private long liveInfoTime = 0L;
    private boolean isPlayLimited = false;
    private int effectIndex = 0;
    private FormatHelper formatHelper;
    private PluginManager pluginManager;
    AdManager adManager;

    private void handlePlayInfoError(int requestType, int errorCode, Object errorInfo)
    {
        // Types 3 and 4 go to the download handler. Type 2 is handled here, and every other type
        // is only logged.
        if (requestType != 3 && requestType != 4)
        {
            if (requestType != 2)
            {
                Logger2.error(this.logTag, "handleOnPlayInfoError,  requestType is not REQUEST_TYPE_VOD");
                return;
            }
            else
            {
                String errorMsg = "";
                // A PlayError carries the parsed detail code, and its extraInfo replaces errorInfo
                // as the payload for the callback.
                if (errorInfo != null && (errorInfo instanceof PlayError))
                {
                    PlayError pErrorInfo = (PlayError) errorInfo;
                    errorMsg = pErrorInfo.detailCode;
                    errorInfo = pErrorInfo.extraInfo;
                }
                Logger2.error(this.logTag, "onPlayInfoError errorCode:" + this.formatHelper
                        .getDescription(5, errorCode) + ")");
                int[] info = parseErrorInfo(errorMsg);
                int subModule = 0;
                int impErrorCode = 0;
                if (info != null)
                {
                    subModule = info[0];
                    impErrorCode = info[1];
                }
                // This runs before subModule gets its default of 200, so it only fires when
                // parseErrorInfo gave no module. Reordering would make it dead, and 10007 would
                // then be reported as "200.0".
                if (errorCode == 10007 && subModule == 0)
                {
                    impErrorCode = 111010;
                }
                if (subModule == 0)
                {
                    subModule = 200;
                }
                if (this.downloadProxy != null)
                {
                    this.downloadProxy.stopPlay();
                }
                ParamBuilder param = new ParamBuilder()
                        .put("getvinfocode", String.valueOf(subModule) + "." + String
                                .valueOf(impErrorCode))
                        .put("getvinfoorigcode", String.valueOf(errorCode))
                        .put("getvinfoetime", Long.valueOf(System.currentTimeMillis()))
                        .put("hevclv", Integer.valueOf(this.hevcLevel));
                // Event 202 is dispatched before callOnError, so listeners see the getvinfo report
                // first. The code is "module.code", e.g. "200.111010".
                dispatchPlayerEvent(202, 0, 0, "", param.build());
                // A String payload goes out as the message; any other payload, including null, is
                // passed as the object argument.
                if (errorInfo != null && (errorInfo instanceof String))
                {
                    callOnError(subModule, impErrorCode, 0, (int) this.startPosition,
                            (String) errorInfo, "");
                }
                else
                {
                    callOnError(subModule, impErrorCode, 0, (int) this.startPosition, "", errorInfo);
                }
            }
        }
        else
        {
            handleDownloadPlayInfoError(requestType, errorCode, errorInfo);
            return;
        }
    }

    private void handleDownloadPlayInfoError(int requestType, int errorCode, Object errorInfo)
    {
        Logger2.error(this.logTag, "onPlayInfoError errorCode:" + this.formatHelper
                .getDescription(5, errorCode) + ")");
        String errorMsg = "";
        if (errorInfo != null && (errorInfo instanceof PlayError))
        {
            PlayError pErrorInfo = (PlayError) errorInfo;
            errorMsg = pErrorInfo.detailCode;
            errorInfo = pErrorInfo.extraInfo;
        }
        int[] info = parseErrorInfo(errorMsg);
        int subModule = 0;
        int impErrorCode = 0;
        if (info != null)
        {
            subModule = info[0];
            impErrorCode = info[1];
        }
        // Only the proxy that matches the request type is stopped: backup for 3, preload for 4.
        if (requestType == 3 && this.backupProxy != null)
        {
            this.backupProxy.stopPlay();
        }
        else if (requestType == 4 && this.preloadProxy != null)
        {
            this.preloadProxy.stopPlay();
        }
        // This check must stay above the default to module 200 below; otherwise subModule is never
        // 0 here and an unparsed 10007 would not be mapped. With no parsed detail it is reported
        // as "200.111010".
        if (errorCode == 10007 && subModule == 0)
        {
            impErrorCode = 111010;
        }
        if (subModule == 0)
        {
            subModule = 200;
        }
        ParamBuilder param = new ParamBuilder()
                .put("getvinfocode", String.valueOf(subModule) + "." + String
                        .valueOf(impErrorCode))
                .put("getvinfoetime", Long.valueOf(System.currentTimeMillis()))
                .put("hevclv", Integer.valueOf(this.hevcLevel));
        dispatchPlayerEvent(202, 0, 0, "", param.build());
        // With effectIndex 1 a failed request applies the adaptive config instead of raising an
        // error, after the 202 report has already gone out.
        if (this.effectIndex == 1)
        {
            applyAdaptiveConfig();
            return;
        }
        if (errorInfo != null && (errorInfo instanceof String))
        {
            callOnError(subModule, impErrorCode, 0, 0, (String) errorInfo, null);
        }
        else
        {
            callOnError(subModule, impErrorCode, 0, 0, "", errorInfo);
        }
    }

    private void handlePlayError(int requestType, int errorGlobalCode, String errorCode)
    {
        // Only requestType 2 and 3 reach the handling below; any other type returns silently.
        if (requestType != 2)
        {
            if (requestType != 3)
            {
                return;
            }
        }
        Logger2.info(this.logTag, "onPlayError , errorGlobalCode=" + errorGlobalCode + ", errorCode" + errorCode + "Current mMgrState: " + this.playerState);
        int module = 0;
        // The string is parsed before the state check, but its values are only used on the final
        // error path.
        if (!TextUtils.isEmpty(errorCode))
        {
            // errorCode is "module;code"; a parsed code replaces errorGlobalCode
            String[] info = errorCode.split(";");
            if (info.length > 0)
            {
                module = NumberParser.parseInt(info[0], 0);
                if (info.length > 1)
                {
                    errorGlobalCode = NumberParser.parseInt(info[1], errorGlobalCode);
                }
            }
        }
        // Play errors only count once opening has begun; earlier states drop them.
        if (this.playerState != 100004 && this.playerState != 100005 && this.playerState != 100006)
        {
            Logger2.error(this.logTag, "onPlayError, MgrState = " + this.playerState + ", ignore it");
            return;
        }

        // bufferCount counts play-error retries against the configured limit. Both the playType 2
        // and playType 8 retry paths spend from it. Only a successful step-down to another
        // definition resets it.
        if (this.bufferCount < TVKMediaPlayerConfig.PlayerConfig.proxy_check_exception_player_retry_times.getValue().intValue())
        {
            this.bufferCount += 1;
            // First line of recovery for playType 2: reopen the same definition at the current
            // position. The definition drops only after the retries run out.
            if (2 == this.playerVideoInfo.getPlayType()
                    && TVKMediaPlayerConfig.PlayerConfig.is_allow_proxy_check_exception.getValue().booleanValue())
            {
                if (requestType != 2)
                {
                    Logger2.error(this.logTag, "onPlayError, id not equal error, return requestType error ");
                    return;
                }
                Logger2.error(this.logTag, "onPlayError, mProxyCheckExceptionPlayerRetryTimes: " + this.bufferCount);
                Logger2.error(this.logTag, "onPlayError, mLastestMgrState: " + this.dispatchState);
                // dispatchState is only raised to playerState here, never lowered, so it keeps the
                // furthest state reached before the reopen.
                if (this.dispatchState < this.playerState) {
                    this.dispatchState = this.playerState;
                }
                // Fall back to the requested definition when the server info has no current
                // definition or it is empty.
                if ((this.netVideoInfo == null) || (this.netVideoInfo.getCurDefinition() == null) || (TextUtils.isEmpty(this.netVideoInfo.getCurDefinition().getDefn()))) {
                    switchDefinitionAtPosition(this.definition, getCurrentPosition());
                }
                else {
                    switchDefinitionAtPosition(this.netVideoInfo.getCurDefinition().getDefn(), getCurrentPosition());
                }
                return;
            }
            if (8 == this.playerVideoInfo.getPlayType()) {
                // The playType 8 retry only runs once the state is 100006. The first stop is best
                // effort and its exceptions are ignored, so stopPlayerCore still runs before the
                // reopen from position 0.
                if (this.playerState != 100006) {
                    Logger2.error(this.logTag, "onPlayError, state error: " + this.playerState);
                    return;
                }
                try
                {
                    this.playerCore.stop();
                }
                catch (Exception ignore) {}
                if (this.dispatchState < this.playerState) {
                    this.dispatchState = this.playerState;
                }
                stopPlayerCore();
                openPlayerAtPosition(0L, true);
                return;
            }
            Logger2.error(this.logTag, "onPlayError, ignore propcess the play type:" + this.playerVideoInfo.getPlayType());
            return;
        }
        if (TVKMediaPlayerConfig.PlayerConfig.is_allow_proxy_check_exception.getValue().booleanValue())
        {
            if (requestType != 2)
            {

                Logger2.error(this.logTag, "onPlayError, id not equal error, return requestType error ");
                return;
            }
            // Retries are used up: step down to the next definition the selector offers. If there
            // is none, the error is reported.
            String nextDef = null;
            if (this.playerVideoInfo != null && this.netVideoInfo != null)
            {
                nextDef = DefinitionSelector.getNextDefinition(this.netVideoInfo.getCurDefinition(), this
                        .netVideoInfo.getDefinitionList(), this.playerVideoInfo.getPlayType());
            }
            if (nextDef == null)
            {
                int errorCode2 = 0;
                int[] info2 = parseErrorInfo("");
                int module2 = 0;
                if (info2 != null)
                {
                    module2 = info2[0];
                    errorCode2 = info2[1];
                }
                Logger2.info(this.logTag, "MODEL_DOWNLOAD_ERR, detailModel=" + module2 + ", errorCode" + errorCode2);
                // A module from parseErrorInfo wins over the module and code parsed from the
                // errorCode string. For example, "3;1234" yields module 3 and code 1234, but only
                // when parseErrorInfo gives no module.
                if (module2 != 0)
                {
                    callOnError(module2, errorCode2, 0, (int) getCurrentPosition(), null, null);
                }
                else
                {
                    callOnError(module, errorGlobalCode, 0, (int) getCurrentPosition(), null, null);
                }
            }
            else
            {
                Logger2.error(this.logTag, "onPlayError, mLastestMgrState: " + this.dispatchState);
                // Starting a lower definition gets a fresh retry budget.
                this.bufferCount = 0;
                if (this.dispatchState < this.playerState)
                {
                    this.dispatchState = this.playerState;
                }
                switchDefinitionAtPosition(nextDef, getCurrentPosition());
            }
        }
    }

    /**
     * Synchronized, and only acts in state 100002. A null result is logged and leaves the state
     * unchanged.
     */
    private synchronized void onLiveInfoSucceed(TVKLiveVideoInfo result )
    {
        if (this.playerState != 100002)
        {
            Logger2.error(this.logTag, "onGetLiveInfoSucceed, state error: " + this.playerState);
        }
        else if (null == result)
        {
            Logger2.error(this.logTag, "onGetLiveInfoSucceed, proginfo is null ");
        }
        else
        {
            ArrayList<TVKLogo> logo = result.getLogoList();
            boolean isLiveLogo = false;
            if (logo != null)
            {
                // A logo plugin is created at most once, and only while none exists. A missing
                // logo list leaves any existing plugin in place.
                if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue().booleanValue() && result.getLogoList().size() > 0 && this.logoPlugin == null)
                {
                    Logger2.info(this.logTag, "onGetLiveInfoSucceed, add logo ");
                    try
                    {
                        int logo_type = 0;
                        if (this.configObjects != null)
                        {
                            // Config key 8 holds the logo type when it is an Integer; anything
                            // else keeps type 0. If the factory throws, the plugin stays null and
                            // nothing is added.
                            Object type = this.configObjects.get(8);
                            if (type != null && type instanceof Integer)
                            {
                                logo_type = (Integer) type;
                            }
                        }
                        this.logoPlugin = LogoPluginFactory.createLogoPlugin(this.appContext, logo_type);
                    }
                    catch (Exception e)
                    {
                        this.logoPlugin = null;
                    }
                    if (this.pluginManager != null && this.logoPlugin != null)
                    {
                        this.pluginManager.addPlugin(this.logoPlugin);
                    }
                }
                else if (result.getLogoList().size() == 0 && this.logoPlugin != null)
                {
                    Logger2.error(this.logTag, "onGetLiveInfoSucceed, logo size equal to zero ");
                    dispatchPlayerEvent(2002, 0, 0, "", this.videoView);
                    if (this.pluginManager != null)
                    {
                        this.pluginManager.removePlugin(this.logoPlugin);
                    }
                    this.logoPlugin = null;
                }
                Logger2.info(this.logTag, "onGetLiveInfoSucceed, notify logo ");
            }
            if (result.getDynamicLogoInfo() != null)
            {
                isLiveLogo = true;
            }
            if (isLiveLogo)
            {
                this.bufferPlugin = new DynamicsLogoManager(this.appContext, this);
                if (this.pluginManager != null)
                {
                    this.pluginManager.addPlugin(this.bufferPlugin);
                }
            }
            else if (this.bufferPlugin != null)
            {
                if (this.pluginManager != null)
                {
                    this.pluginManager.removePlugin(this.bufferPlugin);
                }
                this.bufferPlugin = null;
            }
            // Listeners get event 1 before the state moves to 100003.
            dispatchPlayerEvent(1, 0, 0, "",result);
            this.formatIndex = TVKPlayerStrategy.getServerLiveFormat(result);
            this.liveVideoInfo = result;
            this.playerState = 100003;
            this.liveInfoTime = System.currentTimeMillis();
            // Preview limiting needs all of these: a nonzero preview time, at least one preview
            // per day, not already paid, payment needed, and preview info present.
            if (result.getPrePlayTime() != 0L && result.getPrePlayCountPerDay() > 0 && result.getIsPay() != 1 && result.getNeedPay() == 1 && result.getPreviewInfo() != null) {
                this.isPlayLimited = true;
            } else {
                this.isPlayLimited = false;
            }
            // Failures while notifying listeners are logged and swallowed, so the ad and preparing
            // steps below still run with state 100003.
            try
            {
                this.netVideoInfo = result;
                if ((this.elapsedTimer != null) && (this.netVideoInfo != null)) {
                    this.elapsedTimer.setTestId(this.netVideoInfo.getTestId());
                }
                // When the server gives no playback start, the "playbacktime" extra parameter is
                // removed so later requests no longer carry it.
                if ((this.netVideoInfo.getPlayBackStart() == 0L) && (this.playerVideoInfo != null) && (!TextUtils.isEmpty(this.playerVideoInfo.getExtraRequestParamValue("playbacktime", ""))))
                {
                    this.playerVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
                }
                if (this.playerListener != null)
                {
                    String list = "";
                    if ((this.netVideoInfo != null) && (this.netVideoInfo.getDefinitionList() != null)) {
                        for (TVKNetVideoInfo.DefnInfo defnInfo : this.netVideoInfo.getDefinitionList()) {
                            list = list + defnInfo.getDefn();
                            list = list + ",";
                        }
                        Logger2.info(this.logTag, "PlayLiveVideoWithCGIRet 2, curDef: " + this.netVideoInfo.getCurDefinition().getDefn() + " list: " + list + ", previewTime: " + this.netVideoInfo.getPrePlayTime() + ", st: " + this.netVideoInfo.getSt() + ", bucketId :" + this.netVideoInfo.getTestId());
                    }
                    this.playerListener.onNetVideoInfo(this, this.netVideoInfo);
                    this.playerListener.onOriginalLogoPosition(this, result.getOriginalLogoX(), result.getOriginalLogoY(), result.getOriginalLogoWidth(), result.getOriginalLogoHeight(), result.getOriginalLogoShow() != 0);
                }
            }
            catch (Exception e)
            {
                Logger2.printException(this.logTag, e);
                Logger2.info(this.logTag, "PlayLiveVideoWithCGIRet, parse vod cgi " + e.getMessage());
            }
            // The configured ad timeout is in seconds and is turned into milliseconds, e.g. 5
            // gives 5000. Without player video info the empty cid is used.
            int requestTimeOut = ConfigProcess.findAdConfig(this.playerVideoInfo != null ? this.playerVideoInfo.getCid() : "").get_ad_timeout * 1000;
            Logger2.info(this.logTag, "onGetLiveInfoSucceed, ad cgiing, timeout: " + requestTimeOut + ", format: " + this.formatIndex + ", havelogo: " + (this.liveVideoInfo.getLogoList() != null));
            // Preparing is announced only when no ad manager exists or the ad state is 1 or 8. In
            // the background it is also sent if dispatchState is 100002.
            if ((this.adManager == null) || (this.adManager.getAdState() == 1) || (this.adManager.getAdState() == 8))
            {
                if ((this.playerListener != null) && ((!this.isBackground) || (this.dispatchState == 100002)))
                {
                    this.playerListener.onVideoPreparing(this);
                }
                updateHdrEffect(this.liveVideoInfo, true);
            }
            if ((this.adManager != null) && (this.adManager.isAdRunning()))
            {
                // While an ad runs, an "audio" definition sets the ad state to 1.
                if ((this.netVideoInfo != null) && (!TextUtils.isEmpty(this.netVideoInfo.getCurDefinition().getDefn())) && (this.netVideoInfo.getCurDefinition().getDefn().equalsIgnoreCase("audio"))) {
                    this.adManager.updateState(1);
                }
            }
        }
    }

    private void onLiveInfoFailed(TVKLiveVideoInfo liveInfo)
    {
        // Only acts while the live info request is pending (state 100002); a null info is logged
        // and ignored.
        if (this.playerState != 100002)
        {
            Logger2.error(this.logTag, "onGetLiveInfoFailed, state error: " + this.playerState);
            return;
        }
        if (liveInfo == null)
        {
            Logger2.error(this.logTag, "onGetLiveInfoFailed, programId is null: ");
            return;
        }
        Logger2.info(this.logTag, "onGetLiveInfoFailed, get live info failed, module: " + liveInfo
                .getErrModule() + ", retCode: " + liveInfo.getRetCode());
        int errorModule = 200;
        int errorCode = 0;
        // Module 10001 maps to module 104 with an offset code, e.g. retCode 5 gives 130005; this
        // info is also kept as the net video info. Module 10000 passes retCode through under
        // module 200. Anything else becomes 144000.
        if (liveInfo.getErrModule() == 10001)
        {
            errorCode = liveInfo.getRetCode() + 130000;
            this.netVideoInfo = liveInfo;
            errorModule = 104;
        }
        else if (liveInfo.getErrModule() == 10000)
        {
            errorCode = liveInfo.getRetCode();
        }
        else
        {
            errorCode = 144000;
        }
        // Event 1 with null is sent before the error, the same event the success path sends with
        // the result.
        dispatchPlayerEvent(1, 0, 0, "", null);
        callOnError(errorModule, errorCode, 0, liveInfo.getIretDetailCode(), "", null);
    }

    private void playVideoWithUrl(boolean needShowPlay)
    {
        try
        {
            // An empty URL prefers a module and code from parseErrorInfo. Without one it falls
            // back to 200/111007.
            if (TextUtils.isEmpty(this.playUrl2))
            {
                Logger2.error(this.logTag, "playVideoWithUrl, build url is null");
                int module = 0;
                int errorCode = 0;
                int[] info = parseErrorInfo("");
                if (info != null)
                {
                    module = info[0];
                    errorCode = info[1];
                }
                if (this.downloadProxy != null)
                {
                    this.downloadProxy.stopPlay();
                }
                if (module != 0)
                {
                    callOnError(module, errorCode, 0, 0, "", null);
                    return;
                }
                callOnError(200, 111007, 0, 0, "", null);
                return;
            }
            // The state moves to 100004 before the URL may be rebuilt, so a failed rebuild below
            // leaves it at 100004.
            this.playerState = 100004;
            if (this.playerVideoInfo != null)
            {
                Logger2.error(this.logTag, "playVideoWithUrl, playMode: " + this.playerVideoInfo.getConfigMapValue("playmode", ""));
            }
            // In "gaotie_LAN" play mode the HEVC level is recomputed and the URL rebuilt before
            // playing. An empty result is reported as 111007.
            if (this.playerVideoInfo != null && "gaotie_LAN"
                    .equals(this.playerVideoInfo.getConfigMapValue("playmode", "")))
            {
                this.hevcLevel = EffectUtil.getHevcLevel(this.playerVideoInfo, this.definition, this.forceH264);
                this.playUrl2 = requestPlayUrl(this.playUrl2);
                Logger2.error(this.logTag, "playVideoWithUrl, build url is: " + this.playUrl2);
                if (TextUtils.isEmpty(this.playUrl2))
                {
                    Logger2.error(this.logTag, "playVideoWithUrl, build url is null");
                    callOnError(200, 111007, 0, 0, "", null);
                    return;
                }
            }
            postPlayerMessage(this.playerVideoInfo, this.liveVideoInfo, this.hevcLevel, this.audioTrackName, this.playUrl2, null,this.startPosition, this.endPosition, needShowPlay);
        }
        catch (TVKInternException e)
        {
            Logger2.printException(this.logTag, e);
            Logger2.error(this.logTag, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnError(200, e.getErrorCode(), 0, 0, "", null);
        }
        catch (Exception e)
        {
            Logger2.printException(this.logTag, e);
            Logger2.error(this.logTag, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnError(200, 111003, 0, 0, "", null);
        }
    }

    private void playVideoWithVideoInfo(TVKVideoInfo videoInfo, boolean needShowPlay)
    {
        // Only acts in state 100003. The state moves to 100004 at once, even if the null check
        // below then reports an error.
        if (100003 != this.playerState)
        {
            Logger2.error(this.logTag, "PlayVideoWithGetVInfoRet, state Error, mMgrState: " + this.playerState);
            return;
        }
        else
        {
            Logger2.info(this.logTag, "PlayVideoWithGetVInfoRet");
            this.playerState = 100004;
            if (videoInfo == null)
            {
                Logger2.error(this.logTag, "PlayVideoWithGetVInfoRet data is null, return error");
                if (this.downloadProxy != null)
                {
                    this.downloadProxy.stopPlay();
                }
                callOnError(200, 111007, 0, 0, "", null);
                return;
            }
            // A video that isExemVideo accepts, of playType 2 or 3 with no preview time left, is
            // completed at once without opening the player. The ad state is set to 1 first.
            if (isExemVideo(this.netVideoInfo) && (2 == this.playerVideoInfo.getPlayType() || 3 == this.playerVideoInfo.getPlayType()) && 0L >= this.netVideoInfo.getPrePlayTime())
            {
                if (this.adManager != null)
                {
                    this.adManager.updateState(1);
                }
                handleComplete();
                return;
            }

            int playingType;
            int module = 0;
            int impErrorCode = 0;
            Logger2.info(this.logTag, "PlayVideoWithGetVInfoRet, The final streaming format: " + this.formatHelper.getDescription(2, this.formatIndex));
            boolean forceOnline = false;
            String playUrl = null;
            String[] downloadUrls = null;
            String backupUrl = "";
            if (this.downloadProxy != null)
            {
                // isForceOnline matches "true" in any case; any other value leaves it false.
                String configValue = this.playerVideoInfo.getConfigMapValue("isForceOnline", "");
                if ("true".equalsIgnoreCase(configValue)) {
                    forceOnline = true;
                }

                playUrl = this.downloadProxy.getPlayUrl(forceOnline);
                backupUrl = this.downloadProxy.getBackupUrl(false);
                downloadUrls = this.downloadProxy.getPlayUrls();
            }
            else
            {
                Logger2.error(this.logTag, "download proxy is null");
            }
            try
            {
                if (TextUtils.isEmpty(playUrl))
                {
                    Logger2.error(this.logTag, "PlayVideoWithGetVInfoRet, url is null");
                    int[] downloadUrl = parseErrorInfo("");
                    if (downloadUrl != null)
                    {
                        module = downloadUrl[0];
                        impErrorCode = downloadUrl[1];
                    }
                    if (this.downloadProxy != null)
                    {
                        this.downloadProxy.stopPlay();
                    }
                    if (module > 0)
                    {
                        callOnError(module, impErrorCode, 0, 0, "", null);
                        return;
                    }
                    callOnError(200, 111007, 0, 0, "", null);
                    return;
                }

                this.playUrl2 = playUrl;
                this.playUrls = downloadUrls;
                // currentUrl prefers the backup URL and uses the play URL only when no backup is
                // given.
                if (TextUtils.isEmpty(backupUrl))
                {
                    this.currentUrl = this.playUrl2;
                }
                else
                {
                    this.currentUrl = backupUrl;
                }
                long startPosition = this.startPosition;
                // playType 1 and 8 always start at 0. This local shadows the field, which is left
                // unchanged.
                if (this.playerVideoInfo.getPlayType() == 1 || this.playerVideoInfo.getPlayType() == 8)
                {
                    startPosition = 0L;
                }

                boolean isHevc = false;
                if (this.netVideoInfo != null)
                {
                    isHevc = this.netVideoInfo.isHevc();
                }

                Logger2.info(this.logTag, "PlayVideoWithGetVInfoRet, Open PlayerCore finally... format=" + this.formatHelper
                        .getDescription(2, this.formatIndex) + " | startPos=" + startPosition + " | ishevc=" + isHevc + " | url=" + this.playUrl2);
                // The loading-start event 600 is only sent for a fresh open, not for a definition
                // switch.
                if (!this.isDefSwitch)
                {
                    ParamBuilder params = new ParamBuilder().put("videoloadingstime", Long.valueOf(System.currentTimeMillis()));
                    dispatchPlayerEvent(600, 0, 0, "", params.build());
                }

                postPlayerMessage(this.playerVideoInfo, this.videoInfo, this.hevcLevel, this.audioTrackName, this.playUrl2, downloadUrls, startPosition, this.endPosition, needShowPlay);
                // The player type is read after the message is posted and recorded in the timer.
                // The proxy play state and the timing task follow.
                playingType = this.playerCore.getPlayerType();
                this.elapsedTimer.setPlayerType(playingType);
                if (this.downloadProxy != null)
                {
                    this.downloadProxy.setPlayState(0);
                }
                startTimingTask();
            }
            catch (TVKInternException e)
            {
                Logger2.printException(this.logTag, e);
                Logger2.error(this.logTag, "PlayVideoWithGetVInfoRet,open error: " + e.toString());
                if (this.downloadProxy != null)
                {
                    this.downloadProxy.stopPlay();
                }
                callOnError(200, e.getErrorCode(), 0, 0, "", null);
            }
            catch (Exception e)
            {
                Logger2.printException(this.logTag, e);
                Logger2.error(this.logTag, "PlayVideoWithGetVInfoRet,open error: " + e.toString());
                callOnError(200, 111003, 0, 0, "", null);
            }
        }
    }

}
