// Stand-in for the video player SDK (not served): the key request of an encrypted video, over the stand-in download proxy, which
// answers every start with a failure.
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;

public class KeyRequestCgi extends VodCgi {
    public KeyRequestCgi() {
    }

    @Override
    public boolean startPlay(Context context, TVKPlayerVideoInfo videoInfo, CgiRequestParams cgiParams, CgiCallback callback) {
        return startPlayWithDefinition(context, videoInfo, cgiParams.getDefinition(), cgiParams.getPreloadInfo(), callback);
    }

    @Override
    public int getCgiType() {
        return 6;
    }
}
