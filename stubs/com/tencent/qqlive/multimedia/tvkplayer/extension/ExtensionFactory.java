// Stand-in for the video player SDK (not served): makes the ad player. Ads are not rebuilt: it is
// always idle, has no ad and keeps what it is given.
package com.tencent.qqlive.multimedia.tvkplayer.extension;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.multimedia.tvkplayer.ad.core.PlayerStatusChecker;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.extension.api.ExtensionCallback;
import com.tencent.qqlive.multimedia.tvkplayer.extension.api.ExtensionController;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

import java.util.Map;

public class ExtensionFactory {
    public static ExtensionController create(Context context, TVKPlayerVideoView videoView, ExtensionCallback callback) {
        return new NoAdController();
    }

    private static final class NoAdController implements ExtensionController {
        @Override
        public void onPlayerEvent(int event, int arg1, int arg2, String extra, Object obj) {
        }

        @Override
        public int getState() {
            return 0;
        }

        @Override
        public int getAdState() {
            return 0;
        }

        @Override
        public int getPlayState() {
            return 0;
        }

        @Override
        public PlayerStatusChecker getAdStatus() {
            return new PlayerStatusChecker(0);
        }

        @Override
        public int getAdType() {
            return 0;
        }

        @Override
        public long getAdCurrentPosition() {
            return 0;
        }

        @Override
        public long getDownloadedSize(int type) {
            return 0;
        }

        @Override
        public boolean isRunning() {
            return false;
        }

        @Override
        public boolean isAdRunning() {
            return false;
        }

        @Override
        public boolean isAdPlaying() {
            return false;
        }

        @Override
        public boolean isAdPausing() {
            return false;
        }

        @Override
        public boolean isAdContinuePlaying() {
            return false;
        }

        @Override
        public boolean isMidPagePresent() {
            return false;
        }

        @Override
        public void removeMidPagePresent() {
        }

        @Override
        public void onClickPause(TVKPlayerVideoInfo videoInfo) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public boolean onTouchEvent(View view, MotionEvent event) {
            return false;
        }

        @Override
        public boolean onKeyEvent(KeyEvent event) {
            return false;
        }

        @Override
        public void notifyEvent(int event) {
        }

        @Override
        public void notifyVideoComplete() {
        }

        @Override
        public void updateState(int state) {
        }

        @Override
        public void close(int reason) {
        }

        @Override
        public void release() {
        }

        @Override
        public void setDefinition(String definition) {
        }

        @Override
        public void setOutputMute(boolean mute) {
        }

        @Override
        public void setAudioGainRatio(float ratio) {
        }

        @Override
        public void setPlayerVideoInfo(TVKPlayerVideoInfo videoInfo) {
        }

        @Override
        public void updateVideoInfo(TVKPlayerVideoInfo videoInfo) {
        }

        @Override
        public void setUserInfo(TVKUserInfo userInfo) {
        }

        @Override
        public void updateVideoView(TVKPlayerVideoView videoView) {
        }

        @Override
        public void setReportEnabled(boolean enabled) {
        }

        @Override
        public void setReportParams(Map<String, Object> params) {
        }
    }
}
