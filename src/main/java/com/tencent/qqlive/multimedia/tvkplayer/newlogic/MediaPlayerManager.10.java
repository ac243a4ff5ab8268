package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKPlayerProcess;
import com.tencent.qqlive.multimedia.tvkplayer.ad.manager.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiCallback;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFacade;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiRequestParams;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.DefaultCgiLoader;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.PlayResponse;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.FormatHelper;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PlayerMessageHandler is an inner class and holds a reference to this manager.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer {

    String logTag = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";
    private HashMap<String, TVKVideoInfo> videoInfoMap;
    private TVKVideoInfo cachedVideoInfo;
    private boolean isPrepared2 = false;
    private volatile int dispatchState = 100001;
    private String currentUrl = null;
    private TVKNetVideoInfo netVideoInfo = null;
    Context appContext;
    PlayerCore playerCore;
    private FormatHelper formatHelper;
    Map<String, String> extraParams = null;
    TVKPlayerVideoInfo playerVideoInfo = null;
    private TVKPlayerVideoInfo interactivePlayerVideoInfo;
    TVKUserInfo userInfo = null;
    private SparseArray<Object> configObjects = null;
    private PlayerPlugin overlayPlugin = null;
    private PluginManager pluginManager;
    String definition = "";
    long startPosition = 0L;
    long endPosition = 0L;
    private boolean forceH264 = false;
    private boolean isDownloadMode = false;
    CgiFacade downloadProxy;
    private ITVKPlayerProcess playerProcess = null;
    private CgiFacade backupSource = null;

    private CgiCallback cgiCallback = new PlayerCgiListener(this);
    /**
     * Static and mutable, so a change applies to every manager instance.
     */
    public static int defaultErrorCode = 300006;
    private String cgiTag;
    private int bufferPercent2 = 0;
    AdManager adManager;

    private void reportVideoOrAudioChange(TVKNetVideoInfo videoInfo) {
        if (videoInfo == null || videoInfo.getCurDefinition() == null) {
            Logger2.info(logTag, "dealVideoOrAudioChangeEvent, videoInfo or curDefinition is null");
            return;
        }

        int audioType;
        // The selected audio track wins; without one, the definition's audio codec is used.
        if (videoInfo.getCurAudioTrack() == null) {
            audioType = videoInfo.getCurDefinition().getAudioCodec();
        } else {
            audioType = videoInfo.getCurAudioTrack().getAudioType();
        }

        dispatchPlayerEvent(6600,
                0, 0, "", (new ParamBuilder())
                        .put("videocodec", videoInfo.getCurDefinition().getVideoCodec())
                        .put("audiocodec", audioType)
                        .put("playtime", (long) bufferPercent2).build());
    }

    private void notifyEventWithParams(CgiFacade backupSource,
                                       int eventId, Map<String, Object> params) {
        // Params are filled in place first, then wrapped read-only so plugins cannot change them.
        EffectUtil.fillParams(backupSource, params);
        dispatchPlayerEvent(eventId, 0, 0, "", Collections.unmodifiableMap(params));
    }

    /**
     * Plugin exceptions are caught and logged so event delivery never throws into the caller;
     * without a plugin manager this does nothing.
     */
    final void dispatchPlayerEvent(int eventId, int arg1, int arg2, String extra, Object obj) {
        try {
            if (pluginManager != null) {
                pluginManager.onEvent(eventId, arg1, arg2, extra, obj);
            }
        } catch (Exception e) {
            Logger2.printException(logTag, e);
        }
    }

    private void dispatchPlayerEventWithPlugins(
            int eventId, int arg1, int arg2, String extra, Object obj, boolean isLoop, List<PlayerPlugin> customPlugins) {
        try {
            if (pluginManager != null) {
                pluginManager.onEvent(eventId, arg1, arg2, extra, obj, isLoop, customPlugins);
            }
        } catch (Exception e) {
            Logger2.printException(logTag, e);
        }
    }

    /**
     * The value is stored before its type is checked, so a rejected value stays in configObjects.
     * The exception then skips the 6550 event. Unknown info types are stored and dispatched
     * without any other handling.
     */
    @Override
    public void onRealTimeInfoChange(int infoType, Object value) {
        if (configObjects == null) {
            configObjects = new SparseArray<>();
        }
        configObjects.put(infoType, value);

        switch (infoType) {
            case 1:
                // Logs whether the value is null, not the value itself.
                Logger2.info(logTag, "onRealTimeInfoChange, PLAYER_REALTIME_INFO_TYPE_IS_PRELOAD , value is : " + (value == null));
                if (value == null || !(value instanceof Integer)) {
                    throw new IllegalArgumentException("value is null or not Integer");
                }

                Integer isPreloadValue = (Integer) value;
                Logger2.info(logTag, "onRealTimeInfoChange, PLAYER_REALTIME_INFO_TYPE_IS_PRELOAD, value is: " + isPreloadValue);
                // Only 0 and 1 are mapped, to preload states 101 and 100; any other integer
                // changes nothing.
                if (isPreloadValue == 0) {
                    if (downloadProxy != null) {
                        downloadProxy.updatePreloadState(101);
                    }
                } else if (isPreloadValue == 1 && downloadProxy != null) {
                    downloadProxy.updatePreloadState(100);
                }
                break;
            case 2:
                if (value == null || !(value instanceof Integer)) {
                    throw new IllegalArgumentException("value is null or not Integer");
                }
                handleSceneChange((Integer) value);
                break;
            case 3:
                if (value == null || !(value instanceof Map)) {
                    throw new IllegalArgumentException("value is null or not Map<String, String>");
                }
                setAdRequestParams((Map<String, String>) value);
                break;
            case 4:
                if (value == null || !(value instanceof Boolean)) {
                    throw new IllegalArgumentException("value is null or not Boolean");
                }
                setReporterFlag((Boolean) value);
                break;
            case 5:
                if (value == null || !(value instanceof Map)) {
                    throw new IllegalArgumentException("value is null or not Map");
                }
                setReporterParams((Map<String, Object>) value);
                break;
            case 6:
                if (value == null || !(value instanceof Map)) {
                    throw new IllegalArgumentException("value is null or not Map");
                }
                setPreloadTimes((Map<Integer, Long>) value);
                break;
            case 7:
                Logger2.info(logTag, "setNextPlayerVideoInfo app setExtraParameters " + value);
                setInterActiveType(value);
                break;
        }

        dispatchPlayerEvent(6550, infoType, 0, "", value);
    }

    private void handleSceneChange(int newValue) {
        int eventId;
        ParamBuilder paramBuilder;
        // Scenes 2 and 3 both map to event 4001 with action_type 3, and scene 1 maps to 4000. Any
        // other value sends no event.
        switch (newValue) {
            case 2:
            case 3:
                paramBuilder = (new ParamBuilder())
                        .put("action_type", 3);
                eventId = 4001;
                break;
            case 1:
                paramBuilder = (new ParamBuilder())
                        .put("scene_type", 1);
                eventId = 4000;
                break;
            default:
                Logger2.warn(logTag, "### unknown scene.");
                return;
        }

        dispatchPlayerEvent(eventId, 0, 0, "", paramBuilder.build());
    }

    private void setReporterFlag(boolean isOpenFlag) {
        if (adManager != null) {
            adManager.setReportEnabled(isOpenFlag);
        }
    }

    private void setReporterParams(Map<String, Object> extraParams) {
        if (adManager != null) {
            adManager.setReportParams(extraParams);
        }
    }

    /**
     * Key 1 sets the start and key 2 the end, and other keys are ignored. Negatives clamp to 0,
     * e.g. -500 becomes 0. A missing key keeps the earlier value, and a null key or value fails on
     * unboxing.
     */
    private void setPreloadTimes(Map<Integer, Long> preLoadTime) {
        for (Map.Entry<Integer, Long> entry : preLoadTime.entrySet()) {
            if (entry.getKey() == 1) {
                startPosition = entry.getValue();
                startPosition = startPosition > 0 ? startPosition : 0L;
            } else if (entry.getKey() == 2) {
                endPosition = entry.getValue();
                endPosition = endPosition > 0 ? endPosition : 0L;
            }
        }

        // Both positions are pushed together even if only one key was present.
        if (playerCore != null) {
            playerCore.setStartAndEndPosition(startPosition, endPosition);
        }
    }

    private void setAdRequestParams(Map<String, String> adRequestParams) {
        if (adRequestParams != null && adRequestParams.size() > 0 && playerVideoInfo != null) {
            playerVideoInfo.addAdRequestParamMap(adRequestParams);
        }

        // The ad manager is refreshed even when no params were added or playerVideoInfo is null.
        if (adManager != null) {
            adManager.updateVideoInfo(playerVideoInfo);
        }
    }

    @Override
    public ITVKPlayerProcess getProcess() {
        if (playerCore != null) {
            // The process is cached in playerProcess, and the core is told after it has been
            // fetched. With no core, null is returned and the cache is left as it was.
            playerProcess = playerCore.getProcess();
            playerCore.onGetProcess();
            return playerProcess;
        }

        return null;
    }

    @Override
    public void setNextPlayerVideoInfo(TVKPlayerVideoInfo videoInfo) {
        if (videoInfo == null) {
            Logger2.info(logTag, "setNextPlayerVideoInfo videoInfo is null");
            return;
        }

        Logger2.info(logTag, "start setNextPlayerVideoInfo in new player");
        // Stored before the identity check, so passing the current info again is still remembered
        // but sends no new request.
        interactivePlayerVideoInfo = videoInfo;
        Logger2.info(logTag, "setNextPlayerVideoInfo vid=" + videoInfo.getVid());
        // Reference comparison: an equal but distinct object still triggers a request.
        if (playerVideoInfo == videoInfo) {
            Logger2.error(logTag, "setNextDataSource videoInfo the same");
            return;
        }

        loadNextVideoInfo();
    }

    private void loadNextVideoInfo() {
        if (interactivePlayerVideoInfo != null) {
            // A new loader per request; its result comes back through cgiCallback, and
            // backupSource always points at the latest request.
            backupSource = new DefaultCgiLoader();

            // Request the play info of the next video
            CgiRequestParams cgiRequestParams =
                    new CgiRequestParams(definition, configObjects);
            cgiRequestParams.userInfo = userInfo;
            cgiRequestParams.isDownloadMode = isDownloadMode;
            // Start and end are forced to 0 so the next video plays in full, whatever preload
            // times were set for the current one.
            cgiRequestParams.startPosition = 0L;
            cgiRequestParams.endPosition = 0L;
            cgiRequestParams.forceH264 = forceH264;
            backupSource.request(appContext, interactivePlayerVideoInfo,
                    cgiRequestParams, cgiCallback);
        }
    }

    private void updateInterActiveUrl(TVKVideoInfo videoInfo) {
        // With no loader, cgiTag keeps any earlier URL, and that URL is handed to the core again.
        if (backupSource != null) {
            cgiTag = backupSource.getPlayUrl(false);
        }

        if (TextUtils.isEmpty(cgiTag)) {
            Logger2.error(logTag, "setNextPlayerVideoInfo mInterActiveUrl is empty");
            return;
        }

        if (playerCore != null) {
            playerCore.setNextDataSource(cgiTag);
            Logger2.info(logTag, "setNextPlayerVideoInfo setNextDataSource url=" + cgiTag);
        }
    }

    private void applyNextDataSource() {
        // The inter_active_type extra parameter is set before setNextDataSource, so the core has
        // it when the next source is handed over.
        applyInterActiveType();
        if (TextUtils.isEmpty(cgiTag) || playerCore == null) {
            return;
        }
        playerCore.setNextDataSource(cgiTag);
        Logger2.info(logTag, "setNextPlayerVideoInfo setNextDataSource url=" + cgiTag);
    }

    private void applyInterActiveType() {
        if (configObjects == null) {
            return;
        }
        // Reapplies the last type-7 value from onRealTimeInfoChange so it also reaches a player
        // core created after that call.
        Object object = configObjects.get(7);
        setInterActiveType(object);
    }

    private void setInterActiveType(Object object) {
        // Only Boolean values apply, sent as the string "true" or "false"; anything else is
        // ignored.
        if (null != object && object instanceof Boolean && playerCore != null) {
            playerCore.setExtraParameter("inter_active_type", String.valueOf((boolean) object));
        }
    }

    @Override
    public boolean isNeedPlayPostRollAd() {
        return true;
    }

    @SuppressLint("HandlerLeak")
    class PlayerMessageHandler extends Handler {

        public PlayerMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // formatHelper must be set before any message arrives, or this log line throws.
            Logger2.info(logTag, "PlayerCore msg arrives: "
                    + formatHelper.getMessageName(1, msg.what)
                    + ", value: " + msg.what + ", arg1: " + msg.arg1 + ", arg2: " + msg.arg2);

            switch (msg.what) {
                case 900004:
                    PlayResponse response = (PlayResponse) msg.obj;
                    handleVinfoResult(response);
                    return;
                case 900005:
                    if (msg.obj != null) {
                        handlePlayInfoError(msg.arg1, msg.arg2, msg.obj);
                    } else {
                        // A missing payload is passed on as an empty string.
                        handlePlayInfoError(msg.arg1, msg.arg2, "");
                    }
                    return;
                case 900006:
                    onLiveInfoSucceed((TVKLiveVideoInfo) ((PlayResponse) msg.obj).getVideoInfo());
                    return;
                case 900007:
                    onLiveInfoFailed((TVKLiveVideoInfo) msg.obj);
                    return;
                case 900008:
                    boolean hasAd = false;
                    // arg1 == 1 means an ad was shown; any other value plays without one.
                    if (msg.arg1 == 1) {
                        hasAd = true;
                    }

                    playVideoAfterAd(hasAd);
                    break;
                case 900010:
                    // Both args from the sender are overwritten. arg2 becomes the shared default
                    // error code and arg1 the current position, which keeps the sender's value if
                    // reading the position throws.
                    msg.arg2 = defaultErrorCode;
                    try {
                        msg.arg1 = (int) playerCore.getCurrentPosition();
                    } catch (TVKPlayerException e) {
                        Logger2.printException(logTag, e);
                    }

                    handleDefinitionSwitch(msg);
                    break;
                case 900011:
                    // Messages without a String payload are dropped silently.
                    if (msg.obj instanceof String) {
                        handlePlayError(msg.arg1, msg.arg2, (String) msg.obj);
                    }
                    break;
                default:
                    Logger2.warn(logTag, "TVKTVKMediaPlayerManagerNew.handleMessage() doesn't handle this msg!!");
                    break;
            }
        }
    }
}
