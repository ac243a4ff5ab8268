/*
 * Weex component around a MyNormalVideoPlayer from the GSY player library. initComponentHostView
 * builds and configures the player and attaches fullscreen, back and video callbacks, each of
 * which receives this component. The src prop turns numbered srcN/typeN pairs into the source list
 * passed to setUp. JS play and pause and the activity callbacks then drive playback. Every prop
 * setter returns early while videoPlayer is null, so props only take effect after the host view
 * exists.
 */
package com.tencent.sportsgames.weex.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.VideoPlayerSwitchModeModel;
import com.tencent.sportsgames.model.immsg.IMShareInfo;
import com.tencent.sportsgames.weex.view.MyBaseVideoPlayer;
import com.tencent.sportsgames.weex.view.MyNormalVideoPlayer;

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

public class VideoPlayer extends WXComponent {

    /**
     * Null until initComponentHostView runs. All setters, play and pause check it before use.
     */
    MyNormalVideoPlayer videoPlayer;
    private String title = null;
    Context mContext;
    private IMShareInfo shareInfo;
    private String src;
    private boolean mAutoPlay = false;
    boolean mSilence = false;

    /**
     * Source entries built by setSrc. play refuses to start while it is empty.
     */
    List<VideoPlayerSwitchModeModel> list = new ArrayList<>();

    public VideoPlayer(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected MyBaseVideoPlayer initComponentHostView(@NonNull Context context) {

        mContext = context;
        videoPlayer = new MyNormalVideoPlayer(context);

        // Player setup: fullscreen follows the video size, the fullscreen animation is off,
        // controls dismiss after 5000 ms and fullscreen locking is enabled.
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setDismissControlTime(5000);
        videoPlayer.setNeedLockFull(true);

        videoPlayer.getFullscreenButton().setOnClickListener(new VideoPlayerFullscreenClickListener(this));
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setOnClickListener(new VideoPlayerBackClickListener(this));

        videoPlayer.setVideoAllCallBack(new VideoPlayerVideoCallBack(this));
        videoPlayer.setVideoPlayCallBack(new VideoPlayerPlayCallBack(this));

        // The player's manager is cast to GSYVideoManager. Its option list is created when absent
        // before enable-accurate-seek is added and the list is stored back.
        GSYVideoManager manager = (GSYVideoManager) videoPlayer.getGSYVideoManager();
        List<VideoOptionModel> list = manager.getOptionModelList();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(new VideoOptionModel(4, "enable-accurate-seek", 1));
        manager.setOptionModelList(list);
        // The player starts muted. The silence prop later sets mute on GSYVideoManager.instance().
        manager.setNeedMute(true);
        return videoPlayer;
    }

    /**
     * Fetches the barrage file for the fixed id 608 with 20-second connect, read and write
     * timeouts. The request is asynchronous, and OkHttp hands the result to
     * VideoPlayerDanmuCallback on its own background thread.
     */
    private void getDanmu() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .build();

        Request.Builder request = new Request.Builder();

        // The request URL is this id placed between the base path and the barrage.txt suffix.
        String aid = "608";
        request.url(
                TextUtils.concat(
                    "http://barrage.example/Public/app/barragefile/",
                    aid,
                    "barrage.txt")
                .toString());

        okHttpClient.newCall(request.build()).enqueue(new VideoPlayerDanmuCallback(this));

    }

