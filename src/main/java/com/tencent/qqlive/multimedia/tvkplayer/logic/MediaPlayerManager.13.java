/*
 * Routes runtime settings from the host to the ad components, the download play manager, the
 * underlying player and the plugins. onRealTimeInfoChange is the main entry point. It caches each
 * value by type in dataCache, applies it by type, and then forwards it to plugins, so that
 * applyPreloadState and refreshExtraParameters can replay cached values later. Queuing the next
 * video is a chain: setNextPlayerVideoInfo stores nextVideoInfo, startInteractivePlay starts a
 * download and keeps its ID in currentFormat, and updateNextUrl turns that ID into a URL in
 * lastVid for the player. Every notification also reaches pluginManager through notifyEvent.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkmonet.effect.EffectEngine;
import com.tencent.qqlive.multimedia.tvkmonet.effect.EffectEngineFactory;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKPlayerProcess;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdController;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdSession;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdStatusHolder;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer
{
	// log tag
	String logTag = "MediaPlayerMgr[TVKMediaPlayerManager.java]";

	Context context;

	AdManager adManager;

	/**
	 * Starts at 200001. dispatchAdParams treats 200001 and 200006 alike and passes parameters past
	 * adController only when preAdState holds one of them; postAdState and midAdState follow the
	 * same rule for their components.
	 */
	int preAdState = 200001;

	AdController adController;

	int postAdState = 200001;

	AdSession adKeyHandlerB;

	int midAdState = 200001;

	AdStatusHolder adStatusHolder;

	int playerState2 = 100001;
	boolean isPrepared2 = false;
	boolean accurateStartFlag = false;

	/**
	 * Handed to playManager.startOnlineOrOfflinePlay as the callback for the next video's
	 * download.
	 */
	PlayCallback playCallback = null;

	// Player
	ITVKPlayerBase player;

	// 当前播放的视频信息
	TVKPlayerVideoInfo playerVideoInfo = null;

	// 播放ID
	int playId = -1;

	// 下载能力接口
	ITVKPlayManager playManager = null;

	// 按实时信息类型缓存的值
	private SparseArray<Object> dataCache = null;

	// 清晰度
	String definition = "";

	// 起始播放时间
	long startPosition = 0;

	// 结束播放时间
	private long endPosition = 0;

	// 播放倍速
	private float playRate = -1;

	/**
	 * Passed as the first argument to the global play manager's setPlayInfo when the speed ratio
	 * changes.
	 */
	int playerType = 1;

	private ITVKAdMgr adMgr;

	// 下一个视频的播放URL
	private String lastVid;

	// 插件管理
	private PluginManager pluginManager;

	/**
	 * Created lazily by getProcess and kept for later calls.
	 */
	private EffectEngine monetProcessor = null;

	private int lastState;

	// 下一个视频在下载层的播放ID
	private int currentFormat = -1;

	/**
	 * Set by setNextPlayerVideoInfo and read by startInteractivePlay to start the download of the
	 * queued video.
	 */
	private TVKPlayerVideoInfo nextVideoInfo;

	// 消息句柄
	@SuppressLint("HandlerLeak")
	class MessageHandler2 extends Handler
	{
		public MessageHandler2(Looper looper)
		{
			super(looper);
		}
	}

    @Override
    public void saveReport() {
        // Builds a type 16 report with reason 2 and the current position, and adds the ad play
        // duration when one is known.
        Logger2.info(logTag, "saveReport");
        ParamBuilder paramBuilder = new ParamBuilder<>();
        long adCurrentPosition = getAdCurrentPosition();
        if (adCurrentPosition >= 0){
            // Divides the ad position by 1000.0f, so 2500 becomes 2.5; a negative position leaves
            // the key out entirely.
            paramBuilder.put("adloadingplayduration", (adCurrentPosition / 1000.0f));
        }
        reportToManager(playManager, playId, 16, paramBuilder
                .put("reason", 2)
                .put("currentposition", getCurrentPosition())
                .build());
    }

    @Override
    public String getHlsTagInfo(String keyTag) {
        if (player != null) {
            return player.getHlsTagInfo(keyTag);
        }
        // Returns an empty string rather than null when no player exists, so callers can use the
        // result without a null check.
        return "";
    }

    @Override
    public void setPlaySpeedRatio(float speedRatio) {
        // The ratio is stored even without a player, so it is kept in playRate when none exists
        // yet.
        playRate = speedRatio;
        if (null != player) {
            player.setPlaySpeedRatio(speedRatio);
        }
        // Plugins receive event 4000 with scene_type 2 and the ratio as a string.
        notifyEvent(4000, 0, 0, "",
                new ParamBuilder().put("scene_type", 2)
                        .put("speed_ratio", String.valueOf(speedRatio)).buildParams());
        if (null != TVKFactoryManager.getPlayManager()) {
            TVKFactoryManager.getPlayManager().setPlayInfo(playerType, "play_speed", String.valueOf(speedRatio));
        }
    }

    /**
     * Plugins get an unmodifiable view of the data, so they cannot alter the map the play manager
     * was given; what only selects the plugin event code.
     */
    private void reportToManager(ITVKPlayManager iPlayManager, int dlid, int what, Map<String, Object> data) {
        EffectUtil.reportToPlayManager(iPlayManager, dlid, data);
        notifyEvent(what, 0, 0, "", Collections.unmodifiableMap(data));
    }

    /**
     * Swallows and logs any exception thrown by a plugin so that a failing plugin never breaks the
     * caller's flow; does nothing when pluginManager is null.
     */
    final void notifyEvent(int what, int arg1, int arg2, String extraData, Object extraObj) {
        try {
            if (pluginManager != null) {
                pluginManager.onEvent(what, arg1, arg2, extraData, extraObj);
            }
        } catch (Exception e) {
            Logger2.printException(logTag, e);
        }
    }

    /**
     * Same guarded forwarding as notifyEvent, but passes the sort flag and an explicit plugin list
     * through to pluginManager.
     */
    private void notifyEventWithPlugins(int what, int arg1, int arg2, String extraData, Object extraObj,
                                         boolean isSort, List<PlayerPlugin> eventPlugins) {
        try {
            if (pluginManager != null) {
                pluginManager.onEventWithPlugins(what, arg1, arg2, extraData, extraObj, isSort, eventPlugins);
            }
        } catch (Exception e) {
            Logger2.printException(logTag, e);
        }
    }

    @Override
    public void onRealTimeInfoChange(int realTimeInfoType, Object value) {
        // The value is cached before it is validated, so a value that later throws
        // IllegalArgumentException is still stored and can be replayed by applyPreloadState or
        // refreshExtraParameters.
        if (dataCache == null) {
            dataCache = new SparseArray<>();
        }
        dataCache.put(realTimeInfoType, value);
        switch (realTimeInfoType) {
            case 1:
                // 设置下载库
                Logger2.info(logTag, "onRealTimeInfoChange, PLAYER_REALTIME_INFO_TYPE_IS_PRELOAD, mIDownloadProxy is null: "
                        + (playManager == null) + ", value is : " + (value == null));
                // The type check only runs when playManager exists; without it the value is just
                // cached.
                if (playManager != null) {
                    if (value == null || !(value instanceof Integer)) {
                        throw new IllegalArgumentException("value is null or not Integer");
                    }
                    Logger2.info(logTag, "onRealTimeInfoChange, PLAYER_REALTIME_INFO_TYPE_IS_PRELOAD, value is: "
                            + ((Integer) value).intValue() + ", dwID: " + playId);
                    // Only 0 and 1 map to a playing state (101 and 100); any other integer is
                    // ignored.
                    if (((Integer) value).intValue() == 0) {
                        playManager.setPlayingState(playId, 101);
                    } else if (((Integer) value).intValue() == 1) {
                        playManager.setPlayingState(playId, 100);
                    }
                }
                break;
            case 2:
                if (value == null || !(value instanceof Integer)) {
                    throw new IllegalArgumentException("value is null or not Integer");
                }
                reportSceneType(((Integer) value).intValue());
                break;
            case 3:
                if (value == null || !(value instanceof Map)) {
                    throw new IllegalArgumentException("value is null or not Map<String, String>");
                }
                addAdRequestParams((Map<String, String>) value);
                break;
            case 4:
                if (value == null || !(value instanceof Boolean)) {
                    throw new IllegalArgumentException("value is null or not Boolean");
                }
                setAdsPaused(((Boolean) value).booleanValue());
                break;
            case 5:
                if (value == null || !(value instanceof Map)) {
                    throw new IllegalArgumentException("value is null or not Map");
                }
                dispatchAdParams((Map<String, Object>) value);
                break;
            case 6:
                if (value == null || !(value instanceof Map)) {
                    throw new IllegalArgumentException("value is null or not Map");
                }
                updateStartEndPosition((Map<Integer, Long>) value);
                break;
            case 7: {
                // Unlike the other cases, a non-Boolean value here is ignored quietly instead of
                // throwing.
                setBooleanExtraParameter(value);
                break;
            }
            default:
                break;
        }

        // 上报给Plugin
        notifyEvent(6550, realTimeInfoType, 0, "", value);
    }

    /**
     * Type 1 yields event 4000 with scene_type 1, types 2 and 3 yield event 4001 with action_type
     * 3, and any other value logs a warning and sends nothing.
     */
    private void reportSceneType(int sceneType) {
        int vodSportOrTVODSportFullScreen = sceneType;
        int infoId = 0;
        ParamBuilder args = new ParamBuilder<>();
        switch (vodSportOrTVODSportFullScreen) {
            case 1:
                args.put("scene_type", 1);
                infoId = 4000;
                break;
            case 2:
            case 3:
                args.put("action_type", 3);
                infoId = 4001;
                break;
            default:
                Logger2.warn(logTag, "### unknown scene.");
                return;
        }
        notifyEvent(infoId, 0, 0, "", args.buildParams());
    }

    /**
     * Sends the same pause flag to every ad component that exists.
     */
    private void setAdsPaused(boolean adState){
        if (null != adController) {
            adController.setPaused(adState);
        }
        if (null != adKeyHandlerB) {
            adKeyHandlerB.setPaused(adState);
        }
        if (null != adManager) {
            adManager.setPaused(adState);
        }
    }

    // 把参数交给当前未结束的广告，然后交给广告管理
    private void dispatchAdParams(Map<String, Object> value){
        // Checks pre, then post, then mid, in that order. For example, if preAdState is any value
        // other than 200001 or 200006, only adController gets the parameters, whatever the other
        // states are. adStatusHolder is reached only when all three states are 200001 or 200006.
        if (200006 == preAdState
                || 200001 == preAdState) {
            if (200006 == postAdState
                    || 200001 == postAdState) {
                if (200006 == midAdState
                        || 200001 == midAdState) {
                    if (null != adStatusHolder) {
                        adStatusHolder.updateParams(value);
                    }
                } else {
                    if (null != adKeyHandlerB) {
                        adKeyHandlerB.updateParams(value);
                    }
                }
            } else {
                if (null != adManager) {
                    adManager.updateParams(value);
                }
            }
        } else {
            if (null != adController) {
                adController.updateParams(value);
            }
        }
        // adMgr always receives the parameters, in addition to whichever component was chosen
        // above.
        if (adMgr != null) {
            adMgr.updateParams(value);
        }
    }

    // 根据预加载状态设置下载层的状态。
    private void applyPreloadState(int dwID) {
        // Applies the cached type 1 value to an arbitrary download ID, using the same 0→101 and
        // 1→100 mapping as onRealTimeInfoChange. It logs and returns when no usable integer is
        // cached.
        if (playManager == null) {
            return;
        }
        if (dataCache == null) {
            return;
        }
        Object valueObj = dataCache.get(1, null);
        if (valueObj == null || !(valueObj instanceof Integer)) {
            Logger2.error(logTag,
                    "setPreloadInfo2Download, value is null or not integer: ");
            return;
        }
        int realTimeValue = ((Integer) valueObj).intValue();

        Logger2.info(logTag, "setPreloadInfo2Download, value is: " + realTimeValue
                + ", dwID: " + dwID);
        if (realTimeValue == 0) {
            playManager.setPlayingState(dwID,
                    101);
        } else if (realTimeValue == 1) {
            playManager.setPlayingState(dwID,
                    100);
        }
    }

    // 设置起始播放时长和结束播放时长
    private void updateStartEndPosition(Map<Integer, Long> value) {

        // Key 1 sets the start and key 2 sets the end; other keys are ignored. A missing key keeps
        // the earlier value, so {1: -500} sets startPosition to 0 and leaves endPosition
        // unchanged.
        Iterator<Map.Entry<Integer, Long>> iter = value.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<Integer, Long> entry = iter.next();

            // 如果key是起始的key
            if (entry.getKey() == 1) {// 设置起始播放位置
                startPosition = entry.getValue();

                // 只接受正值
                if (startPosition <= 0) {
                    startPosition = 0;
                }

            } else if (entry.getKey() == 2) {// 设置结束播放位置
                endPosition = entry.getValue();

                // 只接受正值
                if (endPosition <= 0) {
                    endPosition = 0;
                }
            }
        }

        // 设置起始和结束时间
        if (null != player) {
            // Both positions are pushed together even if only one changed, so the player always
            // sees the latest pair.
            player.setStartAndEndPosition(startPosition, endPosition);
        }
    }

    private void addAdRequestParams(Map<String, String> adRequestParams) {
        // 把广告请求参数加入videoInfo的广告请求参数列表中
        if (null != adRequestParams && adRequestParams.size() > 0) {
            // A null or empty map adds nothing, but adMgr below is still refreshed with the
            // current video info.
            if (null != this.playerVideoInfo) {
                this.playerVideoInfo.addAdRequestParamMap(adRequestParams);
            }
        }

        if (adMgr != null) {
            adMgr.updateVideoInfo(playerVideoInfo);
        }
    }

    private void prepareProcess() {
        try {
            // getProcess may create the engine and attach it to the player before it is prepared;
            // any failure here is ignored.
            ITVKPlayerProcess monetProcessor = getProcess();
            if (monetProcessor == null) {
                return;
            }
            monetProcessor.prepare();
            monetProcessor.addEffect(null);
        } catch (Exception e) {
            // 失败时不处理
        }
    }

    @Override
    public ITVKPlayerProcess getProcess() {
        // The engine is attached to the player on every call, not only on creation, so a player
        // set after the first call still gets it; the result is null if the factory returns null.
        if (monetProcessor == null) {
            monetProcessor =  EffectEngineFactory.create(context);
        }

        if (monetProcessor != null && player != null) {
            player.setMonetProcess(monetProcessor);
        }
        return monetProcessor;
    }

    @Override
    public void setNextPlayerVideoInfo(TVKPlayerVideoInfo nextPlayerVideoInfo) {
        if (nextPlayerVideoInfo == null) {
            Logger2.info(logTag, "setNextPlayerVideoInfo videoInfo is null");
            return;
        }
        Logger2.info(logTag, "start setNextPlayerVideoInfo");
        // nextVideoInfo is overwritten before the identity check, so passing the current video
        // object still replaces it but starts no download.
        nextVideoInfo = nextPlayerVideoInfo;
        Logger2.info(logTag, "setNextPlayerVideoInfo vid=" + nextPlayerVideoInfo.getVid());
        // Compares references only; an equal but distinct object goes on to start a download.
        if (playerVideoInfo == nextPlayerVideoInfo) {
            Logger2.error(logTag, "setNextDataSource videoInfo the same");
            return;
        }
        startInteractivePlay();
    }

    private void startInteractivePlay() {
        if (nextVideoInfo != null) {
            if (playManager == null) {
                // The play manager is created on demand, so queuing a next video works even if
                // none was assigned before.
                playManager = PlayManagerFactory.getPlayManager();
            }
            EffectUtil.prepareVideoInfo(nextVideoInfo, null, startPosition);
            int dlFormat = TVKPlayerStrategy.getFirstTryFormatForVOD(this.context, nextVideoInfo, definition);
            prepareForPlay();
            try {
                // 使用缓存的标志获取
                int useCache = NumberParser
                        .parseInt(nextVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
                Logger2.info(logTag, "start setNextPlayerVideoInfo startOnlineOrOfflinePlay");
                // The returned download ID is kept in currentFormat; updateNextUrl later uses it
                // to build the next URL.
                currentFormat = playManager.startOnlineOrOfflinePlay(context, dlFormat, 
                        nextVideoInfo.getCid(),
                        nextVideoInfo.getVid(), definition,
                        nextVideoInfo.isNeedCharge(), false, useCache, playCallback,
                        nextVideoInfo.getProxyExtraMap(), nextVideoInfo.getExtraRequestParamsMap());

                Logger2.error(logTag, "setNextPlayerVideoInfo, mInterActivePlayID ==" + currentFormat);
                // A return of -1 is reported as error 111011, while any Throwable from the start
                // is reported as 111009; both pass startPosition cast to int.
                if (currentFormat == -1) {
                    Logger2.error(logTag, "setNextPlayerVideoInfo, mInterActivePlayID ==" + currentFormat);
                    notifyError(
                            200, 111011,
                            0, (int) startPosition, "", null);
                }
            } catch (Throwable e) {
                Logger2.printException(logTag, e);
                Logger2.error(logTag, "setNextPlayerVideoInfo, download start failed, " + e.toString());
                notifyError(
                        200, 111009,
                        0, (int) startPosition, "", null);
            }
        }
    }

    private void updateNextUrl(TVKVideoInfo videoInfo){
        if (playManager != null) {
            // Without playManager, lastVid keeps its previous URL, which is then handed to the
            // player again.
            lastVid = playManager.buildPlayURLMP4(currentFormat, false);
        }
        // An empty URL is stored in lastVid but never given to the player.
        if (TextUtils.isEmpty(lastVid)) {
            Logger2.error(logTag, "setNextPlayerVideoInfo mInterActiveUrl is empty");
            return;
        }
        if (player != null) {
            player.setNextDataSource(lastVid);
            Logger2.info(logTag, "setNextPlayerVideoInfo setNextDataSource url=" + lastVid);
        }
    }

    private void prepareNextDataSource(){
        // Replays the cached type 7 flag first so the player's extra parameter is set before the
        // next source is given, then reuses lastVid without rebuilding it.
        refreshExtraParameters();
        if (!TextUtils.isEmpty(lastVid)) {
            if (player != null) {
                player.setNextDataSource(lastVid);
                Logger2.info(logTag, "setNextPlayerVideoInfo setNextDataSource url=" + lastVid);
            }
        }
    }

    private void refreshExtraParameters() {
        if (dataCache != null) {
            // The get returns null when type 7 was never cached, which setBooleanExtraParameter
            // ignores.
            setBooleanExtraParameter(dataCache.get(7));
        }
    }

    private void setBooleanExtraParameter(Object value){
        // Maps true to 1 and false to 0 for extra parameter 90. Non-Boolean values and a missing
        // player are skipped, but the value stays in dataCache for later replay.
        if (value != null && value instanceof Boolean) {
            int left = 0;
            if (((Boolean) value).booleanValue()) {
                left = 1;
            }
            if (player != null) {
                player.setExtraParameters(90, left);
                Logger2.info(logTag, "setNextPlayerVideoInfo mediaPlayer setExtraParameters " + (left != 0));
            }
        }
    }

}
