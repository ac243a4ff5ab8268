/*
 * Wraps Android's MediaPlayer behind the ITVKPlayerBase interface and drives it through a shared
 * `state` field and a single EventHandler thread. Public calls check or update `state` and then
 * post messages, and the handler runs prepare, start, pause, seek, stop, error release and speed
 * changes one at a time in queue order. Timers on MessageSender's scheduled executor guard
 * preparation, poll position every 400 ms, infer buffering from stalled positions and trigger
 * auto-seek. The surface is attached either before prepareAsync or in start, depending on a config
 * flag, and the player waits on a surface callback when the display is not ready. Switching audio
 * tracks releases the player and reopens it at the current position on a proxy URL that combines
 * the video URL with the chosen audio source. openPlayerByURL has to run first, because it creates
 * the handler that pause, seekTo and setPlaySpeedRatio post to.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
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
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.CommonInfo;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ThreadManager;
import com.tencent.qqlive.multimedia.tvkmonet.process.EffectEngine;
import com.tencent.qqlive.multimedia.tvkplayer.capture.TextureViewCapturer;
import com.tencent.qqlive.multimedia.tvkplayer.capture.ViewCapturer;
import com.tencent.qqlive.multimedia.tvkplayer.capture.callback.CaptureCallBack;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.player.PlayerDisplay;
import com.tencent.qqlive.multimedia.tvkplayer.proxy.ProxyManager;
import com.tencent.qqlive.multimedia.tvkplayer.proxy.proxynative.TVKProxyMediaInfo;
import com.tencent.qqlive.multimedia.tvkplayer.proxy.proxynative.TVKProxyTaskParams;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Threads touch the fields without a common lock: the caller's thread, the handler thread,
 * executor tasks and MediaPlayer listener callbacks all read and write them. Only the Futures and
 * the pause/start/stop sections have their own monitors.
 */
public class SystemMediaPlayer implements ITVKPlayerBase {

    private static final String TAG = "MediaPlayerMgr[TVKSystemMediaPlayer.java]";
    /**
     * 异步操作事件ID
     */
    private static final int OPEN_MSG = 1;
    private static final int START_MSG = 2;
    private static final int PAUSE_MSG = 3;
    private static final int SEEK_MSG = 4;
    private static final int STOP_MSG = 5;
    private static final int ERROR_MSG = 6;
    private static final int GET_PROFILE_MSG = 7;
    /**
     * Posted instead of OPEN_MSG when system_player_set_surface_on_open is on, so the render
     * surface is attached before prepareAsync rather than in start().
     */
    private static final int OPEN_WITH_SUFACE_MSG = 8;
    private static final int PLAY_SPEED_MSG = 9;

    /**
     * Passed to notifyCallBack as msgType. Every STARTOF sent from handleSeek or checkBuffering
     * sets `buffering`, and the matching ENDOF clears it.
     */
    private static final int PLAYER_INFO_STARTOF_BUFFERING = 21;
    private static final int PLAYER_INFO_ENDOF_BUFFERING = 22;

    /**
     * Rebuilt on every open and set to null by handleResetAndRelease2. Until the next open, pause,
     * seekTo and setPlaySpeedRatio find it null and post nothing.
     */
    EventHandler eventHandler = null;
    /**
     * Obtained from ThreadManager on the first open, reused by later opens while held, and handed
     * back through recycle on release.
     */
    private HandlerThread handlerThread = null;

    private Context context = null;
    PlayerDisplay renderView;
    /**
     * Applied only when non-empty and the API level is at least ICS, through the Uri overload of
     * setDataSource. It is read when prepare runs, so it must be set before opening.
     */
    private Map<String, String> httpHeader;

    private ITVKPlayerBase.IPlayerBaseCallBack callBack;
    ITVKPlayerBase.IVideoCaptureCallBack videoCaptureCallBack;

    /**
     * Replaced by a new SafeMediaPlayer in the constructor, after a release in openPlayerByURL,
     * and in reopenPlayer. It is set to null right after release().
     */
    MediaPlayer mediaPlayer;
    /**
     * The URL handed to setDataSource. It is either the caller's URL or the proxy URL of the
     * selected audio track.
     */
    String url;
    /**
     * Start offset in ms from open. It is reported as the position while PREPARED, and seekTo with
     * mode 2 may overwrite it before preparation ends.
     */
    int openPosition = 0;
    /**
     * Tail to skip in ms. Once the remaining time minus this is 100 ms or less, checkBuffering
     * posts ERROR_MSG with code 0, which ends playback through the normal release path.
     */
    long skipEndMs = 0;
    /**
     * Remembered even when no player exists. In that case setOutputMute only records it and
     * returns false.
     */
    boolean outputMute = false;
    private boolean looping = false;
    /**
     * Volume restored when output is unmuted. It is kept separately so that muting with
     * setVolume(0, 0) does not lose it.
     */
    private float audioGain = 1.0f;

    private boolean bufferCheckDisabled = false;
    /**
     * Duration from setCgiDurationMs, or -1 if never set. It replaces the player's duration when
     * vinfo_duration_enable is on, and handleSeek uses it as a fallback when the player reports
     * none.
     */
    long cgiDurationMs = -1;

    private float playSpeed = 1.0f;

    /**
     * The value getCurrentPositionMs returned last. It is returned again when a fresh reading
     * exceeds the duration or equals a pending seek target.
     */
    private int lastPosition = 0;
    /**
     * Cached duration in ms. Zero or negative means unknown, and several readers query it again in
     * that case.
     */
    private int duration = 0;
    /**
     * Raw player position, written by getSystemCurrentPosition and checkBuffering.
     * getCurrentPositionMs filters it before anyone outside sees it.
     */
    int currentPosition = 0;
    /**
     * Position the player is expected to be near. It is set by open and seek, follows small
     * forward moves in checkBuffering, and is copied to pausePosition on pause.
     */
    long seekTarget = 0;
    /**
     * Position sampled by the previous checkBuffering call. Together with seekTarget it decides
     * whether a new sample is ordinary progress.
     */
    private long lastPositionSample = 0;
    /**
     * Target of the last seek in ms. It is reported as the position while seeking, and a reading
     * equal to it is hidden while `seeking` is true.
     */
    private long seekPendingMs = 0;
    /**
     * Frozen position for the PAUSED state. getCurrentPositionMs returns it directly when it is
     * positive.
     */
    long pausePosition = 0;
    /**
     * Cached frame size. A value is kept once it is positive, and setCgiVideoHW may fill both
     * values in early while both are still zero.
     */
    int videoWidth = 0;
    int videoHeight = 0;

	//buffer percent, [0~100]
    int bufferPercent = 0;
    /**
     * Reference position at the moment a buffering period began. startCheckBufferTimer sets it,
     * and a seek during buffering moves it to the new target.
     */
    long bufferCheckPosition = 0;
    boolean buffering = false;
    boolean surfaceUpdating = false;
    /**
     * Counts checkBuffering calls that get past the early returns. Only every fourth call runs the
     * skip-end and stall logic.
     */
    private int checkCounter = 0;
    boolean startPositionSet = false;
    /**
     * One monitor per scheduled Future, so starting and cancelling the same timer never overlap.
     */
    private Object prepareLock = new Object();
    private Object autoSeekLock = new Object();
    private Object switchLock = new Object();
    private Object bufferCheckLock = new Object();
    private Object positionLock = new Object();
    /**
     * False until a reported position first differs from openPosition. While it is false, a
     * non-positive position makes checkBuffering return early.
     */
    boolean positionReported = false;
    /**
     * These three flags record which operation (start, surface update or open) stopped to wait for
     * the surface callback.
     */
    boolean startWaitingSurface = false;
    boolean updateWaitingSurface = false;
    boolean openWaitingSurface = false;
    /**
     * While true, getCurrentPositionMs replaces a reading equal to seekPendingMs with
     * lastPosition. checkBuffering clears it on the first position that differs from openPosition.
     */
    boolean seeking = false;

    /**
     * Delay before PrepareTimeoutTask runs. setExtraParameters with function id 46 can replace it
     * before the next prepare.
     */
    private long preparingTimeoutMs = TVKMediaPlayerConfig.PlayerConfig.time_interval_checkpreparing.getValue();
    /**
     * Delay for the one-shot CheckBufferTask and InfoBufferTask.
     */
    private long checkBufferIntervalMs = 12000L;
    /**
     * Delay for the one-shot AutoSeekTask scheduled when playback starts.
     */
    long bufferTimeoutMs = 10000L;

    /**
     * Serializes startPlayback, handlePause and the state check at the top of stop, so a pause
     * cannot interleave with start on the native player.
     */
    Object playerLock = new Object();
    boolean switchingAudioTrack = false;
    /**
     * State captured just before an audio-track switch. If reopening fails, it is reported as arg2
     * of the error message.
     */
    ITVKPlayerBase.PlayerState stateBeforeSwitch = ITVKPlayerBase.PlayerState.IDLE;

    /**
     * Fetched from ProxyManager on the first proxy request and used later to stop tasks and read
     * error codes.
     */
    private ProxyManager proxy = null;
    private String originalUrl = null;
    /**
     * Holds the audioTrack key last chosen in switchAudioTrackForURL (a trackMap key), or empty
     * when no extra track is selected.
     */
    private String currentAudioUrl = null;
    /**
     * Maps a track key to its proxy task. It is filled by addTrack and emptied by
     * releaseProxyTasks on stop and release.
     */
    private Map<String, TrackInfo> trackMap = new HashMap<String, TrackInfo>();

    /**
     * Registered with the display whenever an operation must wait for a surface. It is removed
     * when the display is replaced and on release.
     */
    private PlayerDisplay.SurfaceCallBack surfaceCallBack = new SurfaceCallBackListener(this);
    /**
     * stop() waits on this monitor for up to 2500 ms, and handleStop2 notifies it when
     * asynchronous stop is configured.
     */
    private final Object stopLock = new Object();
    /**
     * The same listener instances are attached by both prepare paths and detached on the listed
     * device models before release.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
    MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);
    private MediaPlayer.OnInfoListener infoListener = new InfoListener(this);
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new BufferingUpdateListener(this);
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
    /**
     * Each Future is null while no task of its kind is pending. The start methods schedule only in
     * that case, so repeated calls never stack duplicate tasks.
     */
    private Future<?> autoSeekFuture = null;

    private Future<?> prepareFuture = null;

    private Future<?> bufferCheckFuture = null;

    private Future<?> positionFuture = null;
    /**
     * Position seen at the previous stall evaluation. In STARTED, an equal position at the next
     * evaluation counts as a stall.
     */
    long lastBufferPosition = 0;
    boolean skipFirstBufferCheck = false;
    private Future<?> switchFuture = null;

    CaptureCallBack captureCallBack = new CaptureListener(this);

    /**
     * Shared lifecycle state. The public methods check it, and the handler-side methods and timers
     * move it through INITIALIZED, PREPARING, STARTED, PAUSED, the *_SEEKING variants, STOPPING
     * and STOPPED.
     */
    ITVKPlayerBase.PlayerState state = ITVKPlayerBase.PlayerState.IDLE;

