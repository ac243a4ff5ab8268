// Stand-in for the video player SDK (not served): the play URL request, over the stand-in download proxy, which
// answers every start with a failure.
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;

public class PlayUrlCgi extends VodCgi {
    public PlayUrlCgi() {
    }

    @Override
    public boolean startPlay(Context context, TVKPlayerVideoInfo videoInfo, CgiRequestParams cgiParams, CgiCallback callback) {
        return startPlayWithDefinition(context, videoInfo, cgiParams.getDefinition(), cgiParams.getPreloadInfo(), callback);
    }

    @Override
    public int getCgiType() {
        return 7;
    }
}
