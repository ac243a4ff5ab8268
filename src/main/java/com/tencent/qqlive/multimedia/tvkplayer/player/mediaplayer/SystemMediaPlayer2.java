/*
 * Wraps the platform MediaPlayer behind the ITVKPlayerBaseNew interface as a state machine driven
 * by the PlayerState field. Caller commands either change fields directly or post numbered
 * messages to an EventHandler on a pooled HandlerThread, which runs start, pause, seek, stop,
 * release, video-profile and speed work. MediaPlayer listener callbacks and scheduled futures
 * update shared fields such as state, position and buffering. The futures are a prepare timeout,
 * stall timeouts and a 400 ms position poll. Events reach the listener through notifyCallBack, or
 * through message 6, which releases the player and forwards an end or error code. openByUrl must
 * come first, the player prepares only once a Surface is set, and an audio-track switch releases
 * and reopens the player through a proxy URL at the saved position.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.CommonInfo;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ThreadManager;
import com.tencent.qqlive.multimedia.tvkplayer.capture.TVKCaptureCallback;
import com.tencent.qqlive.multimedia.tvkplayer.capture.TVKPlayerCapture;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBaseNew;
import com.tencent.qqlive.multimedia.tvkplayer.proxy.ProxyManager;
import com.tencent.qqlive.multimedia.tvkplayer.proxy.proxynative.TVKProxyMediaInfo;
import com.tencent.qqlive.multimedia.tvkplayer.proxy.proxynative.TVKProxyTaskParams;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

/**
 * Fields are read and written from the caller's thread, the event thread, MediaPlayer callbacks
 * and scheduler threads. Only some sections run under playLock, so state checks elsewhere see
 * whatever value was last written.
 */
public class SystemMediaPlayer2 implements ITVKPlayerBaseNew {
	private static final String TAG = "MediaPlayerMgr[TVKSystemMediaPlayerNew.java]";

	/**
	 * Built anew by each openByUrl on the looper of handlerThread and set to null by
	 * handleResetAndRelease, so most posts check it for null first.
	 */
	EventHandler eventHandler = null;

	private ITVKPlayerBaseNew.PlayerInfoListener callback;
	ITVKPlayerBaseNew.CaptureListener captureCallback;

	private HandlerThread handlerThread = null;
	private Context context = null;
	private Surface surface;
	/**
	 * Replaced with a new SafeMediaPlayer before each reopen and set to null once released; many
	 * methods return early when it is null.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * The URL actually passed to setDataSource: either the caller's URL or a proxy URL from an
	 * audio-track task. onError reuses it to reopen.
	 */
	String playUrl;

	/**
	 * Start offset in ms from openByUrl, or from seekTo mode 2 before preparing. onPrepared seeks
	 * to it when positive, and the no-data and stall checks compare positions with it to see that
	 * playback never moved.
	 */
	int startPosition = 0;
	/**
	 * Tail length in ms to skip; checkBuffering reports the end once playback is within 100 ms of
	 * duration minus this value.
	 */
	long skipEndMs = 0;
	boolean muted = false;
	private boolean looping = false; // default off.
	private float audioGain = 1.0f;
	/**
	 * Set by setExtraParameters key 3; while true, isAllowCheckBufferByPosition returns false and
	 * buffering follows the platform onInfo events.
	 */
	private boolean skipBufferCheck = false;
	private Map<String, String> headers;

	long cgiDuration = -1;// cgi获取的播放器时长
	private float playSpeed = 1.0f;
	/**
	 * Value last returned by getCurrentPosition. It is the fallback when a reading exceeds the
	 * duration or equals an auto-seek target.
	 */
	private int lastPosition = 0;

	/**
	 * 播放时长
	 */
	private int baseDuration = 0;

	/**
	 * 记录当前的播放器时间位置.
	 */
	int currentPosition = 0;
	/**
	 * Smoothed position kept by checkBuffering, which accepts a reading only for small jumps.
	 * Seeks set it directly, and pause caching, error reports and auto-seek read it.
	 */
	long position = 0;
	/**
	 * Raw reading from the previous poll tick, used by the smoothing rule in checkBuffering.
	 */
	private long lastSysPosition = 0;
	/**
	 * Target of the last handleSeek; getCurrentPosition reports it while a seek is pending so the
	 * UI does not jump back.
	 */
	private long seekTarget = 0;
	// 暂停时的位置
	long pausedPosition = 0;
	int videoWidth = 0;
	int videoHeight = 0;
	int bufferPercent = 0;
	/**
	 * Position snapshot the stall timer compares against when it fires; a seek during buffering
	 * moves it to the seek target.
	 */
	long bufferCheckPosition = 0;
	/**
	 * True between a buffering-start event (21) and its end (22). The onInfo path, seeks and
	 * checkBuffering all set and clear it, and destroyCheckBufferTimer clears it.
	 */
	boolean buffering = false;
	/**
	 *   surface改变中，此时的错误触发重新打开
	 */
	boolean surfaceChanging = false;

	/**
	 * Poll tick counter; the buffering and end checks in checkBuffering run only on every fourth
	 * 400 ms tick.
	 */
	private int tickCount = 0;
	/**
	 * True while the seek to startPosition issued in onPrepared is pending; onSeekComplete
	 * consumes it so that seek reports no event 1.
	 */
	boolean seekingStart = false;

	/**
	 * Each lock guards one Future field, so a start and a cancel of the same timer cannot
	 * interleave and leave two futures of one kind.
	 */
	private Object preparingLock = new Object();
	private Object bufferTimeoutLock = new Object();
	private Object bufferInfoLock = new Object();
	private Object checkBufferLock = new Object();
	private Object pollLock = new Object();

	/**
	 * Becomes true once the position first differs from startPosition; cleared by openByUrl and by
	 * start2 from PREPARED.
	 */
	boolean hasPlayed = false;
	/**
	 * True while the forward nudge from start2 is in flight; getCurrentPosition hides its target,
	 * and checkBuffering clears the flag once playback moves.
	 */
	boolean autoSeeking = false;
	// 从播放开始到准备好的超时值，可设置
	private long preparingTimeout = TVKMediaPlayerConfig.PlayerConfig.time_interval_checkpreparing.getValue();
	// 默认12秒，缓冲卡住的超时时间，可设置
	private long bufferTimeoutMs = 12 * 1000;
	// 默认10秒，播放未开始自动seek使用的超时时间.
	long autoSeekThreshold = 10 * 1000;

	// lock
	Object playLock = new Object();
	// The status of playback
	PlayerState state = PlayerState.IDLE;
	/**
	 * Set by switchAudioTrack so that onPrepared of the reopened player restores savedState
	 * instead of just reporting event 2.
	 */
	boolean startPending = false;
	/**
	 * State the player was in when an audio-track switch began; also the state ordinal sent when
	 * reopening fails.
	 */
	PlayerState savedState = PlayerState.IDLE;

	// Proxy
	private ProxyManager proxy = null;
	private String originUrl = null;
	private String audioUrl = null;
	/**
	 * Proxy tasks keyed by audio-track URL; releaseProxyTasks stops and clears them all.
	 */
	private Map<String, ProxyEntry> proxyTasks = new HashMap<String, ProxyEntry>();
	/**
	 * stop() waits on this monitor in asynchronous mode and handleStop3 notifies it after the
	 * release.
	 */
	private final Object stopLock = new Object();

	/**
	 * Only stores the context and creates the player; listeners are attached later, in
	 * openAndPrepare, on each new player.
	 */
	public SystemMediaPlayer2(Context context) {
		this.context = context;
		mediaPlayer = new SafeMediaPlayer();
	}

	/**
	 * 设置监听，目的是为了监听异常的地方
	 */
	private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		// Ignored unless state is PREPARING, so a late callback after a stop or reopen changes
		// nothing. Cancels the prepare timeout, posts message 7 to read size and duration, seeks
		// to startPosition, reapplies mute, then either resumes or reports event 2.
		public void onPrepared(MediaPlayer player) {
			if (PlayerState.PREPARING != state) {
				Logger2.i(TAG, "onPrepared() is called in a wrong situation, mState=" + String.valueOf(state));
				return;
			}
			cancelPreparingTimeout();
			state = PlayerState.PREPARED;
			if (null != eventHandler) {
				Message msg = Message.obtain(eventHandler);
				msg.what = 7; // 获取视频信息
				msg.sendToTarget();
			}

			// The duration here is only logged; baseDuration is filled later by
			// handleVideoProfile, handleStart or getDuration.
			int duration = 0;
			if (null != mediaPlayer) {
				if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue()) {
					duration = (int) cgiDuration;
				} else {
					duration = mediaPlayer.getDuration();
				}
			}
			Logger2.i(TAG, "onPrepared() , mStartPosition=" + startPosition + ", duration: " + duration);

			// seekTo is asynchronous; onSeekComplete sees seekingStart and keeps currentPosition
			// at startPosition rather than reading the player.
			if (startPosition > 0) {
				Logger2.i(TAG, "onPrepared(), and seekto:" + startPosition);
				try {
					player.seekTo(startPosition);
				} catch (Exception e) {
					Logger2.printException(TAG, e);
				}
				currentPosition = startPosition;
			}
			if (muted) {
				player.setVolume(0, 0);
				Logger2.i(TAG, "onPrepared, setOutputMute, true");
			}

