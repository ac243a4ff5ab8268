/*
 * OkHttp callback for a video player's danmaku download. It writes the response body to
 * barrage.txt in the application cache directory through player.saveFile and gives that file to
 * the player instance now in use as its danmaku stream.
 */
package com.tencent.sportsgames.weex.component;

import android.app.Activity;

import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.weex.view.MyDanmuVideoPlayer;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class VideoPlayerDanmuCallback implements Callback {
    final VideoPlayer player;

    VideoPlayerDanmuCallback(VideoPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A failed request is only logged, so the player gets no danmaku stream.
        Logger.log("myhttp", "==Get====onFailure=" + e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Needs mContext to be an Activity and getCurrentPlayer to return a MyDanmuVideoPlayer;
        // the saved file is passed on only after saveFile returns.
        File saveFile = player.saveFile(response, ((Activity) player.mContext).getApplication().getCacheDir().getAbsolutePath(), "barrage.txt");
        ((MyDanmuVideoPlayer) player.videoPlayer.getCurrentPlayer()).setDanmaKuStream(saveFile);
    }

}
