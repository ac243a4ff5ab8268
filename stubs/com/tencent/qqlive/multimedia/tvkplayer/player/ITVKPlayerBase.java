// Stand-in for the video player SDK (not served): a player core, as the SDK's SystemMediaPlayer
// implements it over android.media.MediaPlayer, with the callbacks it reports through.
package com.tencent.qqlive.multimedia.tvkplayer.player;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkmonet.process.EffectEngine;

import java.util.Map;

public interface ITVKPlayerBase {

    enum PlayerState {
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, STARTED_SEEKING, PAUSED, PAUSED_SEEKING, STOPPING, STOPPED
    }

    enum PLAYER_AVFRAME_TYPE {
        NONE
    }

    interface IPlayerBaseCallBack {
        void onEvent(int msgType, int arg1, int arg2, Object obj);
    }

    interface IVideoCaptureCallBack {
        void onCaptureSucceed(int reqId, long reqTimeMs, int width, int height, Bitmap bitmap, long times);

        void onCaptureFailed(int reqId, int errCode);
    }

    interface IAVFrameOutCallBack {
    }

    interface IIOReaderCallBack {
    }

    void setPlayerCallBack(IPlayerBaseCallBack cb);

    void setVideoCaptureCallBack(IVideoCaptureCallBack cb);

    void setAVFrameOutCallBack(IAVFrameOutCallBack outCallBack);

    void setIOReaderCallBack(IIOReaderCallBack outCallBack);

    void setConfigMap(String key, String value);

    void openPlayerByURL(String url, String[] ips, long startPosition, long skipEnd);

    void openPlayerByURL(String url, String[] ips, long startPosition, long skipEnd, boolean hasIo);

    void switchDefForURL(String url, String[] ips);

    void switchAudioTrackForURL(String audioTrack, String audioUrl);

    void setNextDataSource(String url);

    void updateRenderSurface(PlayerDisplay display);

    void start();

    void pause();

    void stop();

    void stopAsync();

    void seekTo(int positionSec, int seekMode);

    void seekToNextClip();

    boolean isPlaying();

    boolean isPausing();

    long getCurrentPositionMs();

    long getDurationMs();

    long getOpenFileTimeMs();

    long getPlayerBufferLenMs();

    long getPlayerBufferedDataSize();

    int getBufferPercent();

    int getVideoWidth();

    int getVideoHeight();

    int getVideoRotation();

    int getLastErrNO();

    int getPlayerDescriptionId();

    int getPlayingSliceNO();

    String getHlsTagInfo(String tag);

    String getStreamDumpInfo();

    boolean isOutputMute();

    boolean setOutputMute(boolean mute);

    int setPlaySpeedRatio(float ratio);

    void setAudioGainRatio(float ratio);

    int updateDataProperty(String url);

    int captureImageInTime(String path, int width, int height, int timeoutMs, int pixelFormat, int reserved, long timeStampUs);

    void forcedToHardareDecoder();

    void forcedToSoftwareDecoder();

    void setVideoFrameOutput(PLAYER_AVFRAME_TYPE type);

    void setAudioPcmOutput(PLAYER_AVFRAME_TYPE type);

    void setCgiDurationMs(long durationMs);

    void setCgiVideoHW(int width, int height);

    void setDrmInfo(String provisionUrl, String cgiError);

    void setExtraParameters(int functionId, int key, long value, long reserved);

    void setExtraParameters(int paramId, int paramValue, String value1, String value2, String value3);

    void setExtraParameters(int key, int value);

    void setHeadPhonePlug(int state, boolean isReset);

    void setHttpHeader(Map<String, String> header);

    void setLoopback(boolean loopback, long startTime, long endTime);

    void setSeekToStartTimeAndLoopBack(boolean seekToStartTime, long startTime, long endTime);

    void setStartAndEndPosition(long startTime, long endTime);

    void setMonetProcess(EffectEngine process);
}
