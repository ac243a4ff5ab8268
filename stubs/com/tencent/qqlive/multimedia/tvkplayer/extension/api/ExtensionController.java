// Stand-in for the video player SDK (not served): the ad player beside a video player.
package com.tencent.qqlive.multimedia.tvkplayer.extension.api;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.multimedia.tvkplayer.ad.core.PlayerStatusChecker;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

import java.util.Map;

public interface ExtensionController extends PlayerPlugin {
    int getState();

    int getAdState();

    int getPlayState();

    PlayerStatusChecker getAdStatus();

    int getAdType();

    long getAdCurrentPosition();

    long getDownloadedSize(int type);

    boolean isRunning();

    boolean isAdRunning();

    boolean isAdPlaying();

    boolean isAdPausing();

    boolean isAdContinuePlaying();

    boolean isMidPagePresent();

    void removeMidPagePresent();

    void onClickPause(TVKPlayerVideoInfo videoInfo);

    void onPause();

    boolean onTouchEvent(View view, MotionEvent event);

    boolean onKeyEvent(KeyEvent event);

    void notifyEvent(int event);

    void notifyVideoComplete();

    void updateState(int state);

    void close(int reason);

    void release();

    void setDefinition(String definition);

    void setOutputMute(boolean mute);

    void setAudioGainRatio(float ratio);

    void setPlayerVideoInfo(TVKPlayerVideoInfo videoInfo);

    void updateVideoInfo(TVKPlayerVideoInfo videoInfo);

    void setUserInfo(TVKUserInfo userInfo);

    void updateVideoView(TVKPlayerVideoView videoView);

    void setReportEnabled(boolean enabled);

    void setReportParams(Map<String, Object> params);
}
