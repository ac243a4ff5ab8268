// Stand-in for the video player SDK (not served): asks the video-info server for a stream's URL.
package com.tencent.qqlive.multimedia.tvkplayer.backupapi;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;

public interface ITVKUrlMgr {
    class ExtraVideoInfo {
    }

    interface OnGetUrlListener {
        void onGetUrl(ITVKUrlMgr urlMgr, int playID, String url, ExtraVideoInfo extraInfo, TVKNetVideoInfo videoInfo);

        void onGetUrlFailed(ITVKUrlMgr urlMgr, int playID, int errCode, int detailErr, Object obj);
    }

    void setOnGetUrlListener(OnGetUrlListener listener);

    int getPlayInfo(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, int format);
}
