/*
 * Runs one player session behind ITVKMediaPlayer. It checks an open-by-URL request, sets up a
 * worker handler, fills in user and video info, adds monitor and report plugins, and emits a
 * session id and start events before it starts the URL. For CGI-driven plays, handleCgiResult
 * calls dealVideoRequest, which sends either a live CGI request or a VOD download start through a
 * play manager, and then checkAndPlayAd decides whether to load a pre-roll ad. Progress is kept as
 * integer codes: playerState2 and playState for the player, and preAdState, midAdState and
 * postAdState for the three ad phases. onSurfaceCreated reads all of these to pick which ad to
 * resume, or whether to continue the interrupted play.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.CommonInfo;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.ConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.UrlUtils;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.LiveCgiCallback;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.LiveCgiFactory;
import com.tencent.qqlive.multimedia.tvkplayer.drm.DrmUuids;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.AdControllerFactory;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.ReportFactoryProvider;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdController;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdItem;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The lint check is turned off for the whole class; handlers are built in ensureWorkerThread on a
 * HandlerThread looper or on a fallback looper.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer
{
	String									logTag									= "MediaPlayerMgr[TVKMediaPlayerManager.java]";
	/**
	 * All three ad phases start at 200001, and openMediaPlayerByUrl2 resets them to it.
	 * onSurfaceCreated treats 200002 to 200005 as an active pre or mid ad, and only 200005 as an
	 * active post ad.
	 */
	int										preAdState								= 200001;
	int										postAdState								= 200001;
	int										midAdState								= 200001;

	List<AdItem>							adList									= null;
	/**
	 * onSurfaceCreated inserts playerType at index 0 when playerState2 is 100004 or 100005, but
	 * only if this list is non-null.
	 */
	ArrayList<Integer>						cachedIntList;

	AdController							adController;
	AdManager								adManager;
	AdSession								adKeyHandlerB;
	private ViewGroup						adViewGroup								= null;

	/**
	 * openMediaPlayerByUrl2 proceeds only from 100001 and leaves the state at 100003.
	 * handleCgiResult acts only at 100002, and onSurfaceCreated continues the last play at 100012.
	 */
	int										playerState2							= 100001;
	/**
	 * Read by checkAndPlayAd; a value of 100002 there overrides both ad suppression and ad
	 * blocking.
	 */
	volatile int							playState								= 100001;

	private LiveCgiCallback					liveCgiRequester						= null;
	PlayerListener							listener;
	private String							playUrl									= null;
	private String							backupUrls[]							= null;
	private String							captureImageUrl							= null;
	private Map<String, String>				cdnHeaders								= null;
	PlayCallback							playCallback							= null;
	TVKPlayerVideoInfo						playerVideoInfo							= null;
	TVKUserInfo								userInfo								= null;

	/**
	 * Set from startOnlineOrOfflinePlay; -1 makes dealVideoRequest report error 111011.
	 */
	int										playId									= -1;
	/**
	 * Holds the id returned by the live CGI request; it is only written in the live branch of
	 * dealVideoRequest.
	 */
	private int								liveRequestId							= -1;

	ITVKPlayManager							playManager								= null;

	Context									context;

	private PlayerPlugin					audioPlugin								= null;

	private PlayerPlugin					networkCheckPlugin						= null;

	private PlayerPlugin					liveCheckPlugin							= null;

	/**
	 * Used in dealVideoRequest to turn the first-try VOD format into a readable name for the
	 * request log.
	 */
	private FormatHelper					formatHelper;

	private PluginManager					pluginManager;

	String									definition								= "";
	long									startPosition							= 0L;
	private long							endPosition								= 0L;
	/**
	 * Stamped at the start of each dealVideoRequest and passed to the listener as info 33.
	 */
	private long							requestStartTime;
	private int								hevcLevel;
	TVKPlayerVideoView						videoView;
	boolean									outputMuted								= false;
	ITVKMediaPlayer.OnGetUserInfoListener	userInfoListener;
	/**
	 * Read by getHevcLevel and configureDecode, then cleared after each request, so forcing H.264
	 * applies to one request only.
	 */
	private boolean							forceH264								= false;
	private int								serverFormat							= 0;
	private boolean							isUseCache								= false;
	int										playerType								= 1;
	PlayerHandler							handler;
	private HandlerThread					handlerThread							= null;
	private boolean							isAdSuppressed							= false;
	boolean									isSwitchingPlayer						= false;
	boolean									isAdBlocked								= false;
	private boolean							dolbyRequested							= false;
	boolean									isVideoPrepared							= false;
	/**
	 * Stays 0 when the device lacks the Widevine scheme; otherwise it takes the value from
	 * EffectUtil.getDrmType.
	 */
	private int								drmFlags								= 0;
	private boolean							drmPending								= true;
	private String							audioTrackName							= null;
	/**
	 * In onSurfaceCreated, a count of 0 resumes the mid ad unconditionally; any other count
	 * resumes it only when playerState2 is 100012.
	 */
	int										adSwitchCount							= 0;
	/**
	 * If this is 100003, 100004 or 100005 when a pre-roll ad resumes, onSurfaceCreated puts
	 * playerState2 back to 100003.
	 */
	private int								stateBeforeInterrupt;

	/**
	 * Each callback object is built with this manager, so view, CGI, ad and plugin events reach
	 * its state through them.
	 */
	private ITVKVideoViewBase.IVideoViewCallBack	videoViewCallback					= new VideoViewCallbackImpl(this);
	private PlayInfoListener				innerListener							= new PlayInfoListenerImpl(this);
	private LiveCgiCallback.Listener		liveCgiCallback							= new LiveCgiListenerImpl(this);
	private AdController.VideoAdListener	adStatusCallback						= new PreAdListenerImpl(this);
	private LiveCheckPlugin.Callback		networkCallback							= new LiveCheckCallbackImpl(this);
	private StutterMonitor.Listener			bufferPluginListener					= new StutterListenerImpl(this);

	@Override
	public void setVideoScaleParam(float scale)
	{
		// Without a view the scale is dropped, not stored.
		if (videoView != null)
			videoView.setScaleParam(scale);
	}

	@Override
	public void setXYaxis(int axis)
	{
		if (videoView != null)
		{
			// Event 3001 with the axis is sent before the view applies it, and only when a view
			// exists.
			notifyEvent(3001, axis, 0, "", null);
			videoView.setXYaxis(axis);
		}
	}

	/**
	 * Builds the id from a random UUID, the nanosecond clock and the device guid, then pushes it
	 * to the listener and reporters along with the video info (event 12), user info (event 11) and
	 * skip start position (event 4001).
	 */
	private String buildSessionId(boolean isSuppressed, long startPosMs, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo)
	{
		String sessionId = UUID.randomUUID().toString() + String.valueOf(System.nanoTime()) + "_" + CommonInfo.getGuid();
		// the session id is still returned, but not reported while playback is suppressed
		String reportedSessionId = isSuppressed ? null : sessionId;
		// The listener always gets the real id; suppression only nulls what event 15 carries.
		if (!TextUtils.isEmpty(sessionId) && listener != null)
			listener.onInfo(this, 50, sessionId);

		if (!TextUtils.isEmpty(sessionId))
		{
			notifyEvent(15, 0, 0, "", reportedSessionId);
		}

		notifyEvent(12, 0, 0, "", videoInfo);
		notifyEvent(11, 0, 0, "", userInfo);
		notifyEvent(4001, 0, 0, "",
				new ParamBuilder().put("skip_start_pos", startPosMs).put("action_type", 1).build());

		if (!isSuppressed)
		{
			// Only a positive numeric page-entry timestamp is forwarded as event 10; "abc" parses
			// to 0 and is dropped.
			String pageStartTime = videoInfo.getConfigMapValue("enter_detail_page_timestamp", "");
			if (!TextUtils.isEmpty(pageStartTime) && NumberParser.parseLong(pageStartTime, 0L) > 0L)
				notifyEvent(10, 0, 0, "", Long.valueOf(pageStartTime));
		}
		return sessionId;
	}

	/**
	 * Each plugin is created and added at most once, guarded by its null field, and never while
	 * ads are suppressed or blocked or when there is no plugin manager.
	 */
	private void initPlugins(TVKPlayerVideoInfo videoInfo)
	{
		// Tests the caller's videoInfo, not the defaulted playerVideoInfo, so a null info from the
		// caller skips this plugin; play types 1 and 8 skip it as well.
		if (null == liveCheckPlugin && !isAdSuppressed && !isAdBlocked && null != pluginManager && null != videoInfo
				&& videoInfo.getPlayType() != 1
				&& videoInfo.getPlayType() != 8)
		{
			liveCheckPlugin = new LiveCheckPlugin();
			((LiveCheckPlugin) liveCheckPlugin).setCallback(networkCallback);
			pluginManager.addPlugin(liveCheckPlugin);
		}

		// The stutter monitor also depends on the secondbuffer network-check config flag.
		if (null == networkCheckPlugin && !isAdSuppressed && !isAdBlocked && null != pluginManager
				&& TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue())
		{
			networkCheckPlugin = new StutterMonitor();
			((StutterMonitor) networkCheckPlugin).setListener(bufferPluginListener);
			pluginManager.addPlugin(networkCheckPlugin);
		}
	}

	/**
	 * The playID argument becomes the request id that dealVideoRequest writes as play_sequence_id
	 * and flowid; the pre-roll ad is considered only after the request succeeds.
	 */
	private void handleCgiResult(String playID)
	{

		if (playerState2 == 100002)
		{
			if (dealVideoRequest(playID))
			{
				checkAndPlayAd();
			} else
			{
				Logger2.info(logTag, "cgi request deal failed , pre ad ignore ");
			}
			return;
		} else
		{
			Logger2.info(logTag, "OpenMediaPlayer Error, state: " + playerState2);
			return;
		}
	}

	/**
	 * Each failed guard (no authorization 111005, wrong state 111003, empty URL 111002) reports
	 * through notifyError and returns before any field changes. context must be non-null, because
	 * its application context is taken.
	 */
	private synchronized void openMediaPlayerByUrl2(Context context, String playUrl,
			long startPositionMs, long endPositionMs, Map<String, String> cdnHeader, TVKUserInfo userInfo,
			TVKPlayerVideoInfo videoInfo)
	{

		if (!TVKSDKMgrWrapper.hasAuthorization())
		{
			Logger2.error(logTag, "OpenMediaPlayerByUrl fail, because unAuthorized or authorized failed!");
			notifyError(200, 111005, 0, 0, "", null);
			return;
		}

		if (playerState2 != 100001)
		{
			Logger2.error(logTag, "OpenMediaPlayerByUrl, state error: " + playerState2);

			notifyError(200, 111003, 0, 0, "", null);
			return;
		}

		if (TextUtils.isEmpty(playUrl))
		{
			Logger2.error(logTag, "OpenMediaPlayerByUrl fail, because param is invalid!");
			notifyError(200, 111002, 0, 0, "", null);
			return;
		}


		ParamFilter.filter(videoInfo);

		if (videoInfo != null)
			ConfigMapHelper.apply(videoInfo.getConfigMap(), videoInfo.getExtraRequestParamsMap());

		// The handler must exist before the delayed ad-timeout post further down.
		ensureWorkerThread();

		// Keeps the application context rather than the context passed in.
		this.context = context.getApplicationContext();
		this.cdnHeaders = cdnHeader;

		if (videoView != null)
			videoView.addViewCallBack(videoViewCallback);
		this.userInfo = userInfo;
		if (this.userInfo == null)
			this.userInfo = new TVKUserInfo();
		this.playerVideoInfo = videoInfo;
		if (this.playerVideoInfo == null)
			this.playerVideoInfo = new TVKPlayerVideoInfo();

		// Any play type other than 1 is rewritten from the URL: a local path gives 5, and anything
		// else, such as an http URL, gives 4.
		if (this.playerVideoInfo.getPlayType() != 1)
		{
			if (UrlUtils.isLocalPath(playUrl))
				this.playerVideoInfo.setPlayType(5);
			else
				this.playerVideoInfo.setPlayType(4);
		}

		// In the gaotie_LAN play mode, the URL also serves as the vid.
		if (null != videoInfo && "gaotie_LAN".equals(videoInfo.getConfigMapValue("playmode", "")))
			this.playerVideoInfo.setVid(playUrl);

		TVKCommParams.setQQ(this.userInfo.getUin());
		TVKCommParams.setReportInfoMap(this.playerVideoInfo.getReportInfoMap());


		initPlugins(videoInfo);

		// The report plugin uses the same suppression guards and is also created only once.
		if (null == audioPlugin && !isAdSuppressed && !isAdBlocked && null != pluginManager)
		{
			audioPlugin = ReportFactoryProvider.createBossFactory().createReporter(this.context, "boss_cmd_vod");
			pluginManager.addPlugin(audioPlugin);
		}

		// The returned id is not kept here; suppression for reporting is set when either flag is
		// on.
		buildSessionId(isAdSuppressed || isAdBlocked, startPositionMs, this.userInfo, this.playerVideoInfo);
		// The start position is sent in whole seconds: 90500 ms becomes 90.
		notifyEvent(5, 0, 0, "",
				new ParamBuilder().put("startposition", startPositionMs / 1000L).put("definition", definition)
						.put("sourceurl", playUrl).build());


		// All ad phases are reset before the player state moves, so stale ad states from an
		// earlier session can't steer onSurfaceCreated.
		preAdState = 200001;
		midAdState = 200001;
		postAdState = 200001;
		playerState2 = 100004;
		this.playUrl = playUrl;
		backupUrls = null;
		captureImageUrl = playUrl;
		startPosition = startPositionMs;
		endPosition = endPositionMs;

		Logger2.info(logTag, "OpenMediaPlayerByUrl, url: " + playUrl + " startpos: " + startPositionMs);

		// Within this synchronized call the state passes 100004 and settles at 100003.
		playerState2 = 100003;

		// preAdState was reset to 200001 just above, so this path runs: prepare is announced,
		// isVideoPrepared is cleared, and the URL is started at once.
		if (preAdState == 200001 || preAdState == 200006)
		{
			if (listener != null)
				listener.onVideoPreparing(this);
			isVideoPrepared = false;

			playVideoWithUrl();

		}
		else
		{
			// The timeout is a config value in seconds for the video's cid, scaled to ms: 5
			// becomes 5000.
			int ms = ConfigProcess.getAdConfig(
					this.playerVideoInfo.getCid()).offline_get_ad_timeout * 1000;
			handler.postDelayed(new AdTimeoutTask(this), ms);
		}
		startTimer();
		return;
	}

	/**
	 * Creates the worker thread at most once; later opens reuse its handler. If the thread can't
	 * start, it falls back to other loopers as noted below.
	 */
	private void ensureWorkerThread()
	{
		if (handlerThread == null)
		{
			try
			{
				handlerThread = new HandlerThread("TVK_MediaPlayerMgr");
				handlerThread.start();
				handler = new PlayerHandler(handlerThread.getLooper());
			}
			catch (Throwable e)
			{
				Logger2.printException(logTag, e);

				// the worker thread could not start: fall back to the caller's looper, then to the main looper
				try
				{
					Looper currentLooper = Looper.myLooper();
					Looper.prepare();
					handler = new PlayerHandler(currentLooper);
					Looper.loop();
				}
				catch (Throwable e1)
				{
					Logger2.printException(logTag, e1);

					handler = new PlayerHandler(Looper.getMainLooper());
				}
			}
		}
	}

	/**
	 * Returns true once a request has been sent. It returns false after notifyError when no play
	 * manager exists (111009), the download kit is unsuitable (111009), the start throws (111009)
	 * or anything else fails (111001). A playId of -1 reports 111011 but still returns true.
	 */
	private boolean dealVideoRequest(String userCGIReqId)
	{
		try
		{
			this.requestStartTime = System.currentTimeMillis();
			if (listener != null)
				listener.onInfo(this, 33, this.requestStartTime);

			// Start and end positions go to the proxy in seconds: 30000 ms becomes "30".
			playerVideoInfo.addProxyExtraMap("play_start_time", String.valueOf(startPosition / 1000L));
			playerVideoInfo.addProxyExtraMap("play_end_time", String.valueOf(endPosition / 1000L));

			if (8 == playerVideoInfo.getPlayType())
				playerVideoInfo.addProxyExtraMap("tv_task_type", "1");

			if (1 == playerVideoInfo.getPlayType())
			{
				// With live Dolby audio turned off by config, the spaudio request param is removed
				// before the live request is built.
				if (!TVKMediaPlayerConfig.PlayerConfig.live_dolbyaudio_enable.getValue())
				{
					playerVideoInfo.getExtraRequestParamsMap().remove("spaudio");
				}
				liveCgiRequester = LiveCgiFactory.create(context);
				liveCgiRequester.setListener(liveCgiCallback);

				int format = TVKPlayerStrategy.getLiveStreamingFormat(context,
						playerVideoInfo);
				hevcLevel = EffectUtil.getHevcLevel(playerVideoInfo, definition, forceH264);
				// Cleared right after the HEVC level is computed, matching the VOD branch.
				forceH264 = false;
				liveRequestId = liveCgiRequester.request(userInfo, playerVideoInfo, definition,
						format,
						TVKPlayerStrategy.isNeedPlayDolbyForLive(context, dolbyRequested));
				notifyEvent(250, 0, 0, "", null);
				Logger2.info(logTag, "Send out request... | vid=" + playerVideoInfo.getVid() + " | def=" + definition
						+ " | format=" + format + " playID = " + liveRequestId);
			}
			else
			{
				// When the proxy is on, the shared factory play manager gets the login cookie,
				// open-api credentials and VIP flag, and is pushed event 6, before the per-request
				// manager is set up.
				if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue())
				{
					if (null != TVKFactoryManager.getPlayManager())
					{
						TVKFactoryManager.getPlayManager().setCookie(userInfo.getLoginCookie());
						TVKFactoryManager.getPlayManager().setOpenApi(userInfo.getOpenId(),
								userInfo.getAccessToken(), userInfo.getOauthConsumeKey(), userInfo.getPf());
						TVKFactoryManager.getPlayManager().setIsVip(userInfo.isVip());
						TVKFactoryManager.getPlayManager().pushEvent(6);
					}
				}
				playCallback = new PlayCallback(innerListener);
				playManager = PlayManagerFactory.getPlayManager();

				if (null == playManager)
				{
					notifyError(200, 111009, 0, 0, null, null);
					return false;
				}
				playManager.setIsVip(userInfo.isVip());
				if (8 == playerVideoInfo.getPlayType())
				{
					// Play type 8 is refused with 111009 when the manager reports download-kit
					// type 3.
					if (playManager.getDWType() == 3)
					{
						notifyError(200, 111009, 0, 0, null, null);
						return false;
					}
				}
				playManager.setCookie(userInfo.getLoginCookie());
				playManager.setUpc(TVKCommParams.upc);
				playManager.setUpcState(TVKCommParams.upcState);
				playManager.setOpenApi(userInfo.getOpenId(),
						userInfo.getAccessToken(), userInfo.getOauthConsumeKey(), userInfo.getPf());
				hevcLevel = EffectUtil.getHevcLevel(playerVideoInfo, definition, forceH264);

				// Forcing adds play_force_online=1; otherwise a leftover key from an earlier
				// request is removed.
				if (forceH264 == true)
				{
					playerVideoInfo.addProxyExtraMap("play_force_online", "1");
				}
				else
				{
					if (null != playerVideoInfo.getProxyExtraMap()
							&& playerVideoInfo.getProxyExtraMap().size() > 0)
					{
						playerVideoInfo.getProxyExtraMap().remove("play_force_online");
					}
				}

				audioTrackName = playerVideoInfo.getConfigMapValue("track", "");

				EffectUtil.applyAudioTrack(playerVideoInfo, audioTrackName, startPosition);

				// The DRM type is asked for only when the platform supports the Widevine scheme.
				if (NumberParser.isDrmSchemeSupported(DrmUuids.WIDEVINE_UUID))
				{
					drmFlags = EffectUtil.getDrmType(playerVideoInfo, drmPending);
				}
				else
				{
					drmFlags = 0;
				}
				Logger2.info(logTag,
						"System OS " + (drmFlags == 0 ? "no support." : "support") + " Widevine DRM.");
				EffectUtil.configureDecode(context, playerVideoInfo, videoView, forceH264);
				forceH264 = false;
				// The first-try format is used both to start the play and to name the format in
				// the log.
				int getDefVidPlay = TVKPlayerStrategy.getFirstTryFormatForVOD(
						context, playerVideoInfo, definition);

				updateUserData();

				// downloadkit is reported as 0 for download-kit type 3 and as 1 otherwise, with
				// the request time and HEVC level.
				notifyEvent(200, 0, 0, "",
						new ParamBuilder().put("downloadkit", playManager.getDWType() == 3 ? 0 : 1).put("getvinfostime", System.currentTimeMillis()).
								put("hevclv", hevcLevel).build());
				try
				{
					// A missing or unparsable usecacheflag counts as 0.
					int useCacheFlag = NumberParser.parseInt(
							playerVideoInfo.getConfigMapValue("usecacheflag", ""), 0);

					playerVideoInfo.addProxyExtraMap("play_sequence_id", userCGIReqId);
					playerVideoInfo.addExtraRequestParamsMap("flowid", userCGIReqId);
					// The check ignores case, so "TRUE" gives adaptive_type 1, and any other
					// value, including the default "false", gives 0.
					if (playerVideoInfo.getConfigMapValue("self_adaptive", "false")
							.equalsIgnoreCase("true"))
					{
						playerVideoInfo.addProxyExtraMap("adaptive_type", "1");
					}
					else
					{
						playerVideoInfo.addProxyExtraMap("adaptive_type", "0");
					}

					// Filtered again because the maps were changed after the first filter in
					// openMediaPlayerByUrl2.
					ParamFilter.filter(playerVideoInfo);

					playId = playManager.startOnlineOrOfflinePlay(context, getDefVidPlay, playerVideoInfo.getCid(),
							playerVideoInfo.getVid(), definition, playerVideoInfo.isNeedCharge(), false, useCacheFlag,
							playCallback, playerVideoInfo.getProxyExtraMap(), playerVideoInfo.getExtraRequestParamsMap());

					if (-1 == playId)
					{
						Logger2.error(logTag, "dealVideoRequest, mVodPlayDWID ==" + playId);

						notifyError(200, 111011, 0, (int) startPosition, "", null);
					}
					applyPreloadState(playId);

				}
				catch (Throwable e)
				{
					Logger2.printException(logTag, e);
					Logger2.error(logTag, "dealVideoRequest, download start failed, " + e.toString());

					notifyError(200, 111009, 0, (int) startPosition, "", null);
					return false;
				}
				notifyEvent(201, 0, 0, "", null);
				Logger2.info(
						logTag,
						"Send out request... | vid=" + playerVideoInfo.getVid() + " | def=" + definition + " | type="
								+ formatHelper.getFormatName(4, getDefVidPlay)
								+ " playDWID = " + playId);
			}
			return true;
		}
		catch (Exception e)
		{
			Logger2.printException(logTag, e);
			Logger2.error(logTag, "dealVideoRequest, failed, " + e.toString());
			notifyError(200, 111001, 0, 0, null, null);
			return false;
		}
	}

	/**
	 * No ad plays when the global ad switch is off. Suppressed or blocked sessions get no ad
	 * either, unless playState is 100002. Example: blocked with playState 100001 gives no ad and
	 * also no onVideoPreparing, while suppressed alone still calls onVideoPreparing.
	 */
	private void checkAndPlayAd()
	{
		boolean needAd = true;

		if (!TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue())
		{
			needAd = false;
		}
		else
		{
			if (isAdSuppressed && playState != 100002)
			{
				needAd = false;
			}

			if (isAdBlocked && playState != 100002)
			{
				needAd = false;
			}
		}

		try
		{
			if (needAd)
			{
				Logger2.info(logTag, "Need play ad");

				if (listener != null)
					listener.onPreAdPreparing(this);
				notifyEvent(300, 0, 0, "", new ParamBuilder().build());

				// With no video info, the factory is given play type 0.
				adController = AdControllerFactory.create(context,
						videoView, playerVideoInfo != null ? playerVideoInfo
								.getPlayType() : 0);

				if (adController != null && playerVideoInfo != null)
				{
					try
					{
						adController.setListener(adStatusCallback);
						// Set before loadAd; if loadAd throws, the state stays 200002, since the
						// exception is only logged.
						preAdState = 200002;
						adController.setOutputMute(outputMuted);
						adController.loadAd(playerVideoInfo, definition, userInfo);
						String requestId = (adController != null) ? adController.getRequestId() : ""; notifyEvent(301, 0, 0, null, new ParamBuilder().put("requetid", requestId).build());

					}
					catch (Exception e)
					{
						Logger2.printException(logTag, e);
					}
				}
				else
				{
					Logger2.info(logTag, "create ad instance failed");
					// A failed creation resets the phase to 200001, so onSurfaceCreated won't try
					// to resume a pre-roll ad.
					preAdState = 200001;
				}
			}
			else
			{
				Logger2.info(logTag, "Need not play ad");

				preAdState = 200001;

				if (listener != null && (!isAdBlocked || playState == 100002))
					listener.onVideoPreparing(this);
			}
		}
		catch (Exception e)
		{
			Logger2.printException(logTag, e);
		}
	}

	/**
	 * Checks pre, mid and post ad phases in that order. The first active phase gets refreshed user
	 * info, resumes, and ends the call. Otherwise it continues an interrupted play at 100012,
	 * waits while the CGI is in flight at 100002, or posts one PrepareCompleteTask when the cache
	 * flag is set.
	 */
	final synchronized void onSurfaceCreated()
	{
		try
		{
			if (preAdState == 200005 || preAdState == 200002
					|| preAdState == 200003 || preAdState == 200004)
			{
				if (adController == null)
				{
					Logger2.error(logTag, "onSurfaceCreated, pread is null");
					// Marking 200006 lets later checks treat the pre-roll phase as finished, like
					// 200001.
					preAdState = 200006;
				}
				else
				{
					Logger2.info(logTag, "onSurfaceCreated, mgrStateBeforeInterrupt: " + stateBeforeInterrupt);

					if (playerState2 == 100004
							|| playerState2 == 100005)
						if (cachedIntList != null)
							cachedIntList.add(0, playerType);
					if (stateBeforeInterrupt == 100003
							|| stateBeforeInterrupt == 100004
							|| stateBeforeInterrupt == 100005)
						playerState2 = 100003;

					isSwitchingPlayer = false;
					// Without a listener, the stored user info is passed on unchanged.
					if (userInfoListener != null)
						userInfo = userInfoListener.onGetUserInfo(this);
					adController.updateUserInfo(userInfo);
					adController.resume();
				}
				return;
			}
			else if (midAdState == 200005 || midAdState == 200002
					|| midAdState == 200003
					|| midAdState == 200004)
			{
				if (adKeyHandlerB == null)
				{
					Logger2.error(logTag, "onSurfaceCreated, mid is null");
					isSwitchingPlayer = false;
					midAdState = 200006;

					if (playerState2 == 100012)
					{
						continueLastPlay();
						return;
					}
				}
				else
				{
					isSwitchingPlayer = false;
					if (userInfoListener != null)
						userInfo = userInfoListener.onGetUserInfo(this);
					adKeyHandlerB.updateUserInfo(userInfo);

					// With a switch count of 0 the mid ad always resumes; otherwise it resumes
					// only when the main play is continued at 100012.
					if (adSwitchCount == 0)
					{
						adKeyHandlerB.resume();
						if (playerState2 == 100012)
						{
							continueLastPlay();
							return;
						}
					}
					else
					{
						if (playerState2 == 100012)
						{
							adKeyHandlerB.resume();
							continueLastPlay();
							return;
						}

					}

				}
				return;
			}

			else if (postAdState == 200005)
			{
				if (adManager == null)
				{
					Logger2.error(logTag, "onSurfaceCreated, state is error");
					postAdState = 200006;
					return;
				}
				isSwitchingPlayer = false;
				if (userInfoListener != null)
					userInfo = userInfoListener.onGetUserInfo(this);
				adManager.updateUserInfo(userInfo);
				adManager.resume();
				return;
			}

			if (playerState2 == 100012)
			{
				continueLastPlay();

				return;
			}

			if (playerState2 == 100002)
			{
				Logger2.info(logTag, "onSurfaceCreated, cgiing ,return");
				return;
			}

			if (isUseCache)
			{
				isSwitchingPlayer = false;
				Logger2.info(logTag, "onSurfaceCreated, open MediaPlayer really, url:" + playUrl + ", mMediaFormat : "
						+ serverFormat + ", mStartPosition:" + startPosition);
				if (isUseCache)
				{
					// Cleared before posting, so a later surface creation doesn't post a second
					// prepare-complete task.
					isUseCache = false;
					handler.post(new PrepareCompleteTask(this));
					return;
				}
			}

		}
		catch (Exception e)
		{
			Logger2.printException(logTag, e);
		}

	}
}
