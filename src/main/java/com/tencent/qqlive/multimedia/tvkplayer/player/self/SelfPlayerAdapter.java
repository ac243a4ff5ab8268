/*
 * Adapts a native player wrapper to the ITVKPlayerBaseNew interface and tracks a state machine
 * that runs from idle 10001 to stopped 10007. openPlayer creates the native wrapper, replays the
 * stored settings through applyNativeParams, sets the data source and starts asynchronous
 * preparation. start then configures decoding through initDecoder and starts or resumes the native
 * player. Native events arrive through nativeCallback and are posted to a handler on a dedicated
 * thread, where PlayerEventHandler updates the state and passes translated event codes to the
 * PlayerInfoListener. When a license URL is set, an HLS key tag from the stream leads handleDrmKey
 * to build a DRM session, and its key result comes back through the same handler. Completion,
 * stop, timeouts and error events such as open, network and stream failures end in resetPlayer.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCrypto;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ThreadManager;
import com.tencent.qqlive.multimedia.tvkplayer.drm.DownloadCallbackListener;
import com.tencent.qqlive.multimedia.tvkplayer.drm.DrmFactory;
import com.tencent.qqlive.multimedia.tvkplayer.drm.DrmProvider;
import com.tencent.qqlive.multimedia.tvkplayer.drm.HotRefreshResponseHandler;
import com.tencent.qqlive.multimedia.tvkplayer.drm.drm.DrmInitData;
import com.tencent.qqlive.multimedia.tvkplayer.drm.drm.UnsupportedDrmException;
import com.tencent.qqlive.multimedia.tvkplayer.drm.util.HlsKeyTagParser;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBaseNew;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playercore.CodecCapability;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.ITVKPlayerNativeCallBack;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKPlayerNativeWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKVideoFrameParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SelfPlayerAdapter implements ITVKPlayerBaseNew {


    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // PRIVATE DEFINITION
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    String logTag                                             = "MediaPlayerMgr";

    // 10001 idle, 10002 opening, 10003 prepared, 10004 playing, 10005 paused, 10006 stopping, 10007 stopped
    private int                                        playerState;
    /**
     * Obtained from ThreadManager by openPlayer when null, and handed back together with
     * mPlayerEventHandler in resetPlayer, so a new thread is fetched after every reset.
     */
    private HandlerThread                                 playerThread      = null;
    PlayerEventHandler mPlayerEventHandler;
    private int                                           playerId          = 0;
    /**
     * Non-null only between openPlayer and resetPlayer; setters check for null and otherwise keep
     * their value in a field so applyNativeParams can replay it at the next open.
     */
    private TVKPlayerNativeWrapper                        nativePlayer      = null;
    private PlayerInfoListener                            playerInfoListener;
    Context mContext;
    Surface                                               renderSurface     = null;
    /**
     * Every setExtraIntegerParam call is recorded here by key, with a later call for the same key
     * replacing the earlier one; resetPlayer does not clear it, so the entries are replayed into
     * each new native player.
     */
    private SparseArray<ExtraParam> extraIntegerParams;
    /**
     * Set by setHeaders and sent only inside applyNativeParams, so headers set after openPlayer
     * reach the native player only at the next open.
     */
    private Map<String, String> mapHeader         = null;
    private boolean                                              outputMute        = false;
    private float                                                audioGain         = 1.0f;
    private float                                                playSpeedRatio    = 1.0f;
    private boolean                                              loopBack          = false;
    private boolean                                              setSeekToStartTimeAndLoopback = false;
    /**
     * Remembered by setLoopback so applyNativeParams can send the loop range again to a new native
     * player.
     */
    private long                                                 loopbackStartMS   = 0;
    private long                                                 loopbackEndMS     = 0;
    /**
     * 0 by default, 1 after disableHardwareDecode, 2 when a license URL is present at open. A
     * value of 1 blocks the hardware path in checkHardwareDecode and getDecodeCap, and 2 makes
     * selectDecodeMode return 0 and the software check in getDecodeCap fail. resetPlayer sets it
     * back to 0.
     */
    int                                                  hardwareDecode    = 0;
    /**
     * Last mode reported by native event 30; getDecodeType maps 1 to 3 and every other value to 2.
     */
    private int                                                  av_decode_mode    = 2;
    private PLAYER_AVFRAME_TYPE frameVideoType = PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_NONE;
    private PLAYER_AVFRAME_TYPE frameAudioType = PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_NONE;
    FrameListener frameListener;
    DecryptListener mDecryptListener;
    CaptureListener mCaptureListener;

    /**
     * Cached once a non-negative value is read from the native player; the prepared case and event
     * 44 read it again.
     */
    private long                                                          duration          = -1;            // ms
    /**
     * Seeded with the open start position and updated with each non-negative native position. It
     * is returned whenever the player is not playing or paused, and it is used as the position
     * parameter of several error notifications.
     */
    private long                                                          lastpostion       = -1;            // ms
    int                                                 video_width       = 0;
    int                                                 video_high        = 0;
    /**
     * Read from native long parameter 9 at prepared and reset to -1 by resetPlayer; the decode
     * checks treat 1 as video/avc and 3 as video/hevc.
     */
    private int                                                 videoType          = -1;
    boolean                                                  isOffline         = false;
    /**
     * Set by the first event 12 and never cleared in this class, so listener event 29 is sent at
     * most once per adapter.
     */
    private boolean                                              switchDefDone     = false;
    /**
     * Delay for the prepared-timeout message 63, taken from setExtraParam key 46; openPlayer
     * schedules it only when the value is positive.
     */
    private int                                                  preparedTimeout   = -1;
    /**
     * Holds the track ID from the last switchAudioTrackForUrl call, or an empty value for no
     * track; openPlayer uses it to apply that track again to a new native player.
     */
    private String                                               strPlayTrackUrl   = null;
    /**
     * Maps a track ID to its URL and native track id; a trackId of -1 means the URL has not yet
     * been added to the current native player.
     */
    private Map<String, AudioTrackInfo> m_AudioTracks = new HashMap<String, AudioTrackInfo>();


    /**
     * DRM objects built by handleDrmKey; resetPlayer releases the session, quits the thread and
     * drops the rest.
     */
    private DrmProvider drmProvider;
    private DownloadCallbackListener drmSession;
    private Handler drmHandler;
    private HandlerThread drmHandlerThread;
    /**
     * Both come from setDrmInfo. A non-empty licenseUrl switches applyNativeParams to the DRM
     * settings and makes the prepared case wait for the key before it notifies.
     */
    private String provisionUrl;
    private String licenseUrl;
    private static final int STATE_INIT = 0;
    private static final int STATE_SUCCEED = 1;
    private static final int STATE_FAILED = -1;
    /**
     * STATE_INIT until the key session reports back; PlayerEventHandler sets STATE_SUCCEED on
     * message 74565 and STATE_FAILED on 74566.
     */
    private int drmState = 0;
    private MediaCrypto mMediaCrypto;

    /**
     * Arguments of one setExtraIntegerParam call, kept so that they can be sent again to a native
     * player created later.
     */
    private static class ExtraParam{
        public int intValue;
        public long longValue;
        long longValue2;
        public String stringValue1;
        public String stringValue2;
        public String stringValue3;
        public String stringValue4;
        private int kind;

        ExtraParam( int intValue , long longValue, long longValue2) {
            this.intValue = intValue;
            this.longValue = longValue;
            this.longValue2 = longValue2;
            this.kind = 0;
        }

        int getKind() {
            return kind;
        }
    }

    /**
     * Starts idle; no thread, handler or native player exists until openPlayer.
     */
    public SelfPlayerAdapter(Context context) {
        mContext = context;
        playerState = 10001;
        isOffline = false;


    }

    @Override
    public void setExtraParam(int key, int value) {
        // Key 46 also serves as the prepared timeout, so 10000 makes openPlayer schedule message
        // 63 with that delay; the value is still stored and forwarded like any other key.
        if (key == 46) {
            this.preparedTimeout = value;
        }
        setExtraIntegerParam(key, value, 0L, 0L);
    }

    @Override
    public void setExtraIntegerParam(int key, int value, long param1, long param2) {

        // Created lazily, so settings made before the first open are kept as well.
        if (extraIntegerParams == null) {
            extraIntegerParams = new SparseArray<ExtraParam>();
        }

        ExtraParam extraParam = new ExtraParam( value, param1,  param2);

        extraIntegerParams.put(key ,  extraParam );

        // Without a live native player the value only waits in the map for the next
        // applyNativeParams.
        if (nativePlayer != null) {
            nativePlayer.setExtraIntegerParameters(key, value, param1, param2);
        }

    }

    @Override
    public void setReserved(long value) {

    }

    @Override
    public void setVideoFrameType(PLAYER_AVFRAME_TYPE mode) {
        frameVideoType = mode;
    }

    @Override
    public void openUrl(String url, String[] urls, long startPos, long endPos) {
        openPlayer(url, urls, startPos, endPos, false);
    }


    public void openPlayer(String url, String[] urls, long startPos, long endPos, boolean isSmart) {
        // Only idle 10001 or stopped 10007 may open. resetPlayer runs before each throw, so the
        // adapter is idle again after a failure, and the info listener is cleared as well.
        if ((playerState != 10001) && (playerState != 10007)) {
            resetPlayer();
            throw sneakyThrow(new Exception("player error state: " + playerState));
        }
        if (TextUtils.isEmpty(url)) {
            resetPlayer();
            throw sneakyThrow(new Exception("url is null"));
        }

        // The thread lives until resetPlayer releases it, so it and the event handler are created
        // only on the first open or the first open after a reset.
        if (null == playerThread) {
            try {
                playerThread = ThreadManager.getInstance().getHandlerThread("TVK_SelfMPAdapt");
                mPlayerEventHandler = new PlayerEventHandler(playerThread.getLooper());
            } catch (Throwable t) {
                resetPlayer();
                throw sneakyThrow(new Exception("thread start failed"));
            }
        }
        Logger2.i(this.logTag, "OpenPlayerByURL enter");

        // The state becomes opening here; the prepared, URL-error and open-failed cases in
        // PlayerEventHandler act only in this state.
        nativePlayer = new TVKPlayerNativeWrapper( mContext );
        playerState = 10002;
        lastpostion = startPos;
        // Registers nativeCallback, so native events reach PlayerEventHandler from now on; a
        // negative id means no native player could be created.
        playerId = nativePlayer.initPlayer(nativeCallback, 5);

        if (playerId < 0) {
            resetPlayer();
            throw sneakyThrow(new Exception("apply player id failed, may be so error !!"));
        } else {
            this.logTag = this.logTag + "_" + playerId + "[TVKPlayerAdapterNew.java]";
        }

        // Stored settings are pushed before setDataSource and prepareAsync.
        applyNativeParams();

        nativePlayer.setDataSource(url, urls, isSmart);

        // Both values at zero skip the call; a positive start also became the initial lastpostion
        // above.
        if (startPos > 0 || endPos > 0) {
            nativePlayer.setStartAndEndPosition(startPos, endPos);
        }

        // With a license URL the surface is not attached before prepare; initDecoder attaches it
        // at start, or setSurface attaches it after prepare.
        if (TVKMediaPlayerConfig.PlayerConfig.set_surface_before_prepare.getValue()) {
            if (TextUtils.isEmpty(licenseUrl)) {
                setupRenderSurface();
            }
        }

        // Reapplies the track chosen before this open; an ID with no map entry gives null, which
        // applyAudioTrack only logs.
        if (!TextUtils.isEmpty(strPlayTrackUrl)) {
            applyAudioTrack(m_AudioTracks.get(strPlayTrackUrl));

        }

        // A non-zero return is a failure; on success, preparation goes on asynchronously and its
        // result arrives through nativeCallback.
        if (nativePlayer.prepareAsync() != 0) {
            resetPlayer();
            throw sneakyThrow(new Exception("prepareAsync failed!!"));
        }
        // Removing any earlier message 63 keeps a single pending timeout, which fires after
        // preparedTimeout unless the prepared case removes it first.
        if (mPlayerEventHandler != null && TVKMediaPlayerConfig.PlayerConfig.selfplayer_prepared_timeout_enable.getValue()) {
            if (preparedTimeout > 0) {
                mPlayerEventHandler.removeMessages(63);
                MessageSender.sendMessageDelayed(mPlayerEventHandler, 63, 0, 0, null, preparedTimeout);
            }
        }

    }

    /**
     * Attaches the stored surface before prepare when the config asks for it; a missing surface is
     * only logged.
     */
    private void setupRenderSurface() {
        if (renderSurface == null) {
            Logger2.i(this.logTag, "mRenderSurface, is null");
        }
        if (renderSurface != null) {
            if (nativePlayer == null) {
                Logger2.e(this.logTag, "mNativePlayer, is null");
            } else {
                nativePlayer.setVideoSurface(renderSurface);

            }
        }
        // Key 59 is sent here with param1 1; initDecoder sends key 59 again at start with the
        // frame area.
        if (TVKMediaPlayerConfig.PlayerConfig.mediacodec_set_input_buffer_size.getValue()
                || (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.equals("vivo X5L") && null != nativePlayer)) {
            nativePlayer.setExtraIntegerParameters(59, 0, 1, 0);
        }
    }


    @Override
    public void switchDefinition(String url, String[] urls) {

        Logger2.i(this.logTag, "switchDefForURL, state: " + this.playerState);

        // The new sources go only to a live native player; nothing is stored, so without one the
        // call has no effect.
        if (nativePlayer != null) {
            nativePlayer.switchDefDataSource(url, urls);

        }
    }


    /**
     * Runs once per open, with the new native player. The values sent after the replay loop reach
     * the native player later than the replayed map entries, so for a key in both, the native
     * player receives the fixed value last.
     */
    private void applyNativeParams() {
        // Key 58 receives the Android SDK level before any stored parameter.
        nativePlayer.setExtraIntegerParameters(58,
                Build.VERSION.SDK_INT, 0, 0);
        if (extraIntegerParams != null && extraIntegerParams.size() > 0) {
            // SparseArray keeps its keys in ascending order, so the replay runs in key order, not
            // in call order.
            for (int i = 0; i < extraIntegerParams.size(); i++) {
                int key = extraIntegerParams.keyAt(i);
                ExtraParam extraParam = extraIntegerParams.get(key);
                if( null != extraParam ) {
                    if( extraParam.getKind() == 0 ) {
                        nativePlayer.setExtraIntegerParameters(key,
                                extraParam.intValue , extraParam.longValue , extraParam.longValue2);
                    } else if ( extraParam.getKind() == 1 ) {
                        nativePlayer.setExtraStringParameters(key,
                                extraParam.stringValue1,
                                extraParam.stringValue2,
                                extraParam.stringValue3,
                                extraParam.stringValue4
                                );
                    }
                }
            }
        }

        String audioDecodeMode = TVKMediaPlayerConfig.PlayerConfig.player_audio_decode_mode.getValue();
        // The same key 55 with value 8 is sent whether the config selects mediacodec audio
        // decoding or a license URL is set.
        if (audioDecodeMode.equals("mediacodec") || !TextUtils.isEmpty(this.licenseUrl)) {
            // 设置解码器
            nativePlayer.setExtraIntegerParameters(55, 8, 0, 0);
        }

        // The RGB565 and YUV output formats send the same keys 54, 62 and 75, and differ only in
        // the value for key 32: 3 against 2.
        if (this.frameVideoType == PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_RGB565) {
            nativePlayer.setExtraIntegerParameters(54, 1, 0, 0);
            nativePlayer.setExtraIntegerParameters(62, 0, 0, 0);
            nativePlayer.setExtraIntegerParameters(75, 1, 0, 0);
            nativePlayer.setExtraIntegerParameters(32, 3, 0, 0);

        } else if (this.frameVideoType == PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_YUV) {
            nativePlayer.setExtraIntegerParameters(54, 1, 0, 0);
            nativePlayer.setExtraIntegerParameters(62, 0, 0, 0);
            nativePlayer.setExtraIntegerParameters(75, 1, 0, 0);
            nativePlayer.setExtraIntegerParameters(32, 2, 0, 0);
        }

        if (this.frameAudioType == PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_A_PCM) {
            nativePlayer.setExtraIntegerParameters(76, 1, 0, 0);
        }

        // Key 18 gets the CPU count, for example 8 on an eight-core device.
        if (TVKMediaPlayerConfig.PlayerConfig.enable_multi_decode_thread.getValue()) {
            nativePlayer.setExtraIntegerParameters(18, DeviceInfo.getCpuCount() , 0, 0);
        }

        int max_skip_time = TVKMediaPlayerConfig.PlayerConfig.skip_max_frame.getValue();
        int skip_internal_time = TVKMediaPlayerConfig.PlayerConfig.skip_internal_time.getValue();
        // Both settings must be positive. Key 64 gets the interval times 1000 in param1, so 2
        // becomes 2000, and key 63 gets the frame count.
        if (max_skip_time > 0 && skip_internal_time > 0) {
            nativePlayer.setExtraIntegerParameters(64, 0, skip_internal_time * 1000, 0);
            nativePlayer.setExtraIntegerParameters(63, max_skip_time, 0, 0);
        }

        applyHeaders();

        if (playSpeedRatio != 1.0f) {
            nativePlayer.setPlaySpeedRatio(playSpeedRatio);
        }

        if (this.outputMute) {
            nativePlayer.setAudioOutputMute(this.outputMute);
        }

        if (audioGain != 1.0f) {
            nativePlayer.setAudioVolumeGain(audioGain);
        }

        // Sends again the loop stored by setLoopback, through key 17 with the enable flag and the
        // start and end positions.
        if (this.loopBack) {
            if (setSeekToStartTimeAndLoopback) {
                nativePlayer.setSeekToStartTimeAndLoopBack(loopBack, loopbackStartMS, loopbackEndMS);
            } else {
                nativePlayer.setExtraIntegerParameters(17,
                        loopBack ? 1 : 0, loopbackStartMS, loopbackEndMS);
            }
        }

        // A license URL sends 0 for key 91 and sets hardwareDecode to 2, which later makes
        // selectDecodeMode return 0 and getDecodeCap refuse software decoding; without a license,
        // key 91 gets 1.
        if (!TextUtils.isEmpty(this.licenseUrl)) {
            nativePlayer.setExtraIntegerParameters(91, 0, 0, 0);
            this.hardwareDecode = 2;
        } else {
            nativePlayer.setExtraIntegerParameters(91, 1, 0, 0);
        }

        nativePlayer.setDolbyDeviceExist(DeviceInfo.isDolbyDeviceExist());
    }

    @Override
    public void start() {
        // Idle and opening (10002 or below) throw. From prepared, startPlayback starts fresh; any
        // other state goes to resumePlayback, which acts only when paused.
        if (playerState <= 10002) {
            Logger2.e(this.logTag, "Start failed, state error: " + playerState);
            throw sneakyThrow(new Exception("Start failed, state error: " + playerState));
        }
        startPlayback();
    }


    @Override
    public void pause() {
        // Only a playing player is paused; a negative native result or an exception leaves the
        // state at 10004.
        if (playerState != 10004) {
            return;
        }
        try {
            int ret = nativePlayer.pause();
            if (ret < 0) {
                Logger2.e(this.logTag, "pause, fail, ret= " + ret);
                return;
            }
        } catch (Throwable e) {
            Logger2.logException(this.logTag, e);
            return;
        }

        playerState = 10005;

        // A paused player cancels any pending buffering timeout 61, which would otherwise stop the
        // native player while paused.
        if (mPlayerEventHandler != null) {
            int buffering_timeout_1080 = TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_1080.getValue();
            if (buffering_timeout_1080 > 0) {
                mPlayerEventHandler.removeMessages(61);
            }
        }


    }

    @Override
    public void stop() {

        // Any exception from stopPlayback is logged rather than thrown, so stop itself does not
        // fail.
        playerState = 10006;
        try {
            stopPlayback();
        } catch (Exception e) {
            Logger2.logException(logTag, e);
        }
    }

    /**
     * Throws when already stopped or idle. Otherwise it marks the player stopped, stops the native
     * player and tears down through resetPlayer, which leaves the state at idle 10001.
     */
    final void stopPlayback() {
        if ((playerState == 10007) || (playerState == 10001)) {
            throw new IllegalStateException("stop, error state: " + playerState);
        }
        playerState = 10007;
        nativePlayer.stop();
        resetPlayer();
    }

    @Override
    public void seekTo(int value, int mode) {
        Logger2.i(this.logTag, "In selfplayer SeekTo, value= " + value + " mode= " + mode + ", mState = "
                + playerState);
        // Reads and caches the duration first; this happens even when the state check below then
        // throws.
        if (duration < 0) {
            duration = nativePlayer.getDuration();
        }
        int tempState = playerState;
        // Seeking is allowed only when prepared, playing or paused.
        if ((playerState != 10003) && (playerState != 10004) && (playerState != 10005)) {
            throw new IllegalStateException("error state: " + playerState);
        }

        int ret = nativePlayer.seekTo(value, mode);
        // A negative result restores the state saved before the call and throws; a successful seek
        // is reported later through native event 2 as listener event 1.
        if (ret < 0) {
            playerState = tempState;
            Logger2.e(this.logTag, "seekTo, fail, ret= " + ret);
            throw new IllegalStateException("seekTo fail: " + ret);
        }

    }

    @Override
    public int setPlaySpeed(float ratio) {
        Logger2.i(this.logTag, "setPlaySpeedRatio:" + ratio);
        // Stored before the null check so applyNativeParams applies it at the next open; -1 means
        // no live native player took the ratio.
        playSpeedRatio = ratio;
        if (nativePlayer != null) {
            return nativePlayer.setPlaySpeedRatio(ratio);
        }
        return -1;
    }

    @Override
    public void setStartEndPosition(long msec, long endmsec) {
        // Not stored, so with no native player the call is dropped; openPlayer's own start and end
        // arguments set them before prepare.
        if (msec >= 0 || endmsec >= 0) {
            if (null != nativePlayer) {
                nativePlayer.setStartAndEndPosition(msec, endmsec);
            }
        }

    }

    @Override
    public long getDuration() {
        // Returns the cached value or asks the native player if one exists; a value that is still
        // negative is reported as 0.
        if (duration >= 0) {
            return duration;
        }
        if (null != nativePlayer) {
            duration = nativePlayer.getDuration();
        }
        if (duration >= 0) {
            return duration;
        }

        return 0;
    }

    @Override
    public long getCurrentPosition() {
        // In idle, opening, prepared, stopping and stopped states the cached lastpostion is
        // returned without asking the native player, so after open and before start it is the open
        // start position. Native exceptions are swallowed and the last good position is returned.
        long pos = -1;
        try {
            if (null == nativePlayer
                    || playerState == 10001 || playerState == 10002
                    || playerState == 10006 || playerState == 10007
                    || playerState == 10003) {

                return lastpostion;
            }

            pos = nativePlayer.getCurrentPosition();
            if (pos >= 0) {
                lastpostion = pos;
            }
        } catch (Throwable e) {
        }

        if (pos > duration && duration > 0) {
            Logger2.e(this.logTag, "getCurrentPositionMs, position Error=" + pos
                    + ", use lastpostion: " + lastpostion
                    + ", duration: " + duration);
            return lastpostion;

        }

        if (pos >= 0) {
            lastpostion = pos;
        }

        return lastpostion;
    }

    @Override
    public String getHlsTagInfo(String url) {
        if (nativePlayer != null) {
            return nativePlayer.getHlsTagInfo(url);
        }

        return "";
    }

    @Override
    public long getBufferLength() {
        // 0 with no native player or in the stopping, stopped or idle state.
        if (null != nativePlayer) {
            if (playerState != 10006
                    && playerState != 10007
                    && playerState != 10001) {
                return nativePlayer.getPlayerBufferLenMs();
            }

        }
        return 0;
    }

    @Override
    public int getPlayingSliceNo() {
        if (null != nativePlayer) {
            return nativePlayer.getPlayingSliceNO();
        }
        return 0;
    }


    @Override
    public int getLongParam15() {
        // The native long value is narrowed to int, and it is 0 with no native player or in the
        // stopped, opening or idle state; getLongParam16 and getLongParam39 follow the same rule.
        if (null != nativePlayer) {
            if (playerState != 10007
                    && playerState != 10002
                    && playerState != 10001) {
                return (int)nativePlayer.getLongParam( 15 );
            }

        }
        return 0;
    }


    @Override
    public int getLongParam16() {
        if (null != nativePlayer) {
            if (playerState != 10007
                    && playerState != 10002
                    && playerState != 10001) {
                return (int)nativePlayer.getLongParam( 16 );
            }

        }
        return 0;
    }


    @Override
    public int getLongParam39() {
        if (null != nativePlayer) {
            if (playerState != 10007
                    && playerState != 10002
                    && playerState != 10001) {
                return (int)nativePlayer.getLongParam( 39 );
            }

        }
        return 0;
    }


    @Override
    public boolean isPlaying() {
        // Only 10004 counts, so a prepared player that has not been started reports false.
        if (playerState == 10004) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isPaused() {

        if (10005 == this.playerState) {
            return true;
        }
        return false;
    }


    @Override
    public int getDecodeType() {
        // Reflects av_decode_mode from native event 30: 1 gives 3, while anything else, including
        // the initial 2, gives 2.
        if (this.av_decode_mode == 1) {
            return 3;
        }
        return 2;
    }


    @Override
    public void setPlayerInfoListener(PlayerInfoListener listener) {
        // resetPlayer clears this listener, so it has to be set again before a new open to receive
        // events.
        playerInfoListener = listener;
    }

    @Override
    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    @Override
    public void setDecryptListener(DecryptListener listener) {
        this.mDecryptListener = listener;
    }

    @Override
    public void setCaptureListener(CaptureListener listener) {
        this.mCaptureListener = listener;
    }


    @Override
    public void setSurface(Surface surface) {

        // Compares by identity, so passing the current surface again, including null twice, does
        // nothing.
        if (renderSurface == surface) {
            Logger2.i(this.logTag, "setSurface, is the same");
            return;
        }

        Logger2.i(this.logTag, "setSurface, player state:" + playerState);

        renderSurface = surface;

        // Up to prepared (10003 or below) the surface is only stored; setupRenderSurface or
        // initDecoder passes it on later. An invalid surface is logged but still passed on.
        if (playerState <= 10003) {
            return;
        }

        try {
            if (renderSurface != null && (!renderSurface.isValid())) {
                Logger2.e(this.logTag, "mVideoSurface is invalid");
            }
            if (nativePlayer != null) {
                nativePlayer.setVideoSurface(renderSurface);
            }
        } catch (Exception e) {
            Logger2.logException(this.logTag, e);
        }
    }

    @Override
    public void disableHardwareDecode() {
        // An open with a license URL overwrites the 1 set here with 2, and resetPlayer puts it
        // back to 0.
        hardwareDecode = 1;
    }

    @Override
    public int getProgressPercent() {
        // Percentage of the duration covered by position plus buffer. Position 20000 ms and buffer
        // 5000 ms out of 100000 ms give 25; the result can pass 100 when the buffer reaches beyond
        // the end, and a 0 duration gives 0.
        long buffl = this.getBufferLength();
        long posl = this.getCurrentPosition();
        long curbuffer = buffl + posl;
        long durationl = this.getDuration();
        int progress = 0;
        if (durationl != 0) {
            progress = (int) ((double) (curbuffer * 100) / (double) durationl);
        }

        return progress;
    }


    @Override
    public boolean setOutputMute(boolean isMute) {
        Logger2.i(this.logTag, "setOutputMute: " + isMute);
        // Stored so applyNativeParams sends the mute again at the next open; the method always
        // returns true.
        outputMute = isMute;
        if (null != nativePlayer) {
            nativePlayer.setAudioOutputMute(isMute);
        }

        return true;
    }

    @Override
    public void setAudioGain(float ratio) {
        Logger2.i(this.logTag, "setAudioGainRatio: " + ratio);
        audioGain = ratio;
        if (null != nativePlayer) {
            nativePlayer.setAudioVolumeGain(ratio);
        }

    }

    @Override
    public void switchAudioTrackForUrl(String trackID, String trackUrl) {
        // A track ID without a URL is rejected. An empty ID is remembered and, with a native
        // player, switches it to track -1.
        if (!TextUtils.isEmpty(trackID) && TextUtils.isEmpty(trackUrl)) {
            Logger2.e(this.logTag, "switchAudioTrackForURL , audioUrl is null! ");
            return;
        }

        Logger2.i(this.logTag, "switchAudioTrackForURL, state: " + this.playerState + ", switch to track:"
                + trackID + ", audioUrl:" + trackUrl);


        // Recorded before any native call, so with no native player the choice is still applied by
        // openPlayer later.
        this.strPlayTrackUrl = trackID;

        if (TextUtils.isEmpty(trackID) && nativePlayer != null) {
            nativePlayer.switchAudioTrack(-1);
            return;
        }

        AudioTrackInfo atpi;

        // The first URL for an ID creates an entry with trackId -1. A changed URL removes the
        // native track added for the old URL and resets trackId to -1, so applyAudioTrack adds the
        // new URL.
        if (!m_AudioTracks.containsKey(trackID)) {
            atpi = new AudioTrackInfo();
            atpi.trackUrl = trackUrl;
            m_AudioTracks.put(trackID, atpi);
        } else {
            atpi = m_AudioTracks.get(trackID);
            if (!trackUrl.equals(atpi.trackUrl)) {
                atpi.trackUrl = trackUrl;
                // the url changed, so the old track is dropped
                if (nativePlayer != null) {
                    nativePlayer.removeAudioTrack(atpi.trackId);
                }
                atpi.trackId = -1;
            }
        }

        applyAudioTrack(atpi);
    }

    /**
     * Adds the URL to the native player when the entry has no native id yet, keeps the returned
     * id, then switches to it. With no native player nothing happens now, and openPlayer calls
     * this again once one exists.
     */
    private void applyAudioTrack(AudioTrackInfo atpi) {
        if (atpi == null) {
            Logger2.e(this.logTag, "switchAudioTrack,  audioTrackPlayInfo is null");
            return;
        }

        if (null != nativePlayer) {
            int ret = 0;
            if (atpi.trackId == -1) {
                ret = nativePlayer.addAudioTrack(atpi.trackUrl);
                // A negative add result leaves trackId at -1, so the next call tries the add
                // again.
                if (ret < 0) {
                    Logger2.e(this.logTag, "switchAudioTrackForURL, addAudioTrack failed, trackUrl:" + atpi.trackUrl);
                    return;
                } else {
                    atpi.trackId = ret;
                }
            }

            ret = nativePlayer.switchAudioTrack(atpi.trackId);

            if (ret < 0) {
                Logger2.e(this.logTag, "switchAudioTrackForURL, switchAudioTrack failed, trackID:" + atpi.trackId);
            }
        } else {
            Logger2.i(this.logTag, "switchAudioTrackForURL,  mNativePlayer is null, switch audiotrack later");
        }

    }

    @Override
    public void setLoopback(boolean enabled, long startpos, long endpos) {
        Logger2.i(this.logTag, "setLoopback:" + enabled + "loopStartPosition:" + startpos + "loopEndPosition:"
                + endpos);
        // Stores the range and flag for replay by applyNativeParams and sends key 17 right away
        // when a native player exists; exceptions from that call are only logged.
        loopbackStartMS = startpos;
        loopbackEndMS = endpos;
        loopBack = enabled;
        if (null != nativePlayer) {
            try {
                nativePlayer.setExtraIntegerParameters(17,
                        enabled ? 1 : 0, startpos, endpos);
            } catch (Exception e) {
                Logger2.logException(this.logTag, e);
            }
        }
    }

    @Override
    public boolean isOutputMute() {
        return outputMute;
    }

    @Override
    public String getStreamDumpInfo() {
        // Null with no native player, no dump, or a decoding error; otherwise the UTF-8 text with
        // leading and trailing whitespace trimmed.
        String dumpInfo = null;
        if (nativePlayer != null) {
            try {
                byte[] streamDumpInfo = nativePlayer.getStreamDumpInfo();
                if (streamDumpInfo != null) {
                    dumpInfo = new String(streamDumpInfo, "UTF-8").trim();
                    if (!TextUtils.isEmpty(dumpInfo)) {
                        Logger2.i(this.logTag, "getStreamDumpInfo()=" + dumpInfo);
                    }
                }
            } catch (Throwable e) {
                Logger2.logException(this.logTag, e);
            }
        }
        return dumpInfo;
    }

    /**
     * Runs on playerThread. It handles the native events posted by nativeCallback and the
     * adapter's own messages: 61 buffering timeout, 63 prepared timeout, and 74565 and 74566 from
     * the DRM session. Each case updates playerState or related fields, then passes a translated
     * code to notifyListener.
     */
    class PlayerEventHandler extends Handler {

        public PlayerEventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.i(SelfPlayerAdapter.this.logTag, "mNativeCallback, id: " + msg.what + ", param1: " + msg.arg1
                    + ", param2: "
                    + msg.arg2);

            switch (msg.what) {
                case 0: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "mNativeCallback handle EV_PLAYER_PREPARED, width: " + msg.arg1
                            + ", height: " + msg.arg2);

                    // Prepared is accepted only while opening; a late or repeated event is logged
                    // and ignored.
                    if (10002 != playerState) {
                        Logger2.i(SelfPlayerAdapter.this.logTag, "mNativeCallback handle EV_PLAYER_PREPARED state error : " + playerState);
                        break;
                    }
                    playerState = 10003;
                    video_width = msg.arg1;
                    video_high = msg.arg2;
                    // Duration and codec type are read once the stream is prepared; videoType then
                    // drives getDecodeCap below and the decoder choice at start.
                    try {
                        if (null != nativePlayer) {
                            duration = nativePlayer.getDuration();
                            videoType = (int) nativePlayer.getLongParam(9);
                        }

                    } catch (Exception e) {
                        Logger2.logException(SelfPlayerAdapter.this.logTag, e);
                    }

                    // Prepared fails when neither hardware (codecType 2) nor software (codecType
                    // 1) decoding accepts the stream. HEVC (videoType 3) then reports 112108 and
                    // other codecs 112105, both with the last position, and playback is stopped.
                    if ((!nativeCallback.getDecodeCap(2, videoType, video_width, video_high))
                            && (!nativeCallback.getDecodeCap(1, videoType, video_width, video_high))) {
                        if (videoType == 3) {
                            Logger2.e(SelfPlayerAdapter.this.logTag, "soft and hw not support position: " + lastpostion + "switch h264");

                            notifyListener(112108, (int) lastpostion, 0, null);
                            try {
                                stopPlayback();
                            } catch (Exception e) {
                                Logger2.logException(SelfPlayerAdapter.this.logTag, e);
                            }
                        } else {
                            Logger2.e(SelfPlayerAdapter.this.logTag, "soft and hw not support position: " + lastpostion);

                            notifyListener(112105, (int) lastpostion, 0, null);
                            try {
                                stopPlayback();
                            } catch (Exception e) {
                                Logger2.logException(SelfPlayerAdapter.this.logTag, e);
                            }
                        }

                    } else if (!TextUtils.isEmpty(licenseUrl) && drmState == STATE_SUCCEED || TextUtils.isEmpty(licenseUrl)) {
                        // Reached with no license, or with the DRM key already in place; with a
                        // license and no key yet, listener event 2 is sent later by the 74565
                        // case.
                        notifyListener(2, 0, 0, null);
                    }

                    // Prepared has arrived, so a pending message 63 is dropped, including when
                    // decoding was refused above.
                    if (mPlayerEventHandler != null && TVKMediaPlayerConfig.PlayerConfig.selfplayer_prepared_timeout_enable.getValue()) {
                        mPlayerEventHandler.removeMessages(63);
                    }

                    break;
                }

                case 3: {
                    // The stored size feeds initDecoder and the resolution checks before it goes
                    // to the listener as event 3.
                    video_width = msg.arg1;
                    video_high = msg.arg2;

                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SIZE_CHANGE, width: "
                            + video_width + ", height: " + video_high);

                    notifyListener(3, video_width, video_high, null);
                    break;
                }

                case 1:
                case 10: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_COMPLETED");

                    // A completion that arrives after the player is already stopped is ignored, so
                    // no second end notification is sent for it.
                    if (10007 == playerState) {
                        return;
                    }
                    playerState = 10007;
                    // Native event 10 becomes listener event 4, and event 1 becomes listener event
                    // 0.
                    if (msg.what == 10) {
                        notifyListener(4, msg.arg1, msg.arg2, null);
                    } else {
                        notifyListener(0, msg.arg1, msg.arg2, null);
                    }

                    resetPlayer();
                    break;
                }

                case 6: {

                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_START_BUFFERING ");
                    notifyListener(21, msg.arg1, msg.arg2, null);

                    // Each buffering start restarts timeout 61 with the configured
                    // buffer_timeout_1080 delay and the current time in obj; the end of buffering
                    // and pause cancel it.
                    if (mPlayerEventHandler != null) {
                        int buffering_timeout_1080 = TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_1080.getValue();
                        if (buffering_timeout_1080 > 0) {
                            mPlayerEventHandler.removeMessages(61);
                            MessageSender.sendMessageDelayed(mPlayerEventHandler, 61, 0, 0, System.currentTimeMillis(), TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_1080.getValue());
                        }
                    }

                    break;
                }

                case 7: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_ENDOF_BUFFERING ");
                    notifyListener(22, msg.arg1, msg.arg2, null);

                    if (mPlayerEventHandler != null) {
                        int buffering_timeout_1080 = TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_1080.getValue();
                        if (buffering_timeout_1080 > 0) {
                            mPlayerEventHandler.removeMessages(61);
                        }
                    }

                    break;
                }

                case 8: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_NOMORE_DATA ");
                    notifyListener(26, msg.arg1, msg.arg2, null);
                    break;
                }

                case 2: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "handle EV_PLAYER_SEEK_COMPLETED");
                    notifyListener(1, msg.arg1, msg.arg2, null);

                    break;
                }


                case 24: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_ABLOOPBACK_CHANGED ");
                    notifyListener(10, msg.arg2, 0, null);
                    break;
                }

                case 25: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_LOOPBACK_END_ONE_LOOP ");
                    notifyListener(11, msg.arg1, msg.arg2, null);
                    break;
                }

                case 26: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_LOOPBACK_START_ONE_LOOP ");
                    notifyListener(12, msg.arg1, msg.arg2, null);
                    break;
                }

                case 9: {
                    try {
                        // The byte payload is decoded as UTF-8 text; without a payload no event is
                        // sent. Cases 32 and 62 follow the same pattern.
                        if (msg.obj != null) {
                            notifyListener(27, msg.arg1, msg.arg2,
                                    new String((byte[]) msg.obj, "UTF-8"));
                        }
                    } catch (UnsupportedEncodingException e) {
                        Logger2.logException(SelfPlayerAdapter.this.logTag, e);
                    }

                    break;
                }

                case 13: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SUB_FINISH param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    notifyListener(5, msg.arg1, msg.arg2, null);
                    break;
                }
                case 14: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SUB_ERROR param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    notifyListener(6, msg.arg1, msg.arg2, null);

                    break;
                }
                case 15: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SKIP_LOTS_OF_FRAMES param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    notifyListener(7, msg.arg1, msg.arg2, null);

                    break;
                }
                case 16: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_READY_SWITCH_DEF param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    notifyListener(8, msg.arg1, msg.arg2, null);
                    break;
                }

                case 17: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_CHANGED_SWITCH_DEF param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    notifyListener(9, msg.arg1, msg.arg2, null);
                    break;
                }
                case 11: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "handle EV_PLAYER_SWITCH_URL ");

                    notifyListener(28, msg.arg1, msg.arg2, null);
                    break;
                }

                case 12: {

                    if (!switchDefDone) {
                        switchDefDone = true;
                        notifyListener(29, msg.arg1, msg.arg2, null);
                    }
                    break;
                }

                case 30: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_VIDEO_DEC_MODE_CHANGE param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    // Kept so getDecodeType reflects the decode mode reported here.
                    av_decode_mode = msg.arg2;
                    notifyListener(36, msg.arg2, 0, null);
                    break;
                }
                case 31: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SkipTooManyFramesInTime param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    notifyListener(37, msg.arg2, 0, null);
                    break;
                }

                case 32: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle PLAYER_BASE_INFO_HLS_M3U8_TAG param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);

                    try {
                        if (msg.obj != null) {
                            notifyListener(38, msg.arg1, msg.arg2,
                                    new String((byte[]) msg.obj, "UTF-8"));
                        }
                    } catch (Exception e) {
                        Logger2.logException(SelfPlayerAdapter.this.logTag, e);
                    }
                    break;
                }

                case 18: {
                    notifyListener(30, msg.arg1, msg.arg2, null);
                    break;
                }

                case 19: {
                    notifyListener(31, msg.arg1, msg.arg2, null);
                    break;
                }

                case 20: {
                    notifyListener(32, msg.arg1, msg.arg2, null);
                    break;
                }

                case 21: {
                    notifyListener(34, msg.arg1, msg.arg2, null);
                    break;
                }

                case 22: {
                    notifyListener(35, msg.arg1, msg.arg2, null);
                    break;
                }

                case 33: {
                    notifyListener(23, msg.arg1, msg.arg2, null);
                    break;
                }

                case 34: {
                    notifyListener(41, msg.arg1, msg.arg2, msg.obj);
                    break;
                }

                case 35: {
                    notifyListener(39, msg.arg1, msg.arg2, null);
                    break;
                }

                case 36: {
                    notifyListener(40, msg.arg1, msg.arg2, null);
                    break;
                }

                case 43: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "handle EV_PLAYER_APPEND_VID_EOF");
                    notifyListener(42, msg.arg1, msg.arg2, msg.obj);
                    break;
                }

                case 44: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "handle EV_PLAYER_APPEND_VID_START");
                    // An appended video changes the total length, so the duration is read again;
                    // it becomes 0 with no native player.
                    duration = 0;
                    if (null != nativePlayer) {
                        duration = nativePlayer.getDuration();
                    }
                    notifyListener(43, msg.arg1, msg.arg2, msg.obj);
                    break;
                }

                case 45: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_READY_SWTICH_AUDIO_TRACK param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    notifyListener(13, msg.arg1, msg.arg2, null);
                    break;
                }

                case 46: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SWTICH_AUDIO_TRACK_DONE param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    notifyListener(14, msg.arg1, msg.arg2, null);
                    break;
                }

                case 47: {
                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SWTICH_AUDIO_TRACK_FAIL param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    // The listener receives the native player's last error number in place of the
                    // event's first parameter.
                    msg.arg1 = nativePlayer.getLastErrNO();
                    notifyListener(15, msg.arg1, msg.arg2, null);
                    break;
                }

                case 50: {
                    Logger2.e(SelfPlayerAdapter.this.logTag, "mNativeCallback handle EV_PLAYER_ERR_UNKNOW ");

                    // Unknown, timeout, network and stream errors end the session in any state:
                    // mark stopped, notify, then tear down through resetPlayer.
                    playerState = 10007;
                    notifyListener(112100, msg.arg1, msg.arg2, null);
                    resetPlayer();
                    break;
                }

                case 54: {
                    Logger2.e(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_ERR_TIMEOUT ");

                    playerState = 10007;
                    notifyListener(112142, msg.arg1, msg.arg2, null);
                    resetPlayer();
                    break;
                }

                case 52: {
                    Logger2.e(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_NET_ERROR ");

                    playerState = 10007;
                    notifyListener(112141, msg.arg1, msg.arg2, null);
                    resetPlayer();
                    break;
                }

                case 51: {
                    Logger2.e(SelfPlayerAdapter.this.logTag, "mNativeCallback handle EV_PLAYER_URL_ERROR ");

                    // URL and open failures are handled only while opening; in any other state
                    // they are logged and dropped.
                    if (10002 != playerState) {
                        Logger2.e(SelfPlayerAdapter.this.logTag, "mNativeCallback handle EV_PLAYER_URL_ERROR state error : " + playerState);
                        break;
                    }
                    playerState = 10007;
                    notifyListener(112111, msg.arg1, msg.arg2, null);
                    resetPlayer();

                    break;
                }


                case 56: {
                    Logger2.e(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_STREAM_ERR ");

                    playerState = 10007;
                    notifyListener(112101, msg.arg1, msg.arg2, null);


                    resetPlayer();

                    break;
                }

                case 53: {
                    Logger2.e(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBackhandle EV_PLAYER_OPEN_FAILED ");

                    if (10002 != playerState) {
                        Logger2.e(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_OPEN_FAILED state error : " + playerState);
                        break;
                    }
                    playerState = 10007;
                    notifyListener(112112, msg.arg1, msg.arg2, null);


                    resetPlayer();

                    break;
                }

                case 60: {
                    // A decoder open failure reports 112108 for HEVC and 112106 otherwise, with
                    // the position from arg1, and resets without first marking the player stopped.
                    if (videoType == 3) {
                        Logger2.e(SelfPlayerAdapter.this.logTag, "eventHandler EV_PLAYER_DECODER_HEVC_FAIL_OPEN, switch player, position: " + msg.arg1);
                        notifyListener(112108, msg.arg1, 0, null);
                    } else {
                        Logger2.e(SelfPlayerAdapter.this.logTag, "eventHandler EV_PLAYER_DECODER_FAIL_OPEN, switch player, position: " + msg.arg1);
                        notifyListener(112106, msg.arg1, 0, null);
                    }
                    resetPlayer();
                    break;
                }

                case 62: {

                    Logger2.i(SelfPlayerAdapter.this.logTag, "ISelfMediaPlayerCallBack handle EV_PLAYER_SYS_CLOCK_BIG_JUMP param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);

                    try {
                        if (msg.obj != null) {
                            notifyListener(112161, msg.arg1, msg.arg2,
                                    new String((byte[]) msg.obj, "UTF-8"));
                        }
                    } catch (Exception e) {
                        Logger2.logException(SelfPlayerAdapter.this.logTag, e);
                    }

                    break;
                }

                case 61: {

                    Logger2.i(SelfPlayerAdapter.this.logTag, "eventHandler buffering timeout.");

                    // A buffering timeout stops the native player, notifies 112160 and resets;
                    // cases 63 and 64 follow the same steps with 112162 and 112163.
                    try {
                        if (null != nativePlayer) {
                            nativePlayer.stop();
                        }
                        notifyListener(112160, 0, 0, null);
                    } catch (Exception e) {
                        Logger2.logException(SelfPlayerAdapter.this.logTag, e);
                    }

                    resetPlayer();
                    break;
                }

                case 63: {

                    Logger2.i(SelfPlayerAdapter.this.logTag, "eventHandler onprepared timeout.");

                    try {
                        if (null != nativePlayer) {
                            nativePlayer.stop();
                        }
                        notifyListener(112162, 0, 0, null);
                    } catch (Exception e) {
                        Logger2.logException(SelfPlayerAdapter.this.logTag, e);
                    }

                    resetPlayer();
                    break;
                }

                case 64: {

                    Logger2.i(SelfPlayerAdapter.this.logTag, "eventHandler RenderInitFail.");

                    try {
                        if (null != nativePlayer) {
                            nativePlayer.stop();
                        }
                        notifyListener(112163, 0, 0, null);
                    } catch (Exception e) {
                        Logger2.logException(SelfPlayerAdapter.this.logTag, e);
                    }

                    resetPlayer();
                    break;
                }

                // drm key tag from the stream
                case 40: {
                    // obj carries the key tag bytes; handleDrmKey ignores anything that is not a
                    // byte array.
                    handleDrmKey(msg.obj);
                    break;
                }

                // drm key ready
                case 74565: {
                    // The session's MediaCrypto goes to the native player first. If prepared
                    // already arrived and was held back for the key, listener event 2 is sent now.
                    setupMediaCrypto();
                    if (playerState == 10003) {
                        notifyListener(2, 0, 0, null);
                    }
                    // With STATE_SUCCEED set, a prepared event that arrives later notifies at
                    // once.
                    drmState = STATE_SUCCEED;
                    break;
                }
                // drm key error
                case 74566: {
                    // Key errors report 112204 both as the event id and as param2, with the last
                    // position as param1, then stop playback.
                    drmState = STATE_FAILED;
                    notifyListener(112204, (int) lastpostion,
                            112204, null);
                    try {
                        stopPlayback();
                    } catch (Exception e) {
                        Logger2.logException(logTag, e);
                    }
                    break;
                }
                default:
                    break;
            }
        }

    }

    @Override
    public long getParam65() {
        // Non-positive values and any throwable, including the one raised when no native player
        // exists, give 0.
        try {
            long ret = nativePlayer.getLongParam(65);
            if (ret > 0)
                return ret;
        } catch (Throwable e) {
            Logger2.logException(logTag, e);
        }
        return 0;
    }

    @Override
    public long getLongParam(int extraFlag) {
        // Only the flags 4097 and 4098 are accepted, mapped to native keys 48 and 49; any other
        // flag throws IllegalArgumentException, and native errors pass through to the caller.
        int key = mapParamKey(extraFlag);
        if (key < 0) {
            throw new IllegalArgumentException("Illegal parameter.");
        }
        try {
            long ret = nativePlayer.getLongParam(key);
            return ret;
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Forwards a player event to the info listener.
     */
    private void notifyListener(int id, int param1, int param2, Object obj1) {
        // Listener exceptions are caught and logged, so a failing listener does not break the
        // handler case or the native callback that called this method.
        try {
            if (null != playerInfoListener) {
                playerInfoListener.onPlayerEvent(id, param1, param2, obj1);
            }
        } catch (Throwable t) {
            Logger2.logException(this.logTag, t);
        }
    }

    /**
     * Computes the forceCodec value for key 60. It is 0 below SDK 16, with hardware disabled or
     * mediacodec off in config, when CodecCapability reports support for the type, for an unknown
     * type, or for an unsupported size. It is 1 when there is no surface or when all checks pass,
     * and initDecoder turns the value into 0 when there is no surface.
     */
    private int checkHardwareDecode() {
        // too early android versions have no hardware mediacodec decode
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || 1 == hardwareDecode) {
            return 0;
        }

        if (!TVKMediaPlayerConfig.PlayerConfig.is_use_mediacodec.getValue()) {
            return 0;
        }
        int forceCodec = 0;

        final String typeName;
        switch (videoType) {
            case 1:
                typeName = "video/avc";
                break;
            case 3:
                typeName = "video/hevc";
                break;
            default:
                typeName = null;
                break;
        }
        if (this.renderSurface == null) {
            return 1;
        }

        if (CodecCapability.supportsCodec(mContext, typeName)) {
            return 0;
        }

        if (typeName == null) {
            Logger2.w(this.logTag, "videoType is null");
            return 0;
        }
        if ((!TextUtils.isEmpty(typeName))
                && !CodecCapability.supportsResolution(typeName, true, this.video_width,
                this.video_high)) {// 解码器能力查询，
            Logger2.w(this.logTag, "This device is not support " + typeName + " " + this.video_width + "x"
                    + this.video_high + " !");
            return 0;
        }

        forceCodec = 1;

        return forceCodec;
    }

    /**
     * Value for key 61: 0 under DRM (hardwareDecode 2), otherwise 1. The exception is online HEVC
     * on models other than the two listed, where a CPU level below the level required for the
     * frame size gives 0.
     */
    private int selectDecodeMode() {
        int decodeFlag;
        if (2 == this.hardwareDecode) {
            return 0;
        }
        if (this.isOffline) {
            decodeFlag = 1;
        } else if (!TextUtils.isEmpty(Build.MODEL)
                && ("PRO 7 Plus".equals(Build.MODEL) || "PRO 7-H".equals(Build.MODEL))) {
            decodeFlag = 1;
        } else {
            decodeFlag = 1;

            if (this.videoType == 3) {
                int cpuLevel = CodecCapability.getCpuLevel();
                int requiredLevel = CodecCapability.getRequiredLevel(this.video_width, this.video_high);
                if (cpuLevel < requiredLevel) {
                    decodeFlag = 0;
                }
            }

        }
        return decodeFlag;
    }

    /**
     * Called by startPlayback in the prepared state, when the size and videoType are known; it
     * attaches the surface and sends the decode settings before nativePlayer.start.
     */
    private boolean initDecoder() {
        if (renderSurface != null) {
            Logger2.i(this.logTag, "initDecoder view is not null ");
            if (null != nativePlayer) {
                nativePlayer.setVideoSurface(this.renderSurface);
            }
        }

        if (TVKMediaPlayerConfig.PlayerConfig.is19_480p_below_force_soft.getValue()) {
            if (Build.VERSION_CODES.KITKAT == Build.VERSION.SDK_INT) {
                // On API 19 with the config set, frames below 1280x720 send key 54 with 1; for
                // example 854x480 is 409920, below 921600.
                if (this.video_width != 0
                        && this.video_high != 0
                        && ((this.video_width * this.video_high) < (1280 * 720))
                        && null != nativePlayer) {
                    nativePlayer.setExtraIntegerParameters(54, 1, 0, 0);
                }
            }
        }

        boolean ret = true;
        int forceCodec = 0;
        int decodeMode;
        // If the checks throw, decodeMode falls back to 0 while forceCodec keeps whatever was
        // computed before the throw.
        try {
            forceCodec = this.checkHardwareDecode();

            if (this.renderSurface == null) {
                Logger2.w(this.logTag, "This device is not support view is null");
                forceCodec = 0;
            }

            decodeMode = this.selectDecodeMode();
        } catch (Exception e) {
            Logger2.e(this.logTag, "get API_level failed !!" + e.toString());
            decodeMode = 0;
        }

        nativePlayer.setExtraIntegerParameters(61, decodeMode, 0, 0);
        nativePlayer.setExtraIntegerParameters(60, forceCodec, 0, 0);

        // mediacodec input buffer size
        if (TVKMediaPlayerConfig.PlayerConfig.mediacodec_set_input_buffer_size.getValue() || (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.equals("vivo X5L"))) {
            // Key 59 gets the frame area, so 1920x1080 gives 2073600.
            if (null != nativePlayer) {
                nativePlayer.setExtraIntegerParameters(59,
                        this.video_width * this.video_high, 0, 0);
            }
        }
        return ret;
    }


    /**
     * Each header goes to the native player as string parameter 33, with the header name and value
     * as the first two strings.
     */
    private void applyHeaders() {
        if (nativePlayer != null && mapHeader != null && mapHeader.size() > 0) {
            Set<Entry<String, String>> set = mapHeader.entrySet();
            Iterator<Entry<String, String>> ita = set.iterator();
            Entry<String, String> temp = null;
            while (ita.hasNext()) {
                temp = ita.next();
                Logger2.i(this.logTag, "header : key ==" + temp.getKey().toString() + "::value=="
                        + temp.getValue().toString());

                nativePlayer.setExtraStringParameters( 33,
                        temp.getKey().toString(),temp.getValue().toString(), "","");
            }
        }
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        this.mapHeader = headers;
    }

    @Override
    public void handleOfflineFlag(String key, String value) {
        // Only the key matters, and any value works. The flag is read by the decode checks at
        // prepared and at start, and only resetPlayer clears it.
        if ("offline".equals(key)) {
            this.isOffline = true;
        }
    }

    private int mapParamKey(int key) {
        int ret = -1;
        switch (key) {
            case 4097:
                ret = 48;
                break;
            case 4098:
                ret = 49;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Synchronized on the adapter. From prepared it configures decoding, starts the native player
     * and moves to playing; from any other state it delegates to resumePlayback. A non-zero start
     * result throws and leaves the state at prepared.
     */
    private synchronized void startPlayback() {
        try {
            if (playerState == 10003) {
                initDecoder();

                int ret = nativePlayer.start();
                if (ret != 0) {
                    throw sneakyThrow(new Exception("start failed!!"));
                }

                playerState = 10004;
            } else {
                resumePlayback();
            }

        } catch (Throwable e) {
            // Rethrown unchanged, so the caller of start sees the original exception.
            throw e;
        }
    }

    private void resumePlayback() {
        try {
            // Only a paused player resumes; other states are logged and left alone, so start on a
            // playing player does nothing.
            if (playerState != 10005) {
                Logger2.e(this.logTag, "resume, state error, state: " + playerState);
                return;
            }
            int ret = nativePlayer.resume();
            if (ret != 0) {
                throw sneakyThrow(new Exception("resume failed!!"));
            }

            playerState = 10004;

        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public int captureImage(String filePath, int format, int quality, int zoomRatio, int x, int y, long outputSize) {
        // Returns the id from initImageCapture, or -1 when there is no native player or the id is
        // negative; the result arrives later through onCaptureSucceed or onCaptureFailed. The
        // capture uses the position from getCurrentPosition, and mode 1 when the libyuv option is
        // on.
        int captureId = -1;
        int mode = 0;
        if (null != nativePlayer) {
            captureId = nativePlayer.initImageCapture(filePath, format);
            if (captureId < 0) {
                Logger2.e(this.logTag, "CaptureImageWithPosition, app id failed ");
                return -1;
            }

            if (TVKMediaPlayerConfig.PlayerConfig.enable_capture_use_libyuv.getValue()) {
                mode = 1;
            }

            nativePlayer.captureImage(captureId, getCurrentPosition(), quality, zoomRatio, "", x, y, outputSize, mode);

        }
        return captureId;
    }


    @Override
    public void setNextDataSource(String url) {
        // Dropped when no native player exists.
        if (null != nativePlayer) {
            nativePlayer.setNextDataSource(url);
        }

    }





    /**
     * Moves to idle and tears the session down. The field is set to null before the native player
     * is reset and released, so later calls see no native player. The listener, surface, decode
     * flags, offline flag and all DRM state are cleared, while extra parameters, headers, speed,
     * gain, mute, loopback and audio tracks stay for the next open.
     */
    private void resetPlayer() {
        Logger2.i(this.logTag, "reset ");
        playerState = 10001;
        TVKPlayerNativeWrapper player = nativePlayer;
        nativePlayer = null;
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        // A failure while returning the thread is ignored, so the remaining cleanup still runs.
        try {
            if (null != playerThread) {
                ThreadManager.getInstance().releaseHandlerThread(playerThread, mPlayerEventHandler);
                playerThread = null;
            }
        } catch (Throwable t) {

        }

        mPlayerEventHandler = null;
        playerInfoListener = null;
        videoType = -1;

        renderSurface = null;
        hardwareDecode = 0;
        frameVideoType = PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_NONE;
        frameAudioType = PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_NONE;
        this.isOffline = false;
        drmState = STATE_INIT;
        licenseUrl = null;
        provisionUrl = null;
        if (drmSession != null) {
            drmSession.release();
            drmSession = null;
        }
        drmProvider = null;
        if (drmHandler != null) {
            drmHandler.removeCallbacksAndMessages(null);
            drmHandler = null;
        }
        // The DRM looper is quit here; handleDrmKey creates a new thread because drmHandler is now
        // null.
        if (drmHandlerThread != null) {
            drmHandlerThread.quit();
        }
        drmHandlerThread = null;

    }


    private static class AudioTrackInfo {
        int trackId = -1;
        String trackUrl = "";
    }

    /**
     * Callbacks from the native player. onEvent hands events to PlayerEventHandler, while the
     * frame, format, decrypt and capture callbacks call the listeners directly on the calling
     * thread.
     */
    ITVKPlayerNativeCallBack nativeCallback = new ITVKPlayerNativeCallBack() {

        @Override
        public void onEvent(int streamType, byte[] obj, long param1,
                            long param2) {
            Logger2.i(SelfPlayerAdapter.this.logTag, "mNativeCallback, id: " + streamType + ", param1: " + param1
                    + ", param2: " + param2);

            // param1 and param2 are narrowed to int for the message's arg1 and arg2, and obj
            // carries the byte payload.
            MessageSender.sendMessage(mPlayerEventHandler, streamType, (int) param1, (int) param2, obj);

        }

        public void onVideoData_YUV(byte[] y, byte[] u, byte[] v, int pitchy, int pitchu, int pitchv, int picWidth, int picHeight, long pts, int timestamp) {
            if (frameListener != null) {
                frameListener.onYuvFrame(y, u, v, pitchv, picWidth, picHeight, pts);
            }
        }

        public void onVideoData_RGB(byte[] videodata, int pitch, int picWidth, int picHeight, int timestamp, long pts) {
            if (frameListener != null) {
                frameListener.onRgbFrame(videodata, pitch, picWidth, picHeight, pts);
            }
        }

        public void onAudioData_PCM(byte[] data, int offset, int length, long pts) {
            if (frameListener != null) {
                frameListener.onPcmFrame(data, offset, length, pts);
            }
        }

        // Format changes skip the handler and go straight to the listener as event 16 with a
        // MediaCodecFormat object.
        public void onMediaCodecFormatChange(int mediaType, int width, int height, int vb, int fps, int pixelFormat, int format){
            MediaCodecFormat mediaCodecFormat = new MediaCodecFormat();
            mediaCodecFormat.width = width;
            mediaCodecFormat.height = height;
            mediaCodecFormat.vb = vb;
            mediaCodecFormat.fps = fps;
            mediaCodecFormat.pixelFormat = pixelFormat;
            mediaCodecFormat.format = format;

            notifyListener(16, 0, 0, mediaCodecFormat);
        }

        // Without a decrypt listener, each of these I/O callbacks returns -1.
        public long decryptIOOpen(String url) {
            if (mDecryptListener != null) {
                return mDecryptListener.open(url);
            }
            return -1;
        }

        public long decryptIORead(String filePath, byte[] buffer, int positionLow, long positionHigh) {
            if (mDecryptListener != null) {
                return mDecryptListener.read(filePath, buffer, positionLow, positionHigh);
            }
            return -1;
        }

        public long decryptIOClose(String url) {
            if (mDecryptListener != null) {
                return mDecryptListener.close(url);
            }
            return -1;
        }

        public void onCaptureSucceed(int id, long pts, int width, int height, Bitmap bitmap, int outputFormat) {
            if (mCaptureListener != null) {
                mCaptureListener.onSucceed(id, pts, width, height, bitmap, outputFormat);
            }
        }

        public void onCaptureFailed(int id, int errorCode) {
            if (mCaptureListener != null) {
                mCaptureListener.onFailed(id, errorCode);
            }
        }

        public void onSubtitleData(byte[] subtitleData, int width, int height, byte[] rgb_data, int index) {

        }

        public void onVideoData_multitrack(TVKVideoFrameParams[] frameParams, long pts, int trackCount) {

        }


        // Called by the prepared case, with codecType 2 for hardware and 1 for software; true
        // means that path can decode. On API 19 with the config set and frames below 720p,
        // hardware is refused and software accepted at once.
        public boolean getDecodeCap(int codecType, int codecId, int videoWidth, int videoHeight) {
            boolean bRet = false;

            // on API 19, videos below 720p are decoded in software only
            if ((TVKMediaPlayerConfig.PlayerConfig.is19_480p_below_force_soft.getValue())
                    && (Build.VERSION_CODES.KITKAT == Build.VERSION.SDK_INT) && (0 != videoWidth) && (0 != videoHeight)
                    && ((videoWidth * videoHeight) < (1280 * 720))
                    ) {
                if (2 == codecType) {
                    return false;
                } else if (1 == codecType) {
                    return true;
                }

            }

            // Hardware gives false below SDK 16, with hardware disabled, with mediacodec off,
            // without a surface on API 21 or 22, when a surface exists and CodecCapability reports
            // support, for an unknown type, or for an unsupported size; otherwise it gives true.
            if (2 == codecType) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || 1 == hardwareDecode) {
                    return bRet;
                }

                if (!TVKMediaPlayerConfig.PlayerConfig.is_use_mediacodec.getValue()) {
                    return bRet;
                }

                if (renderSurface == null && (Build.VERSION_CODES.LOLLIPOP == Build.VERSION.SDK_INT || Build.VERSION_CODES.LOLLIPOP_MR1 == Build.VERSION.SDK_INT)) {
                    Logger2.w(SelfPlayerAdapter.this.logTag, "This device is not support view is null");
                    return false;
                }

                final String typeName;
                switch (codecId) {
                    case 1:
                        typeName = "video/avc";
                        break;
                    case 3:
                        typeName = "video/hevc";
                        break;
                    default:
                        typeName = null;
                        break;
                }

                if (renderSurface != null && CodecCapability.supportsCodec(mContext, typeName)) {
                    return false;
                }

                if (TextUtils.isEmpty(typeName)) {
                    return false;
                }

                if (!TextUtils.isEmpty(typeName)
                        && !CodecCapability.supportsResolution(typeName, true, video_width, video_high)) {// 解码器能力查询，
                    Logger2.w(SelfPlayerAdapter.this.logTag, "This device is not support " + typeName + " " +
                            video_width + "x" + video_high + " !");
                    return false;
                }

                return true;
            } else if (1 == codecType) {
                if (2 == hardwareDecode) {
                    return false;
                }

                bRet = true;

                if (codecId == 3) {
                    if (isOffline) {
                        bRet = true;
                    } else if (!TextUtils.isEmpty(Build.MODEL)
                            && ("PRO 7 Plus".equals(Build.MODEL) || "PRO 7-H".equals(Build.MODEL))) {
                        bRet = true;
                    } else {
                        int cpuLevel = CodecCapability.getCpuLevel();
                        int requiredLevel = CodecCapability.getRequiredLevel(videoWidth, videoHeight);
                        if (cpuLevel < requiredLevel) {
                            bRet = false;
                        }

                    }
                }

                return bRet;

            }
            return bRet;
        }

    };







    /**
     * Hands the DRM session's MediaCrypto to the native player; a null crypto reports 112203 and
     * stops playback. Without a session nothing happens.
     */
    private void setupMediaCrypto() {
        if (drmSession != null) {
            MediaCrypto mediaCrypto = drmSession.getMediaCrypto();
            if (mediaCrypto != null) {
                if (nativePlayer != null) {
                    mMediaCrypto = mediaCrypto;
                    nativePlayer.setMediaCrypto(mediaCrypto);
                }
            } else {
                //create mediacrypto err, stop play
                Logger2.e(logTag, "create mediacrypto err.");
                notifyListener(112203, (int)lastpostion,
                        0, null);
                try {
                    stopPlayback();
                } catch (Exception e) {
                    Logger2.logException(logTag, e);
                }
            }
        }
    }

    @Override
    public void setDrmInfo(String provision, String license) {
        Logger2.i(logTag, "setDrmInfo, provisionUrl:" + provision + ", licenseUrl:" + license);

        // Read by applyNativeParams at open and by the prepared and key-tag cases, so this must be
        // called before openPlayer; resetPlayer clears both URLs.
        provisionUrl = provision;
        licenseUrl = license;
    }

    @Override
    public void setHeadPhonePlug(int type, boolean connect) {
        if (null != nativePlayer) {
            nativePlayer.setHeadPhonePlug(type, connect);
        }
    }

    /**
     * Builds a DRM session from an HLS key tag. It takes a provider from DrmFactory, initialises
     * it with the provision and license URLs, parses the tag into DrmInitData, and creates a
     * session whose key callbacks post 74565 or 74566 to the event handler. Any failure notifies
     * errId with the last position and stops playback.
     */
    private void handleDrmKey(Object obj) {

        if (!(obj instanceof byte[])) {
            return;
        }

        // stays an error code unless the drm session gets created
        int errId = 112201;

        // Labelled block: break setup skips the remaining steps and keeps the current errId.
        setup:
        {
            if (TextUtils.isEmpty(licenseUrl)) {
                Logger2.e(logTag, "drm license is null.");
            } else {
                DrmProvider drmProvider = null;
                try {
                    drmProvider = DrmFactory.createProvider(HotRefreshResponseHandler.DEFAULT_DRM);
                } catch (UnsupportedDrmException e) {
                    Logger2.logException(logTag, e);
                }
                if (drmProvider == null) {
                    Logger2.e(logTag, "unsupport drm.");
                    // 112202 marks an unavailable provider; every other failure keeps 112201.
                    errId = 112202;
                } else {
                    this.drmProvider = drmProvider;
                    try {
                        this.drmProvider.init(provisionUrl, licenseUrl, true);
                    } catch (IllegalStateException e) {
                        Logger2.logException(logTag, e);
                        break setup;
                    }

                    // The tag name is prepended so the bytes parse as a full #EXT-X-KEY line.
                    String tagData = "#EXT-X-KEY:" + new String((byte[]) obj, Charset.forName("UTF-8"));
                    DrmInitData initData = null;
                    try {
                        initData = HlsKeyTagParser.parseDrmInitData(tagData);
                    } catch (IOException  e) {
                        Logger2.logException(logTag, e);
                    }
                    if (initData == null) {
                        Logger2.e(logTag, "parse xkey err.");
                    } else {
                        // The DRM handler thread is created once and reused for later key tags
                        // until resetPlayer quits it.
                        if (drmHandler == null) {
                            try {
                                drmHandlerThread = new HandlerThread("TVK_DRM");
                                drmHandlerThread.start();
                                drmHandler = new Handler(drmHandlerThread.getLooper());
                            } catch (Exception e) {
                                Logger2.e(logTag, "create drm handler err.");
                            }
                        }
                        DownloadCallbackListener drmSession = null;
                        try {
                            drmSession = DrmFactory.createSession(this.drmProvider, drmHandler, drmHandlerThread.getLooper(), initData);
                        } catch (Exception e) {
                            Logger2.logException(logTag, e);
                            break setup;
                        }
                        drmSession.setListener(new DownloadCallbackListener.Listener() {
                            @Override
                            public void onKeyReady() {
                                MessageSender.sendMessage(mPlayerEventHandler, 74565,0,0,null);
                            }

                            @Override
                            public void onKeyError(Exception e) {
                                MessageSender.sendMessage(mPlayerEventHandler, 74566,0,0,null);
                            }
                        });
                        // A new session replaces any earlier one, which is released first.
                        if (this.drmSession != null) {
                            this.drmSession.release();
                        }
                        this.drmSession = drmSession;
                        errId = 0;
                    }
                }
            }
        }

        if (errId != 0) {
            notifyListener(errId, (int)lastpostion, errId, null);
            try {
                stopPlayback();
            } catch (Exception e) {
                Logger2.logException(logTag, e);
            }
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and performs no check, and T is inferred as RuntimeException at
        // each call, so a checked exception leaves without a throws clause. The method never
        // returns normally; its return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
