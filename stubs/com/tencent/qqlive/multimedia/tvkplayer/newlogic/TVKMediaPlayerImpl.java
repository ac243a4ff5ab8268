// Stand-in for the video player SDK's player core (not served; its native core can't be had). It
// plays through the SDK's own SystemMediaPlayer (over android.media.MediaPlayer) and turns that
// player's events into the calls of a MediaPlayerManager's listeners: 2 prepared, 0 completion,
// 1 seek done, 3 video size, 20 to 29 info messages (as 2020 to 2029), any other code an error.
// It draws no picture (no surface is given to the system player).
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.content.Context;
import android.os.Message;

import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKPlayerProcess;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer.SystemMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

import java.util.Map;

public class TVKMediaPlayerImpl implements PlayerCore {
    private final ITVKPlayerBase player;
    private ErrorListener errorListener;
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private SeekListener seekListener;
    private SizeListener sizeListener;
    private MessageListener messageListener;
    private int openResult;
    private long startPosition;
    private long skipEnd;

    public TVKMediaPlayerImpl(Context context, ITVKVideoViewBase videoView) {
        player = new SystemMediaPlayer(context, null);
        player.setPlayerCallBack(new ITVKPlayerBase.IPlayerBaseCallBack() {
            @Override
            public void onEvent(int msgType, int arg1, int arg2, Object obj) {
                dispatch(msgType, arg1, arg2, obj);
            }
        });
    }

    private void dispatch(int msgType, int arg1, int arg2, Object obj) {
        switch (msgType) {
            case 2:
                if (preparedListener != null) {
                    preparedListener.onPrepared(this);
                }
                return;
            case 0:
                if (completionListener != null) {
                    completionListener.onCompletion(this);
                }
                return;
            case 1:
                if (seekListener != null) {
                    seekListener.onSeekComplete(this);
                }
                return;
            case 3:
                if (sizeListener != null) {
                    sizeListener.onVideoSizeChanged(this, arg1, arg2);
                }
                return;
            default:
                Message msg = Message.obtain(null, msgType, arg1, arg2, obj);
                if (msgType >= 20 && msgType < 30) {
                    if (messageListener != null) {
                        msg.what = 2000 + msgType;
                        messageListener.onMessage(this, msg.what, msg);
                    }
                } else if (errorListener != null) {
                    errorListener.onError(this, msgType, msg);
                }
        }
    }

