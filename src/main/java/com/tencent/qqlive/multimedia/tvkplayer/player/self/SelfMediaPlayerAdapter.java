package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCrypto;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ThreadManager;
import com.tencent.qqlive.multimedia.tvkmonet.process.EffectEngine;
import com.tencent.qqlive.multimedia.tvkmonet.process.MonetCallBack;
import com.tencent.qqlive.multimedia.tvkplayer.capture.ImageCapture;
import com.tencent.qqlive.multimedia.tvkplayer.capture.callback.CaptureCallBack;
import com.tencent.qqlive.multimedia.tvkplayer.drm.DownloadCallbackListener;
import com.tencent.qqlive.multimedia.tvkplayer.drm.DrmConstants;
import com.tencent.qqlive.multimedia.tvkplayer.drm.DrmFactory;
import com.tencent.qqlive.multimedia.tvkplayer.drm.DrmProvider;
import com.tencent.qqlive.multimedia.tvkplayer.drm.drm.DrmInitData;
import com.tencent.qqlive.multimedia.tvkplayer.drm.drm.UnsupportedDrmException;
import com.tencent.qqlive.multimedia.tvkplayer.drm.util.HlsKeyTagParser;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.player.PlayerDisplay;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.ITVKPlayerNativeCallBack;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKPlayerNativeWrapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class SelfMediaPlayerAdapter
  implements ITVKPlayerBase
{
  /**
   * A non-empty value turns on the DRM path. applyExtraParameters then sends 8 for key 55 and 0
   * for key 91 and forces decoder type 2, openPlayerByURL skips the early surface bind, and the
   * prepared notification waits for DRM keys. It has to be set through setDrmInfo before
   * openPlayerByURL, and resetState clears it.
   */
  private String drmLicenseUrl;
  private String drmProvider;
  /**
   * Session built by handleDrmLicense; createMediaCrypto takes its MediaCrypto once keys load.
   * resetState releases it and sets it to null.
   */
  private DownloadCallbackListener drmSession;
  private MediaCrypto mediaCrypto;
  /**
   * Handler and looper thread for the DRM session's callbacks, created on the first license
   * request and quit in resetState.
   */
  private Handler drmHandler;
  private HandlerThread drmThread;
  private DrmProvider drmLicenseManager;
  /**
   * Extra parameters recorded by setExtraParameters, keyed by parameter id, so a later call with
   * the same key replaces the earlier entry. resetState does not clear them, so they are replayed
   * onto every native instance created afterwards.
   */
  private SparseArray<SelfMediaPlayerAdapter.ExtraParam> extraParams;
  /**
   * Receiver of all outgoing events through notifyEvent. resetState sets it to null, so it has to
   * be registered again before the next open for events to be delivered.
   */
  private IPlayerBaseCallBack playerCallBack;
  /**
   * Replaced after initPlayer by a tag that carries the native player id.
   */
  String logTag = "MediaPlayerMgr";

  /**
   * Looper thread taken from ThreadManager on the first open; eventHandler runs on it, and
   * resetState hands both back to ThreadManager.
   */
  private HandlerThread workThread = null;

  /**
   * Surface last given to the native player from renderSurface. setupRenderSurface and initDecoder
   * reuse it while it is non-null. It is cleared whenever the display changes before playback, so
   * the next bind builds the surface from the new display.
   */
  private Surface videoSurface = null;

  /**
   * Id returned by initPlayer; a negative value aborts the open.
   */
  private int nativePlayerId = 0;
  TVKPlayerNativeWrapper nativePlayer = null;

  private Map<String, String> httpHeaders = null;

  /**
   * Playback settings kept here so they survive a missing native player. applyExtraParameters
   * replays each one only when it differs from its default (false, 1.0, 1.0), and resetState
   * clears none of them.
   */
  private boolean outputMuted = false;

  private float audioGain = 1.0F;

  private float playSpeedRatio = 1.0F;

  /**
   * Loop settings recorded by setLoopback or setSeekToStartTimeAndLoopBack and replayed at open.
   * seekToStartLoopBack picks which native call is replayed, and nothing sets it back to false
   * once set.
   */
  private boolean loopbackEnabled = false;

  private boolean seekToStartLoopBack = false;

  private long loopStartPosition = 0L;

  private long loopEndPosition = 0L;

  /**
   * 0 means no forcing; otherwise getDecodeCap accepts only this decoder type.
   * forcedToSoftwareDecoder sets 1, forcedToHardareDecoder and the DRM path set 2, and resetState
   * sets 0 again.
   */
  int forcedDecoderType = 0;

  /**
   * Updated from native message 30 (arg2); getPlayerDescriptionId returns 3 when it is 1 and 2
   * otherwise.
   */
  private int decoderMode = 2;

  /**
   * Frame output formats are read only by applyExtraParameters, so they take effect at the next
   * open. resetState puts both back to NONE.
   */
  private PLAYER_AVFRAME_TYPE videoFrameOutputType = PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_NONE;
  private PLAYER_AVFRAME_TYPE audioPcmOutputType = PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_NONE;
  /**
   * -1 means not yet known. getDurationMs, seekTo and the prepared handler fill it from the native
   * player, and once it is non-negative it is served from here without asking native again.
   */
  private long durationMs = -1L;
  /**
   * Seeded with the start position at open and updated by getCurrentPositionMs whenever native
   * returns a usable value. It is returned whenever native cannot be asked, and it is the position
   * carried by the DRM and decoder error events.
   */
  private long lastPositionMs = -1L;
  int videoWidth = 0;
  int videoHeight = 0;
  /**
   * -1 means unknown. getVideoRotation caches the native value here, and native message 34
   * overwrites it.
   */
  private int videoRotation = -1;

  /**
   * Native decode type read at prepared (long param 9). A value of 3 selects error 112108 instead
   * of 112105 or 112106 in the decoder failure paths.
   */
  private int decodeType = -1;
  int monetCropX = 0;
  int monetCropY = 0;
  int monetCropWidth = 0;
  int monetCropHeight = 0;
  int monetOutWidth = 0;
  int monetOutHeight = 0;

  /**
   * Set by native message 34: needRotateSurface once a rotation is requested, and surfaceRotated
   * with the result of PlayerDisplay.setDegree. Together with a 90 or 270 rotation they make the
   * size handlers swap width and height.
   */
  private boolean needRotateSurface = false;
  private boolean surfaceRotated = false;
  boolean offlineMode = false;

  private boolean switchDefReported = false;

  /**
   * Set by start when the display is not ready. The next onSurfaceCreated or updateRenderSurface
   * clears it and runs startPlayback.
   */
  boolean startWhenSurfaceReady = false;

  /**
   * Set by updateRenderSurface when the new display is not ready, so that onSurfaceCreated binds
   * the surface.
   */
  boolean waitingForSurface = false;

  /**
   * Delay for the prepared timeout (handler message 63). Only the two-argument setExtraParameters
   * with key 46 sets it, and a value of 0 or below leaves the timeout off.
   */
  private int preparedTimeoutMs = -1;

  EffectEngine monetProcess = null;
  Context appContext;
  /**
   * Key of the audio track last chosen by switchAudioTrackForURL, and for each key its URL and
   * native track id. openPlayerByURL uses them to re-select the track on a new native player, and
   * resetState clears both.
   */
  private String currentAudioTrackUrl = null;
  private Map<String, AudioTrackInfo> audioTrackInfos = new HashMap();

  /**
   * Callback held by the native player. onEvent copies its four values into a Message on
   * eventHandler, so every native event is handled on the worker looper in arrival order. When
   * eventHandler is null, before open or after reset, the event is dropped, and the return value
   * is 0 either way.
   */
  ITVKPlayerNativeCallBack nativeCallBack = new ITVKPlayerNativeCallBack()
  {
    // With no forced type any decoder is accepted. Example: after forcedToHardareDecoder sets type
    // 2, asking for 2 gives true and asking for 1 gives false.
    public boolean getDecodeCap(int decodeType, int subDecodeType, int videoWidth, int videoHeight)
    {
      if (SelfMediaPlayerAdapter.this.forcedDecoderType != 0) {
        return SelfMediaPlayerAdapter.this.forcedDecoderType == decodeType;
      }
      return true;
    }

    public int onEvent(int messageId, int param1, int param2, Object param)
    {
      if (SelfMediaPlayerAdapter.this.eventHandler != null) {
        SelfMediaPlayerAdapter.this.eventHandler.sendMessage(SelfMediaPlayerAdapter.this.eventHandler.obtainMessage(messageId, param1, param2, param));
      }
      return 0;
    }
  };
  /**
   * DRM key state: 0 until keys load, 1 after handler message 74565 and -1 after 74566. When it is
   * 1 the prepared handler reports prepared at once, even with DRM on.
   */
  private int appendVidState = 0;
  /**
   * Registered on the display by start or updateRenderSurface while its surface is not ready.
   * onSurfaceCreated does whatever is pending, the bind first and then the deferred start, so the
   * native player already has a surface when it starts. A failing start is only logged.
   */
  private PlayerDisplay.SurfaceCallBack surfaceCallBack = new PlayerDisplay.SurfaceCallBack()
  {
    public void onSurfaceCreated(Object surface)
    {
      if (SelfMediaPlayerAdapter.this.waitingForSurface) {
        SelfMediaPlayerAdapter.this.waitingForSurface = false;
        SelfMediaPlayerAdapter.this.bindRenderSurface(SelfMediaPlayerAdapter.this.renderSurface);
      }
      if (SelfMediaPlayerAdapter.this.startWhenSurfaceReady) {
        SelfMediaPlayerAdapter.this.startWhenSurfaceReady = false;
        try {
          SelfMediaPlayerAdapter.this.startPlayback();
        } catch (Exception e) {
          Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
        }
      }
    }

    public void onSurfaceChanged(Object surface)
    {
    }

    public void onSurfaceDestroy(Object surface)
    {
    }
  };

  /**
   * Forwards the result and file name of a TextureView capture as event 20.
   */
  CaptureCallBack captureCallBack = new CaptureCallBack()
  {
    public void onCaptureComplete(int result, String imgfilename, String extInfo)
    {
      Logger2.info(SelfMediaPlayerAdapter.this.logTag, "captureCallBack onCaptureComplete:" + result);
      SelfMediaPlayerAdapter.this.notifyEvent(20, result, 0, imgfilename);
    }
  };

  /**
   * Posting to eventHandler makes the event-24 notification run on the worker looper like the
   * native events, with the engine message as param1. Without a handler the message is dropped.
   */
  private MonetCallBack monetCallBack = new MonetCallBack()
  {
    public void onMessage(final int message, int param1, int param2) {
      Logger2.info(SelfMediaPlayerAdapter.this.logTag, "monetCallBack, onMsg(), message: " + message + ", param1: " + param1);
      if (SelfMediaPlayerAdapter.this.eventHandler != null) {
        SelfMediaPlayerAdapter.this.eventHandler.post(new Runnable()
        {
          public void run()
          {
            SelfMediaPlayerAdapter.this.notifyEvent(24, message, 0, null);
          }
        });
      }
    }
  };
  PlayerDisplay renderSurface = null;
  private int playerState;
  SelfMediaPlayerAdapter.NativeCallbackHandler eventHandler;

  /**
   * Starts in state 10001, which with 10007 are the only states from which openPlayerByURL
   * proceeds.
   */
  public SelfMediaPlayerAdapter(Context appContext)
  {
    this.appContext = appContext;
    this.playerState = 10001;
    this.offlineMode = false;
  }

  /**
   * Key 46 also sets the prepared timeout delay. Every key is then stored and sent like the
   * four-argument form, with both long values 0.
   */
  public void setExtraParameters(int key, int value)
  {
    if (key == 46) {
      this.preparedTimeoutMs = value;
    }
    setExtraParameters(key, value, 0L, 0L);
  }

  /**
   * Stores the value for replay at the next open and, when a native player exists, sends it at
   * once. A parameter set during playback therefore reaches both the current and every later
   * native instance.
   */
  public void setExtraParameters(int key, int value, long longvalue1, long longvalue2) {
    if (this.extraParams == null) {
      this.extraParams = new SparseArray();
    }
    SelfMediaPlayerAdapter.ExtraParam param = new SelfMediaPlayerAdapter.ExtraParam(value, longvalue1, longvalue2);
    this.extraParams.put(key, param);

    if (this.nativePlayer != null)
      this.nativePlayer.setExtraIntegerParameters(key, value, longvalue1, longvalue2);
  }

  /**
   * String form of the same record; the stored entry replaces any integer entry under the same
   * key.
   */
  public void setExtraParameters(int key, String strvalue1, String strvalue2, String strvalue3, String strvalue4)
  {
    if (this.extraParams == null) {
      this.extraParams = new SparseArray();
    }
    SelfMediaPlayerAdapter.ExtraParam param = new SelfMediaPlayerAdapter.ExtraParam(strvalue1, strvalue2, strvalue3, strvalue4);
    this.extraParams.put(key, param);

    if (this.nativePlayer != null)
      this.nativePlayer.setExtraStringParameters(key, strvalue1, strvalue2, strvalue3, strvalue4);
  }

  /**
   * Read only by applyExtraParameters, so a change during playback waits for the next open.
   */
  public void setVideoFrameOutput(PLAYER_AVFRAME_TYPE outputType)
  {
    this.videoFrameOutputType = outputType;
  }

  public void setAudioPcmOutput(PLAYER_AVFRAME_TYPE outputType)
  {
    this.audioPcmOutputType = outputType;
  }

  /**
   * Opens the source as not local.
   */
  public void openPlayerByURL(String url, String[] backupUrls, long startPositionMs, long endPositionMs) {
    openPlayerByURL(url, backupUrls, startPositionMs, endPositionMs, false);
  }

  /**
   * Builds and configures a fresh native player and starts asynchronous preparation; the outcome
   * arrives later as a prepared or error event on eventHandler. The order is fixed: stored
   * parameters go in before the data source, and start/end, the optional early surface and the
   * audio track go in before prepareAsync. The timeout is armed last, so it is not armed for an
   * instance whose prepareAsync failed.
   */
  public void openPlayerByURL(String url, String[] backupUrls, long startPositionMs, long endPositionMs, boolean bIsLocalPlay) {
    try {
      // A wrong state also tears down the current session through resetState before the exception
      // goes out.
      if ((this.playerState != 10001) && (this.playerState != 10007)) {
        resetState();
        throw new Exception("player error state: " + this.playerState);
      }

      if (TextUtils.isEmpty(url)) {
        resetState();
        throw new Exception("url is null");
      }

      // The worker thread and its handler are kept across opens until resetState recycles them.
      if (this.workThread == null) {
        try {
          this.workThread = ThreadManager.getInstance().obtainHandlerThread("TVK_SelfMPAdapt");
          this.eventHandler = new SelfMediaPlayerAdapter.NativeCallbackHandler(this.workThread.getLooper());
        } catch (Throwable exception2) {
          resetState();
          throw new Exception("thread start failed");
        }
      }

      Logger2.info(this.logTag, "OpenPlayerByURL enter");

      this.nativePlayer = new TVKPlayerNativeWrapper(this.appContext);
      if (this.nativePlayer == null) {
        throw new Exception("TVKPlayerAdapter, create player instance failed");
      }

      // The state becomes 10002 before prepareAsync because the prepared, URL-error and
      // open-failed handlers accept their event only in 10002.
      this.playerState = 10002;
      this.lastPositionMs = startPositionMs;
      this.nativePlayerId = this.nativePlayer.initPlayer(this.nativeCallBack, 5);
      // A negative id means the native instance could not be set up; resetState drops it before
      // the exception is thrown.
      if (this.nativePlayerId < 0) {
        resetState();
        throw new Exception("apply player id failed, may be so error !!");
      }

      this.logTag = "MediaPlayerMgr" + "_" + this.nativePlayerId + "[TVKPlayerAdapter.java]";

      applyExtraParameters();
      this.nativePlayer.setDataSource(url, backupUrls, bIsLocalPlay);

      // Skipped when neither bound is positive. For example, start 0 and end 0 sends nothing,
      // while start 30000 and end 0 sends both values.
      if ((startPositionMs > 0L) || (endPositionMs > 0L)) {
        this.nativePlayer.setStartAndEndPosition(startPositionMs, endPositionMs);
      }
      // Binding early depends on config and never happens with DRM; otherwise initDecoder binds
      // the surface in startPlayback.
      if ((TVKMediaPlayerConfig.PlayerConfig.set_surface_before_prepare.getValue().booleanValue()) && (TextUtils.isEmpty(this.drmLicenseUrl)))
      {
        setupRenderSurface();
      }

      // Re-selects an audio track chosen since the last reset and adds it to the new native
      // player.
      if (!TextUtils.isEmpty(this.currentAudioTrackUrl)) {
        switchAudioTrack(this.audioTrackInfos.get(this.currentAudioTrackUrl));
      }

      // Any result other than 0 from prepareAsync counts as failure.
      if (this.nativePlayer.prepareAsync() != 0) {
        resetState();
        throw new Exception("prepareAsync failed!!");
      }

      // Arms handler message 63 only when config enables it and a positive delay was set, and
      // removing first keeps a single pending timeout. Example: with a delay of 15000 and no
      // prepared event within 15 s, the handler stops native, reports 112162 and resets.
      if ((this.eventHandler != null) && (TVKMediaPlayerConfig.PlayerConfig.selfplayer_prepared_timeout_enable.getValue().booleanValue()) && (this.preparedTimeoutMs > 0))
      {
        this.eventHandler.removeMessages(63);
        MessageSender.sendMessage(this.eventHandler, 63, 0, 0, null, this.preparedTimeoutMs);
      }
    } catch (Throwable t) {
      // Rethrows the caught throwable as it is, including the checked Exceptions raised above,
      // although the method declares none.
      throw sneakyThrow(t);
    }
  }

  /**
   * Binds the display's surface before prepare only when the display is ready and no effect engine
   * is set; otherwise it only logs, and initDecoder binds later. A cached videoSurface is reused
   * rather than rebuilt.
   */
  private void setupRenderSurface() { if (this.renderSurface == null) {
      Logger2.info(this.logTag, "mRenderSurface, is null");
    }

    if ((this.renderSurface != null) && (this.renderSurface.isSurfaceReady()) && (this.monetProcess == null))
    {
      if (this.videoSurface == null) {
        this.videoSurface = createRenderSurface(this.renderSurface);
      }

      if (this.nativePlayer != null) {
        this.nativePlayer.setVideoSurface(this.videoSurface);
      } else
        Logger2.info(this.logTag, "mNativePlayer, is null");
    }
    else
    {
      Logger2.info(this.logTag, "mRenderSurface, is not ready");
    }
  }

  /**
   * Passes the new URLs to the native player in any state; without a native player the call is
   * ignored.
   */
  public void switchDefForURL(String Url, String[] backupUrls) {
    Logger2.info(this.logTag, "switchDefForURL, state: " + this.playerState);

    if (this.nativePlayer != null)
      this.nativePlayer.switchDefDataSource(Url, backupUrls);
  }

  /**
   * Switches video output to another display. Below state 10004, with no start pending, it only
   * records the display and drops the cached surface, leaving the bind to startPlayback. Otherwise
   * it moves the surface callback to the new display, applies size settings, and binds at once if
   * the display is ready or waits through surfaceCallBack if not. A pending start then runs, and
   * exceptions are logged rather than thrown.
   */
  public void updateRenderSurface(PlayerDisplay dispView)
  {
    try {
      // The same display is ignored, so repeated calls do not rebind.
      if (this.renderSurface == dispView) {
        Logger2.info(this.logTag, "updateRenderSurface, is the same");
        return;
      }

      Logger2.info(this.logTag, "updateRenderSurface:" + this.playerState);
      if ((this.playerState > 10003) || (this.startWhenSurfaceReady))
      {
        // The old display must stop calling back, or its surface creation would bind or start
        // against a display no longer in use.
        if (this.renderSurface != null) {
          this.renderSurface.removeSurfaceCallBack(this.surfaceCallBack);
        }
        this.renderSurface = dispView;
        // Without a native player only the display reference changes.
        if (this.nativePlayer == null) {
          return;
        }

        // With an effect engine, the engine takes the display, and bindRenderSurface below returns
        // early, so native keeps writing to the engine's surface.
        if (this.monetProcess != null) {
          this.monetProcess.setRenderSurface(this.renderSurface);
        }

        if (this.renderSurface != null) {
          applyRenderSettings(this.renderSurface);
          if (!this.renderSurface.isSurfaceReady())
          {
            // The bind is left to onSurfaceCreated, and a pending start stays pending and runs
            // there too.
            this.waitingForSurface = true;
            Logger2.error(this.logTag, "updateRenderSurface, surface not ready, so wait, : " + this.playerState);
            this.renderSurface.addSurfaceCallBack(this.surfaceCallBack);
            return;
          }

          bindRenderSurface(this.renderSurface);

          if (this.startWhenSurfaceReady) {
            this.startWhenSurfaceReady = false;
            try {
              Logger2.error(this.logTag, "updateRenderSurface, start_inner");
              startPlayback();
            }
            catch (Exception e)
            {
              Logger2.warn(this.logTag, e.toString());
            }
          }
        } else {
          // A null display reaches bindRenderSurface, which clears the native surface.
          bindRenderSurface(this.renderSurface);

          if (this.startWhenSurfaceReady) {
            this.startWhenSurfaceReady = false;
            try {
              Logger2.error(this.logTag, "updateRenderSurface, start_inner");
              startPlayback();
            }
            catch (Exception e) {
              Logger2.warn(this.logTag, e.toString());
            }
          }
        }
      }
      else {
        // Before playback the new display is only stored. Nulling videoSurface makes initDecoder
        // build the surface from it instead of reusing the old display's surface.
        this.renderSurface = dispView;
        this.videoSurface = null;
        Logger2.info(this.logTag, "mState, <= PLAYERSTATE_PREPARED && !mIsNeedStartWhenSurfaceCreated:" + this.startWhenSurfaceReady);
      }
    } catch (Exception e) {
      Logger2.printException(this.logTag, e);
    }
  }

  /**
   * Pushes settings onto a freshly created native player, which must be non-null. Stored extra
   * parameters go first, in the ascending key order SparseArray keeps, so the fixed calls that
   * follow win for the same keys. For example, a stored value for key 55 is replaced by 8 when the
   * audio decode mode is mediacodec or DRM is on.
   */
  private void applyExtraParameters()
  {
    this.nativePlayer.setExtraIntegerParameters(58, Build.VERSION.SDK_INT, 0L, 0L);
    // Key 59 is turned on by config or for one specific device model.
    if ((TVKMediaPlayerConfig.PlayerConfig.mediacodec_set_input_buffer_size.getValue().booleanValue()) || ((!TextUtils.isEmpty(Build.MODEL)) && (Build.MODEL.equals("vivo X5L"))))
    {
      this.nativePlayer.setExtraIntegerParameters(59, 1, 0L, 0L);
    }

    int i;
    if (this.extraParams != null) {
      if (this.extraParams.size() > 0) {
        for (i = 0; i < this.extraParams.size(); i++) {
          int key = this.extraParams.keyAt(i);
          SelfMediaPlayerAdapter.ExtraParam param = this.extraParams.get(key);
          if (param != null)
            if (param.getKind() == 0)
              this.nativePlayer.setExtraIntegerParameters(key, param.intValue, param.longValue, param.longValue2);
            else if (param.getKind() == 1)
              this.nativePlayer.setExtraStringParameters(key, param.stringValue1, param.stringValue2, param.stringValue3, param.stringValue4);
        }
      }
    }
    // Both conditions send the same value, so key 55 gets 8 when either holds.
    if (TVKMediaPlayerConfig.PlayerConfig.player_audio_decode_mode.getValue().equals("mediacodec"))
    {
      this.nativePlayer.setExtraIntegerParameters(55, 8, 0L, 0L);
    }
    else if (!TextUtils.isEmpty(this.drmLicenseUrl)) {
      this.nativePlayer.setExtraIntegerParameters(55, 8, 0L, 0L);
    }

    // Both video frame formats send the same three parameters and differ only in the value for key
    // 32, 3 versus 2.
    if (this.videoFrameOutputType == PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_RGB565)
    {
      this.nativePlayer.setExtraIntegerParameters(54, 1, 0L, 0L);
      this.nativePlayer.setExtraIntegerParameters(62, 0, 0L, 0L);
      this.nativePlayer.setExtraIntegerParameters(75, 1, 0L, 0L);

      this.nativePlayer.setExtraIntegerParameters(32, 3, 0L, 0L);
    } else if (this.videoFrameOutputType == PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_YUV) {
      this.nativePlayer.setExtraIntegerParameters(54, 1, 0L, 0L);
      this.nativePlayer.setExtraIntegerParameters(62, 0, 0L, 0L);
      this.nativePlayer.setExtraIntegerParameters(75, 1, 0L, 0L);

      this.nativePlayer.setExtraIntegerParameters(32, 2, 0L, 0L);
    }

    if (this.audioPcmOutputType == PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_A_PCM) {
      this.nativePlayer.setExtraIntegerParameters(76, 1, 0L, 0L);
    }

    // Key 18 receives the device CPU count when the multi-thread config is on.
    if (TVKMediaPlayerConfig.PlayerConfig.enable_multi_decode_thread.getValue().booleanValue()) {
      this.nativePlayer.setExtraIntegerParameters(18, DeviceInfo.getCpuCount(), 0L, 0L);
    }

    // Both skip limits must be positive. The interval config is multiplied by 1000, so an interval
    // of 2 sends 2000 as the first long value of key 64.
    if ((TVKMediaPlayerConfig.PlayerConfig.skip_max_frame.getValue().intValue() > 0) && (TVKMediaPlayerConfig.PlayerConfig.skip_internal_time.getValue().intValue() > 0))
    {
      this.nativePlayer.setExtraIntegerParameters(64, 0, TVKMediaPlayerConfig.PlayerConfig.skip_internal_time.getValue().intValue() * 1000, 0L);
      this.nativePlayer.setExtraIntegerParameters(63, TVKMediaPlayerConfig.PlayerConfig.skip_max_frame.getValue().intValue(), 0L, 0L);
    }

    applyHttpHeaders();

    if (this.playSpeedRatio != 1.0F) {
      this.nativePlayer.setPlaySpeedRatio(this.playSpeedRatio);
    }

    if (this.outputMuted) {
      this.nativePlayer.setAudioOutputMute(this.outputMuted);
    }

    if (this.audioGain != 1.0F)
      this.nativePlayer.setAudioVolumeGain(this.audioGain);
    // Replays the loop with the same call that set it: the dedicated native call after
    // setSeekToStartTimeAndLoopBack, otherwise key 17 with 1 and the bounds.
    if (this.loopbackEnabled)
    {
      if (this.seekToStartLoopBack) {
        this.nativePlayer.setSeekToStartTimeAndLoopBack(this.loopbackEnabled, this.loopStartPosition, this.loopEndPosition);
      }
      else {
        i = this.loopbackEnabled ? 1 : 0;
        this.nativePlayer.setExtraIntegerParameters(17, i, this.loopStartPosition, this.loopEndPosition);
      }

    }

    // Key 91 gets 0 with DRM and 1 without. DRM also forces decoder type 2, which getDecodeCap
    // checks when the prepared event is handled.
    if (!TextUtils.isEmpty(this.drmLicenseUrl)) {
      this.nativePlayer.setExtraIntegerParameters(91, 0, 0L, 0L);
      this.forcedDecoderType = 2;
    } else {
      this.nativePlayer.setExtraIntegerParameters(91, 1, 0L, 0L);
    }

    this.nativePlayer.setDolbyDeviceExist(DeviceInfo.isDolbyDeviceExist());
  }

  /**
   * Starts or resumes playback. States 10001 and 10002 throw, since nothing is prepared yet. When
   * a display exists but is not ready, the start is deferred to surfaceCallBack and the call
   * returns normally; with no display at all, playback starts without a surface.
   */
  public void start() {
    try {
      if (this.playerState <= 10002) {
        Logger2.error(this.logTag, "Start failed, state error: " + this.playerState);
        throw new Exception("Start failed, state error: " + this.playerState);
      }

      if ((this.renderSurface != null) && (!this.renderSurface.isSurfaceReady()))
      {
        this.startWhenSurfaceReady = true;
        Logger2.error(this.logTag, "start, surface not ready, so wait, : " + this.playerState);
        this.renderSurface.addSurfaceCallBack(this.surfaceCallBack);
        return;
      }
      startPlayback();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Pauses only from 10004 and returns silently in any other state. A native exception or a
   * negative result is logged and leaves the state at 10004. On success the state becomes 10005
   * and a pending buffering timeout (message 61) is cancelled, so a pause during buffering does
   * not end in error 112160.
   */
  public void pause() {
    if (this.playerState != 10004)
    {
      return;
    }
    int ret;
    try
    {
      ret = this.nativePlayer.pause();
    }
    catch (Throwable e)
    {
      Logger2.printException(this.logTag, e);
      return;
    }
    if (ret < 0) {
      Logger2.error(this.logTag, "pause, fail, ret= " + ret);
      return;
    }
    this.playerState = 10005;

    if ((this.eventHandler != null) && (TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_1080.getValue().intValue() > 0))
      this.eventHandler.removeMessages(61);
  }

  /**
   * Unless already stopped or reset, moves to 10006 first, so position and buffer getters stop
   * querying native. stopPlayback then finishes the stop and resets. Exceptions, such as stopping
   * an already stopped player, are logged.
   */
  public void stop() {
    if ((this.playerState != 10001) && (this.playerState != 10007)) {
      this.playerState = 10006;
    }

    if (this.monetProcess != null) {
      this.monetProcess.stop();
    }
    try
    {
      stopPlayback();
    }
    catch (Exception e)
    {
      Logger2.printException(this.logTag, e);
    }
  }

  /**
   * Outside 10001 and 10007 the state changes immediately, but the native stop runs on the
   * worker looper after any events already queued; those events see 10006. With no eventHandler,
   * because the player was never opened or was already reset, nothing is posted.
   */
  public void stopAsync() {
    Logger2.info(this.logTag, "stopAsync,  id: " + this.nativePlayerId);
    if ((this.playerState != 10001) && (this.playerState != 10007)) {
      this.playerState = 10006;
    }

    if (this.monetProcess != null) {
      this.monetProcess.stop();
    }

    if (this.eventHandler != null)
      this.eventHandler.post(new Runnable()
      {
        public void run()
        {
          try
          {
            SelfMediaPlayerAdapter.this.stopPlayback();
          } catch (Exception e) {
            Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
          }
        }
      });
  }

  /**
   * Shared end of stop, stopAsync, the DRM errors and the unsupported-decoder branches. It throws
   * in 10001 and 10007, and each caller catches that, so a second stop only logs. The state is
   * 10007 during the native stop and 10001 after resetState, which is ready for the next open.
   */
  final void stopPlayback() {
    if ((this.playerState == 10007) || (this.playerState == 10001))
    {
      throw new IllegalStateException("stop, error state: " + this.playerState);
    }
    this.playerState = 10007;
    this.nativePlayer.stop();
    resetState();
  }

  /**
   * Allowed only in 10003, 10004 and 10005; other states throw IllegalStateException, and so does
   * a negative native result. The duration is fetched first if it is still unknown, and completion
   * comes back later as event 1 from native message 2.
   */
  public void seekTo(int msecDurationMs, int hintMode)
  {
    Logger2.info(this.logTag, "In selfplayer SeekTo, value= " + msecDurationMs + " mode= " + hintMode + ", mState = " + this.playerState);
    if ((this.durationMs < 0L) && (this.nativePlayer != null)) {
      this.durationMs = this.nativePlayer.getDuration();
    }
    int lastState = this.playerState;

    if ((this.playerState == 10004) || (this.playerState == 10005) || (this.playerState == 10003))
    {
      int ret = this.nativePlayer.seekTo(msecDurationMs, hintMode);
      if (ret < 0) {
        this.playerState = lastState;
        Logger2.error(this.logTag, "seekTo, fail, ret= " + ret);
        throw new IllegalStateException("seekTo fail: " + ret);
      }
    }
    else {
      throw new IllegalStateException("error state: " + this.playerState);
    }
  }

  /**
   * Same state rule as seekTo, and a negative native result also throws.
   */
  public void seekToNextClip()
  {
    Logger2.info(this.logTag, "In selfplayer seekToNextClip, mState = " + this.playerState);

    if ((this.playerState != 10004) && (this.playerState != 10005) && (this.playerState != 10003))
    {
      throw new IllegalStateException("error state: " + this.playerState);
    }

    if (this.durationMs < 0L) {
      this.durationMs = this.nativePlayer.getDuration();
    }

    if (this.nativePlayer != null) {
      int ret = this.nativePlayer.seekToNextClip();
      if (ret < 0) {
        Logger2.error(this.logTag, "seekToNextClip, fail, ret= " + ret);
        throw new IllegalStateException("seekToNextClip fail: " + ret);
      }
    }
  }

  /**
   * Caches the ratio so applyExtraParameters replays it on the next native player. Returns the
   * native result, or -1 when no native player exists yet.
   */
  public int setPlaySpeedRatio(float speedRatio)
  {
    Logger2.info(this.logTag, "setPlaySpeedRatio:" + speedRatio);
    this.playSpeedRatio = speedRatio;
    if (this.nativePlayer != null) {
      return this.nativePlayer.setPlaySpeedRatio(speedRatio);
    }
    return -1;
  }

  /**
   * Ignored only when both positions are negative, so (-1, 5000) still reaches native. Also
   * ignored without a native player, and unlike the other settings the value is not cached.
   */
  public void setStartAndEndPosition(long startPositionMs, long endPositionMs)
  {
    if (((startPositionMs < 0L) && (endPositionMs < 0L)) || (this.nativePlayer == null))
    {
      return;
    }
    this.nativePlayer.setStartAndEndPosition(startPositionMs, endPositionMs);
  }

  /**
   * Returns the cached duration or asks native for it. A negative result is reported as 0 and left
   * uncached, so the next call asks again.
   */
  public long getDurationMs() {
    if (this.durationMs >= 0L) {
      return this.durationMs;
    }
    if (this.nativePlayer != null) {
      this.durationMs = this.nativePlayer.getDuration();
    }
    return this.durationMs >= 0L ? this.durationMs : 0L;
  }

  /**
   * Native is asked only in 10004 and 10005; in every other state, or without a native player, the
   * last known position is returned. A value beyond a positive duration is rejected, so with
   * duration 60000 and a native result of 65000 the previous position comes back. Negative values,
   * and an exception that leaves pos at -1, also fall back to it.
   */
  public long getCurrentPositionMs() {
    long pos = -1L;
    try
    {
      if ((this.nativePlayer == null) || (this.playerState == 10001) || (this.playerState == 10002) || (this.playerState == 10006) || (this.playerState == 10007) || (this.playerState == 10003))
      {
        return this.lastPositionMs;
      }
      pos = this.nativePlayer.getCurrentPosition();
    }
    catch (Throwable e)
    {
      // keep the last known position
    }
    if ((pos > this.durationMs) && (this.durationMs > 0L)) {
      Logger2.error(this.logTag, "getCurrentPositionMs, position Error=" + pos + ", use lastpostion: " + this.lastPositionMs + ", duration: " + this.durationMs);
      return this.lastPositionMs;
    }
    if (pos >= 0L) {
      this.lastPositionMs = pos;
    }
    return this.lastPositionMs;
  }

  public String getHlsTagInfo(String tagId)
  {
    return this.nativePlayer != null ? this.nativePlayer.getHlsTagInfo(tagId) : "";
  }

  /**
   * Buffer length and size are 0 without a native player or in 10001, 10006 or 10007.
   */
  public long getPlayerBufferLenMs() {
    return (this.nativePlayer != null) && (this.playerState != 10006) && (this.playerState != 10007) && (this.playerState != 10001) ? this.nativePlayer.getPlayerBufferLenMs() : 0L;
  }

  public long getPlayerBufferedDataSize() {
    return (this.nativePlayer != null) && (this.playerState != 10006) && (this.playerState != 10007) && (this.playerState != 10001) ? this.nativePlayer.getPlayerBufferedDataSize() : 0L;
  }

  public int getPlayingSliceNO() {
    return this.nativePlayer != null ? this.nativePlayer.getPlayingSliceNO() : 0;
  }

  public int getLastErrNO() {
    return this.nativePlayer != null ? this.nativePlayer.getLastErrNO() : 0;
  }

  public int getVideoWidth() {
    return this.videoWidth;
  }

  public int getVideoHeight() {
    return this.videoHeight;
  }

  /**
   * Caches the first value read from native long param 39. In 10001, 10002 and 10007 it returns 0
   * without caching, so a later call can still read the real value.
   */
  public int getVideoRotation() {
    if (this.videoRotation != -1) {
      return this.videoRotation;
    }
    if ((this.nativePlayer == null) || (this.playerState == 10007) || (this.playerState == 10002) || (this.playerState == 10001))
    {
      return 0;
    }

    this.videoRotation = (int)this.nativePlayer.getLongParam(39);
    return this.videoRotation;
  }

  public boolean isPlaying()
  {
    return this.playerState == 10004;
  }

  public boolean isPausing()
  {
    return 10005 == this.playerState;
  }

  /**
   * Maps decoderMode: 1 gives 3, and any other value gives 2.
   */
  public int getPlayerDescriptionId() {
    return this.decoderMode == 1 ? 3 : 2;
  }

  /**
   * resetState clears this, so it has to be set for each session before opening.
   */
  public void setPlayerCallBack(IPlayerBaseCallBack callback)
  {
    this.playerCallBack = callback;
  }
  ITVKPlayerBase.IAVFrameOutputListener avFrameOutCallBack;
  ITVKPlayerBase.IIOReaderCallBack ioReaderCallBack;
  ITVKPlayerBase.IVideoCaptureListener videoCaptureCallBack;

  public void setAVFrameOutCallBack(ITVKPlayerBase.IAVFrameOutputListener avFrameOutputListener) {
    this.avFrameOutCallBack = avFrameOutputListener;
  }

  public void setIOReaderCallBack(ITVKPlayerBase.IIOReaderCallBack readerCallBack) {
    this.ioReaderCallBack = readerCallBack;
  }

  public void setVideoCaptureCallBack(ITVKPlayerBase.IVideoCaptureListener videoCaptureListener) {
    this.videoCaptureCallBack = videoCaptureListener;
  }

  /**
   * Takes effect when the prepared handler calls getDecodeCap. resetState clears it, and a DRM
   * open overwrites it with 2.
   */
  public void forcedToSoftwareDecoder()
  {
    this.forcedDecoderType = 1;
  }

  public void forcedToHardareDecoder()
  {
    this.forcedDecoderType = 2;
  }

  /**
   * Percent of the duration covered by position plus buffered length. Example: position 20000,
   * buffer 5000 and duration 100000 give 25. It returns 0 when the duration is 0, and the sum is
   * not clamped, so the result can pass 100 near the end.
   */
  public int getBufferPercent()
  {
    long bufferedTime = getPlayerBufferLenMs() + getCurrentPositionMs();

    long duration = getDurationMs();
    if (duration != 0L) {
      return (int)(100L * bufferedTime / duration);
    }
    return 0;
  }

  /**
   * Cached for replay at open and sent at once when a native player exists; the result is true in
   * every case.
   */
  public boolean setOutputMute(boolean muted)
  {
    Logger2.info(this.logTag, "setOutputMute: " + muted);
    this.outputMuted = muted;
    if (this.nativePlayer != null) {
      this.nativePlayer.setAudioOutputMute(muted);
    }
    return true;
  }

  public void setAudioGainRatio(float gainratio)
  {
    Logger2.info(this.logTag, "setAudioGainRatio: " + gainratio);
    this.audioGain = gainratio;
    if (this.nativePlayer != null)
      this.nativePlayer.setAudioVolumeGain(gainratio);
  }

  /**
   * Selects an audio track by key. A non-empty key with an empty URL is rejected, and an empty key
   * with a native player passes -1 to switchAudioTrack. A new key gets an entry with track id -1.
   * A known key whose URL changed has its old native track removed and its id reset to -1, so
   * switchAudioTrack adds the new URL, while an unchanged URL keeps the id and only switches.
   */
  public void switchAudioTrackForURL(String audioTrackUrl, String audioUrl)
  {
    if ((!TextUtils.isEmpty(audioTrackUrl)) && (TextUtils.isEmpty(audioUrl)))
    {
      Logger2.error(this.logTag, "switchAudioTrackForURL , audioUrl is null! ");
      return;
    }
    Logger2.info(this.logTag, "switchAudioTrackForURL, state: " + this.playerState + ", switch to track:" + audioTrackUrl + ", audioUrl:" + audioUrl);
    this.currentAudioTrackUrl = audioTrackUrl;
    if ((TextUtils.isEmpty(audioTrackUrl)) && (this.nativePlayer != null)) {
      this.nativePlayer.switchAudioTrack(-1);
      return;
    }

    AudioTrackInfo audioTrackPlayInfo = null;
    if (!this.audioTrackInfos.containsKey(audioTrackUrl))
    {
      audioTrackPlayInfo = new AudioTrackInfo();
      audioTrackPlayInfo.audioTrackUrl = audioUrl;
      this.audioTrackInfos.put(audioTrackUrl, audioTrackPlayInfo);
    }
    else {
      audioTrackPlayInfo = this.audioTrackInfos.get(audioTrackUrl);
      if (!audioUrl.equals(audioTrackPlayInfo.audioTrackUrl)) {
        audioTrackPlayInfo.audioTrackUrl = audioUrl;
        if (this.nativePlayer != null) {
          this.nativePlayer.removeAudioTrack(audioTrackPlayInfo.audioTrackId);
        }
        audioTrackPlayInfo.audioTrackId = -1;
      }
    }
    switchAudioTrack(audioTrackPlayInfo);
  }

  /**
   * Adds the track to native on first use, stores the id and then switches to it. Without a native
   * player it only logs, and openPlayerByURL repeats the call with the stored entry once the
   * player exists. A failed add leaves the id at -1, so the next attempt adds again.
   */
  private void switchAudioTrack(AudioTrackInfo audioTrackPlayInfo) {
    if (audioTrackPlayInfo == null) {
      Logger2.error(this.logTag, "switchAudioTrack,  audioTrackPlayInfo is null");
      return;
    }
    if (this.nativePlayer != null) {
      if (audioTrackPlayInfo.audioTrackId == -1) {
        int id = this.nativePlayer.addAudioTrack(audioTrackPlayInfo.audioTrackUrl);
        if (id < 0) {
          Logger2.error(this.logTag, "switchAudioTrackForURL, addAudioTrack failed, trackUrl:" + audioTrackPlayInfo.audioTrackUrl);
          return;
        }
        audioTrackPlayInfo.audioTrackId = id;
      }
      int ret = this.nativePlayer.switchAudioTrack(audioTrackPlayInfo.audioTrackId);
      if (ret < 0)
      {
        Logger2.error(this.logTag, "switchAudioTrackForURL, switchAudioTrack failed, trackID:" + audioTrackPlayInfo.audioTrackId);
      }
    }
    else {
      Logger2.info(this.logTag, "switchAudioTrackForURL,  mNativePlayer is null, switch audiotrack later");
    }
  }

  /**
   * Caches the loop and sends it as key 17 with 1 or 0 and the bounds. It does not clear
   * seekToStartLoopBack, so after any earlier setSeekToStartTimeAndLoopBack the replay at open
   * still uses that call.
   */
  public void setLoopback(boolean isLoopback, long loopStartPosition, long loopEndPosition)
  {
    Logger2.info(this.logTag, "setLoopback:" + isLoopback + "loopStartPosition:" + loopStartPosition + "loopEndPosition:" + loopEndPosition);

    this.loopStartPosition = loopStartPosition;
    this.loopEndPosition = loopEndPosition;
    this.loopbackEnabled = isLoopback;
    if (this.nativePlayer != null)
      try {
        int loopback = isLoopback ? 1 : 0;
        this.nativePlayer.setExtraIntegerParameters(17, loopback, loopStartPosition, loopEndPosition);
      }
      catch (Exception e)
      {
        Logger2.printException(this.logTag, e);
      }
  }

  /**
   * Marks the dedicated native call for replay at every later open of this adapter, since the flag
   * is never cleared.
   */
  public void setSeekToStartTimeAndLoopBack(boolean isLoopback, long loopStartPosition, long loopEndPosition)
  {
    Logger2.info(this.logTag, "setSeekToStartTimeAndLoopBack:" + isLoopback + "loopStartPosition:" + loopStartPosition + "loopEndPosition:" + loopEndPosition);

    this.loopStartPosition = loopStartPosition;
    this.loopEndPosition = loopEndPosition;
    this.loopbackEnabled = isLoopback;
    this.seekToStartLoopBack = true;
    if (this.nativePlayer != null)
      try {
        this.nativePlayer.setSeekToStartTimeAndLoopBack(isLoopback, loopStartPosition, loopEndPosition);
      }
      catch (Exception e)
      {
        Logger2.printException(this.logTag, e);
      }
  }

  public boolean isOutputMute()
  {
    return this.outputMuted;
  }

  /**
   * Decodes the native dump bytes as UTF-8 and trims them. Returns null without a native player,
   * when native returns no bytes, or on any error.
   */
  public String getStreamDumpInfo()
  {
    String dumpInfo = null;
    if (this.nativePlayer != null) {
      try {
        byte[] dumpinfobytes = this.nativePlayer.getStreamDumpInfo();
        if (dumpinfobytes != null) {
          dumpInfo = new String(dumpinfobytes, "UTF-8").trim();
          if (!TextUtils.isEmpty(dumpInfo))
            Logger2.info(this.logTag, "getStreamDumpInfo()=" + dumpInfo);
        }
      }
      catch (Throwable e) {
        Logger2.printException(this.logTag, e);
      }
    }
    return dumpInfo;
  }

  /**
   * Only stored. applyHttpHeaders sends the map at the next open, and resetState keeps it.
   */
  public void setHttpHeader(Map<String, String> pHttpHeader)
  {
    this.httpHeaders = pHttpHeader;
  }

  /**
   * Each entry goes out as string key 33 with the header name, its value and two empty strings; a
   * null or empty map sends nothing.
   */
  private void applyHttpHeaders() {
    if ((this.nativePlayer != null) && (this.httpHeaders != null) && 
      (this.httpHeaders.size() > 0)) {
      for (Map.Entry entry : this.httpHeaders.entrySet()) {
        Logger2.info(this.logTag, "header : key ==" + entry.getKey().toString());

        this.nativePlayer.setExtraStringParameters(33, entry.getKey().toString(), entry.getValue().toString(), "", "");
      }
    }
  }

  /**
   * Reads long param 65. Non-positive values, and any throwable, including the one a missing
   * native player causes, give 0.
   */
  public long getOpenFileTimeMs() {
    try {
      long openFileTime = this.nativePlayer.getLongParam(65);
      if (openFileTime > 0L) {
        return openFileTime;
      }
    }
    catch (Throwable e)
    {
      Logger2.printException(this.logTag, e);
    }
    return 0L;
  }

  /**
   * Runs on the worker looper for native message 40 carrying key tag bytes; anything that is not a
   * byte array is ignored. It creates a DRM provider, initializes it with the provider name and
   * license URL, parses the key tag and opens a session whose key events come back as handler
   * messages 74565 and 74566. A failure at any step reports an error event with the last position
   * and stops playback: 112202 when no provider can be made, 112201 for every other failure.
   */
  private void handleDrmLicense(Object data) {
    if (!(data instanceof byte[])) {
      return;
    }
    // Stays 112201 unless the provider is missing or setup completes; each failed step either
    // breaks out of the labelled block or skips the rest of it.
    int errCode = 112201;
    drmSetup:
    {
      if (TextUtils.isEmpty(this.drmLicenseUrl)) {
        Logger2.error(this.logTag, "drm license is null.");
      } else {
        DrmProvider drm = null;
        try {
          // the factory does not declare this exception
          if (false) {
            throw (UnsupportedDrmException) null;
          }
          drm = DrmFactory.createDrmProvider(DrmConstants.DRM_SCHEME);
        } catch (UnsupportedDrmException e) {
          Logger2.printException(this.logTag, e);
        }
        if (drm == null)
        {
          Logger2.error(this.logTag, "unsupport drm.");
          errCode = 112202;
        } else {
          this.drmLicenseManager = drm;
          try {
            // An IllegalStateException from init ends setup with 112201.
            this.drmLicenseManager.init(this.drmProvider, this.drmLicenseUrl, true);
          } catch (IllegalStateException e) {
            Logger2.printException(this.logTag, e);
            break drmSetup;
          }

          // The bytes are taken as the text after the tag name, so the prefix produces a complete
          // key tag line for HlsKeyTagParser.
          String xkey = "#EXT-X-KEY:" + new String((byte[])data, Charset.forName("UTF-8"));
          DrmInitData drmInitData = null;
          try {
            // the parser does not declare this exception
            if (false) {
              throw (IOException) null;
            }
            drmInitData = HlsKeyTagParser.parseDrmInitData(xkey);
          } catch (IOException e) {
            Logger2.printException(this.logTag, e);
          }
          if (drmInitData == null) {
            Logger2.error(this.logTag, "parse xkey err.");
          }
          else {
            DownloadCallbackListener session = null;
            // The DRM looper thread is created only when drmHandler is null and is reused until
            // resetState.
            if (this.drmHandler == null) {
              this.drmThread = new HandlerThread("TVK_DRM");
              this.drmThread.start();
              this.drmHandler = new Handler(this.drmThread.getLooper());
            }

            try
            {
              session = DrmFactory.createSession(this.drmLicenseManager, this.drmHandler, this.drmHandler.getLooper(), drmInitData);
            }
            catch (Exception e) {
              Logger2.printException(this.logTag, e);
              break drmSetup;
            }
            // The listener callbacks only post messages, so MediaCrypto setup and DRM error
            // handling run on the worker looper, not on the DRM looper.
            session.setEventListener(new DownloadCallbackListener.EventListener()
            {
              public void onDrmKeysLoaded()
              {
                if (SelfMediaPlayerAdapter.this.eventHandler != null) {
                  SelfMediaPlayerAdapter.this.eventHandler.sendEmptyMessage(74565);
                }
              }

              public void onDrmSessionManagerError(Exception e)
              {
                Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
                if (SelfMediaPlayerAdapter.this.eventHandler != null) {
                  SelfMediaPlayerAdapter.this.eventHandler.sendEmptyMessage(74566);
                }
              }
            });

            this.drmSession = session;
            errCode = 0;
          }
        }
      }
    }
    // The error is reported first and playback stopped after; the exception stopPlayback raises in
    // 10001 or 10007 is only logged.
    if (errCode != 0) {
      notifyEvent(errCode, (int)this.lastPositionMs, errCode, null);
      try {
        stopPlayback();
      } catch (Exception e) {
        Logger2.printException(this.logTag, e);
      }
    }
  }

  /**
   * Called when DRM keys load, and does nothing without a session. A null MediaCrypto reports
   * 112203 and stops playback; otherwise the crypto is kept and handed to native.
   */
  private void createMediaCrypto() {
    if (this.drmSession != null) {
      MediaCrypto mMediaCrypto = this.drmSession.getMediaCrypto();
      if (mMediaCrypto == null) {
        Logger2.error(this.logTag, "create mediacrypto err.");
        notifyEvent(112203, (int)this.lastPositionMs, 0, null);
        try {
          stopPlayback();
        } catch (Exception e) {
          Logger2.printException(this.logTag, e);
        }
        return;
      }
      this.mediaCrypto = mMediaCrypto;
      this.nativePlayer.setMediaCrypto(mMediaCrypto);
    }
  }
  /**
   * Must be called before openPlayerByURL, because applyExtraParameters and the prepared handler
   * read the URL. resetState clears both values.
   */
  public void setDrmInfo(String drmProvider, String drmLicenseUrl) {
    this.drmProvider = drmProvider;
    this.drmLicenseUrl = drmLicenseUrl;
  }

  public void setHeadPhonePlug(int audioId, boolean plug) {
    if (this.nativePlayer != null)
      this.nativePlayer.setHeadPhonePlug(audioId, plug);
  }

  /**
   * Delivers to the registered callback, if any, on the caller's thread. Exceptions from the
   * callback are logged and swallowed, so the handler keeps processing later messages.
   */
  private void notifyEvent(int what, int param1, int param2, Object data)
  {
    try
    {
      if (this.playerCallBack != null)
        this.playerCallBack.onEvent(what, param1, param2, data);
    } catch (Throwable e) {
      Logger2.printException(this.logTag, e);
    }
  }

  /**
   * Returns 0 without a native player or in 10001, 10002 and 10007; otherwise the native long
   * param narrowed to int.
   */
  private int getIntParam(int paramId) {
    Logger2.info(this.logTag, "getIntParam: " + paramId);
    if ((this.nativePlayer == null) || (this.playerState == 10001) || (this.playerState == 10002) || (this.playerState == 10007))
    {
      return 0;
    }
    return (int)this.nativePlayer.getLongParam(paramId);
  }

  /**
   * Chooses native output at first start: the effect engine's surface when the engine is enabled,
   * otherwise the display's surface, built if none is cached. With neither, the native surface is
   * left as it is. The result is true in every case.
   */
  private boolean initDecoder()
  {
    if ((this.monetProcess != null) && (this.monetProcess.isEnabled())) {
      Logger2.info(this.logTag, "initDecoder , set RenderSurface and set process surface to player ");
      this.monetProcess.setRenderSurface(this.renderSurface);
      updateProcessSurfaceToNative();
    } else if (this.renderSurface != null) {
      Logger2.info(this.logTag, "initDecoder view is not null ");
      if (this.videoSurface == null) {
        this.videoSurface = createRenderSurface(this.renderSurface);
      }
      if (this.nativePlayer != null) {
        this.nativePlayer.setVideoSurface(this.videoSurface);
      }
    }
    return true;
  }

  /**
   * Applies the native aspect values from params 48 and 49 only when both are non-zero, then fixes
   * the display to the current video size, which is 0 by 0 until prepared.
   */
  private void applyRenderSettings(PlayerDisplay display)
  {
    if (display != null) {
      int ratioWidth = getIntParam(48);
      int ratioHeight = getIntParam(49);
      if ((ratioWidth != 0) && (ratioHeight != 0)) {
        display.setRadio(ratioWidth, ratioHeight);
      }
    }
    if (display != null) {
      display.setFixedSize(this.videoWidth, this.videoHeight);
    }
  }

  /**
   * Calls readyRender, then turns the display's render object into a Surface. A SurfaceHolder
   * yields its own surface, a SurfaceTexture is wrapped in a new Surface on API levels above
   * ICE_CREAM_SANDWICH, and a Surface is used directly. Any other object, or an exception, gives
   * null.
   */
  private Surface createRenderSurface(PlayerDisplay display)
  {
    Surface surface = null;
    try {
      display.readyRender();
      Object renderObject = display.getRenderObject();
      if ((renderObject != null) && (renderObject instanceof SurfaceHolder)) {
        surface = ((SurfaceHolder)renderObject).getSurface();
      } else if ((renderObject != null) && (renderObject instanceof SurfaceTexture) && (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
        surface = new Surface((SurfaceTexture)renderObject);
      } else if ((renderObject != null) && (renderObject instanceof Surface)) {
        surface = (Surface)renderObject;
      }
    } catch (Exception e) {
      Logger2.printException(this.logTag, e);
    }
    return surface;
  }

  /**
   * Points native output at dispView, and is skipped entirely when an effect engine is set. The
   * surface is rebuilt on every call, and an invalid one is still passed and only logged. A null
   * display or a null surface clears native output and the cached surface.
   */
  final void bindRenderSurface(PlayerDisplay dispView)
  {
    Logger2.info(this.logTag, "updateRenderSurface, dispView is null: " + (dispView == null) + ", mState:" + this.playerState);
    if (this.monetProcess != null) {
      Logger2.info(this.logTag, "updateRenderSurface,  not set process surface to player ");
      return;
    }
    this.renderSurface = dispView;
    try {
      if (this.renderSurface != null) {
        this.videoSurface = createRenderSurface(this.renderSurface);
        Logger2.info(this.logTag, "About to change display view!! surface is null:" + (this.videoSurface == null));
        if ((this.videoSurface != null) && (!this.videoSurface.isValid())) {
          Logger2.error(this.logTag, "mVideoSurface is invalid");
        }
      }
      if ((this.videoSurface != null) && (dispView != null)) {
        this.nativePlayer.setVideoSurface(this.videoSurface);
        return;
      }
      this.nativePlayer.setVideoSurface(null);
      this.videoSurface = null;
    } catch (Exception e) {
      Logger2.printException(this.logTag, e);
    }
  }

  /**
   * Wraps the engine's SurfaceTexture in a new Surface and gives it to native; when the engine has
   * no SurfaceTexture, native output is set to null.
   */
  private void updateProcessSurfaceToNative()
  {
    if (this.monetProcess == null) {
      Logger2.error(this.logTag, "updateProcessSurfaceToNative, mMonetProcess is null, mState:" + this.playerState);
      return;
    }
    Logger2.info(this.logTag, "updateProcessSurfaceToNative, mState:" + this.playerState);
    Object processSurface = this.monetProcess.getProcessSurface();
    try {
      Surface surface;
      if ((processSurface != null) && (processSurface instanceof SurfaceTexture)) {
        surface = new Surface((SurfaceTexture)processSurface);
        Logger2.info(this.logTag, "About to setProcessRenderSurface surface is null:" + (surface == null));
        if (!surface.isValid()) {
          Logger2.error(this.logTag, "process surface is invalid");
        }
      } else {
        surface = null;
      }
      if (surface == null) {
        this.nativePlayer.setVideoSurface(null);
      }
      this.nativePlayer.setVideoSurface(surface);
    } catch (Exception e) {
      Logger2.printException(this.logTag, e);
    }
  }

  /**
   * Only the key "offline" is recognized, and its value is ignored.
   */
  public void setConfigMap(String key, String value)
  {
    if ("offline".equals(key)) {
      this.offlineMode = true;
    }
  }

  /**
   * Captures the current frame. When the display shows a TextureView, its bitmap is captured, the
   * outcome arrives through captureCallBack as event 20, and the return value is that of
   * captureTextureView. Otherwise a native capture is registered at the current position and its
   * id is returned, with a last argument of 1 or 0 depending on the libyuv config. -1 means there
   * is no native player or registration failed.
   */
  public int captureImageInTime(String path, int captureType, int width, int height, int flags, int format, long timeoutMs)
  {
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (this.renderSurface != null) && (this.renderSurface.getCurrentDisplayView() != null) && (this.renderSurface.getCurrentDisplayView() instanceof TextureView))
    {
      Logger2.info(this.logTag, "CaptureImageWithPosition, get textureview bitmap ");
      return ImageCapture.getInstance(this.appContext).captureTextureView(this.captureCallBack, this.renderSurface.getCurrentDisplayView(), path, captureType, getCurrentPositionMs(), width, height, flags);
    }
    int captureId;
    if (this.nativePlayer != null) {
      captureId = this.nativePlayer.initImageCapture(path, captureType);
      if (captureId < 0) {
        Logger2.error(this.logTag, "CaptureImageWithPosition, app id failed ");
        return -1;
      }
      if (TVKMediaPlayerConfig.PlayerConfig.enable_capture_use_libyuv.getValue().booleanValue()) {
        this.nativePlayer.captureImage(captureId, getCurrentPositionMs(), width, height, "", flags, format, timeoutMs, 1);
      } else {
        this.nativePlayer.captureImage(captureId, getCurrentPositionMs(), width, height, "", flags, format, timeoutMs, 0);
      }
    } else {
      captureId = -1;
    }
    return captureId;
  }

  /**
   * Resumes only from 10005; other states are logged and ignored. A non-zero native result throws
   * without changing state.
   */
  private void resumePlayback()
  {
    try {
      if (this.playerState != 10005) {
        Logger2.error(this.logTag, "resume, state error, state: " + this.playerState);
        return;
      }
      if (this.nativePlayer.resume() != 0) {
        throw new Exception("resume failed!!");
      }
      this.playerState = 10004;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Synchronized because it is reached from start, updateRenderSurface and surfaceCallBack. In
   * 10003 it does the first start: engine size, surface through initDecoder and display size, then
   * native start and state 10004. In any other state it is a resume.
   */
  final synchronized void startPlayback()
  {
    try {
      if (this.playerState == 10003) {
        if (this.monetProcess != null) {
          this.monetProcess.updateDataSize(this.videoWidth, this.videoHeight);
        }
        initDecoder();
        applyRenderSettings(this.renderSurface);
        if (this.nativePlayer.start() != 0) {
          throw new Exception("start failed!!");
        }
        this.playerState = 10004;
        return;
      }
      resumePlayback();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Forwarded only for a non-empty property while a native player exists outside 10001, 10006 and
   * 10007; otherwise 0.
   */
  public int updateDataProperty(String property)
  {
    if ((!TextUtils.isEmpty(property)) && (this.nativePlayer != null) && (this.playerState != 10001) && (this.playerState != 10006) && (this.playerState != 10007)) {
      return this.nativePlayer.updateDataProperty(property);
    }
    return 0;
  }

  /**
   * Installs an effect engine. Once the stream is prepared, in 10003 to 10005, the engine gets
   * size and crop at once and, if ready, takes the display and becomes native's output. Before
   * that, startPlayback and initDecoder do the wiring, and passing null only clears the field.
   */
  public void setMonetProcess(EffectEngine process)
  {
    if (this.monetProcess == process) {
      Logger2.info(this.logTag, "setMonetProcess,  set same process and return");
      return;
    }
    this.monetProcess = process;
    if (this.monetProcess != null) {
      this.monetProcess.setCallBack(this.monetCallBack);
      if ((this.playerState == 10003) || (this.playerState == 10004) || (this.playerState == 10005)) {
        Logger2.info(this.logTag, "setMonetProcess,  need updateDataSize, width:" + this.videoWidth + ", height:" + this.videoHeight);
        this.monetProcess.updateDataSize(this.videoWidth, this.videoHeight);
        this.monetProcess.updateCropInfo(this.monetCropX, this.monetCropY, this.monetCropWidth, this.monetCropHeight, this.monetOutWidth, this.monetOutHeight);
        if (this.monetProcess.isReady()) {
          this.monetProcess.setRenderSurface(this.renderSurface);
          updateProcessSurfaceToNative();
        }
      }
    }
  }

  /**
   * Ignored without a native player.
   */
  public void setNextDataSource(String url)
  {
    if (this.nativePlayer != null) {
      this.nativePlayer.setNextDataSource(url);
    }
  }

  /**
   * Ends a session and returns to 10001. nativePlayer is cleared before reset and release, so the
   * adapter's null checks skip that instance from then on. It also releases the effect engine,
   * recycles the worker thread and handler, releases DRM objects, quits the DRM looper and clears
   * per-session values, including the callback and the display. Cached settings such as extra
   * parameters, headers, speed, mute, gain and loop are kept for the next open.
   */
  private void resetState()
  {
    Logger2.info(this.logTag, "reset ");
    this.playerState = 10001;
    TVKPlayerNativeWrapper player = this.nativePlayer;
    this.nativePlayer = null;
    if (player != null) {
      player.reset();
      player.release();
    }
    if (this.monetProcess != null) {
      this.monetProcess.release();
      this.monetProcess = null;
    }
    try {
      // Errors from thread recycling are ignored so the rest of the cleanup still runs.
      if (this.workThread != null) {
        ThreadManager.getInstance().recycle(this.workThread, this.eventHandler);
        this.workThread = null;
      }
    } catch (Throwable e) {
    }
    this.eventHandler = null;
    this.audioTrackInfos.clear();
    this.currentAudioTrackUrl = null;
    this.videoSurface = null;
    this.videoRotation = -1;
    this.decodeType = -1;
    this.needRotateSurface = false;
    this.surfaceRotated = false;
    this.playerCallBack = null;
    this.startWhenSurfaceReady = false;
    // The callback is removed before the display is dropped, so a later surface creation on that
    // display cannot trigger a bind or start.
    if (this.renderSurface != null) {
      this.renderSurface.removeSurfaceCallBack(this.surfaceCallBack);
      this.renderSurface = null;
    }
    this.forcedDecoderType = 0;
    this.videoFrameOutputType = PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_NONE;
    this.audioPcmOutputType = PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_NONE;
    this.offlineMode = false;
    this.appendVidState = 0;
    this.drmLicenseUrl = null;
    this.drmProvider = null;
    if (this.drmSession != null) {
      this.drmSession.release();
      this.drmSession = null;
    }
    this.drmLicenseManager = null;
    // Pending DRM work is removed before the looper quits.
    if (this.drmHandler != null) {
      this.drmHandler.removeCallbacksAndMessages(null);
      this.drmHandler.getLooper().quit();
      this.drmHandler = null;
    }
    this.drmThread = null;
  }

  public void setCgiDurationMs(long durationMs)
  {
  }

  public void setCgiVideoHW(int width, int height)
  {
  }

  // Rethrows a checked exception from a method that does not declare it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

  /**
   * Handles native events, DRM messages and the adapter's own timeouts one at a time on the worker
   * looper. It maps each native message id to a callback event code and keeps the state in step.
   * Fatal events set 10007, notify and then call resetState, and notifying first matters because
   * resetState clears the callback.
   */
  class NativeCallbackHandler extends Handler {
    public NativeCallbackHandler(Looper looper) {
      super(looper);
    }

    public void handleMessage(Message msg)
    {
      Logger2.info(SelfMediaPlayerAdapter.this.logTag, "mNativeCallback, id: " + msg.what + ", param1: " + msg.arg1 + ", param2: " + msg.arg2);

      switch (msg.what) {
      // Stream error, reported as 112101 in any state.
      case 56:
        Logger2.error(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_STREAM_ERR ");
        SelfMediaPlayerAdapter.this.playerState = 10007;
        SelfMediaPlayerAdapter.this.notifyEvent(112101, msg.arg1, msg.arg2, null);
        SelfMediaPlayerAdapter.this.resetState();
        break;
      // Prepared: accepted only in 10002, which drops prepared events arriving after a stop or
      // reset. Size, duration and decode type are recorded before the capability check.
      case 0:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "mNativeCallback handle EV_PLAYER_PREPARED, width: " + msg.arg1 + ", height: " + msg.arg2);

        if (10002 != SelfMediaPlayerAdapter.this.playerState) {
          Logger2.info(SelfMediaPlayerAdapter.this.logTag, "mNativeCallback handle EV_PLAYER_PREPARED state error : " + SelfMediaPlayerAdapter.this.playerState);

          return;
        }

        SelfMediaPlayerAdapter.this.playerState = 10003;

        SelfMediaPlayerAdapter.this.videoWidth = msg.arg1;
        SelfMediaPlayerAdapter.this.videoHeight = msg.arg2;
        try
        {
          if (SelfMediaPlayerAdapter.this.nativePlayer != null) {
            SelfMediaPlayerAdapter.this.durationMs = SelfMediaPlayerAdapter.this.nativePlayer.getDuration();

            SelfMediaPlayerAdapter.this.decodeType = (int)SelfMediaPlayerAdapter.this.nativePlayer.getLongParam(9);
          }
        }
        catch (Exception e)
        {
          Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
        }

        // Passes when getDecodeCap accepts type 2 or type 1, which holds whenever forcing is off
        // or forced to 1 or 2. Without DRM, or once DRM keys are loaded, prepared is reported now
        // as event 2; otherwise message 74565 reports it later.
        if ((SelfMediaPlayerAdapter.this.nativeCallBack.getDecodeCap(2, SelfMediaPlayerAdapter.this.decodeType, SelfMediaPlayerAdapter.this.videoWidth, SelfMediaPlayerAdapter.this.videoHeight)) || (SelfMediaPlayerAdapter.this.nativeCallBack.getDecodeCap(1, SelfMediaPlayerAdapter.this.decodeType, SelfMediaPlayerAdapter.this.videoWidth, SelfMediaPlayerAdapter.this.videoHeight)))
        {
          if ((TextUtils.isEmpty(SelfMediaPlayerAdapter.this.drmLicenseUrl)) || (SelfMediaPlayerAdapter.this.appendVidState == 1))
          {
            SelfMediaPlayerAdapter.this.notifyEvent(2, 0, 0, null);
          }

        }
        else if (SelfMediaPlayerAdapter.this.decodeType == 3) {
          Logger2.error(SelfMediaPlayerAdapter.this.logTag, "soft and hw not support position: " + SelfMediaPlayerAdapter.this.lastPositionMs + "switch h264");
          SelfMediaPlayerAdapter.this.notifyEvent(112108, (int)SelfMediaPlayerAdapter.this.lastPositionMs, 0, null);
          try {
            SelfMediaPlayerAdapter.this.stopPlayback();
          } catch (Exception e) {
            Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
          }
        }
        else {
          Logger2.error(SelfMediaPlayerAdapter.this.logTag, "soft and hw not support position: " + SelfMediaPlayerAdapter.this.lastPositionMs);

          SelfMediaPlayerAdapter.this.notifyEvent(112105, (int)SelfMediaPlayerAdapter.this.lastPositionMs, 0, null);
          try {
            SelfMediaPlayerAdapter.this.stopPlayback();
          } catch (Exception e) {
            Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
          }
        }
        // The prepared timeout is cancelled whichever branch ran.
        if ((SelfMediaPlayerAdapter.this.eventHandler != null) && (TVKMediaPlayerConfig.PlayerConfig.selfplayer_prepared_timeout_enable.getValue().booleanValue()))
        {
          SelfMediaPlayerAdapter.this.eventHandler.removeMessages(63);
        }
        break;
      // Completion: ignored when already 10007, so a repeat does not notify twice; otherwise
      // reported as event 0 and followed by a reset.
      case 1:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_COMPLETED");
        if (10007 == SelfMediaPlayerAdapter.this.playerState) {
          return;
        }

        SelfMediaPlayerAdapter.this.playerState = 10007;

        SelfMediaPlayerAdapter.this.notifyEvent(0, msg.arg1, msg.arg2, null);
        SelfMediaPlayerAdapter.this.resetState();
        break;
      case 2:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "handle EV_PLAYER_SEEK_COMPLETED");

        SelfMediaPlayerAdapter.this.notifyEvent(1, msg.arg1, msg.arg2, null);
        break;
      // Size change: stores and reports the size as received, then swaps width and height for the
      // display and the engine when a 90 or 270 degree rotation was applied to the surface.
      // Example: 1920 by 1080 with rotation 90 gives the display 1080 by 1920.
      case 3:
        SelfMediaPlayerAdapter.this.videoWidth = msg.arg1;
        SelfMediaPlayerAdapter.this.videoHeight = msg.arg2;
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SIZE_CHANGE, width: " + SelfMediaPlayerAdapter.this.videoWidth + ", height: " + SelfMediaPlayerAdapter.this.videoHeight);

        SelfMediaPlayerAdapter.this.notifyEvent(3, SelfMediaPlayerAdapter.this.videoWidth, SelfMediaPlayerAdapter.this.videoHeight, null);
        try
        {
          int temp;
          if (SelfMediaPlayerAdapter.this.renderSurface != null) {
            if ((SelfMediaPlayerAdapter.this.needRotateSurface) && (SelfMediaPlayerAdapter.this.surfaceRotated) && ((SelfMediaPlayerAdapter.this.videoRotation == 90) || (SelfMediaPlayerAdapter.this.videoRotation == 270)))
            {
              temp = SelfMediaPlayerAdapter.this.videoWidth;
              SelfMediaPlayerAdapter.this.videoWidth = SelfMediaPlayerAdapter.this.videoHeight;
              SelfMediaPlayerAdapter.this.videoHeight = temp;
            }
            SelfMediaPlayerAdapter.this.renderSurface.setFixedSize(SelfMediaPlayerAdapter.this.videoWidth, SelfMediaPlayerAdapter.this.videoHeight);
          }
          if (SelfMediaPlayerAdapter.this.monetProcess != null)
            SelfMediaPlayerAdapter.this.monetProcess.updateDataSize(SelfMediaPlayerAdapter.this.videoWidth, SelfMediaPlayerAdapter.this.videoHeight);
        }
        catch (Exception e) {
          Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
        }
        break;
      // Reports 21 and, when the config timeout is positive, rearms message 61 with that delay,
      // carrying the start time. Example: with a timeout of 10000, buffering that has not ended
      // within 10 s ends the session with 112160.
      case 6:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_START_BUFFERING ");

        SelfMediaPlayerAdapter.this.notifyEvent(21, msg.arg1, msg.arg2, null);
        if ((SelfMediaPlayerAdapter.this.eventHandler != null) && (TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_1080.getValue().intValue() > 0))
        {
          SelfMediaPlayerAdapter.this.eventHandler.removeMessages(61);

          MessageSender.sendMessage(SelfMediaPlayerAdapter.this.eventHandler, 61, 0, 0, Long.valueOf(System.currentTimeMillis()), TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_1080.getValue().intValue());
        }
        break;
      // Buffering end reports 22 and cancels the buffering timeout.
      case 7:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_ENDOF_BUFFERING ");

        SelfMediaPlayerAdapter.this.notifyEvent(22, msg.arg1, msg.arg2, null);
        if ((SelfMediaPlayerAdapter.this.eventHandler != null) && (TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_1080.getValue().intValue() > 0))
          SelfMediaPlayerAdapter.this.eventHandler.removeMessages(61);
        break;
      case 8:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_NOMORE_DATA ");
        SelfMediaPlayerAdapter.this.notifyEvent(26, msg.arg1, msg.arg2, null);
        break;
      // The payload bytes are decoded as UTF-8 and sent as event 27; without a payload nothing is
      // sent.
      case 9:
        try {
          if (msg.obj != null) {
            SelfMediaPlayerAdapter.this.notifyEvent(27, msg.arg1, msg.arg2, new String((byte[])msg.obj, "UTF-8"));
          }
        } catch (UnsupportedEncodingException e) {
          Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
        }
        break;
      // Second completion kind, reported as event 4 with the same once-only guard as message 1.
      case 10:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_COMPLETED");
        if (10007 == SelfMediaPlayerAdapter.this.playerState) {
          return;
        }

        SelfMediaPlayerAdapter.this.playerState = 10007;

        SelfMediaPlayerAdapter.this.notifyEvent(4, msg.arg1, msg.arg2, null);
        SelfMediaPlayerAdapter.this.resetState();
        break;
      case 11:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "handle EV_PLAYER_SWITCH_URL ");

        SelfMediaPlayerAdapter.this.notifyEvent(28, msg.arg1, msg.arg2, null);
        break;
      // Reported once per adapter: switchDefReported is never reset, so later occurrences, even in
      // later sessions, are dropped.
      case 12:
        if (!SelfMediaPlayerAdapter.this.switchDefReported) {
          SelfMediaPlayerAdapter.this.switchDefReported = true;
          SelfMediaPlayerAdapter.this.notifyEvent(29, msg.arg1, msg.arg2, null);
        }
        break;
      case 13:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SUB_FINISH param1:" + msg.arg1 + ",param2:" + msg.arg2);
        SelfMediaPlayerAdapter.this.notifyEvent(5, msg.arg1, msg.arg2, null);
        break;
      case 14:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SUB_ERROR param1:" + msg.arg1 + ",param2:" + msg.arg2);
        SelfMediaPlayerAdapter.this.notifyEvent(6, msg.arg1, msg.arg2, null);
        break;
      case 15:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SKIP_LOTS_OF_FRAMES param1:" + msg.arg1 + ",param2:" + msg.arg2);
        SelfMediaPlayerAdapter.this.notifyEvent(7, msg.arg1, msg.arg2, null);
        break;
      case 16:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_READY_SWITCH_DEF param1:" + msg.arg1 + ",param2:" + msg.arg2);
        SelfMediaPlayerAdapter.this.notifyEvent(8, msg.arg1, msg.arg2, null);
        break;
      case 17:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_CHANGED_SWITCH_DEF param1:" + msg.arg1 + ",param2:" + msg.arg2);
        SelfMediaPlayerAdapter.this.notifyEvent(9, msg.arg1, msg.arg2, null);
        break;
      case 18:
        SelfMediaPlayerAdapter.this.notifyEvent(30, msg.arg1, msg.arg2, null);
        break;
      case 19:
        SelfMediaPlayerAdapter.this.notifyEvent(31, msg.arg1, msg.arg2, null);
        break;
      case 20:
        SelfMediaPlayerAdapter.this.notifyEvent(32, msg.arg1, msg.arg2, null);
        break;
      case 21:
        SelfMediaPlayerAdapter.this.notifyEvent(34, msg.arg1, msg.arg2, null);
        break;
      case 22:
        SelfMediaPlayerAdapter.this.notifyEvent(35, msg.arg1, msg.arg2, null);
        break;
      // Forwards arg2, not arg1, as param1 of event 10.
      case 24:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_ABLOOPBACK_CHANGED ");
        SelfMediaPlayerAdapter.this.notifyEvent(10, msg.arg2, 0, null);
        break;
      case 25:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_LOOPBACK_END_ONE_LOOP ");
        SelfMediaPlayerAdapter.this.notifyEvent(11, msg.arg1, msg.arg2, null);
        break;
      case 26:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_LOOPBACK_START_ONE_LOOP ");
        SelfMediaPlayerAdapter.this.notifyEvent(12, msg.arg1, msg.arg2, null);
        break;
      // Records the decode mode for getPlayerDescriptionId before forwarding arg2 as event 36.
      case 30:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_VIDEO_DEC_MODE_CHANGE param1:" + msg.arg1 + ",param2:" + msg.arg2);

        SelfMediaPlayerAdapter.this.decoderMode = msg.arg2;
        SelfMediaPlayerAdapter.this.notifyEvent(36, msg.arg2, 0, null);
        break;
      case 31:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SkipTooManyFramesInTime param1:" + msg.arg1 + ",param2:" + msg.arg2);
        SelfMediaPlayerAdapter.this.notifyEvent(37, msg.arg2, 0, null);
        break;
      case 32:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle PLAYER_BASE_INFO_HLS_M3U8_TAG param1:" + msg.arg1 + ",param2:" + msg.arg2);
        try {
          if (msg.obj != null) {
            SelfMediaPlayerAdapter.this.notifyEvent(38, msg.arg1, msg.arg2, new String((byte[])msg.obj, "UTF-8"));
          }
        } catch (Exception e) {
          Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
        }
        break;
      case 33:
        SelfMediaPlayerAdapter.this.notifyEvent(23, msg.arg1, msg.arg2, null);
        break;
      // Applies the rotation in arg2 to the display and re-reads the size from native long params
      // 15 and 16. For 90 or 270 degrees, when the display accepted the rotation, it swaps the
      // size and fixes the display to it. The engine gets the resulting size in every case.
      case 34:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "eventHandler NeedToRotateSurface, rotation:" + msg.arg2);
        SelfMediaPlayerAdapter.this.needRotateSurface = true;
        SelfMediaPlayerAdapter.this.videoRotation = msg.arg2;
        try {
          if (SelfMediaPlayerAdapter.this.renderSurface != null) {
            SelfMediaPlayerAdapter.this.surfaceRotated = SelfMediaPlayerAdapter.this.renderSurface.setDegree(SelfMediaPlayerAdapter.this.videoRotation);
            if (SelfMediaPlayerAdapter.this.nativePlayer != null) {
              SelfMediaPlayerAdapter.this.videoWidth = (int)SelfMediaPlayerAdapter.this.nativePlayer.getLongParam(15);
              SelfMediaPlayerAdapter.this.videoHeight = (int)SelfMediaPlayerAdapter.this.nativePlayer.getLongParam(16);
            }
            if (((SelfMediaPlayerAdapter.this.videoRotation == 90) || (SelfMediaPlayerAdapter.this.videoRotation == 270)) && (SelfMediaPlayerAdapter.this.surfaceRotated)) {
              int temp = SelfMediaPlayerAdapter.this.videoWidth;
              SelfMediaPlayerAdapter.this.videoWidth = SelfMediaPlayerAdapter.this.videoHeight;
              SelfMediaPlayerAdapter.this.videoHeight = temp;
              SelfMediaPlayerAdapter.this.renderSurface.setFixedSize(SelfMediaPlayerAdapter.this.videoWidth, SelfMediaPlayerAdapter.this.videoHeight);
            }
          }
          if (SelfMediaPlayerAdapter.this.monetProcess != null) {
            SelfMediaPlayerAdapter.this.monetProcess.updateDataSize(SelfMediaPlayerAdapter.this.videoWidth, SelfMediaPlayerAdapter.this.videoHeight);
          }
        } catch (Exception e) {
          Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
        }
        break;
      case 35:
        SelfMediaPlayerAdapter.this.notifyEvent(39, msg.arg1, msg.arg2, null);
        break;
      case 36:
        SelfMediaPlayerAdapter.this.notifyEvent(40, msg.arg1, msg.arg2, null);
        break;
      case 38:
        SelfMediaPlayerAdapter.this.notifyEvent(41, 0, 0, null);
        break;
      case 39:
        SelfMediaPlayerAdapter.this.notifyEvent(42, 0, 0, null);
        break;
      // DRM key data, handled by handleDrmLicense on this looper.
      case 40:
        SelfMediaPlayerAdapter.this.handleDrmLicense(msg.obj);
        break;
      case 43:
        Logger2.error(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBackhandle EV_PLAYER_APPEND_VID_EOF ");
        SelfMediaPlayerAdapter.this.notifyEvent(43, msg.arg1, msg.arg2, null);
        break;
      // After an append the cached duration is reset and re-read, so later duration queries use
      // the native value after the append.
      case 44:
        Logger2.error(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBackhandle EV_PLAYER_APPEND_VID_START ");
        SelfMediaPlayerAdapter.this.durationMs = 0L;
        if (SelfMediaPlayerAdapter.this.nativePlayer != null) {
          SelfMediaPlayerAdapter.this.durationMs = SelfMediaPlayerAdapter.this.nativePlayer.getDuration();
        }
        SelfMediaPlayerAdapter.this.notifyEvent(46, msg.arg1, msg.arg2, null);
        break;
      case 45:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_READY_SWTICH_AUDIO_TRACK param1:" + msg.arg1 + ",param2:" + msg.arg2);
        SelfMediaPlayerAdapter.this.notifyEvent(13, msg.arg1, msg.arg2, null);
        break;
      case 46:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SWTICH_AUDIO_TRACK_DONE param1:" + msg.arg1 + ",param2:" + msg.arg2);
        SelfMediaPlayerAdapter.this.notifyEvent(14, msg.arg1, msg.arg2, null);
        break;
      case 47:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SWTICH_AUDIO_TRACK_FAIL param1:" + msg.arg1 + ",param2:" + msg.arg2);
        SelfMediaPlayerAdapter.this.notifyEvent(15, msg.arg1, msg.arg2, null);
        break;
      case 50:
        Logger2.error(SelfMediaPlayerAdapter.this.logTag, "mNativeCallback handle EV_PLAYER_ERR_UNKNOW ");
        SelfMediaPlayerAdapter.this.playerState = 10007;

        SelfMediaPlayerAdapter.this.notifyEvent(112100, msg.arg1, msg.arg2, null);
        SelfMediaPlayerAdapter.this.resetState();
        break;
      // URL errors here and open failures below are accepted only in 10002, so a late report after
      // a successful prepare is ignored.
      case 51:
        Logger2.error(SelfMediaPlayerAdapter.this.logTag, "mNativeCallback handle EV_PLAYER_URL_ERROR ");
        if (SelfMediaPlayerAdapter.this.playerState != 10002) {
          Logger2.error(SelfMediaPlayerAdapter.this.logTag, "mNativeCallback handle EV_PLAYER_URL_ERROR state error : " + SelfMediaPlayerAdapter.this.playerState);

          return;
        }

        SelfMediaPlayerAdapter.this.playerState = 10007;

        SelfMediaPlayerAdapter.this.notifyEvent(112111, msg.arg1, msg.arg2, null);
        SelfMediaPlayerAdapter.this.resetState();
        break;
      case 52:
        Logger2.error(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_NET_ERROR ");
        SelfMediaPlayerAdapter.this.playerState = 10007;

        SelfMediaPlayerAdapter.this.notifyEvent(112141, msg.arg1, msg.arg2, null);
        SelfMediaPlayerAdapter.this.resetState();
        break;
      case 53:
        Logger2.error(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBackhandle EV_PLAYER_OPEN_FAILED ");
        if (SelfMediaPlayerAdapter.this.playerState != 10002) {
          Logger2.error(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_OPEN_FAILED state error : " + SelfMediaPlayerAdapter.this.playerState);

          return;
        }

        SelfMediaPlayerAdapter.this.playerState = 10007;

        SelfMediaPlayerAdapter.this.notifyEvent(112112, msg.arg1, msg.arg2, null);
        SelfMediaPlayerAdapter.this.resetState();
        break;
      case 54:
        Logger2.error(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_ERR_TIMEOUT ");
        SelfMediaPlayerAdapter.this.playerState = 10007;

        SelfMediaPlayerAdapter.this.notifyEvent(112142, msg.arg1, msg.arg2, null);
        SelfMediaPlayerAdapter.this.resetState();
        break;
      // Decoder could not open: 112108 for decode type 3, else 112106, then a reset. The state is
      // not set to 10007 first, and resetState leaves it at 10001.
      case 60:
        if (SelfMediaPlayerAdapter.this.decodeType == 3) {
          Logger2.error(SelfMediaPlayerAdapter.this.logTag, "eventHandler EV_PLAYER_DECODER_HEVC_FAIL_OPEN, switch player, position: " + msg.arg1);
          SelfMediaPlayerAdapter.this.notifyEvent(112108, msg.arg1, 0, null);
          SelfMediaPlayerAdapter.this.resetState();
          return;
        }
        Logger2.error(SelfMediaPlayerAdapter.this.logTag, "eventHandler EV_PLAYER_DECODER_FAIL_OPEN, switch player, position: " + msg.arg1);
        SelfMediaPlayerAdapter.this.notifyEvent(112106, msg.arg1, 0, null);
        SelfMediaPlayerAdapter.this.resetState();
        break;
      // Buffering timeout (61), prepare timeout (63) and message 64 stop native directly, report
      // their code and reset, without the 10007 step of stopPlayback.
      case 61:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "eventHandler buffering timeout.");
        try {
          if (SelfMediaPlayerAdapter.this.nativePlayer != null) {
            SelfMediaPlayerAdapter.this.nativePlayer.stop();
          }
          SelfMediaPlayerAdapter.this.notifyEvent(112160, 0, 0, null);
        } catch (Exception e) {
          Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
        }
        SelfMediaPlayerAdapter.this.resetState();
        break;
      // The payload is decoded as UTF-8 for event 112161, which is sent only when a payload
      // exists.
      case 62:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SYS_CLOCK_BIG_JUMP param1:" + msg.arg1 + ",param2:" + msg.arg2);
        try {
          if (msg.obj != null) {
            SelfMediaPlayerAdapter.this.notifyEvent(112161, msg.arg1, msg.arg2, new String((byte[])msg.obj, "UTF-8"));
          }
        } catch (Exception e) {
          Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
        }
        break;
      case 63:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "eventHandler onprepared timeout.");
        try {
          if (SelfMediaPlayerAdapter.this.nativePlayer != null) {
            SelfMediaPlayerAdapter.this.nativePlayer.stop();
          }
          SelfMediaPlayerAdapter.this.notifyEvent(112162, 0, 0, null);
        } catch (Exception e) {
          Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
        }
        SelfMediaPlayerAdapter.this.resetState();
        break;
      case 64:
        Logger2.info(SelfMediaPlayerAdapter.this.logTag, "eventHandler RenderInitFail.");
        try {
          if (SelfMediaPlayerAdapter.this.nativePlayer != null) {
            SelfMediaPlayerAdapter.this.nativePlayer.stop();
          }
          SelfMediaPlayerAdapter.this.notifyEvent(112163, 0, 0, null);
        } catch (Exception e) {
          Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
        }
        SelfMediaPlayerAdapter.this.resetState();
        break;
      // DRM keys loaded: MediaCrypto is set, and prepared is reported here if native prepared
      // first (state 10003). Otherwise appendVidState 1 lets the prepared handler report it.
      case 74565:
        SelfMediaPlayerAdapter.this.createMediaCrypto();
        if (SelfMediaPlayerAdapter.this.playerState == 10003) {
          SelfMediaPlayerAdapter.this.notifyEvent(2, 0, 0, null);
        }
        SelfMediaPlayerAdapter.this.appendVidState = 1;
        break;
      // DRM session error: reported as 112204 with the last position, then playback stops.
      case 74566:
        SelfMediaPlayerAdapter.this.appendVidState = -1;
        SelfMediaPlayerAdapter.this.notifyEvent(112204, (int)SelfMediaPlayerAdapter.this.lastPositionMs, 112204, null);
        try {
          SelfMediaPlayerAdapter.this.stopPlayback();
        } catch (Exception e) {
          Logger2.printException(SelfMediaPlayerAdapter.this.logTag, e);
        }
        break;
      default:
        break;
      }
    }
  }

  /**
   * For each track key, the URL to load and the native id from addAudioTrack, -1 while the track
   * is not added.
   */
  private static class AudioTrackInfo
  {
    int audioTrackId = -1;
    String audioTrackUrl = "";

    public AudioTrackInfo() {  }
  }

  /**
   * One stored extra parameter. Kind 0 uses the int and two longs and kind 1 the four strings,
   * matching the native call applyExtraParameters picks.
   */
  private static class ExtraParam
  {
    public int intValue;
    public long longValue;
    public String stringValue1;
    public String stringValue2;
    public String stringValue3;
    public String stringValue4;
    long longValue2;
    private int paramKind;

    ExtraParam(int value, long longvalue1, long longvalue2)
    {
      this.intValue = value;
      this.longValue = longvalue1;
      this.longValue2 = longvalue2;
      this.paramKind = 0;
    }

    ExtraParam(String strvalue1, String strvalue2, String strvalue3, String strvalue4) {
      this.stringValue1 = strvalue1;
      this.stringValue2 = strvalue2;
      this.stringValue3 = strvalue3;
      this.stringValue4 = strvalue4;
      this.paramKind = 1;
    }

    int getKind() {
      return this.paramKind;
    }
  }
}