    /**
     * Streams a response body into destFileDir/destFileName and returns that file. The directory
     * is created if needed, and an existing file is overwritten. Read and write errors propagate
     * as IOException. Errors while closing the body and streams in finally are swallowed.
     */
    public File saveFile(Response response, String destFileDir, String destFileName) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            //储存下载文件的目录
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            // read returns -1 at end of stream. Only len bytes are written each pass, so a short
            // last chunk is copied exactly.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return file;
        } finally {
            try {
                response.body().close();
                if (is != null) is.close();
            } catch (IOException e) {

            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {

            }
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Continues the video that onActivityPause paused.
        if (videoPlayer != null)
            videoPlayer.onVideoResume();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        pause();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Releases every GSY video through the static manager, not only this player.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void destroy() {
        if (videoPlayer != null) {
            // Clears the all-video callback so the player stops calling back into this component
            // once it is destroyed.
            videoPlayer.setVideoAllCallBack(null);
        }
        super.destroy();
    }

    @JSMethod
    public void play() {
        // play needs at least one source from setSrc and a created player that is not already
        // playing. startPlayLogic then starts the source set by setUp.
        if (list.size() == 0) {
            return;
        }

        if (videoPlayer == null) {
            return;
        }
        if (videoPlayer.isPlaying()) {
            return;
        }
        videoPlayer.startPlayLogic();
    }

    @JSMethod
    public void pause() {
        if (videoPlayer == null) {
            return;
        }
        // Only a playing video is paused, so a repeated call does nothing.
        if (videoPlayer.isPlaying()) {
            videoPlayer.onVideoPause();
        }
    }

    /**
     * Sends a finish event whose time is the shared manager's current position, cast to int.
     */
    final void fireFinish() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("time", (int)GSYVideoManager.instance().getCurrentPosition());
        fireEvent("finish", data);
    }

    /**
     * Same event name as fireFinish, but with the total duration as the time.
     */
    final void fireLoop() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("time", (int)GSYVideoManager.instance().getDuration());
        fireEvent("finish", data);
    }

    @WXComponentProp(name = "back")
    public void setBack(boolean back) {
        if (videoPlayer == null) {
            return;
        }
        // Hides or shows only the back button. The rest of the control bar is untouched.
        videoPlayer.getBackButton().setVisibility(back?View.VISIBLE:View.GONE);
    }

    @WXComponentProp(name = "loop")
    public void setLoop(boolean loop) {
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.setLooping(loop);
    }

    @WXComponentProp(name = "control")
    public void setControl(boolean control) {
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.setShowControlBar(control);
    }

    @WXComponentProp(name = "touch")
    public void setTouch(boolean touch) {
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.setIsTouchWiget(touch);
    }

    @WXComponentProp(name = "autoPlay")
    public void setAutoPlay(boolean autoPlay) {
        if (videoPlayer == null) {
            return;
        }
        // mAutoPlay is kept so a later setSrc also starts playback. If there are no sources yet,
        // this play call returns at once.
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
        GSYVideoManager.instance().setNeedMute(mSilence);
    }

    @WXComponentProp(name = "src")
    public void setSrc(Map<String, String> map) {
        if (videoPlayer == null) {
            return;
        }

        // Without a non-empty srcNum the whole prop is ignored, including title and shareModel. A
        // non-numeric srcNum throws NumberFormatException out of the setter.
        if (!map.containsKey("srcNum") || TextUtils.isEmpty(map.get("srcNum"))) {
            return;
        }
        int srcNum = Integer.parseInt(map.get("srcNum"));  // 清晰度设置数量
        if (map.containsKey("title")) {
            title = map.get("title");
        }
        // Example: srcNum 3 with src1/type1 and src2/type2 set but src3 missing gives two entries.
        // A gap at src2 stops at one entry even if src3 exists.
        list.clear();
        for (int i = 1; i <= srcNum; i++) {
            String src = "src" + i;
            String type = "type" + i;
            if (map.containsKey(src) && !TextUtils.isEmpty(map.get(src)) && map.containsKey(type) && !TextUtils.isEmpty(map.get(type))) {
                VideoPlayerSwitchModeModel model = new VideoPlayerSwitchModeModel(map.get(type), map.get(src));
                // Entries are appended to list, which is cleared at the start of each setSrc.
                list.add(model);
            } else {
                // 入参有问题，停止遍历
                break;
            }
        }
        // If no pair passed the checks, setUp is skipped. The player keeps its earlier source
        // while list stays empty, so play will not start.
        if (list.size() > 0) {
            videoPlayer.setUp(list, false, title);
            // Starts immediately when autoPlay was already set true.
            if (mAutoPlay) {
                play();
            }
        }

        if (map.containsKey("shareModel")) {
            String modelStr = map.get("shareModel");
            try {
                // shareModel is parsed like in TVKVideoPlayer. Missing keys become empty strings,
                // and any error is printed and the share setup skipped.
                HashMap<String, String> shareModel = Fast.parseObject(modelStr, new VideoPlayerTypeReference(this));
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

    @WXComponentProp(name = "cover")
    public void setCover(String cover) {
        if (TextUtils.isEmpty(cover)) {
            return;
        }
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.setCover(cover);
    }
}