    @Override
    public void setInfoListener(ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setStopListener(PreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setStartListener(CompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setSeekCompleteListener(SeekListener listener) {
        seekListener = listener;
    }

    @Override
    public void setVideoSizeListener(SizeListener listener) {
        sizeListener = listener;
    }

    @Override
    public void setMessageEventListener(MessageListener listener) {
        messageListener = listener;
    }

    @Override
    public void setFileIoAdapter(IoListener adapter) {
    }

    @Override
    public void setCaptureListener(ImageCaptureListener listener) {
    }

    @Override
    public void setVideoInfo(TVKPlayerVideoInfo videoInfo, TVKNetVideoInfo netVideoInfo, int formatType, String videoId,
                             Map<String, String> extraParams, boolean needCheck) {
        if (extraParams != null) {
            player.setHttpHeader(extraParams);
        }
    }

    @Override
    public void setDrmInfo(String provisionUrl, String cgiError) {
        player.setDrmInfo(provisionUrl, cgiError);
    }

    @Override
    public void setAudioSwitching(boolean switching, long startPosition, long endPosition) {
    }

    @Override
    public void setLiveStream(boolean liveStream) {
    }

    @Override
    public void setStartAndEndPosition(long startPosition, long endPosition) {
        this.startPosition = startPosition;
        this.skipEnd = endPosition;
        player.setStartAndEndPosition(startPosition, endPosition);
    }

    @Override
    public void setLoopback(boolean loopback, long startPosition, long endPosition) {
        player.setLoopback(loopback, startPosition, endPosition);
    }

    @Override
    public void setNextDataSource(String tag) {
        player.setNextDataSource(tag);
    }

    @Override
    public void setOption(String key, String value) {
    }

    @Override
    public void setExtraParameter(String key, String value) {
    }

    @Override
    public void setFlag(int tag, boolean value) {
    }

    @Override
    public void setAudioDeviceState(int device, boolean plugged) {
        player.setHeadPhonePlug(device, plugged);
    }

    @Override
    public void reset() {
        openResult = 0;
    }

    /**
     * A refused open (the system player is not idle, or the URL can't be opened) reports -1 and an
     * error 111006.
     */
    @Override
    public void openMedia(String url, String[] backupUrls, long startTime, long openTime) {
        try {
            player.openPlayerByURL(url, backupUrls, startTime, skipEnd);
            openResult = 0;
        } catch (Exception e) {
            openResult = -1;
            if (errorListener != null) {
                errorListener.onError(this, 111006, Message.obtain(null, 111006, (int) startTime, 0, url));
            }
        }
    }

    @Override
    public int getOpenResult() {
        return openResult;
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void release() {
        player.stopAsync();
    }

    @Override
    public void seekTo(int msec, int flag) {
        player.seekTo(msec, flag);
    }

    @Override
    public void switchDefinition(String url, String[] backupUrls) {
        player.switchDefForURL(url, backupUrls);
    }

    @Override
    public void switchAudioTrack(String trackName, String trackKey) {
        player.switchAudioTrackForURL(trackName, trackKey);
    }

    @Override
    public void updateVideoView(TVKPlayerVideoView videoView) {
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public boolean isPausing() {
        return player.isPausing();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPositionMs();
    }

    @Override
    public long getPlayPosition() {
        return player.getCurrentPositionMs();
    }

    @Override
    public long getDuration() {
        return player.getDurationMs();
    }

    @Override
    public long getDurationMs() {
        return player.getDurationMs();
    }

    @Override
    public long getPlayedDuration() {
        return player.getCurrentPositionMs();
    }

    @Override
    public long getBufferedDuration() {
        return player.getPlayerBufferLenMs();
    }

    @Override
    public long getCachedDuration() {
        return player.getPlayerBufferLenMs();
    }

    @Override
    public long getReadHeaderTime() {
        return player.getOpenFileTimeMs();
    }

    @Override
    public int getBufferPercent() {
        return player.getBufferPercent();
    }

    @Override
    public int getBufferType() {
        return 0;
    }

    @Override
    public int getDecoderType() {
        return 0;
    }

    /**
     * 1: the system player.
     */
    @Override
    public int getPlayerType() {
        return 1;
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getVideoRotation() {
        return player.getVideoRotation();
    }

    @Override
    public String getMediaInfo() {
        return "";
    }

    @Override
    public String getStreamDumpInfo() {
        return player.getStreamDumpInfo();
    }

    @Override
    public String getHlsTagInfo(String tag) {
        return player.getHlsTagInfo(tag);
    }

    @Override
    public boolean getOutputMute() {
        return player.isOutputMute();
    }

    @Override
    public boolean setOutputMute(boolean mute) {
        return player.setOutputMute(mute);
    }

    @Override
    public void setAudioGainRatio(float ratio) {
        player.setAudioGainRatio(ratio);
    }

    @Override
    public void setPlaySpeedRatio(float ratio) {
        player.setPlaySpeedRatio(ratio);
    }

    @Override
    public int captureImage(String url, int format, int width, int height, int timeout, int quality, int position) {
        return player.captureImageInTime(url, width, height, timeout, format, quality, position);
    }

    @Override
    public ITVKPlayerProcess createPlayerProcess() {
        return null;
    }

    @Override
    public ITVKPlayerProcess getPlayerProcess() {
        return null;
    }

    @Override
    public ITVKPlayerProcess getProcess() {
        return null;
    }

    @Override
    public void onGetProcess() {
    }

    @Override
    public void refreshPlayerProcess() {
    }

    @Override
    public void refreshEffect() {
    }
}
