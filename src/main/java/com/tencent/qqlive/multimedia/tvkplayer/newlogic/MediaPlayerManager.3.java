package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.FileUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.ad.logic.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.ad.logic.model.PlayerStatusChecker;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiCallback;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFacade;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFactory;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiRequestParams;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.LocalVideoCgi;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.PlayUrlCgi;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.SwitchDefinitionCgi;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.drm.DrmCapability;
import com.tencent.qqlive.multimedia.tvkplayer.logic.ConfigMapHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.LiveCheckPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.logic.ParamFilter;
import com.tencent.qqlive.multimedia.tvkplayer.logic.PlayerListener;
import com.tencent.qqlive.multimedia.tvkplayer.logic.StutterMonitor;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.ReportFactoryProvider;
import java.util.Map;

/**
 * Implements ITVKMediaPlayer on top of playerCore. It ties together the video-info request
 * facades, the plugins, the ad manager and event dispatch. Player progress is kept as integer
 * codes in playerState; 100001 is the starting value, the only state openByUrl accepts and the
 * state in which stopPlayback has nothing to do.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer {
	Context appContext;
	static public int MSG_PLAYER_SEEK = 300005;
	static public int defaultErrorCode = 300006;
	private HandlerThread playerHandlerThread = null;

    String logTag = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";
    
	boolean isPrepared = false;
	private boolean isPrepared2 = false;
	int playerState = 100001;


	// data for open mediaplayer
	private boolean isLocalPlayback = false;

	/**
	 * Volatile, so a write on one thread is seen by reads on another without holding the object
	 * lock.
	 */
	private volatile int backgroundPlayerState = 100001;
	private volatile int initialState = MediaPlayerManager.DEFAULT_STATE;

	private String playUrl2 = null;
	private String[] playUrls = null;
	private String currentUrl = null; // current playing url

	private TVKNetVideoInfo netVideoInfo = null;
	
	Map<String, String> extraParams = null;

	TVKPlayerVideoInfo playerVideoInfo=null;
	
	// 用户信息外部可以设置
	TVKUserInfo userInfo=null;

	
	private String sessionId;

	// control data
	private SparseArray<Object> configObjects = null;
	private PlayerPlugin subtitlePlugin = null;
	private PlayerPlugin errorPlugin = null;
	private PlayerPlugin bossPlugin = null;
	private PlayerPlugin completePlugin = null;
	private PlayerPlugin secondBufferPlugin = null;
    private PlayerPlugin adPlugin = null;

    PlayerMessageHandler eventHandler;

    private PluginManager pluginManager;
	private int playStatus = (int) 0;
	String definition = "";
	long startPosition = 0;
	long endPosition = 0;
	private long bufferingStartTime = 0;
	private long duration = 0;
	int videoHeight = -1;
	int videoWidth = -1;

	private CgiCallback cgiCallback = new PlayerCgiListener(this);
    private ITVKVideoViewBase.IVideoViewCallBack videoViewCallback = new SurfaceStateCallback(this);

	private boolean forceH264 = false;
	private boolean isAudioTrackSwitched = false; // if audio track switch
												// happened;
	private boolean isAutoSwitchEnabled = true; // if auto switch enabled;
	private boolean isDefSwitch = false; // is definition switch
	private boolean isBackground = false;
	private boolean isDownloadMode = false;
	private int drmFlags=0; //0: no DRM support
	CgiFacade cgiFacade;
	private CgiFacade switchCgi ; // 重新创一个
    boolean isAutoPlay = true;
	
	// 用户信息外部可以设置
	private OnGetUserInfoListener userInfoListener;

	String audioTrackName = null;

    TVKVideoInfo videoInfo;
    private TVKVideoInfo cachedVideoInfo;
    private TVKLiveVideoInfo liveVideoInfo;
    TVKPlayerVideoView videoView;
    PlayerListener playerListener;
    private int hevcLevel;

    AdManager adManager;

    /**
     * Each rejection reports error 200 with its own code (111005 unauthorized, 111003 wrong state,
     * 111002 empty url) and returns before any field changes. Opening twice without a stop is
     * rejected by the state check.
     */
    private synchronized void openByUrl(Context context, String playUrl, long startPosition, long endPosition,
			Map<String, String> extraParams,TVKUserInfo userInfo,TVKPlayerVideoInfo playerVideoInfo) {
		if (!TVKSDKMgrWrapper.hasAuthorization()) {
			Logger2.error(logTag, "OpenMediaPlayerByUrl fail, because unAuthorized or authorized failed!");
			callOnError(200, 111005, 0, 0, "", null);
			return;
		}
		if (100001 != playerState) {
			Logger2.error(logTag, "OpenMediaPlayerByUrl, state error: " + playerState);
			callOnError(200, 111003, 0, 0, "", null);

			return;
		}
		if (TextUtils.isEmpty(playUrl)) {
			Logger2.error(logTag, "OpenMediaPlayerByUrl fail, because param is invalid!");
			callOnError(200, 111002, 0, 0, "", null);
			return;
		}
		
		ParamFilter.filter(playerVideoInfo);
		
		if (playerVideoInfo != null) {
			ConfigMapHelper.apply(playerVideoInfo.getConfigMap(), playerVideoInfo
					.getExtraRequestParamsMap());
		}

		initHandlerThread();
		appContext = context.getApplicationContext();
		this.extraParams = extraParams;
		
		if (videoView != null) {
			videoView.addViewCallBack(videoViewCallback);
		}
		this.userInfo = userInfo;
		if (this.userInfo == null) {
			this.userInfo = new TVKUserInfo();
		}
        
        this.playerVideoInfo=playerVideoInfo;
		if (this.playerVideoInfo == null) {
			this.playerVideoInfo = new TVKPlayerVideoInfo();
		}
		
		// Play type 1 is kept as given. Any other type is replaced: 5 when the url is a local
		// file, 4 otherwise.
		if (this.playerVideoInfo.getPlayType() != 1) {
		    if (FileUtils.isLocalFile(playUrl)) {
                this.playerVideoInfo.setPlayType(5);
            } else {
                this.playerVideoInfo.setPlayType(4);
            }
		}
	
		// set qq to cgi
        TVKCommParams.setQQ(this.userInfo.getUin());

        // set report params
        TVKCommParams.setReportInfoMap(this.playerVideoInfo.getReportInfoMap());
		
		setupPlugins(playerVideoInfo);
		
		// The boss plugin is not recreated when reopening for a definition switch or in
		// background, so the plugin kept by stopPlayback(true) goes on reporting.
		if (bossPlugin == null && !isDefSwitch && !isBackground && pluginManager != null) {
			bossPlugin = ReportFactoryProvider.createBossFactory().createPlugin(appContext, "boss_cmd_vod");
			pluginManager.addPlugin(bossPlugin);
		}
		createSessionId((isDefSwitch || isBackground), startPosition, this.userInfo, this.playerVideoInfo);
		ParamBuilder builder = new ParamBuilder();
		// Positions are sent in seconds while the fields keep milliseconds, e.g. a startPosition
		// of 90500 is reported as 90.
		dispatchPlayerEvent(5,0,0,"",builder.put("userinfo", this.userInfo).put("videoinfo", this.playerVideoInfo).
				put("definition", definition).put("startposition", startPosition / 1000).put("skipendposition", endPosition / 1000).put("sourceurl",playUrl).build());
		playerState = 100004;
		this.playUrl2 = playUrl;
		this.playUrls = null;
		currentUrl = playUrl;
		this.startPosition = startPosition;
		this.endPosition = endPosition;

		Logger2.info(logTag, "OpenMediaPlayerByUrl, url: " + playUrl + " startpos: " + this.startPosition);
		
		playerState = 100003;
		// Playback starts here only with no ad manager or ad type 1 or 8; otherwise the url is
		// stored but not played. The timing task starts in every case.
		if ((adManager == null) || (adManager.getAdType() == 1) || (adManager.getAdType() == 8)) {
			if (playerListener != null) {
				playerListener.onVideoPreparing(this);
			}
			playVideoWithUrl(true);
		}
		startTimingTask();

	}

	/**
	 * Runs its body only once; later calls keep the existing handler. If the dedicated thread
	 * cannot be started, the main looper is the last fallback, so eventHandler is always assigned
	 * on that path.
	 */
	private void initHandlerThread() {
		if (playerHandlerThread == null) {
			try {
				playerHandlerThread = new HandlerThread("TVK_MediaPlayerMgr");
				playerHandlerThread.start();
				eventHandler = new PlayerMessageHandler(playerHandlerThread.getLooper());
				return;
			} catch (Throwable t) {
				Logger2.printException(logTag, t);
			}

			// fall back to the current thread's looper, then to the main looper
			try {
				Looper looper = Looper.myLooper();
				Looper.prepare();
				eventHandler = new PlayerMessageHandler(looper);
				Looper.loop();
				return;
			} catch (Throwable t) {
				Logger2.printException(logTag, t);
			}

			eventHandler = new PlayerMessageHandler(Looper.getMainLooper());
		}
	}

	private boolean dealVideoRequest() {
		boolean isRunning = false;
		try {
			if (playerListener != null) {
				playerListener.onInfo(this, 33, System.currentTimeMillis());
			}

			Logger2.info(logTag, "start dealVideoRequest");

			if (2 == playerVideoInfo.getPlayType()) {
                EffectUtil.configureVodPlayback(appContext, playerVideoInfo, videoView, forceH264);
            }
			
            // forceH264 is consumed here for the HEVC level and then cleared, so it applies to one
            // request only and the value startCgiRequest copies is false.
            hevcLevel = EffectUtil.getHevcLevel(playerVideoInfo, definition, forceH264);
            forceH264 = false; // NOTE: forceH264 will be set to default at start of dealVideoRequest

            audioTrackName = playerVideoInfo.getConfigMapValue("track", "");

            // drmFlags stays 0 (no DRM) unless the Widevine level is supported.
            if (NumberParser.isSupported(DrmCapability.WIDEVINE_LEVEL)) {
            	drmFlags = EffectUtil.getDrmCapability(playerVideoInfo,isAutoPlay);
            } else {
            	drmFlags = 0;
            }		
            Logger2.info(logTag, "System OS " + (drmFlags == 0 ? "no support." : "support") + " Widevine DRM.");

            isRunning = startCgiRequest();

			if (1 == playerVideoInfo.getPlayType()) {
                dispatchPlayerEvent(250, 0, 0, "", null);
            } else {
                // downloadkit is 1 for any download type other than 3.
                dispatchPlayerEvent(200, 0, 0, "", new ParamBuilder()
                        .put("downloadkit",(cgiFacade.getDownloadType()!=3)?1:0).
                                put("getvinfostime",System.currentTimeMillis()).
                                put("hevclv",hevcLevel).build());
            }
            dispatchPlayerEvent(201, 0, 0, "", null);
        } catch (Exception e) {
            Logger2.error(logTag, "dealVideoRequest exception " + e.toString());
        }
		return isRunning;
	}
	
	PlayerCore playerCore;
	private boolean startCgiRequest() {
		// Replaces cgiFacade on every call, so later state notifications go to the newest facade.
		cgiFacade=CgiFactory.create(playerVideoInfo);

		CgiRequestParams cgiPara= new CgiRequestParams(definition,configObjects);
		cgiPara.sessionId=sessionId;
		cgiPara.userInfo=this.userInfo;
		cgiPara.downloadMode = isDownloadMode;
		cgiPara.startPosition = startPosition;
		cgiPara.endPosition = endPosition;
        cgiPara.forceH264=forceH264;
		ParamFilter.filter(playerVideoInfo);
		boolean nIsRunning = cgiFacade.request(appContext, playerVideoInfo,  cgiPara, cgiCallback);
		return nIsRunning;
	}
	
	private boolean startLocalRequest(TVKPlayerVideoInfo playerInfo,
			Map<String, String> extraParams) {
		boolean ret = false;
		cgiFacade = new LocalVideoCgi();

		CgiRequestParams cgiPara= new CgiRequestParams(definition,configObjects);
		cgiPara.extraParams = extraParams;
		
		ret = cgiFacade.request(appContext, playerInfo, cgiPara,  cgiCallback);
		return ret;
	}
	
	private boolean startPreloadRequest(long startPos, String preloadTag) {
		boolean isRunning = false;		
		// Uses its own facade, so a preload request leaves cgiFacade of the current playback
		// untouched.
		switchCgi=new SwitchDefinitionCgi();

		CgiRequestParams cgiPara= new CgiRequestParams(definition,configObjects);
		cgiPara.startPosition = startPos;
		cgiPara.preloadTag = preloadTag;
        
	    isRunning =switchCgi.request(appContext, playerVideoInfo, cgiPara, cgiCallback);

		return isRunning;
	}
	
	private String requestPlayUrl(String flowId){
	    String playUrl = null;
	    cgiFacade = new PlayUrlCgi();
        CgiRequestParams cgiPara = new CgiRequestParams(definition, configObjects);
        cgiPara.flowId = flowId;
        cgiPara.userInfo = userInfo;
        cgiPara.startPosition = startPosition;
        cgiPara.endPosition = endPosition;
        cgiPara.forceH264 = forceH264;
        cgiFacade.request(appContext, playerVideoInfo, cgiPara, cgiCallback);
	    playUrl = cgiFacade.getPlayUrl(false);
	    return playUrl;
	}
	
	//
	// player control
	//
	@Override
	public void start() {
		Logger2.info(logTag, "start, state: " + playerState);
		startVideo();

	}

	@Override
	public void pause() {
		Logger2.info(logTag, "Pause");
		// The ad manager is told first. A playerCore failure is logged and the background state,
		// facade notice and event 104 still follow.
		if (adManager != null) {
			adManager.onPause();
		}
		try {
			playerCore.pause();
		} catch (TVKPlayerException e) {
			Logger2.printException(logTag, e);
		}
		if (isBackground) {
			backgroundPlayerState = 100006;
			initialState = MSG_PLAYER_SEEK;
		}
		if (cgiFacade!=null) {
			cgiFacade.notifyPlayerState(5);
		}
		dispatchPlayerEvent(104, 0, 0, "", null);
	}

	@Override
	public void onClickPause(ViewGroup container) {
		try {
			Logger2.info(logTag, "OnClickPause");

			playerCore.pause();
			if (isBackground) {
				backgroundPlayerState = 100006;
				initialState = MSG_PLAYER_SEEK;
			}
			dispatchPlayerEvent(104, 0, 0, "", null);
			if (adManager != null && adManager.isAdPlaying()) {
				Logger2.error(logTag, "OnClickPause, ad is playing");
			} else {
				// In gaotie_LAN play mode event 104 is still sent, but the ad manager call and
				// event 116 are skipped.
				if (playerVideoInfo != null && "gaotie_LAN".equals(playerVideoInfo.getConfigMapValue("playmode", ""))) {
					Logger2.error(logTag, "OnClickPause, gaotie LAN, return");
					return;
				}
				// Stores the current duration first, so the info handed to the ad manager carries
				// it.
				if (playerVideoInfo != null) {
					playerVideoInfo.setVideoDuration(duration);
				}
				if (adManager != null) {
					adManager.onClickPause(playerVideoInfo);
				}
				dispatchPlayerEvent(116, 0, 0, "", container);
			}
		} catch (Exception e) {
			Logger2.warn(logTag, "Pause, Exception happened: " + e.toString());

		}
	}

	@Override
	public void onClickPause() {
		onClickPause(videoView);

	}

	private void startVideo() {
		playStatus = 0x0002;
		// The listener may replace the user info on each start; it is passed to the ad manager
		// before the ad check.
		if (userInfoListener != null) {
			userInfo = userInfoListener.onGetUserInfo(this);
		}

		if (adManager != null) {
			adManager.setUserInfo(userInfo);
		}

		if (adManager != null) {
			PlayerStatusChecker t = adManager.getAdStatus();
            // A ready ad takes precedence. The main video is not started, and event 502 is sent
            // only when the ad state is 1.
            if (t.isAdReady()) {
				Logger2.info(logTag, "StartVideo , has ad ready to play");
				if (t.getAdState() == 1) {
					dispatchPlayerEvent(502, 0, 0, "" ,null);
				}
				return;
			}
		}

		// Only state 100005 or 100006 may start. Any other state is logged and ignored.
		if ((playerState != 100005) && (playerState != 100006)) {
			Logger2.info(logTag, "StartVideo , state error : " + playerState);
		} else {
			try {
				Logger2.info(logTag, "StartVideo");
				playerState = 100006;
				playerCore.start();
				if (isBackground) {
					backgroundPlayerState = 100006;
					initialState = defaultErrorCode;
				}

				int newVideoWidth = playerCore.getVideoWidth();
				int newVideoHeight = playerCore.getVideoHeight();
				// A non-positive size from the core keeps the previous width and height. The view
				// is then sized from videoInfo when it has positive values.
				if (newVideoHeight > 0 && newVideoWidth > 0) {
					videoWidth = newVideoWidth;
					videoHeight = newVideoHeight;
				} else { // 如果mplayer拿到的宽高值是不正确的，则设置预先的默认值
					if (videoView != null && videoInfo != null && videoInfo.getWidth() > 0 && videoInfo.getHeight() > 0) {
						videoView.setFixedSize(videoInfo.getWidth(), videoInfo.getHeight());
					}
				}

				if (videoView != null) {
					dispatchPlayerEvent(3000,
							playerCore.getVideoWidth(), playerCore.getVideoHeight(), "", videoView);
					if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getVrInfo())) {
						playerListener.onInfo(this, 57, null);
					}
				}

				dispatchPlayerEvent(103, playerCore.getVideoWidth(), playerCore.getVideoWidth(), "",
						new ParamBuilder().put("playstatus", playStatus).build());

				if (isPrepared == true) {
					eventHandler.post(new VipAdSkipTask(this));
				}

				isPrepared2 = false;
			} catch (IllegalStateException e) {
				Logger2.warn(logTag, "StartVideo, IllegalStateException happened: " + e.toString());
				try {
					playerCore.pause();
				} catch (TVKPlayerException e1) {
					e1.printStackTrace();
				}
				stopPlayerCore();
				callOnError(200, 111001, 0, 0, "", null);
			} catch (Exception e) {
				Logger2.warn(logTag, "StartVideo, Exception happened: " + e.toString());
				Logger2.printException(logTag, e);
			}

		}
	}

	@Override
	public void stop() {
		stopPlayback(false);
		return;
	}

	private synchronized void stopPlayback(boolean ifSwitchDefinition) {
		Logger2.info(logTag, "Stop, ifSwitchDefinition: " + ifSwitchDefinition + ", curpos: " + bufferingStartTime);
		// if is not switching audiotrack, set isAutoSwitchEnabled to true;
		if (!isAudioTrackSwitched) {
			isAutoSwitchEnabled = true;
		}
		isAudioTrackSwitched = false;
		
		if (playerState == 100001) {
			Logger2.error(logTag, "Stop, state error: " + playerState);
			return;
		}
		try {
			
                    ParamBuilder eventReportBuilder = new ParamBuilder();
                    long adPlayedDuration = getAdCurrentPosition();
                    // The ad duration is reported in seconds as a float, e.g. 1500 ms becomes 1.5.
                    // A negative value leaves the key out.
                    if (adPlayedDuration >= 0) {
                        eventReportBuilder.put("adloadingplayduration", Float.valueOf(adPlayedDuration / 1000.0F));
                    }
                    eventReportBuilder.put("switchDefn",
                            String.valueOf(ifSwitchDefinition))
                            .put("reason", 1)
                            .put("currentposition", getCurrentPosition());
                    notifyEventWithParams(cgiFacade, 107,
                            eventReportBuilder.toMap());
                    // On a definition switch the error, boss, ad, second-buffer and complete
                    // plugins and the buffer counters are kept, because the same session
                    // continues.
                    if (!ifSwitchDefinition) {
                        pluginManager.removePlugin(errorPlugin);
                        errorPlugin = null;
                        pluginManager.removePlugin(bossPlugin);
                        bossPlugin = null;
                    }
            
            if (!ifSwitchDefinition) {
                if (adPlugin != null) {
                    pluginManager.removePlugin(adPlugin);
                    ((LiveCheckPlugin) adPlugin).release();
                    adPlugin = null;
                }

                // The second-buffer plugin is removed only while its config switch is on.
                if (TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue().booleanValue()
                        && secondBufferPlugin != null) {
					// 卸载停缓冲插件
                    pluginManager.removePlugin(secondBufferPlugin);
                    ((StutterMonitor) secondBufferPlugin).setListener(null);
                    secondBufferPlugin = null;
                }
            }
			if (!ifSwitchDefinition) {
				resetBufferCounters();
			}
		} catch (Exception e) {
			Logger2.printException(logTag, e);
		}
        try {
            if (completePlugin != null && !ifSwitchDefinition) {
                pluginManager.removePlugin(completePlugin);
                completePlugin = null;
            }
            
            long position = playerCore.getCurrentPosition();
            Logger2.info(logTag, "Stop, position: " + position);
            // reset() runs on both the normal and the failure path. isDefSwitch is set after it,
            // so the next openByUrl treats the open as a switch.
            reset();
            if (ifSwitchDefinition) {
                isDefSwitch = true;
            }
        } catch (Exception e2) {
             Logger2.warn(logTag, "Stop, Exception happened: " + e2.toString());
             Logger2.printException(logTag, e2);
             reset();
             if (ifSwitchDefinition) {
                 isDefSwitch = true;
             }
        }
	}

	@Override
	public void switchSubtitle(String subLang) {
		Logger2.info(logTag, "switchSubtitle lang:" + subLang);
		// Throws if the player is idle or the video info has not arrived yet.
		if (playerState == 100001) {
			throw new IllegalStateException("state error, player not running");
		}
		if (netVideoInfo == null) {
			throw new IllegalStateException("state error, getvinfo no reponse.");
		}

        if (!TVKPlayerStrategy.isSelfPlayerAvailable(appContext)) {
            Logger2.error(logTag, "switchSubtitle failed. selfPlayer is not available.");
            return;
        }

		TVKNetVideoInfo.SubTitle dstSub = null;
		// An empty language selects no subtitle. An unknown language throws before the current
		// subtitle changes.
		if (!TextUtils.isEmpty(subLang)) {
			dstSub = netVideoInfo.getSubIndex(subLang);

			if (dstSub == null) {
				throw new IllegalArgumentException("state error, parameter invalid, subLang:"
						+ subLang + ", dstSub:"
						+ dstSub);
			}
		}

		netVideoInfo.setCurSubtitle(dstSub);

		// An existing plugin, or turning subtitles off, is handled through event 6301; otherwise a
		// new subtitle plugin is started.
		if (subtitlePlugin != null || (dstSub == null)) {
			if (playerListener != null) {
				playerListener.onInfo(this, 64, Boolean.TRUE);
			}
			dispatchPlayerEvent(6301, 0, 0, null, dstSub);
		} else {
			startSubtitlePlugin(dstSub, netVideoInfo.getVid());
		}
	}

	@Override
	public void seekTo(int msec) {
		seekInternal(false, false, msec);
	}

	@Override
	public void seekToAccuratePos(int msec) {
		seekInternal(true, false, msec);

	}

	@Override
	public void seekToAccuratePosFast(int msec) {
		seekInternal(true, true, msec);
	}

	private void seekInternal(boolean isAccuratePositon, boolean fastflag, int msec) {
		Logger2.info(logTag, "SeekTo, state: " + playerState + ", position = " + msec + ", isAccurate: "
				+ isAccuratePositon);

		// seek flag: 2 default, 18 accurate, 50 accurate and fast
		if ((100001 == playerState) || (100002 == playerState)
				|| (100003 == playerState)) {
			try {
				int sf = 2;
				if (isAccuratePositon) {
					sf = 18;
				}
				playerCore.seekTo(msec, sf);
			} catch (Exception e) {
				Logger2.warn(logTag, "SeekTo, Exception happened: " + e.toString());
				Logger2.printException(logTag, e);
			}
		} else if ((playerState == 100006) || (100005 == playerState)) {
			try {

				ParamBuilder builder = new ParamBuilder();
				// Positions are reported in seconds, e.g. a current position of 65000 ms gives
				// seekpstime 65.
				builder.put("seekpstime", getCurrentPosition() / 1000L).put("seeklstime", System.currentTimeMillis());
				builder.put("seeketime", msec / 1000L);
				dispatchPlayerEvent(109, 0, 0, "", builder.build());

				// The preview limit applies when exem is 3 or st is not 2. With Dolby preview the
				// seek must stay in the window from the start position up to, but not including,
				// the end position. For example, with a window of 0 to 360 s, a seek to 360000 ms
				// ends the preview. Otherwise only the preplay time caps the seek.
				if (netVideoInfo != null
						&& (3 == netVideoInfo.getExem() || 2 != netVideoInfo.getSt())) {
					boolean ifPreplayTimeout = false;

					if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue().booleanValue()) {
						if (msec >= netVideoInfo.getPrePlayEndPos() * 1000L || msec < netVideoInfo.getPrePlayStartPos() * 1000L) {
							ifPreplayTimeout = true;
						}
					} else {
						if (msec >= netVideoInfo.getPrePlayTime() * 1000L) {
							ifPreplayTimeout = true;
						}
					}

					// A seek outside the preview window pauses and stops the core, starts
					// permission handling and skips the seek.
					if (ifPreplayTimeout) {
						Logger2.info(logTag, "seekTo(), vod handlePermissionTimeout, preplayTime: "
								+ netVideoInfo.getPrePlayTime());

						playerCore.pause();

						stopPlayerCore();
						handlePermissionTimeout();

						return;
					}
				}
				int sf = 2;
				if (isAccuratePositon) {
					if (fastflag) {
						sf = 50;
					} else {
						sf = 18;
					}
				}
				playerCore.seekTo(msec, sf);
				// The facade is notified only after the core accepted the seek.
				if (cgiFacade!=null) {
					cgiFacade.notifyPlayerState(1);
				}
			} catch (Exception e) {
				Logger2.warn(logTag, "SeekTo, Exception happened: " + e.toString());
			}
		} else {
			Logger2.error(logTag, "SeekTo, state error: " + playerState);
		}
	}


}
