// Stand-in for the video player SDK (not served): makes its video views and players.
package com.tencent.qqlive.multimedia.tvkcommon.api;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;

public interface ITVKProxyFactory {
    ITVKVideoViewBase createVideoView_Scroll(Context context);

    ITVKMediaPlayer createMediaPlayer(Context context, ITVKVideoViewBase videoView);
}
