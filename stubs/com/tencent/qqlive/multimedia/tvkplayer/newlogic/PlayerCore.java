// Stand-in for the video player SDK (not served): the player core a MediaPlayerManager drives.
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKPlayerProcess;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

import java.util.Map;

public interface PlayerCore {
    interface ErrorListener {
        boolean onError(PlayerCore mp, int what, Object obj);
    }

    interface MessageListener {
        boolean onMessage(PlayerCore mp, int what, Object obj);
    }

    interface CompletionListener {
        void onCompletion(PlayerCore mp);
    }

    interface PreparedListener {
        void onPrepared(PlayerCore mp);
    }

    interface SeekListener {
        void onSeekComplete(PlayerCore mp);
    }

    interface SizeListener {
        void onVideoSizeChanged(PlayerCore mp, int width, int height);
    }

    interface ImageCaptureListener {
        void onCaptureSucceed(int id, long position, int width, int height, Bitmap bitmap, long startPosition);

        void onCaptureFailed(int id, int errCode);
    }

    interface IoListener {
        long open(String filePath);

        long read(String filePath, byte[] data, int size, long offset);

        long close(String filePath);
    }

    void setInfoListener(ErrorListener listener);

    void setStopListener(PreparedListener listener);

    void setStartListener(CompletionListener listener);

    void setSeekCompleteListener(SeekListener listener);

    void setVideoSizeListener(SizeListener listener);

    void setMessageEventListener(MessageListener listener);

    void setFileIoAdapter(IoListener adapter);

    void setCaptureListener(ImageCaptureListener listener);

    void setVideoInfo(TVKPlayerVideoInfo videoInfo, TVKNetVideoInfo netVideoInfo, int formatType, String videoId,
                      Map<String, String> extraParams, boolean needCheck);

    void setDrmInfo(String provisionUrl, String cgiError);

    void setAudioSwitching(boolean switching, long startPosition, long endPosition);

    void setLiveStream(boolean liveStream);

    void setStartAndEndPosition(long startPosition, long endPosition);

    void setLoopback(boolean loopback, long startPosition, long endPosition);

    void setNextDataSource(String tag);

    void setOption(String key, String value);

    void setExtraParameter(String key, String value);

    void setFlag(int tag, boolean value);

    void setAudioDeviceState(int device, boolean plugged);

    void reset();

    void openMedia(String url, String[] backupUrls, long startTime, long openTime);

    int getOpenResult();

    void start() throws TVKPlayerException;

    void pause() throws TVKPlayerException;

    void stop() throws TVKPlayerException;

    void release();

    void seekTo(int msec, int flag);

    void switchDefinition(String url, String[] backupUrls);

    void switchAudioTrack(String trackName, String trackKey);

    void updateVideoView(TVKPlayerVideoView videoView);

    boolean isPlaying();

    boolean isPausing();

    long getCurrentPosition();

    long getPlayPosition();

    long getDuration();

    long getDurationMs();

    long getPlayedDuration();

    long getBufferedDuration();

    long getCachedDuration();

    long getReadHeaderTime();

    int getBufferPercent();

    int getBufferType();

    int getDecoderType();

    int getPlayerType();

    int getVideoWidth();

    int getVideoHeight();

    int getVideoRotation();

    String getMediaInfo();

    String getStreamDumpInfo();

    String getHlsTagInfo(String tag);

    boolean getOutputMute();

    boolean setOutputMute(boolean mute);

    void setAudioGainRatio(float ratio);

    void setPlaySpeedRatio(float ratio);

    int captureImage(String url, int format, int width, int height, int timeout, int quality, int position);

    ITVKPlayerProcess createPlayerProcess();

    ITVKPlayerProcess getPlayerProcess();

    ITVKPlayerProcess getProcess();

    void onGetProcess();

    void refreshPlayerProcess();

    void refreshEffect();
}
