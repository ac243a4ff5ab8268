// Stand-in for the video player SDK (not served): the factory TVKSDKMgr hands out. Players are the
// SDK's own newlogic MediaPlayerManager; views are the stand-in TVKPlayerVideoView.
package com.tencent.qqlive.multimedia.tvkcommon.api;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.newlogic.MediaPlayerManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

public class TVKProxyFactory implements ITVKProxyFactory {
    @Override
    public ITVKVideoViewBase createVideoView_Scroll(Context context) {
        return new TVKPlayerVideoView(context);
    }

    @Override
    public ITVKMediaPlayer createMediaPlayer(Context context, ITVKVideoViewBase videoView) {
        return new MediaPlayerManager(context, videoView);
    }
}
