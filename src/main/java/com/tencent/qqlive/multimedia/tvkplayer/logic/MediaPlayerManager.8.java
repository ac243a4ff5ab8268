/*
 * Dispatches player callbacks for the manager through a set of shared integer states. Engine
 * errors, preparation, completion, preview timeouts and A-B loop changes each first check
 * playerState2 and then move it on. When playback ends, the play-manager task is stopped and event
 * 113 is sent. After that, a post-roll ad is either loaded or started, or the manager resets and
 * calls onCompletion or onPermissionTimeout. The error path tries its fallbacks in order: reopen
 * online, wait for a pre-roll ad, or switch the player type. handlePrepared reads the values saved
 * before a switch (playState, playerState) to decide whether to auto-start, report, or wait for
 * ads or the surface.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.HeadsetMonitor;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdItem;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器主逻辑，内部实现状态管理
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer {
	/**
	 * Tag passed to every Logger2 call in this class.
	 */
	String logTag = "MediaPlayerMgr" + "[" + "TVKMediaPlayerManager.java" + "]";
	/**
	 * Current engine instance; the handlers check it for null before calling it.
	 */
	ITVKPlayerBase player;
	Context context;
	// 广告播放中缓存的待切换播放器类型
	ArrayList<Integer> cachedIntList;

	/**
	 * Wall-clock milliseconds, compared in the error handler against netVideoInfo.getPrePlayTime()
	 * after dividing by 1000, so the preview limit is in seconds.
	 */
	private long liveInfoTime = 0;

	AdManager adManager;
	// 前贴广告状态
	int preAdState = 200001;
	// 后贴广告状态
	int postAdState = 200001;
	// 中插广告状态
	int midAdState = 200001;
	/**
	 * Checked together with midAdState in handlePrepared: either one being 200005 defers
	 * onVideoPrepared, and either being 200004 can trigger the mid-ad countdown.
	 */
	int secondMidAdState = 200001;
	int adState = 200001;

	boolean isInitialized = false;

	List<AdItem> adItems = null;

	long adStartTime = 0;
	/**
	 * The mid-ad countdown branch of handlePrepared runs only while this is zero or negative.
	 */
	long bufferedTime = 0;

	// 管理器状态
	int playerState2 = 100001;

	/**
	 * When true, handlePrepared skips the 102 report and allows the mid-ad wait branches.
	 */
	boolean accurateStartFlag = false;

	/**
	 * Cleared at the start of every accepted prepared callback.
	 */
	private boolean continuePending = false;
	// 切换播放器前的管理器状态
	volatile int playState = 100001;

	/**
	 * Supplies getEndCountdown() for onMidAdEndCountdown; that branch requires it to be non-null.
	 */
	AdSession adKeyHandlerB;

	// 切换播放器前的播放器状态
	ITVKPlayerBase.PlayerState playerState = ITVKPlayerBase.PlayerState.IDLE;
	// 点播播放信息
	TVKNetVideoInfo netVideoInfo = null;
	// 播放需要的信息
	TVKPlayerVideoInfo playerVideoInfo = null;
	// 直播播放信息
	TVKLiveVideoInfo liveVideoInfo;

	// 播放id
	int playId = -1;
	// playmanager
	ITVKPlayManager playManager = null;
	// 清晰度定义
	String definition = "";

	// 起始播放位置
	long startPosition = 0;
	// 上次播放位置
	private long lastPlayPosition = 0;
	// 播放时长
	private long durationMs = 0;
	// 视频高度
	int videoHeight = -1;
	// 视频宽度
	int videoWidth = -1;
	// 流信息，用于判断是否为杜比音频
	private String currentTrackId = "";

	// 服务器格式ID
	private int serverFormat = 0;

	// 是否播放器切换
	private boolean isSwitched = false;

	// 播放器的更新监听
	PlayerListener listener;
	// 播放渲染控制容器
	TVKPlayerVideoView videoView;

	// Prepared后，需要的seekTime
	private int cdnIndex = -1;

	// surface未就绪，等待surface创建后再回调prepared
	private boolean isUseCache = false;

	// prepared时的开机时间
	long totalDownloadBytes = 0;
	// 播放器类型 Mediaplaer 和 self player
	int playerType = 1;

	/**
	 * When true, handlePrepared skips the 102 report and sends report 801 instead.
	 */
	private boolean isAdSuppressed = false;

	// 是否切换播放器
	boolean isSwitchingPlayer = false;

	// 是否进行切换清晰度逻辑
	boolean isAdBlocked = false;

	// 是否正在处理播放错误 这里涉及多线程同步
	volatile boolean isProcessingError = false;

	// 耳机监听
	private HeadsetMonitor headsetMonitor;

	/**
	 * Gates the play-type-1 preview timeout in the error handler; it is cleared before
	 * handlePermissionTimeout runs so that path fires once, and it is also cleared on completion.
	 */
	private boolean isPlayerReleased = false;

	/**
	 * 处理自研播放器错误，同步代码块
	 *
	 * @param message 错误消息
	 */
	synchronized private void handleSelfPlayerError2(Message message) {
		// 判断是否可以处理消息，不可以则返回
		if (playerState2 != 100001
				&& playerState2 != 100012
				&& playerState2 != 100007) {
			// Errors are handled only when playerState2 is none of 100001, 100012 or 100007. The
			// method is synchronized and sets isProcessingError before any recovery, so a second
			// error arriving during recovery is logged and dropped.
			Logger2.info(logTag, "Current mMgrState: " + playerState2);

			if (player == null) {
				Logger2.error(logTag, "handleSelfPlayerError, mediaplayer is null,: " + playerState2);
				return;
			}

			// 跳出处理
			if (isProcessingError) {
				// Of the paths in this method, only the pre-roll wait branch resets the flag to
				// false.
				Logger2.warn(logTag, "handleSelfPlayerError, mIsProcessPlayError = " + isProcessingError + ", ignore it");
				return;
			}

			if (message == null) {
				Logger2.error(logTag, "handleSelfPlayerError, msg is null,: " + playerState2);
				return;
			}

			// Set before any path is chosen, so even the early-return branches below leave it set.
			isProcessingError = true;
			// arg1 carries the failing position in ms; when it is zero or negative, the last play
			// position is used, then the start position. Example: arg1 0, lastPlayPosition 0,
			// startPosition 15000 gives 15000.
			long position = message.arg1;
			if (position <= 0) {
				if (lastPlayPosition > 0) {
					position = lastPlayPosition;
				} else {
					position = startPosition;
				}
			}

			// For play type 1, error 112107 switches to AAC at the resolved position and returns
			// without trying the online or player-switch fallbacks.
			if (playerVideoInfo.getPlayType() == 1 && message.what == 112107) {
				if (listener != null) {
					listener.onInfo(this, 27, null);
				}
				switchToAac(position);
				return;
			} else if (playerVideoInfo.getPlayType() == 1 && message.what != 112112) {
				if (netVideoInfo != null) {
					// Example: 95000 ms since liveInfoTime gives 95, which exceeds a prePlayTime
					// of 90 and runs the timeout. Execution then continues to the fallbacks below
					// rather than returning.
					if (((System.currentTimeMillis() - liveInfoTime) / 1000 > netVideoInfo.getPrePlayTime())
							&& isPlayerReleased) { // 加载过程中预览时间超时
						isPlayerReleased = false;
						handlePermissionTimeout(null);
					}
				}
			} else if (isPrePlayTimeout(position)) {
				// 判断预览播放是否结束
				Logger2.info(logTag, "handleSelfPlayerError(), vod handlePermissionTimeout");
				// 鉴权时间结束
				handlePermissionTimeout(null);
				// For preview play types, an error within 10 s of the preview limit is treated as
				// the preview ending, so no reopen or switch happens.
				return;
			}
			// Diagnostic log only; it calls isPermitForceOnline a second time with the same id.
			if (playManager != null) {
				Logger2.info(logTag, "player error, playDWID: " + playId + ","
						+ "isLocalVideo: " + playManager.isPermitForceOnline(playId) + ", "
						+ "network: " + DeviceInfo.getNetworkType(context) + ", isWitched: " + isSwitched
						+ ", upc: " + TVKCommParams.upc);
			}
			// 本地播放错误，尝试在线播放
			if (playManager != null && playManager.isPermitForceOnline(playId)
					&& DeviceInfo.isNetworkAvailable(context)
					&& ((1 == DeviceInfo.getNetworkType(context))
					|| (5 == DeviceInfo.getNetworkType(context))
					|| (!TextUtils.isEmpty(
					TVKCommParams.upc) && (TVKCommParams.upcInfo != null)))
					&& !isSwitched) {
				// Info发送给外部，上层可以处理
				if (listener != null) {
					// Reopening online requires isPermitForceOnline, an available network, and
					// either network type 1 or 5 or non-empty upc with upcInfo present; it also
					// requires isSwitched to be false.
					listener.onInfo(this, 21, null);
				}

				// Reopens with the same player type at the resolved position, so playback resumes
				// where the error happened.
				openLocalVideoByOnline(playerType, position);

				return;
			} else if (preAdState != 200001
					&& preAdState != 200006) {
				Logger2.info(logTag, "self player error, ad is playing, so wait");
				// While the pre-roll is active, the current player type is put at the front of the
				// cached list, the state becomes 100003, and the processing flag is cleared so
				// later errors are not dropped.
				if (cachedIntList != null) {
					cachedIntList.add(0, playerType);
				}
				playerState2 = 100003;
				isProcessingError = false;
				return;
			}

			// 切换播放器
			switchPlayerOnError(message, position, 2);
		} else {
			// In the excluded states the error is only logged.
			Logger2.error(logTag, "handleSelfPlayerError, state error: " + playerState2);
		}
	}

	/***
	 * 预览播放是否即将结束
	 */
	private boolean isPrePlayTimeout(long position) {
		// With enable_dolby_preview on, a preview is detected by exem > 0 or st != 2, and both
		// prePlayEndPos and prePlayTime limits apply; with it off, only st != 2 and prePlayTime
		// are used.
		if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue().booleanValue()) {
			if ((playerVideoInfo.getPlayType() == 2
					|| playerVideoInfo.getPlayType() == 3)
					&& netVideoInfo != null) {
				// 预览播放
				if ((netVideoInfo.getExem() > 0 || 2 != netVideoInfo.getSt())) {
					// Limits are in seconds and positions in ms, and a negative limit disables
					// that check. Example: prePlayEndPos 60 and position 52000 give
					// 60000-52000=8000, which is under 10000 and returns true; position 45000
					// gives 15000 and returns false.
					if (position >= 0 && ((netVideoInfo.getPrePlayEndPos() >= 0
							&& netVideoInfo.getPrePlayEndPos() * 1000
							- position < 10000) || (netVideoInfo.getPrePlayTime() >= 0
							&& netVideoInfo
							.getPrePlayTime()
							* 1000 - position < 10000))) {
						return true;
					}
				}
			}
		} else {
			// 预览播放
			if ((playerVideoInfo.getPlayType() == 2
					|| playerVideoInfo.getPlayType() == 3)
					&& netVideoInfo != null
					&& 2 != netVideoInfo
					.getSt()) {
				// A negative position never counts as near the end; a position already past the
				// limit yields a negative difference and does count.
				if (position >= 0) {
					if (netVideoInfo.getPrePlayTime() >= 0 && netVideoInfo
							.getPrePlayTime()
							* 1000 - position < 10000) {
						return true;
					}
				}
			}
		}
		// Also reached for play types other than 2 and 3, or when netVideoInfo is null.
		return false;
	}

	/**
	 * 预览超时停止播放器
	 *
	 * @param message 消息
	 */
	private void handlePermissionTimeout(Message message) {
		// 判断状态
		if (playerState2 != 100001
				&& playerState2 != 100012
				&& playerState2 != 100007) {
			// Moving to 100007 first makes later error, timeout, completion and loop callbacks for
			// this play fail the same state check.
			playerState2 = 100007;
			// EffectUtil fills this builder's map, and the same builder then carries
			// currentposition into event 113.
			ParamBuilder paramBuilder = new ParamBuilder<>();
			EffectUtil.updatePlayParams(playManager, playId, paramBuilder.getMap());
			// playId is zeroed after stopPlay so later playId > 0 guards skip the stopped task.
			if (playId > 0 && playManager != null) {
				Logger2.info(logTag,
						"FacadeFactory.getFacade().stopPlay(mPlayID=" + playId);
				playManager.stopPlay(playId);
				playId = 0;
			}

			notifyEvent(113, 0, 0, "",
					paramBuilder.put("currentposition", getCurrentPosition()).toMap());
			resetPlayState();
			if (adManager != null) {
				// The ad state is refreshed before hasPostrollAd is asked.
				adManager.checkAdState();
			}
			// When postAdState is already 200004, the post-roll starts at once and becomes 200005;
			// otherwise it is marked 200003, the listener is told it is preparing, and loading
			// begins.
			if (adManager != null && adManager.hasPostrollAd()) {
				// 有后贴广告
				if (200004 != postAdState) {
					// 加载后贴广告
					postAdState = 200003;
					if (listener != null) {
						listener.onPostrollAdPreparing(this);
					}
					adManager.loadPostrollAd();
				} else {
					// 后贴广告已加载，开始播放
					adManager.startPostrollAd();
					postAdState = 200005;
					// onPostrollAdPrepared and event 510 are sent only when the listener has that
					// callback registered.
					if (listener != null && listener.hasPostrollAdPreparedListener()) {
						listener.onPostrollAdPrepared(this, adManager.getPostrollAdDuration());
						notifyEvent(510, 0, 0, "", null);
					}
				}
			} else {
				// With no post-roll, the manager resets first; the permission-timeout callback is
				// preferred and onCompletion is the fallback.
				reset();
				if (listener != null) {
					if (listener.hasPermissionTimeoutListener()) {
						listener.onPermissionTimeout(this);
					} else {
						listener.onCompletion(this);
					}
				}
			}
		} else {
			Logger2.error(logTag, "ITVKPlayerBase.PLAYER_BASE_PERMISSION_TIMEOUT, state error: " +
					playerState2);
		}
	}

	/**
	 * prepare完毕
	 *
	 * @param message 消息
	 */
	synchronized private void handlePrepared(Message message) {
		// 状态必须是准备中才能进行操作
		if (playerState2 != 100004) {
			// Accepted only in 100004, so a duplicate or late prepared callback is ignored.
			Logger2.error(logTag, "onPrepared, state error: " + playerState2);
			return;
		}

		continuePending = false;
		// 是否是杜比音频
		boolean isDolby = false;
		// 是否是VR模式
		boolean isVRMode = false;

		// Set before the switch branches, which may overwrite it with 100006 or set 100005 again.
		playerState2 = 100005;

		if (player != null) {
			// 获取视频宽度，高度
			videoWidth = player.getVideoWidth();
			videoHeight = player.getVideoHeight();
		}

		// The returned value is not used here; the report calls below call getDuration() again.
		if (durationMs == 0 && player != null) {
			// 获取时长
			getDuration();
		}

		// Called on every accepted prepared callback, before the stream info is read.
		prepareNextDataSource();
		if (player != null) {
			// 如果流信息为空
			if (TextUtils.isEmpty(currentTrackId)) {
				// 获取播放媒体信息
				currentTrackId = player.getStreamDumpInfo();
				// 如果信息不为空，并且包含AC3或EAC3音频编码
				if (!TextUtils.isEmpty(currentTrackId)) {
					// Stream info is read only while currentTrackId is empty, so once it is filled
					// isDolby stays false on later prepared callbacks.
					if ((currentTrackId.contains("AudioCodec=ac3")
							|| currentTrackId
							.contains("AudioCodec=AC3"))) {
						isDolby = true;
					} else if ((currentTrackId.contains("AudioCodec=EAC3")
							|| currentTrackId.contains("AudioCodec=eac3"))) {
						isDolby = true;
					}
				}
			}
		}

		// Headset state is pushed to the engine only when both the player and the monitor exist.
		if (player != null && headsetMonitor != null) {
			boolean isWiredHeadsetOn = headsetMonitor.isWiredHeadsetPlugged();
			boolean isBluetoothOn = headsetMonitor.isBluetoothHeadsetPlugged();
			Logger2.warn(logTag, "onPrepared, wire headset plugged ? " + isWiredHeadsetOn);
			Logger2.warn(logTag, "onPrepared, bluetooth headset plugged ? " + isBluetoothOn);
			// 播放器设置是否插入耳机
			player.setHeadPhonePlug(0,
					headsetMonitor.isWiredHeadsetPlugged());
			player.setHeadPhonePlug(1,
					headsetMonitor.isBluetoothHeadsetPlugged());
		}

		// 执行prepared前等待的seek
		if (player != null && cdnIndex >= 0) {
			// The pending seek stored in cdnIndex is applied only for player type 2; for other
			// types it stays pending. Exceptions are logged and the value is reset to -1 either
			// way.
			if (2 == playerType) {
				Logger2.info(logTag, "onPrepared, seekWhenPrepared = " + cdnIndex);
				try {
					// 调整播放进度
					player.seekTo(cdnIndex, 2);
				} catch (Exception e) {
					Logger2.warn(logTag, "onPrepared, seekTo : " + e.toString());
				}

				cdnIndex = -1;
			}
		}

		Logger2.info(logTag,
				"onPrepared, mIsInnerSwitchDef : " + isAdBlocked + ", " +
						"mIsSwitchPlayer" + isSwitchingPlayer);

		// 切换播放器或内部切换清晰度后的prepared
		if (isSwitchingPlayer || isAdBlocked) {
			// Inner definition switching sends info 41 with the definition and then 22; a player
			// switch sends 47. Both flags are cleared before the saved state is restored.
			if (isAdBlocked) {
				if (listener != null) {
					listener.onInfo(this, 41,
							definition);
					listener.onInfo(this,
							22,
							null);
				}
			}
			if (isSwitchingPlayer && listener != null) {
				listener.onInfo(this, 47,
						definition);
			}

			isSwitchingPlayer = false;
			isAdBlocked = false;
			Logger2.info(logTag, "onPrepared, mMgrStateBeforeSwitchPlayer : " + playState
					+ ", mPlayerStateBeforeSwitchPlayer" + playerState);
			// 如果切换前处于播放状态
			if (playState == 100006) {
				// The new engine starts automatically only if the manager was at 100006 and the
				// old engine was neither PAUSED nor PAUSED_SEEKING; otherwise it stays at 100005.
				if (playerState != ITVKPlayerBase.PlayerState.PAUSED
						&& playerState != ITVKPlayerBase.PlayerState.PAUSED_SEEKING) { // 如果老播放
					// 器状态不是暂停状态
					Logger2.info(logTag, "switch onPrepared, last state is running");
					// 播放状态
					try {
						// Returning here leaves the state at 100005 and skips the 801 report.
						if (player == null) {
							Logger2.error(logTag, "PLAYER_PREPARED, switchpalyer, " +
									"pointer is null"); // 播放器是否异常
							return;
						}

						Logger2.info(logTag, "PLAYER_PREPARED, switchpalyer, start auto");
						// The state becomes 100006 before start(); if start() throws, the
						// exception is only logged and the state stays 100006.
						playerState2 = 100006;
						player.updateRenderSurface(videoView);
						player.start();
					} catch (Exception e) {
						Logger2.warn(logTag, "StartVideo, Exception happened: " + e.toString());
						Logger2.printException(logTag, e);
					}
				} else {
					Logger2.info(logTag, "switch onPrepared, last state is pause");
					playerState2 = 100005;
				}
			} else if (playState == 100005) { // 如果切换前处
				// 于Prepared状态
				Logger2.info(logTag, "switch onPrepared, last state is prepared");
				// Before the switch the manager was already prepared, so the client gets
				// onVideoPrepared again with no report.
				if (listener != null) {
					listener.onVideoPrepared(this); // PlayMgr onPrepared 播放准备回调
				}
			} else if (playState == 100004
					|| playState == 100002
					|| playState == 100003) {
				// 如果切换前处于准备中
				Logger2.info(logTag, "switch onPrepared, last state is preparing");
				// Event 14 carries the current CDN URL, or null when there is no play manager.
				if (playId > 0) {
					notifyEvent(14, 0, 0, "", (playManager == null)
							? null : playManager.getCurrentPlayCDNURL(playId));
				}

				if (!accurateStartFlag && !isAdSuppressed) {
					ParamBuilder paramBuilder = new ParamBuilder<>();
					// 是否支持虚拟现实

					if (videoView != null) {
						// vr is true only when the render type is 1.
						isVRMode = videoView
								.getCurrentRenderType() == 1;
					}

					if (liveVideoInfo != null) { // 直播播放信息
						int encformat = 0;
						// encformat is sent only with live info: 1 for HEVC, otherwise 0.
						if (liveVideoInfo.isHevc()) {
							encformat = 1;
						}
						paramBuilder.put("encformat", encformat);
					}

					String readtime = "0";
					if (player != null) {
						readtime = String.valueOf(player.getOpenFileTimeMs());
					}

					reportToManager(playManager, playId,
							102,
							paramBuilder.put("readheadertime", readtime)
									.put("vr", isVRMode).put("dolby", isDolby)
									.put("videoloadingetime", System.currentTimeMillis())
									.put("duration", getDuration())
									.getMap());
					// Stores the elapsedRealtime at the time of the prepared report.
					totalDownloadBytes = SystemClock
							.elapsedRealtime();
				}

				// onVideoPrepared waits for an active pre-roll; if the surface is not ready,
				// isUseCache marks it as deferred until the surface exists.
				if (preAdState == 200001 || preAdState == 200006) {
					if (listener != null) {
						if (videoView != null && !videoView.isSurfaceReady()) {
							isUseCache = true;
							Logger2.warn(logTag, "PLAYER_PREPARED, switch player, surface " +
									"not ready:, wait surface create");
						} else {
							listener.onVideoPrepared(this); // PlayMgr onPrepared 播放准备回调
						}
					}
				} else {
					Logger2.info(logTag, "PLAYER_PREPARED, ad is playing, so wait");
				}

			} else if (playState == 100012) {
				// From state 100012, onVideoPrepared fires only if pre-, mid- and post-roll states
				// are all 200001 or 200006; otherwise no callback is sent.
				if ((midAdState == 200001 || midAdState == 200006)
						&& (preAdState == 200001 || preAdState == 200006)
						&& (postAdState == 200001 || postAdState == 200006)) {
					Logger2.info(logTag, "PLAYER_PREPARED, last state is "
							+ "STATE_STOPPED_CAN_CONTINUE");
					if (listener != null) {
						listener.onVideoPrepared(this); // PlayMgr onPrepared 播放准备回调
					}
				}
			} else {
				// should never happen
				Logger2.info(logTag, "PLAYER_PREPARED, must something is wrong, mMgrStateBeforeSwitchPlayer" +
						" = "
						+ playState);
			}
		} else {
			// Normal, non-switch preparation follows the same report-then-notify order as the
			// switch path.
			if (playId > 0) {
				notifyEvent(14, 0, 0, "", (playManager == null)
						? null : playManager.getCurrentPlayCDNURL(playId));
			}

			if (!accurateStartFlag && !isAdSuppressed) {
				// 获取媒体播放前准备时长
				long openFileTs = player != null ? player.getOpenFileTimeMs() : 0L;
				reportToManager(playManager, playId,
						102,
						new ParamBuilder().put("readheadertime", String.valueOf(openFileTs))
								.put("videoloadingetime", System.currentTimeMillis())
								.put("duration", getDuration())
								.getMap());
				totalDownloadBytes = SystemClock
						.elapsedRealtime();
			}

			// Wait conditions are checked in this order: pre-roll active, mid-ad playing (200005),
			// then mid-ad ready (200004) with no buffered time; the first match wins.
			if (preAdState != 200001 && preAdState != 200006) {
				Logger2.info(logTag,
						"PLAYER_PREPARED, pre ad is playing, so wait, state: " + preAdState);
			} else if (accurateStartFlag && (secondMidAdState == 200005 || midAdState == 200005)) {
				Logger2.info(logTag,
						"PLAYER_PREPARED, mid ad is playing, so wait, midad state: " + midAdState);
			} else if (accurateStartFlag && adKeyHandlerB != null && bufferedTime <= 0
					&& (secondMidAdState == 200004 || midAdState == 200004)) {
				Logger2.info(logTag,
						"PLAYER_PREPARED, mid ad is playing, so wait, midad state: " + midAdState);
				if (listener != null) {
					listener.onMidAdEndCountdown(this, adKeyHandlerB.getEndCountdown());
				}
			} else if (listener != null) {
				// If the surface is not ready, isUseCache defers onVideoPrepared as in the switch
				// path.
				if (videoView != null && !videoView.isSurfaceReady()) {
					isUseCache = true;
					Logger2.warn(logTag,
							"PLAYER_PREPARED, surface have not create, wait surface create");
				} else {
					listener.onVideoPrepared(this); // PlayMgr onPrepared 播放准备回调
				}
			}
		}

		// Position is reported in whole seconds; for example, 125400 ms is sent as 125.
		if (isAdSuppressed) {
			reportToManager(playManager, playId,
					801,
					new ParamBuilder()
							.put("switchdefpetime", (getCurrentPosition() / 1000))
							.put("seconfbufferetime", System.currentTimeMillis()).getMap());
		}
	}

	/**
	 * 视频播放结束处理
	 *
	 * @param message 消息
	 */
	private void handleComplete(Message message) {
		// 判断状态是否可以处理
		if (playerState2 == 100001
				|| playerState2 == 100012
				|| playerState2 == 100007) {
			// Completion in these three states is ignored.
			Logger2.error(logTag, "handleComplete, state error: " + playerState2);
			return;
		}

		// Play type 8 never completes: the player type is recomputed and the media is reopened
		// from position 0.
		if (playerVideoInfo != null && playerVideoInfo.getPlayType() == 8) {
			if (!TVKPlayerStrategy.isSelfPlayerAvailable(context)) {
				// 不支持自研引擎，直接切换到系统播放器
				playerType = 1;
			} else {
				// 支持自研引擎，采用playerForceType来确定播放器类型
				// 通过playerForceType强制使用播放器类型
				int playerForceType = NumberParser.parseInt(playerVideoInfo
						.getConfigMapValue("player_forcetype",
								"0"), 0);
				// player_forcetype (default 0) forces types 1, 2 or 3. Otherwise type 1 moves to 2
				// when the self engine, config and MediaCodec allow it, and type 2 moves to 1 when
				// allowed and serverFormat is supported.
				if (1 == playerForceType) {
					playerType = 1;
				} else if (2 == playerForceType) {
					playerType = 2;
				} else if (3 == playerForceType) {
					playerType = 3;
				} else if (1 == playerType
						&& TVKPlayerStrategy.isSelfPlayerAvailable(context)
						&& TVKMediaPlayerConfig.PlayerConfig.is_allow_system_2_self.getValue()
						&& !TVKMediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg
						.getValue() &&
						TVKPlayerStrategy.isMediaCodecSupported()) {
					playerType = 2;
				} else if (2 == playerType
						&& TVKMediaPlayerConfig.PlayerConfig.is_allow_self_2_system.getValue()
						&& TVKPlayerStrategy.isFormatSupported(1, serverFormat)) {
					playerType = 1;
				}
			}
			Logger2.error(logTag, "handleComplete,loop cann't been completed, switch player "
					+ "retry: "
					+ playerType);
			// 切换播放器
			isSwitchingPlayer = true;
			// playState is raised to at least the current state so handlePrepared restores it.
			// Example: playState 100004 and playerState2 100006 give 100006, so the reopened
			// engine can auto-start.
			if (playState < playerState2) {
				playState = playerState2;
			}
			openPlayerWithPosition(playerType, 0L);
			return;
		}

		boolean isVideoCompleted = true;

		// Set before the stop and ad logic so any re-entrant callback fails the state check.
		playerState2 = 100007;

		ParamBuilder paramBuilder = new ParamBuilder<>();

		// 更新播放参数
		EffectUtil.updatePlayParams(playManager, playId, paramBuilder.getMap());

		// A failing stopPlay is logged, and completion continues with playId unchanged.
		try {
			if (playId > 0 && playManager != null) {
				Logger2.info(logTag,
						"handleComplete,FacadeFactory.getFacade().stopPlay(mPlayID=" + playId);
				playManager.stopPlay(playId);
				playId = 0;
			}
		} catch (Exception e) {
			Logger2.printException(logTag, e);
		}

		// 通知事件
		notifyEvent(113, 0, 0, "",
				paramBuilder.put("currentposition", getCurrentPosition()).toMap());
		// The play state is reset before the post-roll decision, in the same order as
		// handlePermissionTimeout.
		resetPlayState();

		try {
			if (adManager != null) {
				adManager.checkAdState();
			}

			// Any throwable in the post-roll path resets the manager, reports completion and
			// returns.
			if (adManager != null && adManager.hasPostrollAd()) {
				// 有后贴广告时按照后贴广告逻辑执行
				try {
					if (200004 != postAdState) {
						// 加载后贴广告
						postAdState = 200003;
						isVideoCompleted = false;
						if (listener != null) {
							listener.onPostrollAdPreparing(this);
						}
						adManager.loadPostrollAd();
					} else {
						// 后贴广告已加载，开始播放
						adManager.startPostrollAd();
						postAdState = 200005;
						isVideoCompleted = false;
						if (listener != null && listener.hasPostrollAdPreparedListener()) {
							listener.onPostrollAdPrepared(this, adManager.getPostrollAdDuration());
							notifyEvent(510,
									0, 0, "", null);
						}
					}
				} catch (Throwable e) {
					Logger2.printException(logTag, e);
					reset();
					if (listener != null) {
						listener.onCompletion(this);
					}
					return;
				}
			} else {
				isVideoCompleted = true;
			}

			// Only reached without a post-roll; the ad manager is told before the completion
			// callback.
			if (isVideoCompleted) {
				try {
					if (adManager != null) {
						adManager.onNoPostrollAd();
					}

					// Defaults of delay 0, st 2 and exem 0 apply when netVideoInfo is null, which
					// leads to the plain completion branch.
					long delayTime = 0;
					int streamType = 2;
					int exemption = 0;
					if (netVideoInfo != null) {
						delayTime = netVideoInfo.getPrePlayTime();
						streamType = netVideoInfo.getSt();
						exemption = netVideoInfo.getExem();
					}

					// Play type 1 with a positive prePlayTime ends through the permission path;
					// with no listener the method returns before calling reset().
					if (delayTime > 0 && playerVideoInfo != null &&
							playerVideoInfo.getPlayType() == 1) {
						// 预览播放结束，停止播放器
						if (listener != null) {
							isPlayerReleased = false;
							reset();
							if (listener.hasPermissionTimeoutListener()) {
								listener.onPermissionTimeout(this);
							} else {
								Logger2.info(logTag,
										"In Play limited!mOnPermissionTimeoutListener is " +
												"null!" + playId);
								listener.onCompletion(this);
							}
						} else {
							return;
						}
					} else if ((streamType == 8
							|| exemption > 0) && playerVideoInfo != null &&
							(playerVideoInfo.getPlayType() == 2
									|| playerVideoInfo.getPlayType() == 3)) {
						// 鉴权时间超时，停止播放器
						if (listener != null) {
							isPlayerReleased = false;
							reset();
							if (listener.hasPermissionTimeoutListener()) {
								listener.onPermissionTimeout(this);
							} else {
								Logger2.info(logTag,
										"In Play limited!mOnPermissionTimeoutListener is " +
												"null!" + playId);
								listener.onCompletion(this);
							}
						} else {
							return;
						}
					} else {
						// reset() runs before onCompletion so the listener sees a manager that has
						// already been reset.
						reset();
						if (listener != null) {
							listener.onCompletion(this);
						}
					}
				} catch (Throwable e1) {
					Logger2.printException(logTag, e1);
				}
			}
		} catch (Exception e2) {
			Logger2.printException(logTag, e2);
		}
	}

	/**
	 * AB循环区间变化处理
	 */
	private void handleABLoopChanged() {
		// The loop-change callback is forwarded only outside 100001, 100012 and 100007; in those
		// states it is only logged.
		if (playerState2 != 100001
				&& playerState2 != 100012
				&& playerState2 != 100007) {
			if (listener != null) {
				Logger2.info(logTag, "handleABLoopChanged");
				listener.onLoopBackChanged(this);
			}
			return;
		}
		Logger2.error(logTag, "handleABLoopChanged, state error: " + playerState2);
	}

}
