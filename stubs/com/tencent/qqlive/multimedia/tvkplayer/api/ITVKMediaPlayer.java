// Stand-in for the video player SDK's player interface (not served): what the app calls and what
// the SDK's own MediaPlayerManager implements, with the listeners it reports through.
package com.tencent.qqlive.multimedia.tvkplayer.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKPlayerProcess;

public interface ITVKMediaPlayer {

    interface OnCompletionListener {
        void onCompletion(ITVKMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(ITVKMediaPlayer mp, int model, int what, int position, String detailInfo, Object info);
    }

    interface OnInfoListener {
        boolean onInfo(ITVKMediaPlayer mp, int what, Object extra);
    }

    interface OnNetVideoInfoListener {
        void onNetVideoInfo(ITVKMediaPlayer mp, TVKNetVideoInfo netVideoInfo);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(ITVKMediaPlayer mp);
    }

    interface OnVideoPreparingListener {
        void onVideoPreparing(ITVKMediaPlayer mp);
    }

    interface OnVideoOutputFrameListener {
        void OnVideoOutputFrame(byte[] frameData, int width, int height, int rotation, int colorFormat, long timestamp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(ITVKMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(ITVKMediaPlayer mp, int width, int height);
    }

    interface OnCaptureImageListener {
        void onCaptureImageSucceed(ITVKMediaPlayer mp, int id, int width, int height, Bitmap bitmap);

        void onCaptureImageFailed(ITVKMediaPlayer mp, int id, int errCode);
    }

    interface OnPermissionTimeoutListener {
        void onPermissionTimeout(ITVKMediaPlayer mp);
    }

    interface OnLoopBackChangedListener {
        void onLoopBackChanged(ITVKMediaPlayer mp);
    }

    interface OnLogoPositionListener {
        void onOriginalLogoPosition(ITVKMediaPlayer mp, int x, int y, int width, int height, boolean show);
    }

    interface OnPostRollAdListener {
        void onPostrollAdPrepared(ITVKMediaPlayer mp, long adDuration);

        void onPostrollAdPreparing(ITVKMediaPlayer mp);
    }

    interface OnGetUserInfoListener {
        TVKUserInfo onGetUserInfo(ITVKMediaPlayer mp);
    }

    interface OnPreAdListener {
    }

    interface OnMidAdListener {
    }

    interface OnScrollAdListener {
    }

    interface OnAdClickedListener {
    }

    interface OnAdCustomCommandListener {
    }

    interface onAudioPcmDataListener {
    }

    void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo playerVideoInfo, String definition, long startPos, long endPos);

    void openMediaPlayerByUrl(Context context, String url, long startPos, long endPos);

    void openMediaPlayerByUrl(Context context, String url, long startPos, long endPos, TVKUserInfo userInfo, TVKPlayerVideoInfo playerVideoInfo);

    void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pfd, long startPos, long endPos);

    void updatePlayerVideoView(ITVKVideoViewBase videoView);

    void updateUserInfo(TVKUserInfo userInfo);

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(int msec);

    void seekToAccuratePos(int msec);

    void seekToAccuratePosFast(int msec);

    void seekForLive(long positionMs);

    boolean isPlaying();

    boolean isPausing();

    boolean isContinuePlaying();

    boolean isPlayingAD();

    boolean isADRunning();

    boolean isAdMidPagePresent();

    void removeAdMidPagePresent();

    boolean isNeedPlayPostRollAd();

    boolean isLoopBack();

    void setLoopback(boolean isLoopback);

    long getCurrentPosition();

    long getDuration();

    long getPlayedTime();

    long getAdCurrentPosition();

    int getBufferPercent();

    int getDownloadSpeed(int type);

    int getVideoWidth();

    int getVideoHeight();

    int getVideoRotation();

    TVKNetVideoInfo getCurNetVideoInfo();

    String getStreamDumpInfo();

    String getHlsTagInfo(String tag);

    ITVKPlayerProcess getProcess();

    boolean getOutputMute();

    boolean setOutputMute(boolean value);

    void setAudioGainRatio(float value);

    void setPlaySpeedRatio(float ratio);

    void setVideoScaleParam(float scale);

    void setXYaxis(int type);

    void switchDefinition(String definition);

    void switchDefinition(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition);

    void switchDefinitionWithReopen(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition);

    void switchAudioTrack(String audioTrackName);

    void switchAudioTrack(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo);

    void switchSubtitle(String subLang);

    void setNextPlayerVideoInfo(TVKPlayerVideoInfo videoInfo);

    void setNextLoopVideoInfo(TVKPlayerVideoInfo videoInfo, String channelId);

    void onRealTimeInfoChange(int infoType, Object value);

    void onClickPause();

    void onClickPause(ViewGroup container);

    void onSkipAdResult(boolean flag);

    void skipAd();

    boolean onTouchEvent(View view, MotionEvent ev);

    boolean onKeyEvent(KeyEvent event);

    int captureImageInTime(int width, int height) throws IllegalAccessException;

    void pauseDownload();

    void resumeDownload();

    void saveReport();

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnNetVideoInfoListener(OnNetVideoInfoListener listener);

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnVideoPreparingListener(OnVideoPreparingListener listener);

    void setOnVideoOutputFrameListener(OnVideoOutputFrameListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnCaptureImageListener(OnCaptureImageListener listener);

    void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener);

    void setOnLoopbackChangedListener(OnLoopBackChangedListener listener);

    void setOnLogoPositionListener(OnLogoPositionListener listener);

    void setOnPostRollAdListener(OnPostRollAdListener listener);

    void setOnGetUserInfoListener(OnGetUserInfoListener listener);

    void setOnPreAdListener(OnPreAdListener listener);

    void setOnMidAdListener(OnMidAdListener listener);

    void setOnScrollAdListener(OnScrollAdListener listener);

    void setOnAdClickedListener(OnAdClickedListener listener);

    void setOnAdCustomCommandListener(OnAdCustomCommandListener listener);

    void setOnAudioPcmDataListener(onAudioPcmDataListener listener);
}
