// Stand-in for the video player SDK (not served): hands a player's reports to the listeners the app
// set on it. clear() drops them all; the player then counts as no longer active.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;

public class PlayerListener {
    private volatile boolean active = true;
    private ITVKMediaPlayer.OnCompletionListener onCompletionListener;
    private ITVKMediaPlayer.OnErrorListener onErrorListener;
    private ITVKMediaPlayer.OnInfoListener onInfoListener;
    private ITVKMediaPlayer.OnNetVideoInfoListener onNetVideoInfoListener;
    private ITVKMediaPlayer.OnVideoPreparedListener onVideoPreparedListener;
    private ITVKMediaPlayer.OnVideoPreparingListener onVideoPreparingListener;
    private ITVKMediaPlayer.OnVideoOutputFrameListener onVideoOutputFrameListener;
    private ITVKMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private ITVKMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private ITVKMediaPlayer.OnCaptureImageListener onCaptureImageListener;
    private ITVKMediaPlayer.OnPermissionTimeoutListener onPermissionTimeoutListener;
    private ITVKMediaPlayer.OnLoopBackChangedListener onLoopBackChangedListener;
    private ITVKMediaPlayer.OnLogoPositionListener onLogoPositionListener;
    private ITVKMediaPlayer.OnPostRollAdListener onPostRollAdListener;
    private ITVKMediaPlayer.OnPreAdListener onPreAdListener;
    private ITVKMediaPlayer.OnMidAdListener onMidAdListener;
    private ITVKMediaPlayer.OnScrollAdListener onScrollAdListener;
    private ITVKMediaPlayer.OnAdClickedListener onAdClickedListener;
    private ITVKMediaPlayer.OnAdCustomCommandListener onAdCustomCommandListener;
    private ITVKMediaPlayer.onAudioPcmDataListener onAudioPcmDataListener;

    public boolean isValid() {
        return active;
    }

    public boolean isActive() {
        return active;
    }

    public void clear() {
        active = false;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onNetVideoInfoListener = null;
        onVideoPreparedListener = null;
        onVideoPreparingListener = null;
        onVideoOutputFrameListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onCaptureImageListener = null;
        onPermissionTimeoutListener = null;
        onLoopBackChangedListener = null;
        onLogoPositionListener = null;
        onPostRollAdListener = null;
        onPreAdListener = null;
        onMidAdListener = null;
        onScrollAdListener = null;
        onAdClickedListener = null;
        onAdCustomCommandListener = null;
        onAudioPcmDataListener = null;
    }

    public boolean hasCaptureImageListener() {
        return onCaptureImageListener != null;
    }

    public boolean hasPermissionTimeoutListener() {
        return onPermissionTimeoutListener != null;
    }

    public boolean isPermissionTimeoutEnabled() {
        return onPermissionTimeoutListener != null;
    }

    public boolean hasPostrollAdPreparedListener() {
        return onPostRollAdListener != null;
    }

    public void onCompletion(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnCompletionListener l = onCompletionListener;
        if (l != null) {
            l.onCompletion(mp);
        }
    }

    public void onError(ITVKMediaPlayer mp, int model, int what, int position, String detailInfo, Object info) {
        ITVKMediaPlayer.OnErrorListener l = onErrorListener;
        if (l != null) {
            l.onError(mp, model, what, position, detailInfo, info);
        }
    }

    public void onInfo(ITVKMediaPlayer mp, int what, Object extra) {
        ITVKMediaPlayer.OnInfoListener l = onInfoListener;
        if (l != null) {
            l.onInfo(mp, what, extra);
        }
    }

    public void onNetVideoInfo(ITVKMediaPlayer mp, TVKNetVideoInfo netVideoInfo) {
        ITVKMediaPlayer.OnNetVideoInfoListener l = onNetVideoInfoListener;
        if (l != null) {
            l.onNetVideoInfo(mp, netVideoInfo);
        }
    }

    public void onVideoPrepared(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnVideoPreparedListener l = onVideoPreparedListener;
        if (l != null) {
            l.onVideoPrepared(mp);
        }
    }

    public void onVideoPreparing(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnVideoPreparingListener l = onVideoPreparingListener;
        if (l != null) {
            l.onVideoPreparing(mp);
        }
    }

    public void onSeekComplete(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnSeekCompleteListener l = onSeekCompleteListener;
        if (l != null) {
            l.onSeekComplete(mp);
        }
    }

