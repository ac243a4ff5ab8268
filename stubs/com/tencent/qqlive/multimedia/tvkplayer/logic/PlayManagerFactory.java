// Stand-in for the video player SDK (not served): the download proxy's play manager.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;

public class PlayManagerFactory {
    public static ITVKPlayManager getManager() {
        return TVKFactoryManager.getPlayManager();
    }

    public static ITVKPlayManager getPlayManager() {
        return TVKFactoryManager.getPlayManager();
    }
}