    /**
     * Bound to the looper of handlerThread, so every player operation posted here runs on that one
     * thread in posting order. STOP_MSG is the exception: stop() places it at the front of the
     * queue.
     */
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.info(TAG, "EventHandler msg msg.what: "
                    + msg.what + ", value: "
                    + msg.what + ", arg1: "
                    + msg.arg1 + ", arg2: "
                    + msg.arg2);
            switch (msg.what) {
                case OPEN_MSG:
                    Logger2.info(TAG, "eventHandler OPEN_MSG");
                    prepare();
                    break;
                case OPEN_WITH_SUFACE_MSG:
                    Logger2.info(TAG, "eventHandler OPEN_WITH_SUFACE_MSG");
                    prepareWithSurface();
                    break;
                case START_MSG:
                    startPlayback();
                    break;
                case PAUSE_MSG:
                    handlePause();
                    break;
                case SEEK_MSG:
                    // arg1 carries the position (or percent for mode 4) and arg2 the seek mode,
                    // both as given to seekTo.
                    handleSeek(msg.arg1, msg.arg2);
                    break;
                case STOP_MSG:
                    handleStop2();
                    break;
                case ERROR_MSG:
                    // obj carries the Integer error code, or none. arg1 is a position and arg2 a
                    // state ordinal or proxy error code, and handleResetAndRelease2 forwards them
                    // to the callback.
                    handleResetAndRelease2(msg);
                    break;
                case GET_PROFILE_MSG:
                    handleGetProfile2();
                    break;
                case PLAY_SPEED_MSG:
                    // obj is the speed ratio sent by setPlaySpeedRatio, unboxed from Float here.
                    applyPlaySpeed((Float) msg.obj);
                    break;

                default:
                    Logger2.info(TAG, "eventHandler unknow msg");
            }