    public void onVideoSizeChanged(ITVKMediaPlayer mp, int width, int height) {
        ITVKMediaPlayer.OnVideoSizeChangedListener l = onVideoSizeChangedListener;
        if (l != null) {
            l.onVideoSizeChanged(mp, width, height);
        }
    }

    public void onCaptureImageSucceed(ITVKMediaPlayer mp, int id, int width, int height, Bitmap bitmap) {
        ITVKMediaPlayer.OnCaptureImageListener l = onCaptureImageListener;
        if (l != null) {
            l.onCaptureImageSucceed(mp, id, width, height, bitmap);
        }
    }

    public void onCaptureImageFailed(ITVKMediaPlayer mp, int id, int errCode) {
        ITVKMediaPlayer.OnCaptureImageListener l = onCaptureImageListener;
        if (l != null) {
            l.onCaptureImageFailed(mp, id, errCode);
        }
    }

    public void onPermissionTimeout(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnPermissionTimeoutListener l = onPermissionTimeoutListener;
        if (l != null) {
            l.onPermissionTimeout(mp);
        }
    }

    public void onLoopBackChanged(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnLoopBackChangedListener l = onLoopBackChangedListener;
        if (l != null) {
            l.onLoopBackChanged(mp);
        }
    }

    public void onOriginalLogoPosition(ITVKMediaPlayer mp, int x, int y, int width, int height, boolean show) {
        ITVKMediaPlayer.OnLogoPositionListener l = onLogoPositionListener;
        if (l != null) {
            l.onOriginalLogoPosition(mp, x, y, width, height, show);
        }
    }

    public void onPostrollAdPrepared(ITVKMediaPlayer mp, long adDuration) {
        ITVKMediaPlayer.OnPostRollAdListener l = onPostRollAdListener;
        if (l != null) {
            l.onPostrollAdPrepared(mp, adDuration);
        }
    }

    public void onPostrollAdPreparing(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnPostRollAdListener l = onPostRollAdListener;
        if (l != null) {
            l.onPostrollAdPreparing(mp);
        }
    }

    public void setOnCompletionListener(ITVKMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(ITVKMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(ITVKMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnNetVideoInfoListener(ITVKMediaPlayer.OnNetVideoInfoListener listener) {
        onNetVideoInfoListener = listener;
    }

    public void setOnVideoPreparedListener(ITVKMediaPlayer.OnVideoPreparedListener listener) {
        onVideoPreparedListener = listener;
    }

    public void setOnVideoPreparingListener(ITVKMediaPlayer.OnVideoPreparingListener listener) {
        onVideoPreparingListener = listener;
    }

    public void setOnVideoOutputFrameListener(ITVKMediaPlayer.OnVideoOutputFrameListener listener) {
        onVideoOutputFrameListener = listener;
    }

    public void setOnSeekCompleteListener(ITVKMediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(ITVKMediaPlayer.OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnCaptureImageListener(ITVKMediaPlayer.OnCaptureImageListener listener) {
        onCaptureImageListener = listener;
    }

    public void setOnPermissionTimeoutListener(ITVKMediaPlayer.OnPermissionTimeoutListener listener) {
        onPermissionTimeoutListener = listener;
    }

    public void setOnLoopbackChangedListener(ITVKMediaPlayer.OnLoopBackChangedListener listener) {
        onLoopBackChangedListener = listener;
    }

    public void setOnLogoPositionListener(ITVKMediaPlayer.OnLogoPositionListener listener) {
        onLogoPositionListener = listener;
    }

    public void setOnPostRollAdListener(ITVKMediaPlayer.OnPostRollAdListener listener) {
        onPostRollAdListener = listener;
    }

    public void setOnPreAdListener(ITVKMediaPlayer.OnPreAdListener listener) {
        onPreAdListener = listener;
    }

    public void setOnMidAdListener(ITVKMediaPlayer.OnMidAdListener listener) {
        onMidAdListener = listener;
    }

    public void setOnScrollAdListener(ITVKMediaPlayer.OnScrollAdListener listener) {
        onScrollAdListener = listener;
    }

    public void setOnAdClickedListener(ITVKMediaPlayer.OnAdClickedListener listener) {
        onAdClickedListener = listener;
    }

    public void setOnAdCustomCommandListener(ITVKMediaPlayer.OnAdCustomCommandListener listener) {
        onAdCustomCommandListener = listener;
    }

    public void setOnAudioPcmDataListener(ITVKMediaPlayer.onAudioPcmDataListener listener) {
        onAudioPcmDataListener = listener;
    }
}
