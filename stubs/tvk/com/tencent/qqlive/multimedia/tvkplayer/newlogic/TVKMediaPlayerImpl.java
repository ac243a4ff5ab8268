// Stand-in for the video player SDK's player core (not served; its native core can't be had). It
// keeps its listeners and settings; opening a media reports error 111006 (no player core) through
// the error listener, so it never plays.
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKPlayerProcess;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

import java.util.Map;

public class TVKMediaPlayerImpl implements PlayerCore {
    private ErrorListener errorListener;
    private boolean outputMute;
    private int openResult;

    public TVKMediaPlayerImpl(Context context, ITVKVideoViewBase videoView) {
    }

    @Override
    public void setInfoListener(ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setStopListener(PreparedListener listener) {
    }

    @Override
    public void setStartListener(CompletionListener listener) {
    }

    @Override
    public void setSeekCompleteListener(SeekListener listener) {
    }

    @Override
    public void setVideoSizeListener(SizeListener listener) {
    }

    @Override
    public void setMessageEventListener(MessageListener listener) {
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
    }

    @Override
    public void setDrmInfo(String provisionUrl, String cgiError) {
    }

    @Override
    public void setAudioSwitching(boolean switching, long startPosition, long endPosition) {
    }

    @Override
    public void setLiveStream(boolean liveStream) {
    }

    @Override
    public void setStartAndEndPosition(long startPosition, long endPosition) {
    }

    @Override
    public void setLoopback(boolean loopback, long startPosition, long endPosition) {
    }

    @Override
    public void setNextDataSource(String tag) {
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
    }

    @Override
    public void reset() {
        openResult = 0;
    }

    @Override
    public void openMedia(String url, String[] backupUrls, long startTime, long openTime) {
        openResult = -1;
        if (errorListener != null) {
            errorListener.onError(this, 111006, url);
        }
    }

    @Override
    public int getOpenResult() {
        return openResult;
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
    }

    @Override
    public void seekTo(int msec, int flag) {
    }

    @Override
    public void switchDefinition(String url, String[] backupUrls) {
    }

    @Override
    public void switchAudioTrack(String trackName, String trackKey) {
    }

    @Override
    public void updateVideoView(TVKPlayerVideoView videoView) {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isPausing() {
        return false;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getPlayPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getDurationMs() {
        return 0;
    }

    @Override
    public long getPlayedDuration() {
        return 0;
    }

    @Override
    public long getBufferedDuration() {
        return 0;
    }

    @Override
    public long getCachedDuration() {
        return 0;
    }

    @Override
    public long getReadHeaderTime() {
        return 0;
    }

    @Override
    public int getBufferPercent() {
        return 0;
    }

    @Override
    public int getBufferType() {
        return 0;
    }

    @Override
    public int getDecoderType() {
        return 0;
    }

    @Override
    public int getPlayerType() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoRotation() {
        return 0;
    }

    @Override
    public String getMediaInfo() {
        return "";
    }

    @Override
    public String getStreamDumpInfo() {
        return "";
    }

    @Override
    public String getHlsTagInfo(String tag) {
        return "";
    }

    @Override
    public boolean getOutputMute() {
        return outputMute;
    }

    @Override
    public boolean setOutputMute(boolean mute) {
        outputMute = mute;
        return true;
    }

    @Override
    public void setAudioGainRatio(float ratio) {
    }

    @Override
    public void setPlaySpeedRatio(float ratio) {
    }

    @Override
    public int captureImage(String url, int format, int width, int height, int timeout, int quality, int position) {
        return -1;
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
