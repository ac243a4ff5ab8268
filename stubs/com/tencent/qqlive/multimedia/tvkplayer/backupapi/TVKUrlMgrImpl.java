// Stand-in for the video player SDK (not served): the video-info server can't be had, so every
// request fails at once through the listener (error 111011, no play id).
package com.tencent.qqlive.multimedia.tvkplayer.backupapi;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;

public class TVKUrlMgrImpl implements ITVKUrlMgr {
    private OnGetUrlListener listener;

    @Override
    public void setOnGetUrlListener(OnGetUrlListener listener) {
        this.listener = listener;
    }

    @Override
    public int getPlayInfo(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, int format) {
        if (listener != null) {
            listener.onGetUrlFailed(this, -1, 111011, 0, null);
        }
        return -1;
    }
}