			// After an audio-track switch, a player that had been started is restarted through
			// start2, and event 22 closes the event 21 that switchAudioTrack sent. A player that
			// had been paused only reports event 2.
			if (startPending) {
				if (savedState == PlayerState.STARTED || savedState == PlayerState.STARTED_SEEKING) {
					try {
						start2();
						startPending = false;
					} catch (Exception e) {
						// If start2 throws, the method returns here, before event 22 and the
						// buffering re-report.
						Logger2.i(TAG, "onPrepared ，start has exception:" + e.toString());
						return;
					}
				} else {
					notifyCallBack(2, 0, 0, null);
				}
				notifyCallBack(22, 0, 0, null);
			} else {
				notifyCallBack(2, 0, 0, null);
			}

			// onInfo may have set buffering during PREPARING; repeating event 21 after event 2
			// keeps the listener's buffering view in step.
			if (buffering && !isAllowCheckBufferByPosition()) {
				notifyCallBack(21, 0, 0, null);
			}
		}
	};

	MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		// Accepted only in prepared, started, paused or seeking states. A stop far from both ends
		// is reported as error 113015 with position and state. Example: with a threshold of 5000,
		// duration 600000 and position 120000, both gaps exceed 5000, so it is an error. Otherwise
		// message 6 with code 0 marks a normal end.
		public void onCompletion(MediaPlayer player) {
			Logger2.i(TAG,
					"onCompletion(),mState=" + String.valueOf(state) + ", position: " + currentPosition + "duration:" + getDuration());
			if (PlayerState.PREPARED != state && PlayerState.STARTED != state && PlayerState.PAUSED != state
					&& PlayerState.STARTED_SEEKING != state && PlayerState.PAUSED_SEEKING != state) {
				Logger2.i(TAG, "onCompletion() is called in a wrong situation, mState=" + String.valueOf(state));
				return;
			}
			long duration = getDuration();
			// A negative platform duration falls back to the duration given through
			// setCgiDuration.
			if (duration < 0) {
				duration = cgiDuration;
			}

			if (getCurrentPosition() > TVKMediaPlayerConfig.PlayerConfig.on_completion_threshold.getValue() && duration > 0
					&& (duration - getCurrentPosition()) > TVKMediaPlayerConfig.PlayerConfig.on_completion_threshold.getValue()) {
				int currState = state.ordinal();
				if (eventHandler != null) {
					Message msg = Message.obtain(eventHandler);
					msg.what = 6;
					msg.arg1 = (int) getCurrentPosition();
					msg.arg2 = currState;
					msg.obj = 113015;
					msg.sendToTarget();
				}
				return;
			}

			if (eventHandler != null) {
				Message msg = Message.obtain(eventHandler);
				msg.what = 6;
				msg.obj = 0;
				msg.sendToTarget();
			}
		}
	};

	private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
		// Maps the platform error to this player's codes, testing extra first, then what, with
		// 113000 as the fallback. Always returns true, which tells MediaPlayer the error was
		// handled so it does not also call onCompletion.
		public boolean onError(MediaPlayer player, int what, int extra) {
			Logger2.i(TAG,
					"OnError: mState= " + String.valueOf(state) + " what = " + what + " extra = " + extra + ", position: " + position);

			// The stall timer is cancelled first so it cannot post a second error for the same
			// failure.
			destroyCheckBufferTimer();
			int currState = state.ordinal();
			int currPosition = (int) position;
			int errorCode;
			if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
				errorCode = 113007;
			} else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
				errorCode = 113006;
			} else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT || extra == -1005 || extra == MediaPlayer.MEDIA_ERROR_IO
					|| extra == -1003) {
				errorCode = 113016;
			} else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
				errorCode = 113011;
			} else if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
				errorCode = 113008;
			} else {
				errorCode = 113000;
			}
			// Outside the one-second window after setSurface, the error is posted as message 6.
			// Inside it, the player is torn down on this thread and reopened on the same URL at
			// the failed position, and no error reaches the listener unless the reopen throws.
			if (!surfaceChanging) {
				if (eventHandler != null) {
					Message msg = Message.obtain(eventHandler);
					msg.what = 6;
					msg.arg1 = currPosition;
					msg.arg2 = currState;
					msg.obj = errorCode;
					msg.sendToTarget();
				}
			}else{
				// handleResetAndRelease leaves state STOPPED and nulls eventHandler; the explicit
				// IDLE and new player satisfy openByUrl, which rebuilds the event handler.
				handleResetAndRelease(null);
				state = PlayerState.IDLE;
				mediaPlayer = new SafeMediaPlayer();
				try {
					Logger2.i(TAG, "reopen systemplayer, position: " + currPosition);
					openByUrl(playUrl, null, currPosition, skipEndMs);
				} catch (Exception e) {
					Logger2.i(TAG, "OnError," + e.toString());
					if (eventHandler != null) {
						Message msg = Message.obtain(eventHandler);
						msg.what = 6;
						msg.arg1 = currPosition;
						msg.arg2 = currState;
						msg.obj = 113000;
						msg.sendToTarget();
					}
				}
			}
			return true;
		}
	};

	private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
		// Maps buffering start, buffering end and first-frame events to callback ids 21, 22 and
		// 23, and all other codes to 20, which is never forwarded.
		public boolean onInfo(MediaPlayer player, int what, int extra) {
			int msg = 0;
			Logger2.i(TAG, "onInfo, what: " + what + ", extra: " + extra);
			switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				msg = 21;
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				msg = 22;
				break;
			case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
				msg = 23;
				break;
			default:
				msg = 20;
				break;
			}
			// Platform buffering events drive the buffering flag and the info stall timer only
			// when position-based detection is off. The ordinal tests accept states declared from
			// PREPARING up to, but not including, STOPPED.
			if (21 == msg && !isAllowCheckBufferByPosition()
					&& state.ordinal() >= PlayerState.PREPARING.ordinal() && state.ordinal() < PlayerState.STOPPED.ordinal()) {
				buffering = true;
				startInfoBufferTimer();
			} else if (22 == msg && !isAllowCheckBufferByPosition()
					&& state.ordinal() >= PlayerState.PREPARING.ordinal() && state.ordinal() < PlayerState.STOPPED.ordinal()) {
				buffering = false;
				cancelInfoBufferTimer();
			}

			// With position checking on, only the first-frame event passes through, because
			// checkBuffering issues its own 21 and 22.
			if (20 != msg) {
				if (!isAllowCheckBufferByPosition()) {
					if (21 == msg){
						if(state.ordinal() >= PlayerState.PREPARING.ordinal() && state.ordinal() < PlayerState.STOPPED.ordinal()){
							Logger2.i(TAG, "onInfo, msg id:" + msg);
						}
					}
					notifyCallBack(msg, 0, 0, null);
				} else if (23 == msg) {
					notifyCallBack(msg, 0, 0, null);
				}
			}
			// On the first frame the size is re-read, and event 3 is sent only when both sides are
			// positive and differ from the cached pair.
			if (msg == 23) {
				int wid = player.getVideoWidth();
				int hei = player.getVideoHeight();
				if ((hei != videoHeight || wid != videoWidth) && hei > 0 && wid > 0) {
					videoHeight = hei;
					videoWidth = wid;
					notifyCallBack(3, wid, hei, null);
				}
			}
			return true;
		}
	};

	/**
	 * seek complete callback
	 */
	private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
		// Runs under playLock, like handleStart and handlePause, so a seek completion cannot
		// interleave with those state changes.
		public void onSeekComplete(MediaPlayer player) {
			synchronized (playLock) {
				if (mediaPlayer == null) {
					return;
				}

				boolean isSeekingStart = seekingStart;
				if (seekingStart) {
					seekingStart = false;
					currentPosition = startPosition;
				} else {
					currentPosition = (int) getCurrentPosition();
				}

				// PREPARED is accepted so the initial seek from onPrepared is consumed; other
				// states only log.
				if (PlayerState.PAUSED_SEEKING != state && PlayerState.STARTED_SEEKING != state && PlayerState.PREPARED != state) {
					Logger2.i(TAG, "onSeekComplete() is called in a wrong situation, mState=" + String.valueOf(state) + ", position:"
							+ currentPosition);
					return;
				}
				Logger2.i(TAG, "onSeekComplete(), and position:" + currentPosition);

				// Resetting the stall reference to the new position keeps the next poll from
				// reading the seek jump as a stall.
				lastBufferPosition = getCurrentPosition();
				if (PlayerState.PAUSED_SEEKING == state) {
					if (isAllowCheckBufferByPosition()) {
						buffering = false;
						destroyCheckBufferTimer();
						notifyCallBack(22, 0, 0, null);
					}
					pausedPosition = currentPosition;
					if (TVKMediaPlayerConfig.PlayerConfig.seek_complete_pause.getValue() && eventHandler != null) {
						Message msg = Message.obtain(eventHandler);
						msg.what = 3;
						msg.sendToTarget();
					}
					state = PlayerState.PAUSED;
				} else if (PlayerState.STARTED_SEEKING == state) {
					if (isAllowCheckBufferByPosition()) {
						buffering = false;
						destroyCheckBufferTimer();
						notifyCallBack(22, 0, 0, null);
					}
					// Lets checkBuffering skip one stall check, since the position may not advance
					// right after the seek.
					seekCompleted = true;
					state = PlayerState.STARTED;
				}

				// Event 1 is reported for user seeks only, not for the seek to startPosition.
				if (!isSeekingStart && PlayerState.PREPARED != state) {
					notifyCallBack(1, 0, 0, null);
				}
			}
		}
	};

	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// Percentage 0 to 100 from the platform; getSkipEndMs returns it.
			bufferPercent = percent;
		}
	};

	private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			try {
				// Event 3 goes out only on an actual change; the cache is updated afterwards even
				// if the listener throws.
				if (width != videoWidth || height != videoHeight) {
					notifyCallBack(3, width, height, null);
				}
			} catch (Exception e) {
				Logger2.w(TAG, e.toString());
			}
			videoWidth = width;
			videoHeight = height;
			Logger2.i(TAG, "onVideoSizeChanged(), width:" + videoWidth + " height:" + videoHeight + ", system player state:"
					+ String.valueOf(state));
		}
	};

	// Callback function for buffer timeout
	private Future<?> bufferTimeoutFuture = null;
	private Future<?> preparingFuture = null;
	// Callback for delay position
	private Future<?> checkBufferFuture = null;
	// Callback for polling mode
	private Future<?> positionFuture = null;

	long lastBufferPosition = 0;
	boolean seekCompleted = false;

	private Future<?> infoBufferFuture = null;

	/**
	 * Relays capture results from TVKPlayerCapture to captureCallback and drops them when none is
	 * set.
	 */
	TVKCaptureCallback.OnCaptureListener captureListener = new TVKCaptureCallback.OnCaptureListener() {
		@Override
		public void onCaptureSucceed(int id, long position, int width, int height, Bitmap bitmap, long times) {
			Logger2.i(TAG, "onCaptureSucceed , id: " + id + ", width: " + width + " height: " + height + ", times: " + times);
			if (captureCallback != null) {
				captureCallback.onCaptureSucceed(id, position, width, height, bitmap, times);
			}
		}

		@Override
		public void onCaptureFailed(int id, int errCode) {
			Logger2.e(TAG, "onCaptureFailed , id: " + id + ", errCode: " + errCode);
			if (captureCallback != null) {
				captureCallback.onCaptureFailed(id, errCode);
			}
		}
	};

	/**
	 * One-shot check scheduled autoSeekThreshold ms after a start from PREPARED. It posts message
	 * 6 with 113002, startPosition and the STARTED ordinal when all of these hold: the position
	 * still equals startPosition, playback never moved, the duration is known and the player is
	 * not paused. A second call while one is pending is ignored.
	 */
	private void startBufferTimeout() {
		synchronized (bufferTimeoutLock) {
			if (bufferTimeoutFuture == null) {
				bufferTimeoutFuture = MessageSender.getScheduler().schedule(new Runnable() {
					@Override
					public void run() {
						if (mediaPlayer != null) {
							if (getCurrentPosition() == startPosition && !hasPlayed && getDuration() > 0
									&& state != PlayerState.PAUSED) {
								Logger2.e(TAG, "mCheckStatus, post PLAYER_SYSPLAYER_PREPARED_BUT_NODATA");
								if (eventHandler != null) {
									Message msg = Message.obtain(eventHandler);
									msg.what = 6;
									msg.obj = 113002;
									msg.arg1 = startPosition;
									msg.arg2 = PlayerState.STARTED.ordinal();
									msg.sendToTarget();
								}
							}
						}
					}
				}, autoSeekThreshold, TimeUnit.MILLISECONDS);
			}
		}
	}

	/**
	 * Cancels with interruption and clears the field so a later start can schedule a new check.
	 */
	private synchronized void cancelBufferTimeout() {
		synchronized (bufferTimeoutLock) {
			if (bufferTimeoutFuture != null) {
				bufferTimeoutFuture.cancel(true);
				bufferTimeoutFuture = null;
			}
		}
	}

	/**
	 * Fires after preparingTimeout ms and reports 113001 only if the state is still PREPARING, so
	 * a run after onPrepared does nothing.
	 */
	private void startPreparingTimeout() {
		synchronized (preparingLock) {
			if (preparingFuture == null) {
				preparingFuture = MessageSender.getScheduler().schedule(new Runnable() {
					@Override
					public void run() {
						if (state == PlayerState.PREPARING) {
							Logger2.e(TAG, "mCheckPreparingStatus, post PLAYER_SYSPLAYER_PREPARE_TIMEOUT");
							if (eventHandler != null) {
								Message msg = Message.obtain(eventHandler);
								msg.what = 6;
								msg.obj = 113001;
								msg.arg1 = startPosition;
								msg.arg2 = PlayerState.PREPARING.ordinal();
								msg.sendToTarget();
							}
						}
					}
				}, preparingTimeout, TimeUnit.MILLISECONDS);
			}
		}
	}

	final synchronized void cancelPreparingTimeout() {
		synchronized (preparingLock) {
			if (preparingFuture != null) {
				preparingFuture.cancel(true);
				preparingFuture = null;
			}
		}
	}

	/**
	 * Stall timer for position-based detection. Example: with bufferTimeoutMs 12000 and a position
	 * of 30000 at the start, a move to 31000 after 12 s sends event 22. A position still at 30000
	 * while not paused posts error 113009.
	 */
	private void startCheckBufferTimer() {
		Logger2.i(TAG, "startCheckBufferTimer");
		bufferCheckPosition = getCurrentPosition();
		// A reading of 0 means no position yet, so the start offset is the reference.
		if (0 == bufferCheckPosition) {
			bufferCheckPosition = startPosition;
		}
		buffering = true;
		synchronized (checkBufferLock) {
			if (checkBufferFuture == null) {
				checkBufferFuture = MessageSender.getScheduler().schedule(new Runnable() {
					@Override
					public void run() {
						if (bufferCheckPosition != getCurrentPosition()) {
							Logger2.i(TAG, "mCheckBufferStatus, position not equal");
							destroyCheckBufferTimer();
							lastBufferPosition = getCurrentPosition();
							buffering = false;
							notifyCallBack(22, 0, 0, null);
							Logger2.i(TAG, "mCheckBufferStatus: PLAYER_INFO_ENDOF_BUFFERING.");
						} else {
							if (PlayerState.PAUSED == state) {
								Logger2.i(TAG, "mCheckBufferStatus, paused state");
								destroyCheckBufferTimer();
							} else {
								Logger2.i(TAG, "mCheckBufferStatus post error");
								if (eventHandler != null) {
									Message msg = Message.obtain(eventHandler);
									msg.what = 6;
									msg.obj = 113009;
									msg.arg1 = (int) bufferCheckPosition;
									msg.arg2 = state.ordinal();
									msg.sendToTarget();
								}
								buffering = false;
							}
						}
					}
				}, bufferTimeoutMs, TimeUnit.MILLISECONDS);
			}
		}
	}

	/**
	 * Also clears buffering, so any caller that cancels the timer leaves the player marked as not
	 * buffering.
	 */
	final synchronized void destroyCheckBufferTimer() {
		Logger2.i(TAG, "destroyCheckBufferTimer");
		buffering = false;
		synchronized (checkBufferLock) {
			if (checkBufferFuture != null) {
				checkBufferFuture.cancel(true);
				checkBufferFuture = null;
			}
		}
	}

	/**
	 * 开始轮询机制
	 */
	private void startPositionPolling() {
		// Runs checkBuffering every 400 ms starting at once; started by start2 from PREPARED and
		// stopped by the release paths.
		synchronized (pollLock) {
			if (positionFuture == null) {
				positionFuture = MessageSender.getScheduler().scheduleAtFixedRate(new Runnable() {
					@Override
					public void run() {
						checkBuffering();
					}
				}, 0, 400, TimeUnit.MILLISECONDS);
			}
		}
	}

	private synchronized void stopPositionPolling() {
		synchronized (pollLock) {
			if (positionFuture != null) {
				positionFuture.cancel(true);
				positionFuture = null;
			}
		}
	}

	final void checkBuffering() {
		// Updates the currentPosition field from the platform; the local declared below shadows it
		// for the rest of the method.
		currentPosition = (int) getSystemCurrentPosition();
		// Smoothing: a new reading is taken only if it is under 1500 ms past position or past the
		// previous raw reading. Example: position 10000 and reading 10400 is accepted. After a
		// jump, position 10000, previous raw 19800 and reading 20000 is accepted by the second
		// test.
		if (currentPosition != position
				&& currentPosition > 0
				&& (currentPosition - position < 1500 || (lastSysPosition > 0 && currentPosition - lastSysPosition < 1500))) {
			position = currentPosition;
		}
		lastSysPosition = currentPosition;
		// From here on, the local holds the state-adjusted value from getCurrentPosition, not the
		// raw reading.
		long currentPosition = getCurrentPosition();
		if (mediaPlayer == null) {
			return;
		}

		// Nothing is checked until the duration is known and playback has either started or
		// produced a positive position.
		if ((currentPosition <= 0 && !hasPlayed) || getDuration() <= 0) {
			return;
		}
		// The first move away from startPosition marks playback as started and ends auto-seek
		// mode.
		if (!hasPlayed && currentPosition != startPosition) {
			hasPlayed = true;
			if (autoSeeking) {
				autoSeeking = false;
			}
		}
		tickCount++;
		// Only every fourth tick continues, so the checks below run about every 1.6 s.
		if ((tickCount % 4) != 0) {
			return;
		}
		tickCount = 0;

		// 接近片尾跳过位置时认为播放完毕
		if (baseDuration > 0 && skipEndMs > 0 && baseDuration - currentPosition - skipEndMs <= 100) {
			Logger2.i(TAG, "checkBuffingEvent, skip end, mBaseDuration: " + baseDuration + ", curPosition:" + currentPosition
					+ ", mSkipEndMilsec:" + skipEndMs);
			if (eventHandler != null) {
				Message msg = Message.obtain(eventHandler);
				msg.what = 6;
				msg.obj = 0;
				msg.sendToTarget();
			}
			return;
		}

		if (!isAllowCheckBufferByPosition()) {
			// 跳过buffering检测
			return;
		}

		if (buffering) {
			// In states that are not playing, buffering ends at once with event 22 carrying the
			// position.
			if (state == PlayerState.IDLE || state == PlayerState.INITIALIZED || state == PlayerState.PREPARING
					|| state == PlayerState.PREPARED || state == PlayerState.PAUSED || state == PlayerState.STOPPED) {
				destroyCheckBufferTimer();
				lastBufferPosition = currentPosition;
				buffering = false;
				notifyCallBack(22, (int) currentPosition, 0, null);
				Logger2.i(TAG, "checkBuffing(): PLAYER_INFO_ENDOF_BUFFERING is sent in status " + state);
			} else if (state == PlayerState.PAUSED_SEEKING || state == PlayerState.STARTED_SEEKING) {
				Logger2.i(TAG, "checkBuffing(): SEEKING's END_OF_BUFFERING will be sent in onSeekComplete, status " + state);
			} else if (state == PlayerState.STARTED) {
				// While started, buffering ends as soon as the position differs from the last
				// check.
				if (lastBufferPosition != currentPosition) {
					destroyCheckBufferTimer();
					lastBufferPosition = currentPosition;
					buffering = false;
					notifyCallBack(22, 0, 0, null);
					Logger2.i(TAG, "checkBuffing(): PLAYER_INFO_ENDOF_BUFFERING is sent because pos is changed.");
				}
			} else {
				Logger2.w(TAG, "checkBuffing(): We find a unproceeded status " + state);
			}
		} else {
			if (state == PlayerState.IDLE || state == PlayerState.INITIALIZED || state == PlayerState.PREPARING
					|| state == PlayerState.PREPARED || state == PlayerState.PAUSED || state == PlayerState.STOPPED) {
				// 什么也不用做，等待状态变化
			} else if (state == PlayerState.PAUSED_SEEKING || state == PlayerState.STARTED_SEEKING) {
				// seek中，由onSeekComplete处理
			} else if (state == PlayerState.STARTED) {
				// A stall is a position unchanged between two checks while STARTED. A position of
				// 0 does not count, and one check is skipped after a seek completes.
				if (lastBufferPosition != currentPosition || currentPosition == 0L) {
					lastBufferPosition = currentPosition;
				} else if (seekCompleted) {
					seekCompleted = false;
				} else {
					if (baseDuration == 0) {
						try {
							if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue()) {
								baseDuration = (int) cgiDuration;
							} else {
								baseDuration = mediaPlayer.getDuration();
							}
						} catch (Exception e) {
							Logger2.printException(TAG, e);
						}
					}
					// A position equal to the duration is the end of the media, not a stall.
					// Example: baseDuration 60000 and position 60000 raises no event 21.
					if (baseDuration != currentPosition) {
						buffering = true;
						notifyCallBack(21, 0, 0, null);
						startCheckBufferTimer();
					}
				}
			} else {
				Logger2.w(TAG, "checkBuffing(): We find a unproceeded status " + state);
			}
		}
	}

	// <interface> command
	@SneakyThrows
	@Override
	public void openByUrl(String url, String[] subTitle, long startPos, long skipEnd) {
		// Only IDLE or STOPPED may open; @SneakyThrows lets the checked Exception escape without a
		// throws clause.
		switch (state) {
		case IDLE:
		case STOPPED:
			break;
		default:
			Logger2.w(TAG, "OpenPlayerByURL errPlayerState:" + state);
			throw new Exception("OpenPlayerByURL:player error state: " + state);
		}
		if (TextUtils.isEmpty(url)) {
			Logger2.w(TAG, "OpenPlayerByURL url is null");
			throw new Exception("OpenPlayerByURL:emptyURL: " + url);
		}
		
		try {
			// The handler thread is obtained once and reused; handleResetAndRelease recycles it
			// and clears the field, so the next open gets another.
			if (handlerThread == null) {
				// Create EventThread
				handlerThread = ThreadManager.getInstance().obtainHandlerThread("TVK_SysMP");
			}
			// Create EventHandler.
			eventHandler = new EventHandler(handlerThread.getLooper());
		} catch (Throwable th) {
			throw new Exception("OpenPlayerByURL failed, err: " + th.toString());
		}
		
		// INITIALIZED is the state openAndPrepare requires and setSurface uses to start preparing.
		state = PlayerState.INITIALIZED;
		surfaceChanging = false;
		/**
		 * Set Proxy URL
		 */
        if (!TextUtils.isEmpty(audioUrl) && proxyTasks.get(audioUrl) != null) {
            if(proxyTasks.get(audioUrl) == null || TextUtils.isEmpty(proxyTasks.get(audioUrl).proxyUrl)){
			// Proxy URL
			    fetchProxyUrl(url, proxyTasks.get(audioUrl));
			    playUrl = proxyTasks.get(audioUrl).proxyUrl;
			    originUrl = url;            
            }else{
                playUrl = proxyTasks.get(audioUrl).proxyUrl;
            }
		} else {
			playUrl = url;
			originUrl = url;
		}

		// All position bookkeeping is reset so nothing carries over from a previous session.
		// position is seeded with startPos so the first readings near it pass the smoothing rule.
		startPosition = (int) startPos;
		skipEndMs = skipEnd;
		seekingStart = startPosition > 0;
		baseDuration = 0;

		currentPosition = 0;
		lastSysPosition = 0;
		pausedPosition = 0;
		position = startPos;
		tickCount = 0;
		hasPlayed = false;
		if (mediaPlayer == null) {
			Logger2.e(TAG, "openAndPrepared() error, null pointer: ");
			return;
		}
		// Without a surface the player waits in INITIALIZED until setSurface posts message 1; with
		// one, preparation starts on the caller's thread.
		if (surface != null) {
			// Set data source
			openAndPrepare();
		} else {
			Logger2.i(TAG, "openPlayerByURL hold on, wait surface create.");
		}

		Logger2.i(TAG, "openAndPrepared()");
	}

	@SneakyThrows
	private void openAndPrepare() {
		// Requires INITIALIZED and a player. Throws through @SneakyThrows, which the message 1
		// handler turns into error 113003.
		if (state != PlayerState.INITIALIZED || mediaPlayer == null) {
			throw new Exception("mediaplayer state err, state:" + state);
		}
		// Listeners are attached to each new player, since reopen paths replace mediaPlayer.
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnErrorListener(errorListener);
		mediaPlayer.setOnInfoListener(infoListener);
		mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
		mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
		mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
		try {
			Logger2.i(TAG, "mUrl = " + playUrl);
			// Headers can only be sent through the Uri overload of setDataSource, which the code
			// uses from API 14; below that they are dropped.
			if (headers != null && headers.size() > 0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					Uri uri = Uri.parse(playUrl);
					mediaPlayer.setDataSource(context, uri, headers);
				} else {
					mediaPlayer.setDataSource(playUrl);
				}
			} else {
				mediaPlayer.setDataSource(playUrl);
			}
			mediaPlayer.setSurface(surface);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// PREPARING is set before prepareAsync so an immediate onPrepared passes its state
			// check.
			state = PlayerState.PREPARING;
			mediaPlayer.prepareAsync();
			// Set looping.
			if (looping) {
				mediaPlayer.setLooping(looping);
			}
		} catch (Exception e) {
			Logger2.printException(TAG, e);
			throw e;
		}
		// 准备超时检测
		startPreparingTimeout();
	}

	/**
	 * set pause flag
	 **/
	@Override
	public void pause2() {
		// Only posts message 3; the state change and the platform pause happen in handlePause on
		// the event thread.
		Logger2.i(TAG, "pause");
		if (eventHandler != null) {
			Message msg = Message.obtain(eventHandler);
			msg.what = 3;
			msg.sendToTarget();
		}
	}

	/**
	 * From PREPARED this posts message 2, clears hasPlayed and starts polling, plus the no-data
	 * timeout and a delayed auto-seek when position checking is on. From PAUSED or PAUSED_SEEKING
	 * it only posts message 2, and any other state is ignored. The state changes here at once,
	 * before handleStart runs.
	 */
	@SuppressLint("NewApi")
	@Override
	public void start2() {
		// resume
		if (state == PlayerState.PREPARED) {
			eventHandler.sendEmptyMessage(2);
			hasPlayed = false;
			startPositionPolling();
			Logger2.i(TAG, "start(), isAllowCheckBufferByPosition = " + isAllowCheckBufferByPosition());
			if (isAllowCheckBufferByPosition()) {
				startBufferTimeout();
				eventHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// After the configured delay, if playback has not moved, it seeks 500 ms
						// forward in mode 2; the threshold test passes only after key 44 raises
						// autoSeekThreshold above 10000. Example: position 0 gives a seek to 500.
						if (!hasPlayed && autoSeekThreshold > 10000 && state != PlayerState.PAUSED) {
							autoSeeking = true;
							handleSeek((int) (position + 500), 2);
						}
					}
				}, TVKMediaPlayerConfig.PlayerConfig.start_auto_seek_delay_time.getValue());
			}
		} else if (state == PlayerState.PAUSED || state == PlayerState.PAUSED_SEEKING) {
			Logger2.i(TAG, "Resume");
			eventHandler.sendEmptyMessage(2);
		} else {
			return;
		}
		// A paused seek becomes a running seek so onSeekComplete later lands in STARTED.
		if (state == PlayerState.PAUSED_SEEKING) {
			state = PlayerState.STARTED_SEEKING;
		} else {
			state = PlayerState.STARTED;
		}
	}

	/**
	 * Runs on the event thread under playLock and caches the duration right after starting.
	 */
	private void handleStart() {
		synchronized (playLock) {
			mediaPlayer.start();
			if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue()) {
				baseDuration = (int) cgiDuration;
			} else {
				baseDuration = mediaPlayer.getDuration();
			}
			Logger2.i(TAG, "mBaseDuration=" + baseDuration);
		}
	}

	/**
	 * Accepts only STARTED or STARTED_SEEKING. A pause during a seek becomes PAUSED_SEEKING, and
	 * onSeekComplete records the paused position.
	 */
	private void handlePause() {
		Logger2.i(TAG, "handlePause");
		synchronized (playLock) {
			if (state != PlayerState.STARTED && state != PlayerState.STARTED_SEEKING) {
				Logger2.e(TAG, "handlePause, current state:" + state + ", no support pause.");
				return;
			}
			if (state == PlayerState.STARTED_SEEKING) {
				state = PlayerState.PAUSED_SEEKING;
			} else {
				// 缓存最后暂停的点
				pausedPosition = position;
				state = PlayerState.PAUSED;
			}
			Logger2.i(TAG, "pause()");
			try {
				mediaPlayer.pause();
			} catch (Exception e) {
				Logger2.e(TAG, "[handlPause] " + e.toString());
			}
		}
	}

	/**
	 * In asynchronous mode, message 5 jumps the queue and the caller waits up to 2500 ms on
	 * stopLock for handleStop3 to notify. After that the caller returns whether or not the release
	 * finished, and with no eventHandler nothing is done. Otherwise teardown runs on the caller's
	 * thread.
	 */
	@SneakyThrows
	@Override
	public void stop() {
		if (state == PlayerState.STOPPED) {
			Logger2.w(TAG, "Stop:error state: " + state);
			return;
		}
		if (TVKMediaPlayerConfig.PlayerConfig.sys_player_asyn_stop.getValue()) {
			if (eventHandler != null) {
				// 等待事件线程完成释放
				synchronized (stopLock) {
					Message msg = Message.obtain();
					msg.what = 5;
					eventHandler.sendMessageAtFrontOfQueue(msg);
					stopLock.wait(2500L);
				}
			}
		}else{
			handleStop3();
		}
	}

	/**
	 * STOPPED is set before the release so listener callbacks arriving meanwhile fail their state
	 * checks.
	 */
	private void handleStop3() {
		if (state == PlayerState.STOPPED) {
			Logger2.w(TAG, "Stop:error state: " + state);
		}
		state = PlayerState.STOPPED;
		try {
			Logger2.i(TAG, "handleStop()");
			handleResetAndRelease(null);
			// 释放proxy
			releaseProxyTasks();
		} catch (Exception e) {
			Logger2.e(TAG, "stop_Async exception: ");
		}
		// Notifies only in asynchronous mode, matching the wait in stop.
		if (TVKMediaPlayerConfig.PlayerConfig.sys_player_asyn_stop.getValue()) {
			synchronized (stopLock) {
				stopLock.notify();
			}
			Logger2.e(TAG, "MediaPlayer release finish.");
		}
	}

	@Override
	public void seekTo(int value, int mode) {

		// In any state other than IDLE, INITIALIZED or PREPARING, the seek is queued as message 4.
		if (PlayerState.IDLE != state && PlayerState.INITIALIZED != state && PlayerState.PREPARING != state) {
			if (null != eventHandler) {
				Message msg = Message.obtain(eventHandler);
				msg.what = 4;
				msg.arg1 = value;
				msg.arg2 = mode;
				msg.sendToTarget();
			}
			return;
		}
		Logger2.i(TAG, "system player seekto state:" + state + ", value" + value);
		// Before preparation, only mode 2 has an effect: it replaces startPosition so onPrepared
		// seeks there.
		if (2 == mode) {
			position = value;
			startPosition = value;
			return;
		}
	}

	private void handleSeek(int value, int mode) {
		Logger2.i(TAG, "system player handleSeek state:" + state + ", value" + value);
		// Seeks are accepted only once prepared. PREPARED keeps its state, and the others move to
		// the matching seeking state.
		switch (state) {
		case STARTED:
		case PAUSED:
		case STARTED_SEEKING:
		case PAUSED_SEEKING:
		case PREPARED:
			break;
		default:
			Logger2.w(TAG, "SeekTo:error state:" + state);
			return;
		}
		if (state == PlayerState.STARTED || state == PlayerState.STARTED_SEEKING) {
			state = PlayerState.STARTED_SEEKING;
		} else if (state == PlayerState.PAUSED || state == PlayerState.PAUSED_SEEKING) {
			state = PlayerState.PAUSED_SEEKING;
		}

		// Duration is fetched lazily, and cgiDuration is the fallback when the platform value is
		// not positive.
		if (baseDuration <= 0) {
			if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue()) {
				baseDuration = (int) cgiDuration;
			} else {
				baseDuration = mediaPlayer.getDuration();
			}
		}

		int duration = baseDuration;
		if (baseDuration <= 0 && cgiDuration > 0) {
			Logger2.i(TAG, "handleSeek: system duration :" + duration + ", use cgi duration: " + cgiDuration);
			duration = (int) cgiDuration;
		}

		Logger2.i(TAG, "In SysPlayer SeekTo: value= " + value + " mode= " + mode + " duration= " + duration);
		// Modes 2 and 16 take an absolute ms value.
		if (mode == 2 || mode == 16) {
			position = value;
			seekTarget = value;
			mediaPlayer.seekTo(value);
			// If already buffering, only the stall reference moves to the target. Otherwise event
			// 21 starts a new buffering period watched by the stall timer.
			if (buffering) {
				bufferCheckPosition = position;
			} else if (isAllowCheckBufferByPosition()) {
				buffering = true;
				notifyCallBack(21, 0, 0, null);
				startCheckBufferTimer();
			}
		} else if (mode == 4) {
			// 按百分比seek
			long ms = duration * value / 100;
			seekTarget = ms;
			position = ms;
			mediaPlayer.seekTo((int) ms);
			if (!buffering) {
				if (isAllowCheckBufferByPosition()) {
					buffering = true;
					notifyCallBack(21, 0, 0, null);
					startCheckBufferTimer();
				}
			} else {
				bufferCheckPosition = seekTarget;
			}
		} else {
			Logger2.w(TAG, "Wrong Seek Mode: " + mode);
		}
	}

	// get info
	@Override
	public long getLongParam(int paramType) {
		// Returns 0 for every param type.
		return 0L;
	}

	@Override
	public long getDuration() {
		// Refreshes baseDuration only while started, paused or seeking and only while it is not
		// positive; otherwise it returns the cached value, 0 before the first fetch.
		if (mediaPlayer != null && state != PlayerState.IDLE && state != PlayerState.INITIALIZED && state != PlayerState.PREPARING
				&& state != PlayerState.PREPARED && state != PlayerState.STOPPED) {
			// drive the mBaseDuration value, make sure get it asap.
			if (baseDuration <= 0) {
				try {
					if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue()) {
						baseDuration = (int) cgiDuration;
					} else {
						baseDuration = mediaPlayer.getDuration();
					}
				} catch (Exception e) {
					Logger2.printException(TAG, e);
				}
			}
			return baseDuration;
		} else {
			return baseDuration;
		}

	}

	@Override
	public long getLongParam2() {
		// Always 0.
		return 0L;
	}

    /**
     * 获取当前播放的位置
     * */
    @Override
	public long getCurrentPosition() {
		// Reports the cached currentPosition with state overrides and never queries the platform
		// player; checkBuffering and getSystemCurrentPosition refresh the cache.
		if (mediaPlayer == null || state == PlayerState.IDLE || state == PlayerState.INITIALIZED || state == PlayerState.PREPARING
				|| state == PlayerState.STOPPED) {
			// 未成功启动之前，不接受响应，全局变量是默认值
		} else {
			// PREPARED reports the start offset, seeking states report seekTarget unless
			// auto-seeking, and PAUSED reports pausedPosition when positive.
			if (state == PlayerState.PREPARED) {
				currentPosition = startPosition;
			} else if (state == PlayerState.STARTED_SEEKING || state == PlayerState.PAUSED_SEEKING) {
				if (!autoSeeking) {
					currentPosition = (int) seekTarget;
				}
			} else if (state == PlayerState.PAUSED) {
				if (pausedPosition > 0) {
					return pausedPosition;
				}
			}
		}

		// 播放器部分版本播放结束后，持续上报一个较大的值，这儿将其进行纠正
		if (currentPosition > baseDuration && baseDuration > 0) {
			Logger2.i(TAG, "getCurrentPositionMs, position error , posi: " + currentPosition + ", lastPosi: " + lastPosition
					+ ", duration: " + baseDuration);
			currentPosition = lastPosition;
		}

		// While auto-seeking, a value equal to the nudge target is replaced by the previous one so
		// the nudge is not taken as playback progress.
		if(autoSeeking && currentPosition == (int)seekTarget){
			currentPosition = lastPosition;
		}

		lastPosition = currentPosition;
		return lastPosition;
	}

	@Override
	public int getVideoWidth2() {
		// Returns 0 before preparation and after stop; otherwise reads the platform width only
		// when the cache is not positive.
		if (mediaPlayer == null || state == PlayerState.IDLE || state == PlayerState.INITIALIZED || state == PlayerState.PREPARING
				|| state == PlayerState.STOPPED) {
			Logger2.i(TAG, "getVideoWidth() is called in improper situation: " + state);
			return 0;
		}
		if (videoWidth <= 0) {
			videoWidth = mediaPlayer.getVideoWidth();
		}
		return videoWidth;
	}

	@Override
	public int getVideoHeight2() {
		// Same rule as the width getter, for height.
		if (mediaPlayer == null || state == PlayerState.IDLE || state == PlayerState.INITIALIZED || state == PlayerState.PREPARING
				|| state == PlayerState.STOPPED) {
			Logger2.i(TAG, "getVideoHeight() is called in improper situation: " + state);
			return 0;
		}
		if (videoHeight <= 0) {
			videoHeight = mediaPlayer.getVideoHeight();
		}
		return videoHeight;
	}

	@Override
	public int getVideoRotation2() {
		// Always 0; only the log message differs by state.
		if (mediaPlayer == null || state == PlayerState.IDLE || state == PlayerState.INITIALIZED || state == PlayerState.PREPARING
				|| state == PlayerState.STOPPED) {
			Logger2.i(TAG, "getVideoRotation() is called in improper situation: " + state);
			return 0;
		}
		Logger2.i(TAG, "getVideoRotation() is unsupported by system player");
		return 0;
	}

	@Override
	public int getIntParam() {
		// Always 0.
		return 0;
	}

	/**
	 * Runs on the event thread after onPrepared (message 7) and refreshes the duration and cached
	 * size. Event 3 goes out only for a positive change, and any Throwable is logged.
	 */
	private void handleVideoProfile() {
		try {
			if (null != mediaPlayer) {
				int wid = mediaPlayer.getVideoWidth();
				int hei = mediaPlayer.getVideoHeight();
				if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue()) {
					baseDuration = (int) cgiDuration;
				} else {
					baseDuration = mediaPlayer.getDuration();
				}
				if ((hei != videoHeight || wid != videoWidth) && hei > 0 && wid > 0) {
					videoHeight = hei;
					videoWidth = wid;
					// Set video size
					notifyCallBack(3, wid, hei, null);
				}
			}
		} catch (Throwable e) {
			Logger2.i(TAG, "handleGetProfile() : " + e.toString());
		}
	}

	/**
	 * Raw position read used by the poll. PREPARED returns startPosition, and other active states
	 * read the platform, keeping the previous value when the reading lies outside 0 to
	 * getDuration(). Example: while getDuration() is 0, any positive reading is rejected.
	 */
	private long getSystemCurrentPosition() {
		if (mediaPlayer == null || state == PlayerState.IDLE || state == PlayerState.INITIALIZED || state == PlayerState.PREPARING
				|| state == PlayerState.STOPPED) {
			// 未成功启动之前，不接受响应，全局变量是默认值
		} else {
			if (state == PlayerState.PREPARED) {
				return startPosition;
			} else {
				try {
					int pos = mediaPlayer.getCurrentPosition();
					if (pos >= 0 && pos <= getDuration()) {
						currentPosition = pos;
					}
				} catch (Exception e) {
					Logger2.i(TAG, "TVKSystemMediaPlayer.getSystemCurrentPosition =" + e.toString());
				}
			}
		}
		return currentPosition;
	}

	// set parameter.
	@Override
	public void setExtraParameters(int uiKey, int uiValue) {
		// Delegates with both long arguments 0.
		setExtraParameters(uiKey, uiValue, 0, 0);
	}

	@Override
	public boolean setOutputMute(boolean mute) {
		// With no player only the flag is stored and false is returned; onPrepared applies mute to
		// the next player. Unmuting restores audioGain rather than full volume.
		if (mediaPlayer == null) {
			Logger2.i(TAG, "setOutputMute, player is null");
			muted = mute;
			return false;
		}
		try {
			if (mute) {
				mediaPlayer.setVolume(0, 0);
				muted = true;
				Logger2.i(TAG, "setOutputMute, true");
			} else {
				mediaPlayer.setVolume(audioGain, audioGain);
				muted = false;
				Logger2.i(TAG, "setOutputMute, false, mAudioGain: " + audioGain);
			}
		} catch (Exception e) {
			Logger2.i(TAG, "setOutputMute, Exception: " + e.toString());
			return false;
		}
		return true;
	}

	@Override
	public void setAudioGainRatio(float value) {
		// The gain is kept even without a player and is reused when unmuting.
		audioGain = value;
		try {
			if (null != mediaPlayer) {
				mediaPlayer.setVolume(audioGain, audioGain);
			}
		} catch (IllegalStateException iea) {
			Logger2.i(TAG, "setAudioGainRatio ex : " + iea.toString());
		}
	}

	@Override
	public boolean isPlaying2() {
		// Playing means STARTED or STARTED_SEEKING; a pending start in PREPARED is not counted.
		if (mediaPlayer == null) {
			Logger2.i(TAG, "isPlaying() is called when mMediaPlayer is null!");
			return false;
		}
		if (state == PlayerState.STARTED || state == PlayerState.STARTED_SEEKING) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isPaused2() {
		// Counts a seek started while paused as paused.
		return PlayerState.PAUSED == state || PlayerState.PAUSED_SEEKING == state;
	}

	@Override
	public boolean isOutputMute() {
		// Reports the stored flag, which can be set before any player exists.
		return muted;
	}

	@Override
	public long getRemainingTime() {
		return getDuration() * getSkipEndMs() / 100L - getCurrentPosition();
	}

	@Override
	public void setLoopback(boolean flag, long startTime, long endTime) {
		// startTime and endTime are not used; the flag goes to the platform only when it changes,
		// and with no player it is not stored.
		Logger2.i(TAG, "setLoopback : " + flag);
		if (null == mediaPlayer) {
			return;
		}
		if (looping != flag) {
			looping = flag;
			mediaPlayer.setLooping(looping);
		}
	}

	@Override
	public String getStringParam(String type) {
		// Always the empty string.
		return "";
	}

	/**
	 * Set some configurations.
	 */
	@Override
	public void setExtraParameters(int key, int arg0, long arg1, long arg2) {
		// Key 44 sets both stall timeouts from arg1 / 1000; example: arg1 20000000 gives 20000 ms.
		// Key 3 turns position-based detection off for arg0 1 or 2 and on otherwise. Key 46 sets
		// preparingTimeout in ms for the next prepare. Other keys are ignored.
		if (44 == key) {
			try {
				Logger2.i(TAG, "setExtraParameters() PLAYER_BASE_KEY_BUFFER_TIMEOUT: " + arg1);
				bufferTimeoutMs = arg1 / 1000;
				autoSeekThreshold = arg1 / 1000;
			} catch (Exception e) {
				Logger2.i(TAG, "setExtraParameters() PLAYER_BASE_KEY_BUFFER_TIMEOUT, exception");
			}
		} else if (3 == key) {
			// 为1或2时跳过缓存探测
			if (arg0 == 1 || arg0 == 2) {
				skipBufferCheck = true;
			} else {
				skipBufferCheck = false;
			}
		} else if (46 == key) {
			Logger2.i(TAG, "setExtraParameters() PLAYER_BASE_KEY_PREPARING_TIMEOUT: " + arg0);
			preparingTimeout = arg0;
		}
	}

	/**
	 * Empty; teardown happens through stop or message 6.
	 */
	@Override
	public void release() {
	}

	@Override
	public int getSkipEndMs() {
		return bufferPercent;
	}

	@Override
	public void setFrameListener(ITVKPlayerBaseNew.FrameListener listener) {
	}

	@Override
	public void setDecryptListener(ITVKPlayerBaseNew.DecryptListener listener) {
	}

	/**
	 * 播放器消息处理线程 所有的命令都是异步的.
	 */
	class EventHandler extends Handler {
		/**
		 * Bound to the looper of the pooled handler thread, so all message work runs serially on
		 * that one thread.
		 */
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Logger2.i(TAG, "EventHandler msg msg.what: " + msg.what + ", value: " + msg.what + ", arg1: " + msg.arg1
					+ ", arg2: " + msg.arg2);
			// Message ids: 1 open and prepare, 2 start, 3 pause, 4 seek (arg1 value, arg2 mode), 5
			// stop, 6 reset and release with an optional code in obj, 7 video profile, 8 play
			// speed with a Float obj.
			switch (msg.what) {
			case 1: {
				try {
					// Perform open and prepare
					openAndPrepare();
				} catch (Exception e3) {
					Logger2.printException(TAG, e3);
					// An open failure becomes message 6 with 113003, so the error follows the same
					// release path as other errors.
					Message msgOpen = Message.obtain(eventHandler);
					msgOpen.what = 6;
					msgOpen.obj = 113003;
					msgOpen.arg1 = startPosition;
					msgOpen.arg2 = PlayerState.PREPARING.ordinal();
					msgOpen.sendToTarget();
				}
				break;
			}
			case 2:
				handleStart();
				break;
			case 5:
				handleStop3();
				break;
			case 3:
				handlePause();
				break;
			case 4:
				handleSeek(msg.arg1, msg.arg2);
				break;
			case 6:
				handleResetAndRelease(msg);
				break;
			case 7:
				handleVideoProfile();
				break;
			case 8:
				handlePlaySpeed(((Float) msg.obj).floatValue());
				break;
			default:
				Logger2.i(TAG, "eventHandler unknow msg");
				break;
			}
		}
	}

	private void handleResetAndRelease(Message msg) {
		// STOPPED is set first so listener callbacks during the release fail their state checks.
		state = PlayerState.STOPPED;
		Logger2.i(TAG, "handleResetAndRelease()");
		int msgValue = 0;
		// The code in obj is 0 for a normal end and when absent.
		if (msg != null && msg.obj != null) {
			msgValue = (Integer) msg.obj;
			Logger2.i(TAG, "msg.obj = " + msgValue);
		}
		if (mediaPlayer != null) {
			try {
				// For the listed device models, listeners are detached and the player's private
				// mA2dpHandler queue is emptied by reflection before the release.
				if ("N1W".equalsIgnoreCase(android.os.Build.MODEL) || "X909T".equalsIgnoreCase(android.os.Build.MODEL)
						|| "X909".equalsIgnoreCase(android.os.Build.MODEL) || "N1T".equalsIgnoreCase(android.os.Build.MODEL)) {
					mediaPlayer.setOnPreparedListener(null);
					mediaPlayer.setOnCompletionListener(null);
					mediaPlayer.setOnErrorListener(null);
					mediaPlayer.setOnInfoListener(null);
					mediaPlayer.setOnBufferingUpdateListener(null);
					mediaPlayer.setOnSeekCompleteListener(null);
					mediaPlayer.setOnVideoSizeChangedListener(null);
					Field A2dpHandlerField = mediaPlayer.getClass().getDeclaredField("mA2dpHandler");
					Handler A2dpHandler = (Handler) A2dpHandlerField.get(mediaPlayer);
					A2dpHandler.removeCallbacksAndMessages(null);
				}
				// stop() runs before release only with no message, code 0 or one of the three
				// timeout codes; platform errors go straight to release.
				if (null == msg || null == msg.obj || msgValue == 0 || 113009 == msgValue
						|| 113001 == msgValue
						|| 113002 == msgValue) {
					mediaPlayer.stop();
				}
				// Blocks the current thread 100 ms between stop and release.
				try {
					Thread.sleep(100);
				} catch (Exception ex) {
					Logger2.w(TAG, "exception = " + ex.toString());
				}
				Logger2.i(TAG, "release before");
				mediaPlayer.release();
				Logger2.i(TAG, "release, after");
			} catch (Exception e) {
				Logger2.w(TAG, "exception = " + e.toString());
			}
			mediaPlayer = null;
		}
		// Proxy tasks and every timer are cleared, so no scheduled check can post to this session
		// after release.
		releaseProxyTasks();
		tickCount = 0;
		cancelBufferTimeout();
		cancelPreparingTimeout();
		destroyCheckBufferTimer();
		stopPositionPolling();
		cancelInfoBufferTimer();

		Logger2.i(TAG, "callback is" + (callback == null));
		if ((null != msg) && (null != msg.obj)) {
			// Forwards the code to the listener with the error code also as arg2 and the state
			// ordinal boxed as the object.
			notifyCallBack((Integer) msg.obj, msg.arg1, (Integer) msg.obj, msg.arg2);
		}
		// The thread is recycled and eventHandler cleared with its queue emptied, so pending
		// messages are dropped and posting commands do nothing until the next openByUrl.
		if (handlerThread != null) {
			ThreadManager.getInstance().recycle(handlerThread, eventHandler);
			handlerThread = null;
		}
		if (eventHandler != null) {
			eventHandler.removeCallbacksAndMessages(null);
			eventHandler = null;
		}
		// Closes any surface-change window so a later error is reported rather than reopening.
		surfaceChanging = false;
	}

	@Override
	public void setBackground(int isBackground, boolean useLastSurface) {

	}

	@Override
	public void setPlayRange(long startTime, long endTime) {

	}

	@Override
	public int getPlayerType() {
		// Always 1.
		return 1;
	}

	@Override
	public void setCgiDuration(long duration) {
		// Used as the duration when vinfo_duration_enable is set, and as a fallback when the
		// platform duration is not positive.
		cgiDuration = duration;
	}

	/**
	 * Chooses between position-based detection (checkBuffering and the stall timer) and platform
	 * onInfo events. Returns false when key 3 disabled it, when a playing or paused state has no
	 * known duration, or on the platform matching that string; otherwise the configured flag
	 * decides.
	 */
	final boolean isAllowCheckBufferByPosition() {
		if (skipBufferCheck) {
			return false;
		}
		if (baseDuration <= 0
				&& (state == PlayerState.STARTED || state == PlayerState.PAUSED || state == PlayerState.PAUSED_SEEKING || state == PlayerState.STARTED_SEEKING)) {
			return false;
		}
		if (CommonInfo.getPlatform().equalsIgnoreCase("210603")) {
			return false;
		}
		return TVKMediaPlayerConfig.PlayerConfig.check_buffer_by_position.getValue();
	}

	/**
	 * Stall timer for the onInfo path: after bufferTimeoutMs, if still buffering and not paused,
	 * message 6 carries 113014 with position and the STARTED ordinal.
	 */
	final void startInfoBufferTimer() {
		synchronized (bufferInfoLock) {
			if (infoBufferFuture == null) {
				infoBufferFuture = MessageSender.getScheduler().schedule(new Runnable() {
					@Override
					public void run() {
						if (state != PlayerState.PAUSED && buffering) {
							Logger2.e(TAG, "startCheckBufferTimerByInfo, buffer last too long");
							if (eventHandler != null) {
								MessageSender.sendMessage(eventHandler, 6, (int)position, PlayerState.STARTED.ordinal(),
										Integer.valueOf(113014));
							}
						}
					}
				}, bufferTimeoutMs, TimeUnit.MILLISECONDS);
			}
		}
	}

	/**
	 * Called when onInfo reports buffering end and on every release.
	 */
	final synchronized void cancelInfoBufferTimer() {
		synchronized (bufferInfoLock) {
			if (infoBufferFuture != null) {
				infoBufferFuture.cancel(true);
				infoBufferFuture = null;
			}
		}
	}

	@Override
	public void switchAudioTrack(String audioTrackUrl, String oriUrl) {
		// Nothing happens when the requested track equals the current one or both are empty.
		if ((TextUtils.isEmpty(audioUrl) && TextUtils.isEmpty(audioTrackUrl))
				|| (!TextUtils.isEmpty(audioUrl) && audioUrl.equals(audioTrackUrl))) {
			Logger2.i(TAG, "switchAudioTrackForURL ,current audio track is same : " + audioUrl);
			return;
		}
		// Switching to a track needs the track's source URL.
		if (!TextUtils.isEmpty(audioTrackUrl) && TextUtils.isEmpty(oriUrl)) {
			Logger2.e(TAG, "switchAudioTrackForURL , audioUrl is null! ");
			return;
		}
		audioUrl = audioTrackUrl;
		// Proxy
		addProxyTask(audioUrl, oriUrl);
		// In IDLE only the track is recorded; openByUrl picks it up.
		if (state == PlayerState.IDLE) {
			Logger2.i(TAG, "switchAudioTrackForURL ,player state is error : " + state);
			return;
		}
		Logger2.i(TAG, "switchAudioTrackForURL, state: " + state + ", switch to track:" + audioUrl);
		String newPlayUrl = null;
		// An empty track means going back to the original URL.
		if (!TextUtils.isEmpty(audioUrl)) {
			newPlayUrl = proxyTasks.get(audioUrl).proxyUrl;
		} else {
			// 如果音轨地址为空 则直接走原地址
			newPlayUrl = originUrl;
		}

		// A missing proxy URL is reported as 113017 with the proxy's error code in arg2.
		if (TextUtils.isEmpty(newPlayUrl)) {
			Logger2.i(TAG, "switchAudioTrackForURL , playUrl is null ");
			if (!TextUtils.isEmpty(audioUrl)) {
				int err = proxy.getErrorCode(proxyTasks.get(audioUrl).taskId);
				if (eventHandler != null) {
					Message msg = Message.obtain(eventHandler);
					msg.what = 6;
					msg.arg1 = (int) getCurrentPosition();
					msg.arg2 = err;
					msg.obj = 113017;
					msg.sendToTarget();
				}
			}
			return;
		}

		if (null != mediaPlayer) {
			long currentPosition = getCurrentPosition();

			// Event 21 covers the gap; onPrepared of the reopened player sends the matching 22
			// when it resumes a started player.
			notifyCallBack(21, (int) currentPosition, 0, null);

			// The state is saved before the stop overwrites it, so onPrepared can restore a
			// started player.
			savedState = state;
			stopForSwitchAudio();
			startPending = true;
			// 设置新的URI地址
			reopenPlayer(newPlayUrl, currentPosition);
		}
	}

	/**
	 * Starts a two-media proxy task, url as video and entry.url as audio. A negative task id
	 * leaves proxyUrl null, and the id is stored for releaseProxyTasks.
	 */
	private void fetchProxyUrl(String url, ProxyEntry entry) {
		if (!TextUtils.isEmpty(url) && entry != null) {
			String newUrl = null;
			if (null == proxy) {
				proxy = ProxyManager.getInstance();
			}
			TVKProxyMediaInfo media1 = new TVKProxyMediaInfo();
			media1.mUrl = url;
			media1.mMediaType = 0; // 视频，类型对应关系不能错

			TVKProxyMediaInfo media2 = new TVKProxyMediaInfo();
			media2.mUrl = entry.url;
			media2.mMediaType = 1; // 音频，类型对应关系不能错

			TVKProxyTaskParams params = new TVKProxyTaskParams();
			params.mMediaInfos = new TVKProxyMediaInfo[2];
			params.mMediaInfos[0] = media1;
			params.mMediaInfos[1] = media2;
			params.mProxyTaskType = 0;
			int taskId = proxy.startTask(params);
			if (taskId >= 0) {
				newUrl = proxy.getPlayUrl(taskId);
			}
			entry.taskId = taskId;
			entry.proxyUrl = newUrl;
			Logger2.i(TAG, "getProxyUrl , taskId: " + taskId + ", proxy url: " + newUrl);
		}
	}

	/**
	 * Unlike handleStop3, keeps the handler thread, eventHandler and proxy tasks so the reopen can
	 * reuse them.
	 */
	private void stopForSwitchAudio() {
		if (state == PlayerState.STOPPED) {
			Logger2.w(TAG, "Stop:error state: " + state);
		}
		state = PlayerState.STOPPED;
		try {
			Logger2.i(TAG, "stopForSwitchDolbyAudio()");
			releaseMediaPlayer();
		} catch (Exception e) {
			Logger2.e(TAG, "stop_Async exception: ");
		}

	}

	/**
	 * Same teardown as handleResetAndRelease except that stop() always runs, no code is forwarded
	 * and the handler thread stays.
	 */
	private void releaseMediaPlayer() {
		if (mediaPlayer != null) {
			try {
				if ("N1W".equalsIgnoreCase(android.os.Build.MODEL) || "X909T".equalsIgnoreCase(android.os.Build.MODEL)
						|| "X909".equalsIgnoreCase(android.os.Build.MODEL) || "N1T".equalsIgnoreCase(android.os.Build.MODEL)) {
					mediaPlayer.setOnPreparedListener(null);
					mediaPlayer.setOnCompletionListener(null);
					mediaPlayer.setOnErrorListener(null);
					mediaPlayer.setOnInfoListener(null);
					mediaPlayer.setOnBufferingUpdateListener(null);
					mediaPlayer.setOnSeekCompleteListener(null);
					mediaPlayer.setOnVideoSizeChangedListener(null);
					Field A2dpHandlerField = mediaPlayer.getClass().getDeclaredField("mA2dpHandler");
					Handler A2dpHandler = (Handler) A2dpHandlerField.get(mediaPlayer);
					A2dpHandler.removeCallbacksAndMessages(null);
				}
				mediaPlayer.stop();
				try {
					Thread.sleep(100);
				} catch (Exception ex) {
					Logger2.w(TAG, "exception = " + ex.toString());
				}
				Logger2.i(TAG, "release before");
				mediaPlayer.release();
				Logger2.i(TAG, "release, after");
			} catch (Exception e) {
				Logger2.w(TAG, "exception = " + e.toString());
			}
			mediaPlayer = null;
		}
		tickCount = 0;
		cancelBufferTimeout();
		cancelPreparingTimeout();
		destroyCheckBufferTimer();
		stopPositionPolling();
		cancelInfoBufferTimer();
	}

	/**
	 * A fresh player in IDLE lets openByUrl accept the reopen at the saved position. A failure is
	 * posted as 113000 with the ordinal of the state before the switch.
	 */
	private void reopenPlayer(String url, long currentPosition) {
		state = PlayerState.IDLE;
		mediaPlayer = new SafeMediaPlayer();
		try {
			Logger2.i(TAG, "reopen systemplayer, position: " + currentPosition);
			openByUrl(url, null, currentPosition, skipEndMs);
		} catch (Exception e) {
			Logger2.i(TAG, "OnError," + e.toString());
			if (eventHandler != null) {
				Message msg = Message.obtain(eventHandler);
				msg.what = 6;
				msg.arg1 = (int) currentPosition;
				msg.arg2 = savedState.ordinal();
				msg.obj = 113000;
				msg.sendToTarget();
			}
		}
	}

	/**
	 * 释放代理申请的地址
	 * */
	private void releaseProxyTasks() {
		// Does nothing if no proxy was ever obtained. Otherwise it stops each task with a valid id
		// and empties the map.
		if (null != proxy && proxyTasks.size() > 0) {
			Iterator<Map.Entry<String, ProxyEntry>> iter = proxyTasks.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, ProxyEntry> entry = iter.next();
				ProxyEntry task = entry.getValue();
				if (null != task) {
					if (task.taskId >= 0) {
						proxy.stopTask(task.taskId);
						task.taskId = -1;
						task.proxyUrl = null;
					}
				}
			}
			proxyTasks.clear();
		}
	}

	private void addProxyTask(String audioTrackUrl, String oriUrl) {
		// Both URLs are required; an existing entry for the track is kept as is.
		if (TextUtils.isEmpty(audioTrackUrl) || TextUtils.isEmpty(oriUrl)) {
			return;
		}
		ProxyEntry task;
		if (!proxyTasks.containsKey(audioTrackUrl)) {
			task = new ProxyEntry();
			task.url = oriUrl;
			if (!TextUtils.isEmpty(originUrl)) {
				fetchProxyUrl(originUrl, task);
			}

			proxyTasks.put(audioTrackUrl, task);
		}
	}

	/**
	 * url is the audio source given to switchAudioTrack, proxyUrl the merged play URL or null, and
	 * taskId the proxy id or negative.
	 */
	private static class ProxyEntry {
		String url;
		String proxyUrl;
		int taskId;
	}

	// 目前不支持
	@Override
	public void setFrameType(ITVKPlayerBaseNew.PLAYER_AVFRAME_TYPE listener) {

	}

	@Override
	public void setCallback(ITVKPlayerBaseNew.PlayerInfoListener listener) {
		// Events from notifyCallBack go to this listener; events sent while it is null are
		// dropped.
		callback = listener;
	}

	@Override
	public void setCaptureCallback(ITVKPlayerBaseNew.CaptureListener listener) {
		captureCallback = listener;
	}

	@Override
	public void setSurface(Surface newSurface) {
		// The same surface is ignored, so a repeated call does not open a new surface-change
		// window.
		if (surface == newSurface) {
			Logger2.w(TAG, "same surface, no handle.");
			return;
		}
		Logger2.i(TAG, "setSurface, surface:" + newSurface);
		surface = newSurface;

		// A player waiting in INITIALIZED starts preparing on the event thread through message 1.
		if (state == PlayerState.INITIALIZED) {
			eventHandler.sendEmptyMessage(1);
		} else {
			// 首先设置surface changing
			surfaceChanging = true;
			// 1秒后恢复
			MessageSender.getScheduler().schedule(new Runnable() {
				@Override
				public void run() {
					surfaceChanging = false;
				}
			}, 1000, TimeUnit.MILLISECONDS);
			try {
				if (mediaPlayer != null) {
					mediaPlayer.setSurface(surface);
				}
				if (null != surface && !surface.isValid()) {
					Logger2.e(TAG, "surface is invalid");
				}
			} catch (Exception e) {
				Logger2.printException(TAG, e);
			}
		}
	}

	@Override
	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	@Override
	public int captureFrame(String maxSize, int duration, int type, int interval, int count, int quality, long timeOut) {
		// The capture starts at the state-adjusted current position.
		return TVKPlayerCapture.getInstance(context).capture(captureListener, null, maxSize, duration, getCurrentPosition(),
				type, interval, count);
	}

	@Override
	public int setPlaySpeedRatio(float playSpeed) {
		// 6.0以下版本不支持调用
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			Logger2.i(TAG, "os version is too low: " + Build.VERSION.SDK_INT);
			return -1;
		}
		Logger2.i(TAG, "setPlaySpeedRatio play speed:" + playSpeed);
		this.playSpeed = playSpeed;
		if (eventHandler != null) {
			MessageSender.sendMessage(eventHandler, 8, 0, 0, playSpeed);
		}

		return 0;
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void handlePlaySpeed(float playSpeed) {
		// 准备好播放之前设置无效，适配场景不支持
		if (state != PlayerState.STOPPED && state != PlayerState.IDLE && state != PlayerState.INITIALIZED) {
			Logger2.i(TAG, "handlePlaySpeed play speed:" + playSpeed);
			// 6.0以下版本不支持调用
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				Logger2.e(TAG, "os version is too low: " + Build.VERSION.SDK_INT);
				return;
			}
			try {
				PlaybackParams params = mediaPlayer.getPlaybackParams();
				// PlaybackParams is written back only when the speed actually differs.
				if (params.getSpeed() != playSpeed) {
					params.setSpeed(playSpeed);
					mediaPlayer.setPlaybackParams(params);
				}
			} catch (Exception e) {
				Logger2.printException(TAG, e);
			}
		} else {
			Logger2.w(TAG, "handlePlaySpeed, state error:" + state);
			this.playSpeed = playSpeed; // 暂时保存变量
		}
	}

	private void notifyCallBack(int what, int arg1, int arg2, Object obj) {
		// Listener exceptions are logged and swallowed so callback and scheduler threads keep
		// running.
		try {
			if (null != callback) {
				callback.onEvent(what, arg1, arg2, obj);
			}
		} catch (Throwable th) {
			Logger2.printException(TAG, th);
		}
	}

	@Override
	public String getName() {
		// Always the empty string.
		return "";
	}

	/**
	 * Path-based opening, URL updates and string parameters are ignored.
	 */
	@Override
	public void openByPath(String path, String[] subtitle) {

	}

	@Override
	public void updateUrl(String url) {

	}

	@Override
	public void setParam(String type, String value) {

	}

	@Override
	public void setExtraParam(String type, String paramValue) {

	}


}
