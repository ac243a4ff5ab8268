/*
 * initComponentHostView builds the player, hands its buttons and callbacks to this package's
 * listener classes and starts the danmaku download, so the player exists before any prop setter
 * can act. setSrc fills list, which play needs; since both setSrc and setAutoPlay may call play,
 * playback starts with whichever of the two props comes last. The activity's resume and pause are
 * passed on to the player, and fireFinish and fireLoop are the two ways the page hears the
 * "finish" event.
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
import com.tencent.sportsgames.model.VideoPlayerSwitchModeModel;
import com.tencent.sportsgames.weex.view.MyBaseVideoPlayer;
import com.tencent.sportsgames.weex.view.MyDanmuVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Weex component "live_player": a live stream in MyDanmuVideoPlayer, with the danmaku file fetched
 * when the view is made. Like VideoPlayer, every prop setter returns early while videoPlayer is
 * null.
 */
public class LivePlayer extends WXComponent {

    MyDanmuVideoPlayer videoPlayer;
    private String title = null;
    Context mContext;
    /**
     * Kept so that setSrc can start playback when sources arrive after autoPlay.
     */
    private boolean mAutoPlay = false;
    boolean mSilence = false;

    /**
     * The current sources; play does nothing while this is empty.
     */
    List<VideoPlayerSwitchModeModel> list = new ArrayList<>();

    public LivePlayer(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected MyBaseVideoPlayer initComponentHostView(@NonNull Context context) {
        mContext = context;
        videoPlayer = new MyDanmuVideoPlayer(context);
        videoPlayer.setShowFullAnimation(false);
        // Controls hide after 5000 ms without a touch.
        videoPlayer.setDismissControlTime(5000);
        videoPlayer.getFullscreenButton().setOnClickListener(new LivePlayerFullscreenClickListener(this));
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setOnClickListener(new LivePlayerBackClickListener(this));
        videoPlayer.setVideoAllCallBack(new LivePlayerVideoCallBack(this));
        videoPlayer.setVideoPlayCallBack(new LivePlayerPlayCallBack(this));
        // The download starts each time a host view is built, before any src is known.
        getDanmu();
        return videoPlayer;
    }

    private void getDanmu() {
        // Fetches the barrage file asynchronously with 20 s timeouts. LivePlayerDanmuCallback hands
        // the saved file to the player.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .build();
        String aid = "608";
        Request request = new Request.Builder()
                .url(TextUtils.concat("http://barrage.example/Public/app/barragefile/", aid, "barrage.txt").toString())
                .build();
        // enqueue returns at once; the callback runs on an OkHttp thread, not the main thread.
        okHttpClient.newCall(request).enqueue(new LivePlayerDanmuCallback(this));
    }

    /**
     * Streams the response body into destFileDir/destFileName, creating the directory if needed.
     */
    public File saveFile(Response response, String destFileDir, String destFileName) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // FileOutputStream truncates an existing file of that name.
        File file = new File(dir, destFileName);
        byte[] buf = new byte[2048];
        // try-with-resources closes both streams even when read or write throws, and finally
        // closes the body as well.
        try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            for (int len; (len = is.read(buf)) != -1; ) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return file;
        } finally {
            response.body().close();
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        pause();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Playback is released through GSYVideoManager when the activity is destroyed; destroy
        // below only detaches the callback.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void destroy() {
        if (videoPlayer != null) {
            // Detached first so the player's later events stop reaching this component.
            videoPlayer.setVideoAllCallBack(null);
        }
        super.destroy();
    }

    @JSMethod
    public void play() {
        // Nothing happens without sources or a view, or while already playing; states other than
        // the three below are left alone too.
        if (list.size() == 0 || videoPlayer == null || videoPlayer.isPlaying()) {
            return;
        }
        // A paused stream resumes with its danmaku; only a stopped or finished one starts afresh.
        if (videoPlayer.mCurrentState == MyBaseVideoPlayer.CURRENT_STATE_PAUSE) {
            videoPlayer.onVideoResume();
        } else if (videoPlayer.mCurrentState == MyBaseVideoPlayer.CURRENT_STATE_NORMAL
                || videoPlayer.mCurrentState == MyBaseVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
            videoPlayer.startPlayLogic();
        }
    }

    @JSMethod
    public void pause() {
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.onVideoPause();
        }
    }

    /**
     * Both events reach the page as "finish" with a time: here the current playback position, in
     * fireLoop the full duration, each cast to int.
     */
    final void fireFinish() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("time", (int) GSYVideoManager.instance().getCurrentPosition());
        fireEvent("finish", data);
    }

    final void fireLoop() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("time", (int) GSYVideoManager.instance().getDuration());
        fireEvent("finish", data);
    }

    @WXComponentProp(name = "back")
    public void setBack(boolean back) {
        if (videoPlayer == null) {
            return;
        }
        // GONE, so the hidden button takes no space.
        videoPlayer.getBackButton().setVisibility(back ? View.VISIBLE : View.GONE);
    }

    @WXComponentProp(name = "autoPlay")
    public void setAutoPlay(boolean autoPlay) {
        if (videoPlayer == null) {
            return;
        }
        mAutoPlay = autoPlay;
        // With sources already set this plays at once; otherwise setSrc plays them later.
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
        // The mute goes to the manager from GSYVideoManager.instance(), not to this player view.
        GSYVideoManager.instance().setNeedMute(mSilence);
    }

    /**
     * The streams come as srcNum with the pairs src1/type1 to srcN/typeN, as for VideoPlayer; the
     * first missing or empty pair ends the list.
     */
    @WXComponentProp(name = "src")
    public void setSrc(Map<String, String> map) {
        if (videoPlayer == null || !map.containsKey("srcNum") || TextUtils.isEmpty(map.get("srcNum"))) {
            return;
        }
        // A srcNum that is not a number makes parseInt throw NumberFormatException.
        int srcNum = Integer.parseInt(map.get("srcNum"));
        // The title stays from the last src that had one.
        if (map.containsKey("title")) {
            title = map.get("title");
        }
        // Each src replaces the list: srcNum "3" with src1/type1 set and src2 empty yields one
        // source, and src3 is never read.
        list.clear();
        for (int i = 1; i <= srcNum; i++) {
            String src = map.get("src" + i);
            String type = map.get("type" + i);
            if (TextUtils.isEmpty(src) || TextUtils.isEmpty(type)) {
                break;
            }
            list.add(new VideoPlayerSwitchModeModel(type, src));
        }
        if (list.size() > 0) {
            // setUp resets the source position to the first one in the list.
            videoPlayer.setUp(list, false, title);
            if (mAutoPlay) {
                play();
            }
        }
    }

    @WXComponentProp(name = "cover")
    public void setCover(String cover) {
        // An empty cover keeps the current one.
        if (TextUtils.isEmpty(cover) || videoPlayer == null) {
            return;
        }
        videoPlayer.setCover(cover);
    }
}
