/*
 * Listens to a live player's GSY video events. It keeps the shared GSYVideoManager mute flag in
 * step with player.mSilence and turns a few events into component events through fireEvent and
 * fireFinish. The other callbacks only log.
 */
package com.tencent.sportsgames.weex.component;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.tencent.sportsgames.util.Logger;

final class LivePlayerVideoCallBack implements VideoAllCallBack {
    final LivePlayer player;

    LivePlayerVideoCallBack(LivePlayer livePlayer) {
        this.player =livePlayer;
    }

    @Override
    public final void onStartPrepared(String url, Object... objects) {
        Logger.log("onStartPrepared");
        // GSYVideoManager is a singleton shared by all players, so the mute flag is set again for
        // this player each time a video starts preparing.
        GSYVideoManager.instance().setNeedMute(player.mSilence);
    }

    @Override
    public final void onPrepared(String url, Object... objects) {
        Logger.log("onPrepared");
        // Applied again once preparation ends, so a flag changed in between by another player or
        // by fullscreen is restored to mSilence.
        GSYVideoManager.instance().setNeedMute(player.mSilence);
    }

    @Override
    public final void onClickStartIcon(String url, Object... objects) {
        Logger.log("onClickStartIcon");
        // The start icon and the start thumbnail (onClickStartThumb below) both report "start".
        player.fireEvent("start");
    }

    @Override
    public final void onClickStartError(String url, Object... objects) {
        Logger.log("onClickStartError");
    }

    @Override
    public final void onClickStop(String url, Object... objects) {
        Logger.log("onClickStop");
    }

    @Override
    public final void onClickStopFullscreen(String url, Object... objects) {
        Logger.log("onClickStopFullscreen");
    }

    @Override
    public final void onClickResume(String url, Object... objects) {
        Logger.log("onClickResume");
    }

    @Override
    public final void onClickResumeFullscreen(String url, Object... objects) {
        Logger.log("onClickResumeFullscreen");
    }

    @Override
    public final void onClickSeekbar(String url, Object... objects) {
        Logger.log("onClickSeekbar");
    }

    @Override
    public final void onClickSeekbarFullscreen(String url, Object... objects) {
        Logger.log("onClickSeekbarFullscreen");
    }

    @Override
    public final void onAutoComplete(String url, Object... objects) {
        Logger.log("onAutoComplete");
        // This and LivePlayerPlayCallBack.onCompletion both call fireFinish.
        player.fireFinish();
    }

    @Override
    public final void onEnterFullscreen(String url, Object... objects) {
        Logger.log("onEnterFullscreen");
        // Fullscreen always plays with sound, whatever mSilence holds.
        GSYVideoManager.instance().setNeedMute(false);
    }

    @Override
    public final void onQuitFullscreen(String url, Object... objects) {
        Logger.log("onQuitFullscreen");
        // Leaving fullscreen restores the mute state the component asked for.
        GSYVideoManager.instance().setNeedMute(player.mSilence);
    }

    @Override
    public final void onQuitSmallWidget(String url, Object... objects) {
        Logger.log("onQuitSmallWidget");
    }

    @Override
    public final void onEnterSmallWidget(String url, Object... objects) {
        Logger.log("onEnterSmallWidget");
    }

    @Override
    public final void onTouchScreenSeekVolume(String url, Object... objects) {
        Logger.log("onTouchScreenSeekVolume");
    }

    @Override
    public final void onTouchScreenSeekPosition(String url, Object... objects) {
        Logger.log("onTouchScreenSeekPosition");
    }

    @Override
    public final void onTouchScreenSeekLight(String url, Object... objects) {
        Logger.log("onTouchScreenSeekLight");
    }

    @Override
    public final void onPlayError(String url, Object... objects) {
        Logger.log("onPlayError");
        // A playback error is reported as "fail", with no details from url or objects.
        player.fireEvent("fail");
    }

    @Override
    public final void onClickStartThumb(String url, Object... objects) {
        Logger.log("onClickStartThumb");
        player.fireEvent("start");
    }

    @Override
    public final void onClickBlank(String url, Object... objects) {
        Logger.log("onClickBlank");
        // A tap on the blank area reports "click"; the fullscreen variant below only logs.
        player.fireEvent("click");
    }

    @Override
    public final void onClickBlankFullscreen(String url, Object... objects) {
        Logger.log("onClickBlankFullscreen");
    }

}
