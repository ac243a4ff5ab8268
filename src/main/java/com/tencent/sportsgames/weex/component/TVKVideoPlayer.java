/*
 * Weex component around a TVKBaseVideoPlayer. initComponentHostView creates the player, the
 * activity callbacks resume, pause, stop and destroy it, and JS can call play and pause. Every
 * prop setter returns early while videoPlayer is null, so props only take effect after the host
 * view exists. The video is chosen through the vid prop. The src prop only sets the title and
 * share info.
 */
package com.tencent.sportsgames.weex.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.VideoPlayerSwitchModeModel;
import com.tencent.sportsgames.model.immsg.IMShareInfo;
import com.tencent.sportsgames.weex.view.TVKBaseVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TVKVideoPlayer extends WXComponent {

    private TVKBaseVideoPlayer videoPlayer;
    private String title = null;
    private Context mContext;
    private IMShareInfo shareInfo;
    private String src;
    /**
     * Remembers the last autoPlay prop value accepted after the host view exists.
     */
    private boolean mAutoPlay = false;
    private boolean mSilence = false;

    /**
     * play checks this list first and does nothing while it has no entries.
     */
    List<VideoPlayerSwitchModeModel> list = new ArrayList<>();

    public TVKVideoPlayer(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected TVKBaseVideoPlayer initComponentHostView(@NonNull Context context) {

        mContext = context;
        // A new player is made on every call. Its back button starts visible, and the back prop
        // can later hide the whole top bar.
        videoPlayer = new TVKBaseVideoPlayer(context);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        return videoPlayer;
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Resumes playback when the activity returns. Nothing happens if the host view was never
        // created.
        if (videoPlayer != null)
            videoPlayer.continuePlay();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        // Goes through pause(), which also removes the player's network-change listener before
        // pausing.
        pause();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (videoPlayer != null) {
            // On activity destroy, playback is paused and then stopped. The player's own onDestroy
            // runs separately, from destroy().
            videoPlayer.pausePlay();
            videoPlayer.stopPlay();
        }
    }

    @Override
    public void destroy() {
        if (videoPlayer != null)
            videoPlayer.onDestroy();
        super.destroy();
    }

    @Override
    public boolean onActivityBack() {
        // Back is routed through the player's back-button click so its handling runs first. The
        // default Weex result is still returned.
        if (videoPlayer != null)
            videoPlayer.getBackButton().performClick();

        return super.onActivityBack();
    }

    @JSMethod
    public void play() {
        // play starts only when the list has entries, the player exists, is not already playing
        // and is prepared. Any failed check returns silently.
        if (list.size() == 0) {
            return;
        }

        if (videoPlayer == null) {
            return;
        }
        if (videoPlayer.isPlaying()) {
            return;
        }
        if (!videoPlayer.isPrepared()) {
            return;
        }
        videoPlayer.startPlay();
    }

    @JSMethod
    public void pause() {
        if (videoPlayer == null) {
            return;
        }
        // The network-change listener is removed even when nothing is playing.
        videoPlayer.removeNetworkChange();
        if (videoPlayer.isPlaying()) {
            videoPlayer.pausePlay();
        }
    }

    /**
     * Sends a finish event whose time is the shared GSYVideoManager's current position, cast to
     * int.
     */
    private void fireFinish() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("time", (int)GSYVideoManager.instance().getCurrentPosition());
        fireEvent("finish", data);
    }

    /**
     * Uses the same event name as fireFinish, but the time sent is the total duration.
     */
    private void fireLoop() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("time", (int)GSYVideoManager.instance().getDuration());
        fireEvent("finish", data);
    }

    @WXComponentProp(name = "back")
    public void setBack(boolean back) {
        if (videoPlayer == null) {
            return;
        }
        // Shows or hides the whole top bar, not just the back button.
        videoPlayer.getTopBar().setVisibility(back?View.VISIBLE:View.GONE);
    }

    @WXComponentProp(name = "loop")
    public void setLoop(boolean loop) {
        if (videoPlayer == null) {
            return;
        }
    }

    @WXComponentProp(name = "control")
    public void setControl(boolean control) {
        if (videoPlayer == null) {
            return;
        }
    }

    @WXComponentProp(name = "touch")
    public void setTouch(boolean touch) {
        if (videoPlayer == null) {
            return;
        }
    }

    @WXComponentProp(name = "autoPlay")
    public void setAutoPlay(boolean autoPlay) {
        if (videoPlayer == null) {
            return;
        }
        // A true value calls play at once. It starts only if play's checks pass at that moment.
        mAutoPlay = autoPlay;
        if (mAutoPlay) {
            play();
        }
    }

    @WXComponentProp(name = "silence")
    public void setSilence(boolean silence) {
        if (videoPlayer == null) {
            return;
        }
        mSilence = silence;
        // Mute is set on the shared GSYVideoManager instance, not on this player view.
        GSYVideoManager.instance().setNeedMute(mSilence);
    }

    @WXComponentProp(name = "src")
    public void setSrc(Map<String, String> map) {
        if (videoPlayer == null) {
            return;
        }

        // Only title and shareModel are read from the src map. Absent keys leave earlier values in
        // place.
        if (map.containsKey("title")) {
            title = map.get("title");
            videoPlayer.setTitle(title);
        }
        if (map.containsKey("shareModel")) {
            String modelStr = map.get("shareModel");
            try {
                // shareModel is a JSON string parsed into a String map. Missing keys become empty
                // strings. Any parse or later error is printed and the share setup is skipped.
                HashMap<String, String> shareModel = Fast.parseObject(modelStr, new LivePlayerTypeReference(this));
                shareInfo = new IMShareInfo();
                shareInfo.title = shareModel.containsKey("title") ? shareModel.get("title") : "";
                shareInfo.content = shareModel.containsKey("content") ? shareModel.get("content") : "";
                shareInfo.pic = shareModel.containsKey("pic") ? shareModel.get("pic") : "";
                shareInfo.share_url = shareModel.containsKey("share_url") ? shareModel.get("share_url") : "";
                videoPlayer.initShare(shareInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @WXComponentProp(name = "vid")
    public void setVid(String vid) {
        // An empty vid is ignored, and the player keeps its current video.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.setVid(vid);
    }

    @WXComponentProp(name = "cover")
    public void setCover(String cover) {
        if (TextUtils.isEmpty(cover)) {
            return;
        }
        if (videoPlayer == null) {
            return;
        }
    }
}