            return;
        }
    }

    /**
     * Calls readyRender on the display and creates the player right away. The handler thread is
     * not obtained until the first open.
     */
    public SystemMediaPlayer(Context context, PlayerDisplay renderView) {
        this.renderView = renderView;
        if (this.renderView != null) {
            this.renderView.readyRender();
        }
        this.context = context;

        mediaPlayer = new SafeMediaPlayer();

    }

    @Override
    public void setConfigMap(String key, String value) {

    }

    /**
     * Checks state and URL, sets up the handler, resets position bookkeeping and chooses the URL
     * to play, then posts the open message. Failures are thrown unchecked through sneakyThrow even
     * though no throws clause is declared. If the surface must be attached at open and is not
     * ready yet, it registers surfaceCallBack and returns without posting any open message.
     */
    @Override
    public void openPlayerByURL(String newUrl, String[] ips, long startPosition,
                                long skipEnd) {
		// APP播放器状态只能是 idle 、 stopping 、 stopped
        if (state != ITVKPlayerBase.PlayerState.IDLE && state != ITVKPlayerBase.PlayerState.STOPPING
                && state != ITVKPlayerBase.PlayerState.STOPPED) {
            Logger2.warn(TAG, "OpenPlayerByURL errPlayerState:" + state);
            // The checked Exception escapes undeclared, so callers receive a plain Exception from
            // a method that lists none.
            throw sneakyThrow(new Exception("OpenPlayerByURL:player error state: " + state));
        }
		// 错误判断
        if (TextUtils.isEmpty(newUrl)) {
            Logger2.warn(TAG, "OpenPlayerByURL url is null");
            throw sneakyThrow(new Exception("OpenPlayerByURL:emptyURL: " + newUrl));
        }

        try {
            if (handlerThread == null) {
                // A held thread is reused. A new EventHandler is built on its looper at every open
                // because release sets eventHandler to null.
                handlerThread = ThreadManager.getInstance().obtainHandlerThread("TVK_SysMP");
            }
            eventHandler = new EventHandler(handlerThread.getLooper());
		} catch (Throwable t) {
			// start_handler_thread_failed;播放器开启线程失败
            throw sneakyThrow(new Exception("OpenPlayerByURL failed, err: " + t.toString()));
        }

        // Release leaves mediaPlayer null, so a fresh instance is needed for an open that follows
        // a stop or an error.
        if (mediaPlayer == null) {
            mediaPlayer = new SafeMediaPlayer();
        }
        state = ITVKPlayerBase.PlayerState.INITIALIZED;
        surfaceUpdating = false;

        // With an audio track selected and still held in trackMap, playback goes through the
        // proxy URL that merges newUrl with that track. originalUrl still keeps the plain URL, so
        // switching back to no track can reopen it.
        if (!TextUtils.isEmpty(currentAudioUrl)) {
            // If the selected track has no entry, requestProxyUrl returns at once and newUrl is
            // played unchanged. Otherwise a proxy task is started now with newUrl as the video
            // source.
            if (trackMap.get(currentAudioUrl) == null
                    || TextUtils.isEmpty(trackMap.get(currentAudioUrl).proxyUrl)) {
                requestProxyUrl(newUrl, trackMap.get(currentAudioUrl));

                url = trackMap.get(currentAudioUrl) != null
                        ? trackMap.get(currentAudioUrl).proxyUrl : newUrl;
                originalUrl = newUrl;
            } else {
                // A proxy URL already exists for this track, so originalUrl is left unchanged.
                // reopenPlayer relies on this when it passes the proxy URL back in.
                url = trackMap.get(currentAudioUrl).proxyUrl;
            }
        } else {
            url = newUrl;
            originalUrl = newUrl;
        }

        // The cast to int keeps milliseconds exact up to 2^31 - 1, about 24.8 days.
        openPosition = (int)startPosition;
        skipEndMs = skipEnd;
        startPositionSet = openPosition > 0;
        duration = 0;
        currentPosition = 0;
        lastPositionSample = 0;
        pausePosition = 0;
        // Starting seekTarget at the open position lets checkBuffering's first samples snap it to
        // the real position once they land within 1500 ms.
        seekTarget = startPosition;
        checkCounter = 0;
        positionReported = false;

        // With this flag on, the surface is attached in prepareWithSurface before prepareAsync.
        // With it off, prepare() runs without one and start() attaches it later.
        if (TVKMediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open.getValue()) {
            if (renderView != null && !renderView.isSurfaceReady()) {
				// 若当前设置的Surface是无效的，进入等待Surface状态
                openWaitingSurface = true;
                Logger2.error(TAG, "openPlayerByURL, surface not ready, so wait, : " + state);
                renderView.addSurfaceCallBack(surfaceCallBack);
                return;
            }
            try {
                if (eventHandler != null) {
                    // Message.obtain(eventHandler) sets the target, so sendToTarget posts the
                    // message to the handler thread.
                    Message m = Message.obtain(eventHandler);
                    m.what = OPEN_WITH_SUFACE_MSG;
                    m.sendToTarget();
                }
            } catch (Exception e) {
                Logger2.printException(TAG, e);
                Logger2.error(TAG, "openAndPreparedWithSurface() Exception: " + e.toString());
                if (eventHandler != null) {
                    Message m = Message.obtain(eventHandler);
                    m.what = ERROR_MSG;
                    // Error report: obj is the code, arg1 the open position and arg2 the PREPARING
                    // ordinal. handleResetAndRelease2 releases the player and passes all three to
                    // the callback.
                    m.obj = 113013;
                    m.arg1 = openPosition;
                    m.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                    m.sendToTarget();
                }
            }
        } else if (eventHandler != null) {
            Message m = Message.obtain(eventHandler);
            m.what = OPEN_MSG;
            m.sendToTarget();
        }

        return;
    }

    @Override
    public void openPlayerByURL(String newUrl, String[] ips, long startPosition,
            long skipEnd, boolean hasIo) {
        // Only the URL path is supported. A request for external IO fails before any state is
        // touched.
        if (hasIo) {
			// 当前不支持IO方式
            throw sneakyThrow(new Exception("OpenPlayerByURL, system mediaplayer cannot support external io"));
        }
        openPlayerByURL(newUrl, ips, startPosition, skipEnd);

        return;

    }

    @Override
    public void switchDefForURL(String newConfigUrl, String[] ips) {
        return;

    }

    @Override
    @SuppressLint("NewApi")
    public void updateRenderSurface(PlayerDisplay dispView) {
        Logger2.info(TAG, "updateRenderSurface, dispView is null: " + (dispView == null));
        if (renderView != null) {
            renderView.removeSurfaceCallBack(surfaceCallBack);
        }
        PlayerDisplay OldRenderView = renderView;
        renderView = dispView;

        surfaceUpdating = true;
		//创建快速定时任务
        MessageSender.getScheduledExecutor().schedule(new ReadyRenderTask(this), 1000, TimeUnit.MILLISECONDS);

        if (renderView != null && !renderView.isSurfaceReady()) {
            updateWaitingSurface = true;
            Logger2.error(TAG, "updateRenderSurface, surface not ready, so wait, : " + state);
            renderView.addSurfaceCallBack(surfaceCallBack);
            // The detach call follows the type of the new display's render object. A SurfaceHolder
            // gets setDisplay(null) and a Surface gets setSurface(null), while a SurfaceTexture
            // matches neither branch and leaves the player attached.
            if (mediaPlayer != null && OldRenderView != null && renderView.getRenderObject() != null
                    && renderView.getRenderObject() instanceof SurfaceHolder) {
                mediaPlayer.setDisplay(null);
             }
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && mediaPlayer != null &&
                    OldRenderView != null && renderView.getRenderObject() != null
                    && renderView.getRenderObject() instanceof Surface) {
                mediaPlayer.setSurface(null);
            }
            return;
        } else {
            try {
                if (renderView != null && mediaPlayer != null) {
                    renderView.readyRender();
                    Object renderObject = renderView.getRenderObject();
                    if (renderObject != null && renderObject instanceof SurfaceHolder) {
                        mediaPlayer.setDisplay((SurfaceHolder)renderObject);
                        if (((SurfaceHolder)renderObject).getSurface() == null
                                || !((SurfaceHolder)renderObject).getSurface().isValid()) {
                            Logger2.error(TAG, "getSurfaceHolder is invalid");
                        }
                    }
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                        && renderObject != null && renderObject instanceof SurfaceTexture) {
                        // MediaPlayer accepts only a SurfaceHolder or a Surface, so a
                        // SurfaceTexture is wrapped in a new Surface first.
                        Surface surface = new Surface((SurfaceTexture) renderObject);
                        mediaPlayer.setSurface(surface);
                        if (!surface.isValid()) {
                            Logger2.error(TAG, "surface is invalid for surfaceTexture");
                        }
                    }
                    else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                        && renderObject != null && renderObject instanceof Surface) {
                        Surface surface = (Surface) renderObject;
                        mediaPlayer.setSurface(surface);
                        if (surface == null || !surface.isValid()) {
                            Logger2.error(TAG, "surface is invalid");
                        }
                    }

                    // setFixedSize touches views, so it runs only on the main looper and only once
                    // both dimensions are known.
                    if (Looper.myLooper() == Looper.getMainLooper() && videoWidth > 0 && videoHeight > 0) {
                        renderView.setFixedSize(videoWidth, videoHeight);
                    }
                }
                // A null display detaches video output from the player.
                if (renderView == null) {
                    mediaPlayer.setDisplay(null);
                }
            } catch (Exception e) {
                Logger2.printException(TAG, e);
            }
        }

        return;
    }

    /**
     * Runs on the handler thread. It installs all listeners, sets the data source, attaches the
     * current render object and then starts an asynchronous prepare guarded by the prepare timer.
     * Exceptions are mapped to ERROR_MSG codes: IllegalState to 113003, IllegalArgument to 113004,
     * Security to 113005, IO to 113012 and any other to 113013.
     */
    @SuppressLint("NewApi")
    private void prepareWithSurface() {
        if (mediaPlayer == null) {
            Logger2.error(TAG, "openAndPreparedWithSurface() error, null pointer: ");
            return;
        }
        try {
            Logger2.info(TAG, "openAndPreparedWithSurface()");
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);

            Logger2.info(TAG, "url = " + url);
            // Headers are sent only through the Uri overload available from ICS on. Below that,
            // the plain URL is used without them.
            if (httpHeader != null && httpHeader.size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    Uri uri = Uri.parse(url);
					//HttpHeader在这种模式下支持
                    mediaPlayer.setDataSource(context, uri, httpHeader);
                } else {
                    mediaPlayer.setDataSource(url);
                }
            } else {
                mediaPlayer.setDataSource(url);
            }

            // begin set display or surface
            try {
                // Problems attaching the surface are logged and swallowed here, so preparation
                // continues without a display rather than failing.
                if (renderView != null && mediaPlayer != null) {
                    Logger2.info(TAG, "openAndPreparedWithSurface, set display or surface");
                    Object renderObject = renderView.getRenderObject();
                    if (renderObject != null && renderObject instanceof SurfaceHolder) {
                        mediaPlayer.setDisplay((SurfaceHolder)renderObject);
                        if (((SurfaceHolder)renderObject).getSurface() == null
                                || !((SurfaceHolder)renderObject).getSurface().isValid()) {
                            Logger2.error(TAG, "getSurfaceHolder is invalid");
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                            && renderObject != null && renderObject instanceof SurfaceTexture) {
						// 需要从SurfaceTexture 构造出来一个Surface类后设置
                        Surface surface = new Surface((SurfaceTexture)renderObject);
                        mediaPlayer.setSurface(surface);
                        if (!surface.isValid()) {
                            Logger2.error(TAG, "surface is invalid for surfaceTexture");
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                            && renderObject != null && renderObject instanceof Surface) {
                        Surface surface = (Surface)renderObject;
                        mediaPlayer.setSurface(surface);
                        if (surface == null || !surface.isValid()) {
                            Logger2.error(TAG, "surface is invalid");
                        }
                    }
                } else {
                    Logger2.info(TAG, "start Error, view is null");
                }
            } catch (Exception e) {
                Logger2.printException(TAG, e);
                Logger2.warn(TAG, "openAndPreparedWithSurface(), " + e.toString());
            }
            // 设置音频流类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // From PREPARING on, seekTo with mode 2 only records openPosition and seekTarget, and
            // any other mode is dropped until state moves past PREPARING.
            state = ITVKPlayerBase.PlayerState.PREPARING;
            mediaPlayer.prepareAsync();

            // Looping is applied only when requested. A false value leaves the player's default
            // alone.
            if (looping) {
                mediaPlayer.setLooping(looping);
            }
            // If no prepared callback arrives, the timer makes sure PrepareTimeoutTask runs after
            // preparingTimeoutMs.
            startPrepareTimer();
        } catch (IllegalStateException ex) {
            cancelPrepareTimer();
            Logger2.printException(TAG, ex);
            Logger2.info(TAG, "openAndPreparedWithSurface() IllegalStateException: " + ex.toString());
            if (eventHandler != null) {
                Message m = Message.obtain(eventHandler);
                m.what = ERROR_MSG;
                m.obj = 113003;
                m.arg1 = openPosition;
                m.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                m.sendToTarget();
            }
        } catch (IllegalArgumentException ex) {
            Logger2.printException(TAG, ex);
            Logger2.info(TAG, "openAndPreparedWithSurface() IllegalArgumentException: " + ex.toString());
            if (eventHandler != null) {
                Message m = Message.obtain(eventHandler);
                m.what = ERROR_MSG;
                m.obj = 113004;
                m.arg1 = openPosition;
                m.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                m.sendToTarget();
            }
        } catch (SecurityException ex) {
            Logger2.printException(TAG, ex);
            Logger2.info(TAG, "openAndPreparedWithSurface() SecurityException: " + ex.toString());
            if (eventHandler != null) {
                Message m = Message.obtain(eventHandler);
                m.what = ERROR_MSG;
                m.obj = 113005;
                m.arg1 = openPosition;
                m.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                m.sendToTarget();
            }
        } catch (IOException e) {
            Logger2.printException(TAG, e);
            Logger2.info(TAG, "openAndPreparedWithSurface() IOException: " + e.toString());
            if (eventHandler != null) {
                Message m = Message.obtain(eventHandler);
                m.what = ERROR_MSG;
                m.obj = 113012;
                m.arg1 = openPosition;
                m.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                m.sendToTarget();
            }
        } catch (Exception ex) {
            Logger2.printException(TAG, ex);
            Logger2.info(TAG, "openAndPreparedWithSurface() Exception: " + ex.toString());
            if (eventHandler != null) {
                Message m = Message.obtain(eventHandler);
                m.what = ERROR_MSG;
                m.obj = 113013;
                m.arg1 = openPosition;
                m.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                m.sendToTarget();
            }
        }
    }

	// 设置数据源并异步prepare
    private void prepare() {
        if (mediaPlayer == null) {
            Logger2.error(TAG, "openAndPrepared() error, null pointer: ");
            return;
        }
        Logger2.info(TAG, "openAndPrepared()");
        // These listener calls sit outside the try block, so their exceptions are not turned into
        // ERROR_MSG.
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        try {
            Logger2.info(TAG, "mUrl = " + url);
            if (httpHeader != null && httpHeader.size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    Uri uri = Uri.parse(url);
					//设置数据源（包含url），当前HTTP头部支持
                    mediaPlayer.setDataSource(context, uri, httpHeader);
                } else {
                    mediaPlayer.setDataSource(url);
                }
            } else {
                mediaPlayer.setDataSource(url);
            }
            // 设置音频流类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            state = ITVKPlayerBase.PlayerState.PREPARING;
            mediaPlayer.prepareAsync();

            if (looping) {
                mediaPlayer.setLooping(looping);
            }
            startPrepareTimer();
        } catch (IllegalStateException e) {
            cancelPrepareTimer();
            Logger2.printException(TAG, e);
            Logger2.info(TAG, "OpenPlayerByURL() IllegalStateException: " + e.toString());
            if (eventHandler != null) {
                Message m = Message.obtain(eventHandler);
                m.what = ERROR_MSG;
                m.obj = 113003;
                m.arg1 = openPosition;
                m.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                m.sendToTarget();
            }
        } catch (IllegalArgumentException e) {
            Logger2.printException(TAG, e);
            Logger2.info(TAG, "OpenPlayerByURL() IllegalArgumentException: " + e.toString());
            if (eventHandler != null) {
                Message m = Message.obtain(eventHandler);
                m.what = ERROR_MSG;
                m.obj = 113004;
                m.arg1 = openPosition;
                m.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                m.sendToTarget();
            }
        } catch (SecurityException e) {
            Logger2.printException(TAG, e);
            Logger2.info(TAG, "OpenPlayerByURL() SecurityException: " + e.toString());
            if (eventHandler != null) {
                Message m = Message.obtain(eventHandler);
                m.what = ERROR_MSG;
                m.obj = 113005;
                m.arg1 = openPosition;
                m.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                m.sendToTarget();
            }
        } catch (IOException e) {
            Logger2.printException(TAG, e);
            Logger2.info(TAG, "OpenPlayerByURL() IOException: " + e.toString());
            if (eventHandler != null) {
                Message m = Message.obtain(eventHandler);
                m.what = ERROR_MSG;
                m.obj = 113012;
                m.arg1 = openPosition;
                m.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                m.sendToTarget();
            }
        } catch (Exception ex) {
            Logger2.printException(TAG, ex);
            Logger2.info(TAG, "OpenPlayerByURL() Exception: " + ex.toString());
            if (eventHandler != null) {
                Message m = Message.obtain(eventHandler);
                m.what = ERROR_MSG;
                m.obj = 113013;
                m.arg1 = openPosition;
                m.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                m.sendToTarget();
            }
        }

    }

    @Override
    public void forcedToSoftwareDecoder() {
        return;

    }

    @Override
    public void forcedToHardareDecoder() {
        return;

    }

    @Override
    public void pause() {
        Logger2.info(TAG, "pause");
        if (eventHandler != null) {
			//异步pause调用
            Message m = Message.obtain(eventHandler);
            m.what = PAUSE_MSG;
            m.sendToTarget();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void start() {
        if (state == ITVKPlayerBase.PlayerState.PREPARED) {
            if (!TVKMediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open.getValue()) {
                // State stays PREPARED while waiting, so a later start() call passes the same
                // check again.
                if (renderView != null && !renderView.isSurfaceReady()) {
                    // 若当前设置的Surface是无效的，进入等待Surface状态
                    startWaitingSurface = true;
                    Logger2.error(TAG, "start, surface not ready, so wait, : " + state);
                    renderView.addSurfaceCallBack(surfaceCallBack);
                    return;
                }
                try {
                    if (renderView != null && mediaPlayer != null) {
                        Logger2.info(TAG, "start, set display or surface");
                        Object renderObject = renderView.getRenderObject();
                        if (renderObject != null && renderObject instanceof SurfaceHolder) {
                            mediaPlayer.setDisplay((SurfaceHolder)renderObject);
                            if (((SurfaceHolder)renderObject).getSurface() == null
                                    || !((SurfaceHolder)renderObject).getSurface().isValid()) {
                                Logger2.error(TAG, "getSurfaceHolder is invalid");
                            }
                        }
                        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                                renderObject != null && renderObject instanceof SurfaceTexture) {
							//需要从SurfaceTexture 构造出来一个Surface类后设置
                            Surface surface = new Surface((SurfaceTexture)renderObject);
                            mediaPlayer.setSurface(surface);
                            if (!surface.isValid()) {
                                Logger2.error(TAG, "surface is invalid for surfaceTexture");
                            }
                        }
                        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                                renderObject != null && renderObject instanceof Surface) {
                            Surface surface = (Surface)renderObject;
                            mediaPlayer.setSurface(surface);
                            if (surface == null || !surface.isValid()) {
                                Logger2.error(TAG, "surface is invalid");
                            }
                        }

                    } else {
                        Logger2.info(TAG, "start Error");
                    }
                } catch (IllegalStateException e) {
                    Logger2.warn(TAG, "onPrepared(), " + e.toString());
                }

            }
            // On these two board platforms the display is set a second time before starting. Any
            // exception from this step is only logged.
            if ("rtd299x".equalsIgnoreCase(DeviceInfo.getBoardPlatform())
                    || "rtd299o".equalsIgnoreCase(DeviceInfo.getBoardPlatform())) {
                try {
                    Object renderObject = renderView.getRenderObject();
                    if (renderObject != null && renderObject instanceof SurfaceHolder) {
                        Logger2.info(TAG, "Konka setDisplay again");
                        mediaPlayer.setDisplay((SurfaceHolder)renderObject);
                        if (((SurfaceHolder)renderObject).getSurface() == null
                                || !((SurfaceHolder)renderObject).getSurface().isValid()) {
                            Logger2.error(TAG, "getSurfaceHolder is invalid");
                        }
                    }
                } catch (Exception e) {
                    Logger2.warn(TAG, "setDisplay:" + e.toString());
                }
            }

            if (state == ITVKPlayerBase.PlayerState.PAUSED_SEEKING) {
                state = ITVKPlayerBase.PlayerState.STARTED_SEEKING;
            } else {
				//STARTED表示正常播放中
                state = ITVKPlayerBase.PlayerState.STARTED;
            }

            // state changes before START_MSG is handled, so isPlaying reports true slightly before
            // the native player actually starts.
            eventHandler.sendEmptyMessage(START_MSG);
            positionReported = false;
            // Positions are polled from now on at a fixed 400 ms rate with no initial delay, until
            // a release cancels the timer.
            startPositionTimer();
            Logger2.info(TAG, "start(), isAllowCheckBufferByPosition = " + isBufferCheckAllowed());
            // Two delayed actions are armed: AutoSeekTask after bufferTimeoutMs on the executor,
            // and AutoSeekRunnable on the handler after the configured start_auto_seek_delay_time.
            if (isBufferCheckAllowed()) {
                startAutoSeekTimer();
                eventHandler.postDelayed(new AutoSeekRunnable(this), TVKMediaPlayerConfig.PlayerConfig.start_auto_seek_delay_time.getValue());
            }
        } else if (state == ITVKPlayerBase.PlayerState.PAUSED || state == ITVKPlayerBase.PlayerState.PAUSED_SEEKING) {
            //try to support restart from pause
            Logger2.info(TAG, "Resume");
            if (state == ITVKPlayerBase.PlayerState.PAUSED_SEEKING) {
                state = ITVKPlayerBase.PlayerState.STARTED_SEEKING;
            } else {
                //STARTED表示正常播放中
                state = ITVKPlayerBase.PlayerState.STARTED;
            }
            // Resuming only posts START_MSG. The position timer started earlier is still running,
            // because pausing does not cancel it.
            eventHandler.sendEmptyMessage(START_MSG);
        }
    }

    /**
     * Runs on the handler thread under playerLock. It starts the native player, applies the stored
     * speed (state is already STARTED, so applyPlaySpeed goes ahead) and caches the duration.
     */
    private void startPlayback() {
        synchronized (playerLock) {
            mediaPlayer.start();
            applyPlaySpeed(playSpeed);

            if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue()) {
                // If setCgiDurationMs was never called, this stores -1. Readers that test duration
                // <= 0 treat that as unknown.
                duration = (int)cgiDurationMs;
            }
            else {
                duration = mediaPlayer.getDuration();
            }

            Logger2.info(TAG, "mBaseDuration=" + duration);
            return;
        }
    }

    /**
     * Runs on the handler thread under playerLock and accepts only the playing states. A pause in
     * the middle of a seek becomes PAUSED_SEEKING, so the seek's end handling still applies.
     */
    private void handlePause() {
        Logger2.info(TAG, "handlePause");

        synchronized (playerLock) {
            if (state != ITVKPlayerBase.PlayerState.STARTED
                    && state != ITVKPlayerBase.PlayerState.STARTED_SEEKING) {
                Logger2.error(TAG, "handlePause, current state:" + state + ", no support pause.");
                return;
            }
            if (state == ITVKPlayerBase.PlayerState.STARTED_SEEKING) {
                state = ITVKPlayerBase.PlayerState.PAUSED_SEEKING;
            } else {
                // seekTarget follows the played position through checkBuffering, so the frozen
                // pause position matches what was last reported.
                pausePosition = seekTarget;
                //PAUSED 表示暂停中
                state = ITVKPlayerBase.PlayerState.PAUSED;
            }

            Logger2.info(TAG, "pause()");

            try {
                // A failing native pause is only logged, and state stays PAUSED.
                mediaPlayer.pause();
            } catch (Exception e) {
                Logger2.error(TAG, "[handlPause] " + e.toString());
            }
        }
    }

    @Override
    public void stop() {
        synchronized (playerLock) {
            if (state == ITVKPlayerBase.PlayerState.STOPPING
                    || state == ITVKPlayerBase.PlayerState.STOPPED) {
                Logger2.warn(TAG, "Stop:error state: " + state);
                return;
            }
            state = ITVKPlayerBase.PlayerState.STOPPING;
        }

        if (TVKMediaPlayerConfig.PlayerConfig.sys_player_asyn_stop.getValue()) {
            if (eventHandler != null) {
                // The message is sent while stopLock is held. The handler's notify needs the same
                // monitor, so it can only happen after wait() has released it.
                synchronized (stopLock) {
                    Message m = Message.obtain();
                    m.what = STOP_MSG;
                    //STOP_MSG需要最先得到处理，放到最前端
                    eventHandler.sendMessageAtFrontOfQueue(m);
                    try {
                        // Returns after the notify or after 2.5 s, whichever comes first. Either
                        // way stop() returns normally.
                        stopLock.wait(2500);
                    } catch (InterruptedException e) {
                        // Interruption is rethrown unchecked through sneakyThrow, even though stop
                        // declares nothing.
                        throw sneakyThrow(e);
                    }
                }
            }
        } else {
            handleStop2();
        }
    }

    @Override
    public void stopAsync() {
		// stopAsync与stop实现相同
        stop();
    }

    /**
     * Marks STOPPED and releases everything through handleResetAndRelease2 with no message. That
     * path calls MediaPlayer.stop and sends no callback event. The stop() waiter is then woken
     * when asynchronous stop is configured.
     */
    private void handleStop2() {
        if (state == ITVKPlayerBase.PlayerState.STOPPED) {
            Logger2.warn(TAG, "Stop:error state: " + state);
        }
        state = ITVKPlayerBase.PlayerState.STOPPED;
        try {
            Logger2.info(TAG, "handleStop()");
            handleResetAndRelease2(null);
            releaseProxyTasks();
        } catch (Exception e) {
            Logger2.error(TAG, "stop_Async exception: ");
        }

        // Notifies only under the same config flag that made stop() wait, so a synchronous stop
        // does not notify anyone.
        if (TVKMediaPlayerConfig.PlayerConfig.sys_player_asyn_stop.getValue()) {
            synchronized (stopLock) {
                stopLock.notify();
            }
            Logger2.error(TAG, "MediaPlayer release finish.");
        }
    }

    @Override
    public void seekTo(int positionSec, int seekMode) {
        /*
         * 处于以下状态时，命令延迟应用到prepared之后: 
         * 1. openPlayer之后，openCallback 前
         */
        if ((ITVKPlayerBase.PlayerState.IDLE != state)
                && (ITVKPlayerBase.PlayerState.INITIALIZED != state)
                && (ITVKPlayerBase.PlayerState.PREPARING != state)
           ) {
            if (eventHandler != null) {
                Message m = Message.obtain(eventHandler);
                m.what = SEEK_MSG;
                m.arg1 = positionSec;
                m.arg2 = seekMode;
                m.sendToTarget();
            }
            return;
        }
        Logger2.info(TAG, "system player seekto state:" + state + ", value" + positionSec);

        // For example, seekTo(30000, 2) while PREPARING sets openPosition and seekTarget to 30000,
        // so PREPARED reports 30000. A seek in any other mode during these states is dropped.
        if (2 == seekMode) {
			//对于初始的seekTo，应用一个值到openPosition而不是立即执行
            seekTarget = positionSec;
            openPosition = positionSec;
        }
        return;
    }

    /**
     * Runs on the handler thread. It accepts PREPARED, the playing and paused states and their
     * seeking variants, moves playing or paused into the matching *_SEEKING state, resolves a
     * duration and issues the native seek. A PREPARED seek leaves state unchanged.
     */
    void handleSeek(int positionSec, int seekMode) {
        //其他状态暂时不处理不支持Seek, 如果需要再进行实现
        Logger2.info(TAG, "system player handleSeek state:" + state + ", value" + positionSec);
        if (state != ITVKPlayerBase.PlayerState.STARTED
                && state != ITVKPlayerBase.PlayerState.PAUSED
                && state != ITVKPlayerBase.PlayerState.STARTED_SEEKING
                && state != ITVKPlayerBase.PlayerState.PAUSED_SEEKING
                && state != ITVKPlayerBase.PlayerState.PREPARED) {
            Logger2.warn(TAG, "SeekTo:error state:" + state);
            return;
        }

        if (state == ITVKPlayerBase.PlayerState.STARTED
                || state == ITVKPlayerBase.PlayerState.STARTED_SEEKING) {
            state = ITVKPlayerBase.PlayerState.STARTED_SEEKING;
        }
        else if (state == ITVKPlayerBase.PlayerState.PAUSED || state
                == ITVKPlayerBase.PlayerState.PAUSED_SEEKING) {
            state = ITVKPlayerBase.PlayerState.PAUSED_SEEKING;
        }

        // The duration is fetched lazily here because seeks can arrive before startPlayback has
        // cached it.
        if (duration <= 0) {
            if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue()) {
                duration = (int)cgiDurationMs;
            }
            else {
                duration = mediaPlayer.getDuration();
            }
        }

        // If the configured source still yields no duration, the cgi value is used when it is
        // positive, so percent seeks have a base.
        int systemDuration = duration;
        if (systemDuration <= 0 && cgiDurationMs > 0) {
            Logger2.info(TAG, "handleSeek: system duration :" + systemDuration
                    + ", use cgi duration: " + cgiDurationMs);
            systemDuration = (int)cgiDurationMs;
        }
        Logger2.info(TAG, "In SysPlayer SeekTo: value= " + positionSec + " mode= " + seekMode
                + " duration= " + systemDuration);

        // Absolute seek in milliseconds. Starting a buffering period here lets checkBuffering or
        // the seek-complete handling end it.
        if (seekMode == 2
                || seekMode == 16
                || seekMode == 18) {
            seekTarget = positionSec;
            seekPendingMs = seekTarget;
            mediaPlayer.seekTo((int)seekTarget);
            // A seek that is not already buffering opens a buffering period, provided buffer
            // checks are allowed. A seek during buffering only moves the reference position to the
            // new target.
            if (!buffering) {
                if (isBufferCheckAllowed()) {
                    buffering = true;
					//StartBufferEvent
                    notifyCallBack(PLAYER_INFO_STARTOF_BUFFERING, 0, 0, null);

                    startCheckBufferTimer();
                }
            } else {
                bufferCheckPosition = seekPendingMs;
            }
        } else if (seekMode == 4) {
            // 按百分比seek
            seekTarget = systemDuration * positionSec / 100;
            seekPendingMs = seekTarget;
            mediaPlayer.seekTo((int)seekTarget);
            if (!buffering) {
                if (isBufferCheckAllowed()) {
					// 需要记录当前buffering状态，需要进行后面的start buffering event
                    buffering = true;

					//StartBufferEvent
                    notifyCallBack(PLAYER_INFO_STARTOF_BUFFERING, 0, 0, null);

                    startCheckBufferTimer();
                }
            } else {
                bufferCheckPosition = seekPendingMs;
            }
        } else {
            // Modes other than 2, 4, 16 and 18 are logged and change nothing except the *_SEEKING
            // state set above.
            Logger2.warn(TAG, "Wrong Seek Mode: " + seekMode);
        }

        return;
    }

    /**
     * 获取视频总时长。单位ms
     *
     */
    @Override
    public long getDurationMs() {
        if (mediaPlayer == null) {
            return duration;
        }
        if (state == ITVKPlayerBase.PlayerState.IDLE || state == ITVKPlayerBase.PlayerState.INITIALIZED
                || state == ITVKPlayerBase.PlayerState.PREPARING || state == ITVKPlayerBase.PlayerState.PREPARED
                || state == ITVKPlayerBase.PlayerState.STOPPED) {
            return duration;
        }
        if (duration <= 0) {
            try {
                if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue()) {
                    duration = (int)cgiDurationMs;
                }
                else {
                    duration = mediaPlayer.getDuration();
                }
            } catch (Exception e) {
                Logger2.printException(TAG, e);
            }
        }
        return duration;
    }

    /**
     * 返回播放的当前位置。单位ms
     * @return The current position
     */
    @Override
    public long getCurrentPositionMs() {
        if (mediaPlayer != null) {
            if (state == ITVKPlayerBase.PlayerState.IDLE || state == ITVKPlayerBase.PlayerState.INITIALIZED
                    || state == ITVKPlayerBase.PlayerState.PREPARING || state == ITVKPlayerBase.PlayerState.STOPPED) {
                // 这些状态下不更新currentPosition
            } else if (state == ITVKPlayerBase.PlayerState.PREPARED) {
                // Before playback begins, the open offset stands in for a position the player
                // cannot report yet.
                currentPosition = openPosition;
            } else if (state == ITVKPlayerBase.PlayerState.STARTED_SEEKING
                    || state == ITVKPlayerBase.PlayerState.PAUSED_SEEKING) {
                // After a seek's first progress clears `seeking`, the seek target is shown instead
                // of a possibly stale player position.
                if (!seeking) {
                    currentPosition = (int)seekPendingMs;
                }
            } else if (state == ITVKPlayerBase.PlayerState.PAUSED) {
                // A positive pause position returns immediately, bypassing the filters and leaving
                // lastPosition untouched.
                if (pausePosition > 0) {
                    return pausePosition;
                }
            }
        }
		/* 对当前获取到的值，进行过滤 */
        if (currentPosition > duration && duration > 0) {
            Logger2.info(TAG, "getCurrentPositionMs, position error , posi: " + currentPosition + ", lastPosi: " 
                    + lastPosition + ", duration: " + duration);
            currentPosition = lastPosition;
        }
		// seek状态下，currentPosition的值不可靠
        if (seeking && currentPosition == (int)seekPendingMs) {
            currentPosition = lastPosition;
        }
        lastPosition = currentPosition;
        return lastPosition;
    }

    /**
     * 返回视频的宽度
     */
    @Override
    public int getVideoWidth() {
        if (mediaPlayer == null
                || state == ITVKPlayerBase.PlayerState.IDLE || state == ITVKPlayerBase.PlayerState.INITIALIZED
                || state == ITVKPlayerBase.PlayerState.PREPARING || state == ITVKPlayerBase.PlayerState.STOPPED) {
			//不能获取视频宽度
            Logger2.info(TAG, "getVideoWidth() is called in improper situation: " + state);
            return 0;
        }

        if (videoWidth <= 0) {
            videoWidth = mediaPlayer.getVideoWidth();
        }
        return videoWidth;
    }

    /**
     * 返回视频的高度
     */
    @Override
    public int getVideoHeight() {
        if (mediaPlayer == null
                || state == ITVKPlayerBase.PlayerState.IDLE || state == ITVKPlayerBase.PlayerState.INITIALIZED
                || state == ITVKPlayerBase.PlayerState.PREPARING || state == ITVKPlayerBase.PlayerState.STOPPED) {
			//不能获取视频高度
            Logger2.info(TAG, "getVideoHeight() is called in improper situation: " + state);
            return 0;
        }

        if (videoHeight <= 0) {
            videoHeight = mediaPlayer.getVideoHeight();
        }

        return videoHeight;
    }

    /**
     * 返回视频的角度
     */
    @Override
    public int getVideoRotation() {
        if (mediaPlayer == null
                || state == ITVKPlayerBase.PlayerState.IDLE || state == ITVKPlayerBase.PlayerState.INITIALIZED
                || state == ITVKPlayerBase.PlayerState.PREPARING || state == ITVKPlayerBase.PlayerState.STOPPED) {
			//不能获取视频角度
            Logger2.info(TAG, "getVideoRotation() is called in improper situation: " + state);
            return 0;
        }
        Logger2.info(TAG, "getVideoRotation() is unsupported by system player");
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            Logger2.info(TAG, "isPlaying() is called when mMediaPlayer is null!");
            return false;
        }

        return (state == ITVKPlayerBase.PlayerState.STARTED || state == ITVKPlayerBase.PlayerState.STARTED_SEEKING);

    }

    @Override
    public boolean isPausing() {
        return (ITVKPlayerBase.PlayerState.PAUSED == state || ITVKPlayerBase.PlayerState.PAUSED_SEEKING == state);

    }

    /**
     * 视频buffer长度，单位ms，( duration * mBufferPercent / 100 - position )
     */
    @Override
    public long getPlayerBufferLenMs() {
        long duration = getDurationMs();
        long lefted = duration * getBufferPercent() / 100;

        long postionMs = getCurrentPositionMs();

        long ret = lefted - postionMs;

        return ret;

    }

    @Override
    public long getOpenFileTimeMs() {
        return 0;
    }

    @Override
    public int getLastErrNO() {
        return 0;
    }

    @Override
    public int getPlayingSliceNO() {
        return 0;
    }

    @Override
    public int getPlayerDescriptionId() {
        return 1;
    }

    @Override
    public String getHlsTagInfo(String arg1) {
        return "";
    }

    @Override
    public void setDrmInfo(String arg1, String arg2) {

    }

    /**
     * Ignored until both dimensions are positive and a display exists.
     */
    final void applyFixedSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0 && renderView != null) {
            renderView.setFixedSize(videoWidth, videoHeight);
        }
    }

    /**
     * One-shot task after bufferTimeoutMs. It is scheduled only when none is pending, and
     * cancelAutoSeekTimer is what allows another.
     */
    private void startAutoSeekTimer() {
        synchronized (autoSeekLock) {
            if (autoSeekFuture == null) {
                autoSeekFuture = MessageSender.getScheduledExecutor().schedule(new AutoSeekTask(this),
                        bufferTimeoutMs,
                        TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * cancel(true) also interrupts the task if it is already running. Clearing the Future lets the
     * next start schedule again.
     */
    private synchronized void cancelAutoSeekTimer() {
        synchronized (autoSeekLock) {
            if (autoSeekFuture != null) {
                autoSeekFuture.cancel(true);
                autoSeekFuture = null;
            }
        }
    }

    private void startPrepareTimer() {
        synchronized (prepareLock) {
            if (prepareFuture == null) {
				/* 为了防止prepareasync无回调的情况，针对prepareasync加timer机制 */
                prepareFuture = MessageSender.getScheduledExecutor().schedule(new PrepareTimeoutTask(this), preparingTimeoutMs,
                        TimeUnit.MILLISECONDS);
            }
        }
    }

    final synchronized void cancelPrepareTimer() {
        synchronized (prepareLock) {
            if (prepareFuture != null) {
                prepareFuture.cancel(true);
                prepareFuture = null;
            }
        }
    }

    /**
     * Records the position where buffering began (openPosition when the current position is 0),
     * sets `buffering`, and schedules a single CheckBufferTask after checkBufferIntervalMs if none
     * is pending.
     */
    private void startCheckBufferTimer() {
        Logger2.info(TAG, "startCheckBufferTimer");
        bufferCheckPosition = getCurrentPositionMs();
        if (0 == bufferCheckPosition) {
            bufferCheckPosition = openPosition;
        }
        buffering = true;
        synchronized (bufferCheckLock) {
            if (bufferCheckFuture == null) {
                bufferCheckFuture = MessageSender.getScheduledExecutor().schedule(new CheckBufferTask(this),
                        checkBufferIntervalMs, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Clears `buffering` as well as the timer, so every path that ends buffering also resets the
     * flag.
     */
    final synchronized void destroyCheckBufferTimer() {
        Logger2.info(TAG, "destroyCheckBufferTimer");
        buffering = false;
        synchronized (bufferCheckLock) {
            if (bufferCheckFuture != null) {
                bufferCheckFuture.cancel(true);
                bufferCheckFuture = null;
            }
        }
    }

    /**
     * PositionTask runs every 400 ms from time zero. Only release paths cancel it, so pausing
     * leaves it running.
     */
    private void startPositionTimer() {
        synchronized (positionLock) {
            if (positionFuture == null) {
                positionFuture = MessageSender.getScheduledExecutor().scheduleAtFixedRate(new PositionTask(this), 0, 400,
                        TimeUnit.MILLISECONDS);
            }
        }
    }

    private synchronized void cancelPositionTimer() {
        synchronized (positionLock) {
            if (positionFuture != null) {
                positionFuture.cancel(true);
                positionFuture = null;
            }
        }
    }

    /**
     * Samples the player position, keeps seekTarget following normal progress, and returns early
     * while no position or duration is known. On every fourth counted call it ends playback near
     * the skipped tail, or runs the buffering state machine. The machine ends buffering when the
     * position moves or playback leaves STARTED, and starts buffering when the position stands
     * still during STARTED.
     */
    final void checkBuffering() {
        currentPosition = (int)getSystemCurrentPosition();
        // Snap rule. With seekTarget 10000 and a sample of 10800, the 800 ms gap is under 1500, so
        // seekTarget becomes 10800. A sample less than 1500 ms past the previous one also snaps
        // it, which covers ordinary playback.
        if (currentPosition != seekTarget && currentPosition > 0 && (Math.abs(currentPosition
                - seekTarget) < 1500 || (lastPositionSample > 0 && (currentPosition - lastPositionSample) < 1500))) {
            seekTarget = currentPosition;
        }
        lastPositionSample = currentPosition;
        long curPosition = getCurrentPositionMs();
        // The counter is not advanced on these returns, so the four-call cadence only counts calls
        // where a position and a duration exist.
        if (mediaPlayer == null || (curPosition <= 0 && !positionReported) || getDurationMs() <= 0) {
            return;
        }

        // The first position other than the open offset shows playback has moved, which also ends
        // any pending seek masking.
        if (!positionReported && curPosition != openPosition) {
            positionReported = true;
            if (seeking) {
                seeking = false;
            }
        }

        checkCounter++;
		//每隔1.6秒，处理一次
        if (checkCounter % 4 != 0) {
            return;
        }
        checkCounter = 0;

        // Example: duration 3600000, skipEndMs 90000 and position 3510050 give -50, which is 100
        // or less, so ERROR_MSG with code 0 is posted. The release path then calls
        // MediaPlayer.stop and reports event 0 to the callback.
        if (duration > 0 && skipEndMs > 0 && (duration - curPosition - skipEndMs <= 100)) {
            Logger2.info(TAG, "checkBuffingEvent, skip end, mBaseDuration: " + duration + ", curPosition:"
                    + curPosition + ", mSkipEndMilsec:"
                    + skipEndMs);
            if (eventHandler != null) {
                Message m = Message.obtain(eventHandler);
                m.what = ERROR_MSG;
                m.obj = 0;
                m.sendToTarget();
            }
            return;
        }

        if (!isBufferCheckAllowed()) {
			// 不允许按位置检测buffer时直接返回
            return;
        }

        // A buffering period is open. It is ended in non-playing states, left to seek completion
        // while seeking, and ended in STARTED once the position moves.
        if (buffering) {
            if (state == ITVKPlayerBase.PlayerState.IDLE || state == ITVKPlayerBase.PlayerState.INITIALIZED
                    || state == ITVKPlayerBase.PlayerState.PREPARING
                    || state == ITVKPlayerBase.PlayerState.PREPARED
                    || state == ITVKPlayerBase.PlayerState.PAUSED
                    || state == ITVKPlayerBase.PlayerState.STOPPING
                    || state == ITVKPlayerBase.PlayerState.STOPPED) {
				/* != STARTED 的情况，也要发送END_OF_BUFFERING过去结束Buffering状态 */
                destroyCheckBufferTimer();
                // Any state outside STARTED and the seeking states closes buffering at once and
                // reports the current position with the end event.
                lastBufferPosition = curPosition;
                buffering = false;
                notifyCallBack(PLAYER_INFO_ENDOF_BUFFERING,
                        (int)curPosition, 0, null);
                Logger2.info(TAG,
                        "checkBuffing(): PLAYER_INFO_ENDOF_BUFFERING is sent in status "
                                + state);
            } else if (state == ITVKPlayerBase.PlayerState.PAUSED_SEEKING
                    || state == ITVKPlayerBase.PlayerState.STARTED_SEEKING) {
				// do not care seeking end message here,
				// it had processed in onseekcomplete 
                Logger2.info(TAG,
                        "checkBuffing(): SEEKING's END_OF_BUFFERING will be sent in onSeekComplete, status "
                                + state);
            } else if (state == ITVKPlayerBase.PlayerState.STARTED) {
                // The position moved since the previous evaluation, so playback has resumed and
                // buffering ends.
                if (lastBufferPosition != curPosition) {
                    // buffering ends because position changed between two check timer
                    destroyCheckBufferTimer();
                    lastBufferPosition = curPosition;
                    buffering = false;
                    notifyCallBack(PLAYER_INFO_ENDOF_BUFFERING, 0, 0, null);
                    Logger2.info(TAG,
                            "checkBuffing(): PLAYER_INFO_ENDOF_BUFFERING is sent because pos is changed.");
                }
            } else {
                Logger2.warn(TAG,
                        "checkBuffing(): We find a unproceeded status " + state);
            }

        }
        else {
            // No buffering period is open. Only STARTED is checked for a stall, and every other
            // listed state is skipped.
            if (state == ITVKPlayerBase.PlayerState.IDLE || state == ITVKPlayerBase.PlayerState.INITIALIZED
                    || state == ITVKPlayerBase.PlayerState.PREPARING
                    || state == ITVKPlayerBase.PlayerState.PREPARED
                    || state == ITVKPlayerBase.PlayerState.PAUSED
                    || state == ITVKPlayerBase.PlayerState.STOPPED
                    || state == ITVKPlayerBase.PlayerState.PAUSED_SEEKING
                    || state == ITVKPlayerBase.PlayerState.STARTED_SEEKING) {
				/* 当前在特殊状态下，不会做buffer检测 */
				// normal case, do nothing
            } else if (state == ITVKPlayerBase.PlayerState.STARTED) {
				/* 对于正常播放的情况，进行Buffering和End_buffering的状态心跳检测 */
                if (lastBufferPosition != curPosition || curPosition == 0) {
                    lastBufferPosition = curPosition;
                    return;
                }
				/* 进行seek buffering检测，及播放进度更新检测（暂时卡死的情况）*/
                if (skipFirstBufferCheck) {
					//跳过一次检测
                    skipFirstBufferCheck = false;
                    return;
                }

                // The duration is refreshed before the end-of-media comparison. If it stayed 0, a
                // stall at position 0 would already have returned above.
                if (duration == 0) {
                    try {
                        if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue()) {
                            duration = (int)cgiDurationMs;
                        }
                        else {
                            duration = mediaPlayer.getDuration();
                        }
                    } catch (Exception e) {
                        Logger2.printException(TAG, e);
                    }
                }

                // A position equal to the duration means playback reached the end, not a stall, so
                // no buffering starts.
                if (duration == curPosition) {
					/* 播放进度已达结尾 */
                    return;
                }

				/* 播放进度未结束，但是两次检测的播放进度相同 */
                buffering = true;
				//StartBufferEvent
                notifyCallBack(PLAYER_INFO_STARTOF_BUFFERING, 0, 0, null);

                startCheckBufferTimer();

            } else {
                Logger2.warn(TAG, "checkBuffing(): We find a unproceeded status " + state);
            }
        }

    }

    @Override
    public int getBufferPercent() {
         return bufferPercent;
    }

    @Override
    public long getPlayerBufferedDataSize() {
        return 0;
    }

    @Override
    public void setExtraParameters(int iParamID, int iParamVal, String strVal1, String strVal2, String strVal3) {

    }

    /**
     * Function id 44 sets both the buffer-check and auto-seek delays to the value divided by 1000,
     * so 12000000 gives 12000 ms. Id 3 turns position-based buffer checks off for keys 1 and 2 and
     * on for other keys. Id 46 takes key as the preparing timeout in ms.
     */
    @Override
    public void setExtraParameters(int functionId, int key, long newBufferTimeoutMs, long reserved) {
        // PLAYER_BASE_KEY_BUFFER_TIMEOUT
        if (44 == functionId) {
            try {
                Logger2.info(TAG, "setExtraParameters() PLAYER_BASE_KEY_BUFFER_TIMEOUT: " + newBufferTimeoutMs);
                checkBufferIntervalMs = newBufferTimeoutMs / 1000;
                bufferTimeoutMs = newBufferTimeoutMs / 1000;
            } catch (Exception e) {
                Logger2.info(TAG, "setExtraParameters() PLAYER_BASE_KEY_BUFFER_TIMEOUT, exception");
            }
        } else if (3 == functionId) {
            if (key == 1 || key == 2) {
                bufferCheckDisabled = true;
            } else {
                bufferCheckDisabled = false;
            }
        // PLAYER_BASE_KEY_PREPARING_TIMEOUT
        } else if (46 == functionId) {
            Logger2.info(TAG, "setExtraParameters() PLAYER_BASE_KEY_PREPARING_TIMEOUT: " + key);
            // Only later calls to startPrepareTimer use the new value. A timer already scheduled
            // keeps its old delay.
            preparingTimeoutMs = key;
        }
    }

    @Override
    public void seekToNextClip() {
        return;
    }

    /**
     * Mutes with volume 0 and unmutes by restoring audioGain. Without a player it only records the
     * flag and returns false, and it also returns false when setVolume throws.
     */
    @Override
    public boolean setOutputMute(boolean mute) {
        if (mediaPlayer == null) {
            Logger2.info(TAG, "setOutputMute, player is null");
            outputMute = mute;
            return false;
        }

        try {
            if (mute) {
                mediaPlayer.setVolume(0, 0);
                outputMute = true;
                Logger2.info(TAG, "setOutputMute, true");
            }
            else {
                mediaPlayer.setVolume(audioGain, audioGain);
                outputMute = false;
                Logger2.info(TAG, "setOutputMute, false, mAudioGain: " + audioGain);
            }
        } catch (Exception ex) {
            Logger2.info(TAG, "setOutputMute, Exception: " + ex.toString());
            return false;
        }
        return true;
    }

    /**
     * The gain is stored first, so a later unmute restores it even when no player exists now.
     */
    @Override
    public void setAudioGainRatio(float ratio) {
        audioGain = ratio;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(audioGain, audioGain);
            }
        } catch (IllegalStateException e) {
            Logger2.info(TAG, "setAudioGainRatio ex : " + e.toString());
        }
    }

    /**
     * Only the loop flag is used. Without a player the call changes nothing, not even the stored
     * flag, and a repeated value is skipped.
     */
    @Override
    public void setLoopback(boolean loopback, long startTime, long endTime) {
        Logger2.info(TAG, "setLoopback : " + loopback);
        if (mediaPlayer != null && looping != loopback) {
            looping = loopback;
            mediaPlayer.setLooping(loopback);
        }
    }

    /**
     * Shares the `looping` flag with setLoopback, so whichever runs last decides whether the
     * player loops.
     */
    @Override
    public void setSeekToStartTimeAndLoopBack(boolean isSeekToStartTime,long startTime,long endTime) {
        Logger2.info(TAG, "setLoopback : " + isSeekToStartTime);
        if (mediaPlayer != null && looping != isSeekToStartTime) {
            looping = isSeekToStartTime;
            mediaPlayer.setLooping(isSeekToStartTime);
        }
    }

    @Override
    public boolean isOutputMute() {

        return outputMute;
    }

    @Override
    public void setVideoFrameOutput(PLAYER_AVFRAME_TYPE type) {

    }

    @Override
    public void setAudioPcmOutput(PLAYER_AVFRAME_TYPE type) {

    }

    @Override
    public void setAVFrameOutCallBack(ITVKPlayerBase.IAVFrameOutCallBack outCallBack) {

    }

    /**
     * Checks run in order: the explicit disable from setExtraParameters, an unknown duration while
     * playing or paused, one excluded platform id, then the check_buffer_by_position config, which
     * must be on for a true result.
     */
    final boolean isBufferCheckAllowed() {
        if (bufferCheckDisabled) {
            return false;
        }

		// 时长未知时不检测
        if (duration <= 0 && (state == ITVKPlayerBase.PlayerState.STARTED
                || state == ITVKPlayerBase.PlayerState.PAUSED
                || state == ITVKPlayerBase.PlayerState.PAUSED_SEEKING
                || state == ITVKPlayerBase.PlayerState.STARTED_SEEKING)) {
            return false;
        }

		// 该平台不做buffer检测
        if (CommonInfo.getPlatformId().equalsIgnoreCase("210603")) {
            return false;
        }

        if (TVKMediaPlayerConfig.PlayerConfig.check_buffer_by_position.getValue()) {
            return true;
        }

        return false;
    }

    @Override
    public void setCgiDurationMs(long durationInMs) {
        cgiDurationMs = durationInMs;
    }

    /**
     * Fills the size only while both values are zero, so sizes the player reported earlier take
     * precedence.
     */
    @Override
    public void setCgiVideoHW(int w, int h) {
        if (videoHeight == 0 && videoWidth == 0) {
            videoHeight = h;
            videoWidth = w;
        }
    }

    /**
     * Schedules a single InfoBufferTask after checkBufferIntervalMs, unless one is already
     * pending.
     */
    final void startSwitchTimer() {
        synchronized (switchLock) {
            if (switchFuture == null) {
                switchFuture = MessageSender.getScheduledExecutor().schedule(new InfoBufferTask(this),
                        checkBufferIntervalMs, TimeUnit.MILLISECONDS);
            }
        }
    }

    final synchronized void cancelSwitchTimer() {
        synchronized (switchLock) {
            if (switchFuture != null) {
                switchFuture.cancel(true);
                switchFuture = null;
            }
        }
    }

    @Override
    public void setPlayerCallBack(ITVKPlayerBase.IPlayerBaseCallBack cb) {
        callBack = cb;
    }

    @Override
    public void setVideoCaptureCallBack(ITVKPlayerBase.IVideoCaptureCallBack cb) {
        videoCaptureCallBack = cb;
    }

    @Override
    public void setIOReaderCallBack(ITVKPlayerBase.IIOReaderCallBack outCallBack) {
		// 不支持IO方式
        return;
    }

    /**
     * prepare reads the map when OPEN_MSG is handled, so headers set after that only affect the
     * next open.
     */
    @Override
    public void setHttpHeader(Map<String, String> header) {

        httpHeader = header;
    }

    @Override
    public void setStartAndEndPosition(long startTime, long endTime) {
        return;
    }

    @Override
    public void setNextDataSource(String url) {

    }

    @Override
    public void setHeadPhonePlug(int adumberState, boolean isReset) {

    }

    /**
     * A TextureView display goes to TextureViewCapturer, and any other display to ViewCapturer
     * with no view. Both get the current position between width and height in their argument
     * lists.
     */
    @Override
    public int captureImageInTime(String strImagePath, int width, int height,
            int timeoutMilliSec, int pixelFormat, int reserved,
            long timeStampUs) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && renderView != null
                && renderView.getCurrentDisplayView() != null && renderView.getCurrentDisplayView()
                instanceof TextureView) {
            Logger2.info(TAG, "CaptureImageWithPosition, get textureview bitmap ");
            return TextureViewCapturer.getInstance(context).captureImage(captureCallBack,
                    renderView.getCurrentDisplayView(), strImagePath,
                    width, getCurrentPositionMs(), height, timeoutMilliSec, pixelFormat);
        } else {
            return ViewCapturer.getInstance(context).captureImage(captureCallBack, null, strImagePath,
                    width, getCurrentPositionMs(), height, timeoutMilliSec, pixelFormat);
        }
    }

    @Override
    public String getStreamDumpInfo() {
		//不支持
        return "";
    }

    /**
     * Requires API level M, where PlaybackParams exists, and returns -1 below it. Otherwise the
     * ratio is stored and posted to the handler, and the result is 0 even when applyPlaySpeed
     * later only stores it.
     */
    @Override
    public int setPlaySpeedRatio(float ratio) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger2.info(TAG, "os version is too low: " + Build.VERSION.SDK_INT);
            return -1;
        }
        Logger2.info(TAG, "setPlaySpeedRatio play speed:" + ratio);
        playSpeed = ratio;
        if (eventHandler != null) {
            MessageSender.sendMessage(eventHandler, PLAY_SPEED_MSG, 0, 0, playSpeed);
        }

        return 0;
    }

    /**
     * In stopped, not-yet-started or paused states, the ratio is only stored, and startPlayback
     * applies it later. PlaybackParams is written only when the speed actually changes.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void applyPlaySpeed(float ratio) {
        if (state == ITVKPlayerBase.PlayerState.STOPPED || state == ITVKPlayerBase.PlayerState.STOPPING
                || state == ITVKPlayerBase.PlayerState.IDLE || state == ITVKPlayerBase.PlayerState.INITIALIZED
                || state == ITVKPlayerBase.PlayerState.PREPARED || state == ITVKPlayerBase.PlayerState.PAUSED
                || state == ITVKPlayerBase.PlayerState.PAUSED_SEEKING) {
			/*错误不返回-1，只会被记录到，之后进行设置*/
            Logger2.warn(TAG, "handlePlaySpeed, state error:" + state);
            playSpeed = ratio;
            return;
        }

        Logger2.info(TAG, "handlePlaySpeed play speed:" + ratio);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger2.error(TAG, "os version is too low: " + Build.VERSION.SDK_INT);
            return;
        }

        // The float comparison is exact. A ratio of 1.0f against a current speed of 1.0f skips
        // setPlaybackParams, while 1.25f changes it.
        boolean isSameSpeed = true;
        try {
			//获取播放参数
            PlaybackParams param = mediaPlayer.getPlaybackParams();
            isSameSpeed = param.getSpeed() == ratio ? true : false;
            if (!isSameSpeed) {
                param.setSpeed(ratio);
				// 设置播放参数
                mediaPlayer.setPlaybackParams(param);
            }
        } catch (Exception e) {
            Logger2.printException(TAG, e);
        }

        return;
    }

    /**
     * Calls the callback through a local copy and logs any Throwable it throws, so listener errors
     * never reach the handler thread or the timers.
     */
    final void notifyCallBack(final int msgType, final int playStartTimeMsec, final int errcode, final Object object) {
        ITVKPlayerBase.IPlayerBaseCallBack callBack = this.callBack;
        if (callBack != null) {
            try {
                callBack.onEvent(msgType, playStartTimeMsec, errcode, object);
            } catch (Throwable e) {
                Logger2.printException(TAG, e);
            }
        }
    }

    /**
     * Marks STOPPED, then reads the error code from msg (0 without one). It tears down the native
     * player, cancels proxy tasks and every timer, forwards the code to the callback, returns the
     * handler thread, and clears pending messages and surface-wait flags.
     */
    private void handleResetAndRelease2(Message msg) {
        state = ITVKPlayerBase.PlayerState.STOPPED;
        Logger2.info(TAG, "handleResetAndRelease()");
        int errorCode;
        if (msg != null && msg.obj != null) {
            errorCode = (Integer) msg.obj;
            Logger2.info(TAG, "msg.obj = " + errorCode);
        } else {
            errorCode = 0;
        }
        if (mediaPlayer != null) {
            try {
				// 部分机型释放前需要先清除监听器和mA2dpHandler中的消息
                if ("N1W".equalsIgnoreCase(Build.MODEL) || "X909T".equalsIgnoreCase(Build.MODEL)
                        || "X909".equalsIgnoreCase(Build.MODEL) || "N1T".equalsIgnoreCase(Build.MODEL)) {
                    mediaPlayer.setOnPreparedListener(null);
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer.setOnErrorListener(null);
                    mediaPlayer.setOnInfoListener(null);
                    mediaPlayer.setOnBufferingUpdateListener(null);
                    mediaPlayer.setOnSeekCompleteListener(null);
                    mediaPlayer.setOnVideoSizeChangedListener(null);
                    Field mA2dpHandlerFiled = mediaPlayer.getClass().getDeclaredField("mA2dpHandler");
                    Handler mA2dpHandler = (Handler)mA2dpHandlerFiled.get(mediaPlayer);
                    mA2dpHandler.removeCallbacksAndMessages(null);
                }

                // MediaPlayer.stop is called for a normal stop and for codes 113009, 113001 and
                // 113002. For other error codes the player goes straight to release.
                if (msg == null || msg.obj == null || errorCode == 0 || 113009 == errorCode
                        || 113001 == errorCode || 113002 == errorCode) {
                    mediaPlayer.stop();
                }
                try {
                    // The 100 ms pause sits between stop and release on whatever thread runs this,
                    // usually the handler thread.
                    Thread.sleep(100);
                } catch (Exception e) {
                    Logger2.warn(TAG, "exception = " + e.toString());
                }
                Logger2.info(TAG, "release before");
                mediaPlayer.release();
                Logger2.info(TAG, "release, after");
            } catch (Exception e) {
                Logger2.warn(TAG, "exception = " + e.toString());
            }
            mediaPlayer = null;
        }

        releaseProxyTasks();
        checkCounter = 0;
        cancelAutoSeekTimer();
        cancelPrepareTimer();
        destroyCheckBufferTimer();
        cancelPositionTimer();
        cancelSwitchTimer();
        Logger2.info(TAG, "callback is" + (callBack == null));
        // Only an ERROR_MSG with an error code produces an event. msgType and errcode both carry
        // the code, arg1 becomes playStartTimeMsec and arg2 the object.
        if (msg != null && msg.obj != null) {
            notifyCallBack((Integer) msg.obj, msg.arg1, (Integer) msg.obj, Integer.valueOf(msg.arg2));
        }

        // After this, eventHandler is null, so pause, seekTo and setPlaySpeedRatio post nothing
        // until the next open rebuilds it.
        if (handlerThread != null) {
            ThreadManager.getInstance().recycle(handlerThread, eventHandler);
            handlerThread = null;
        }
        if (eventHandler != null) {
            eventHandler.removeCallbacksAndMessages(null);
            eventHandler = null;
        }
        surfaceUpdating = false;
        startWaitingSurface = false;
        if (renderView != null) {
            renderView.removeSurfaceCallBack(surfaceCallBack);
        }
    }

    /**
     * Refreshes the duration and reads the frame size from the player. It sends event 3 with width
     * and height only when a positive size differs from the cached one.
     */
    private void handleGetProfile2() {
        try {
            if (mediaPlayer != null) {
                int width = mediaPlayer.getVideoWidth();
                int height = mediaPlayer.getVideoHeight();
                if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue()) {
                    duration = (int)cgiDurationMs;
                }
                else {
                    duration = mediaPlayer.getDuration();
                }
                if ((height != videoHeight || width != videoWidth) && height > 0 && width > 0) {
                    videoHeight = height;
                    videoWidth = width;
                    notifyCallBack(3, width, height, null);
                }
            }
        } catch (Throwable e) {
            Logger2.info(TAG, "handleGetProfile() : " + e.toString());
        }
    }

    /**
     * Returns the cached value in states where the player has no position, and openPosition while
     * PREPARED. Otherwise it accepts a reading only within 0 to the duration: with a duration of
     * 100000, a reading of 100200 is dropped and the previous value is returned.
     */
    private long getSystemCurrentPosition() {
        if (mediaPlayer == null
                || state == ITVKPlayerBase.PlayerState.IDLE || state == ITVKPlayerBase.PlayerState.INITIALIZED
                || state == ITVKPlayerBase.PlayerState.PREPARING || state == ITVKPlayerBase.PlayerState.STOPPED) {
            return currentPosition;
        }
        if (state == ITVKPlayerBase.PlayerState.PREPARED) {
            return openPosition;
        }
        try {
            int position = mediaPlayer.getCurrentPosition();
            if (position >= 0 && position <= getDurationMs()) {
                currentPosition = position;
            }
        } catch (Exception e) {
            Logger2.info(TAG, "TVKSystemMediaPlayer.getSystemCurrentPosition =" + e.toString());
        }
        return currentPosition;
    }

    @Override
    public int updateDataProperty(String url){
        return 0;
    }

    /**
     * One audio track's proxy task. It holds the task id (negative when startTask failed or after
     * releaseProxyTasks), the merged proxy URL, and the audio source URL.
     */
    private static final class TrackInfo {
        int taskId;
        String proxyUrl;
        String sourceUrl;
    }

    @Override
    public void setExtraParameters(int key, int value) {
        setExtraParameters(key, value, 0, 0);
    }

    @Override
    public void setMonetProcess(EffectEngine monetProcess) {
    }

    @Override
    public void switchAudioTrackForURL(String audioTrack, String audioUrl){
        // Nothing changes when both the old and new selections are empty, or when the same track
        // key is chosen again.
        if ((TextUtils.isEmpty(currentAudioUrl) && TextUtils.isEmpty(audioTrack))
                || (!TextUtils.isEmpty(currentAudioUrl) && currentAudioUrl.equals(audioTrack))) {
            Logger2.info(TAG, "switchAudioTrackForURL ,current audio track is same : " + currentAudioUrl);
            return;
        }

        if (!TextUtils.isEmpty(audioTrack) && TextUtils.isEmpty(audioUrl)){
            Logger2.error(TAG, "switchAudioTrackForURL , audioUrl is null! ");
            return;
        }

        // The choice is recorded before the IDLE check, so a later openPlayerByURL applies it
        // through its track branch.
        currentAudioUrl = audioTrack;

        addTrack(audioTrack, audioUrl);

        if (state == ITVKPlayerBase.PlayerState.IDLE) {
            Logger2.info(TAG, "switchAudioTrackForURL ,player state is error : " + state);
            return;
        }

        Logger2.info(TAG, "switchAudioTrackForURL, state: " + state + ", switch to track:" + audioTrack);

        String newUrl;
        if (!TextUtils.isEmpty(audioTrack)) {
            // The lookup cannot be null here, because a non-empty audioTrack passed the audioUrl
            // check and addTrack has stored its entry.
            newUrl = trackMap.get(audioTrack).proxyUrl;
        }
        else {
            newUrl = originalUrl;
        }

        // No playable URL. When a proxy task exists for the track, ERROR_MSG 113017 is posted with
        // the position and the proxy's error code, and playback keeps its current source.
        if (TextUtils.isEmpty(newUrl)) {
            Logger2.info(TAG, "switchAudioTrackForURL , playUrl is null ");
            if (!TextUtils.isEmpty(audioTrack) && proxy != null) {
                int newError = proxy.getErrorCode(trackMap.get(audioTrack).taskId);
                if (eventHandler != null) {
                    Message m = Message.obtain(eventHandler);
                    m.what = ERROR_MSG;
                    m.arg1 = (int)getCurrentPositionMs();
                    m.arg2 = newError;
                    m.obj = 113017;
                    m.sendToTarget();
                }
            }
            return;
        }
        if(mediaPlayer != null){
            //安全的取值位置
            long currentPosition = getCurrentPositionMs();
            notifyCallBack(PLAYER_INFO_STARTOF_BUFFERING, (int)currentPosition, 0, null);

            // The state is saved before stopForSwitchAudio overwrites it with STOPPED, so a failed
            // reopen can report it.
            stateBeforeSwitch = state;
            stopForSwitchAudio();

            switchingAudioTrack = true;

            // Reopening at the saved position lets playback continue from the same point on the
            // new URL.
            reopenPlayer(newUrl, currentPosition);
        }

    }

    /**
     * Starts a proxy task with two media entries: index 0 is the video URL with type 0, and index
     * 1 is the track's audio source with type 1. A negative task id leaves proxyUrl null, and the
     * id is stored either way.
     */
    private void requestProxyUrl(String url, TrackInfo trackInfo) {
        if (TextUtils.isEmpty(url) || trackInfo == null) {
            return;
        }
        String newUrl = null;

        if (proxy == null) {
            proxy = ProxyManager.getInstance();
        }

        TVKProxyMediaInfo ptInfo = new TVKProxyMediaInfo();
        ptInfo.mUrl = url;
        ptInfo.mMediaType = 0;

        TVKProxyMediaInfo audioInfo = new TVKProxyMediaInfo();
        audioInfo.mUrl = trackInfo.sourceUrl;
        audioInfo.mMediaType = 1;

        TVKProxyTaskParams params = new TVKProxyTaskParams();
        params.mMediaInfos = new TVKProxyMediaInfo[2];
        params.mMediaInfos[0] = ptInfo;
        params.mMediaInfos[1] = audioInfo;
        params.mProxyTaskType = 0;

        int taskId = proxy.startTask(params);
        if (taskId >= 0) {
            newUrl = proxy.getProxyUrl(taskId);
        }

        trackInfo.taskId = taskId;
        trackInfo.proxyUrl = newUrl;
        Logger2.info(TAG, "getProxyUrl , taskId: " + taskId + ", proxy url: " + newUrl);
    }

    // 切换音轨时直接停止并释放播放器
    private void stopForSwitchAudio() {
        if (state == ITVKPlayerBase.PlayerState.STOPPED) {
            Logger2.warn(TAG, "Stop:error state: " + state);
        }

        state = ITVKPlayerBase.PlayerState.STOPPED;
        try {
            Logger2.info(TAG, "stopForSwitchDolbyAudio()");
            releasePlayerForSwitch();
        } catch (Exception e) {
            Logger2.error(TAG, "stop_Async exception: ");
        }
    }

    /**
     * Always calls MediaPlayer.stop before release, then cancels every timer. The handler and
     * proxy tasks are left alone.
     */
    void releasePlayerForSwitch(){
        if (mediaPlayer != null) {
            try {
				// 部分机型释放前需要先清除监听器和mA2dpHandler中的消息
                if ("N1W".equalsIgnoreCase(Build.MODEL) || "X909T".equalsIgnoreCase(Build.MODEL)
                        || "X909".equalsIgnoreCase(Build.MODEL) || "N1T".equalsIgnoreCase(Build.MODEL)) {
                    mediaPlayer.setOnPreparedListener(null);
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer.setOnErrorListener(null);
                    mediaPlayer.setOnInfoListener(null);
                    mediaPlayer.setOnBufferingUpdateListener(null);
                    mediaPlayer.setOnSeekCompleteListener(null);
                    mediaPlayer.setOnVideoSizeChangedListener(null);
                    Field mA2dpHandlerFiled = mediaPlayer.getClass().getDeclaredField("mA2dpHandler");
                    Handler mA2dpHandler = (Handler)mA2dpHandlerFiled.get(mediaPlayer);
                    mA2dpHandler.removeCallbacksAndMessages(null);
                }

                mediaPlayer.stop();
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    Logger2.warn(TAG, "exception = " + e.toString());
                }
                Logger2.info(TAG, "release before");
                mediaPlayer.release();
                Logger2.info(TAG, "release, after");
            } catch (Exception e) {
                Logger2.warn(TAG, "exception = " + e.toString());
            }
            mediaPlayer = null;
        }

        checkCounter = 0;
        cancelAutoSeekTimer();
        cancelPrepareTimer();
        destroyCheckBufferTimer();
        cancelPositionTimer();
        cancelSwitchTimer();
    }

    /**
     * Resetting to IDLE lets openPlayerByURL's state check pass. For a selected track, the proxy
     * URL passed in keeps originalUrl unchanged. When clearing, originalUrl is passed back and
     * reassigned to itself.
     */
    private void reopenPlayer(String url, long currentPosition) {
		// 进入idle状态，以便重新openPlayerByURL
        state = ITVKPlayerBase.PlayerState.IDLE;
        mediaPlayer = new SafeMediaPlayer();
        try {
            Logger2.info(TAG, "reopen systemplayer, position: " + currentPosition);
            openPlayerByURL(url, null, currentPosition, skipEndMs);
        } catch (Exception e) {
            Logger2.info(TAG, "OnError," + e.toString());
            if (eventHandler != null) {
                Message m = Message.obtain(eventHandler);
                m.what = ERROR_MSG;
                m.arg1 = (int)currentPosition;
                m.arg2 = stateBeforeSwitch.ordinal();
                // Error 113000 reports the switch position and the state from before the switch.
                m.obj = 113000;

                m.sendToTarget();
            }
        }

    }

    /**
     * Stops each recorded task and empties the map. Nothing happens while no proxy has been
     * fetched or the map is already empty.
     */
    private void releaseProxyTasks(){
        if(proxy != null && trackMap.size() > 0){
            for (Map.Entry<String, TrackInfo> entry : trackMap.entrySet()) {
                TrackInfo info = entry.getValue();
                if (info != null && info.taskId >= 0) {
                    proxy.stopTask(info.taskId);
                    info.taskId = -1;
                    info.proxyUrl = null;
                }
            }
            trackMap.clear();
        }
    }

    /**
     * The key is the track name and backupUrl its audio source. A proxy is requested only once
     * originalUrl is known. Otherwise openPlayerByURL requests it at the next open, because
     * proxyUrl is still empty.
     */
    private void addTrack(String url, String backupUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(backupUrl)) {
            return;
        }

        if (!trackMap.containsKey(url)) {
            TrackInfo trackInfo = new TrackInfo();
            trackInfo.sourceUrl = backupUrl;
			//如果原始url为空，则不申请proxy
            if (!TextUtils.isEmpty(originalUrl)) {
                requestProxyUrl(originalUrl, trackInfo);
            }

            trackMap.put(url, trackInfo);
        }

    }

    // 不声明受检异常地抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Generic erasure makes the cast unchecked, so a checked Throwable leaves without a throws
        // clause. The RuntimeException return type only lets callers write `throw
        // sneakyThrow(...)`, and the method never actually returns.
        throw (T) throwable;
    }
}
