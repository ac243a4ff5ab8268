// Stand-in for the video player SDK (not served): the periodic config refresh asks for the player
// config again.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.config.ConfigProcess;

public class TVKConfigUpdater {
    private static final TVKConfigUpdater INSTANCE = new TVKConfigUpdater();

    public static TVKConfigUpdater getInstance() {
        return INSTANCE;
    }

    public void update() {
        ConfigProcess.requestPlayerConfigUpdate();
    }
}
