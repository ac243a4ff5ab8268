// Stand-in for the video player SDK (not served): adaptive definition switching, which needs the
// server's adaptive streams; none is queued, and a switch may happen at once.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import java.util.ArrayDeque;
import java.util.Queue;

public class ConfigHolder {
    public static class AdaptiveConfig {
        public String url;
        public boolean selfAdaptive;
        public int index;
    }

    private final Queue<AdaptiveConfig> configs = new ArrayDeque<>();

    public synchronized AdaptiveConfig pollConfig() {
        return configs.poll();
    }

    public synchronized void reset() {
        configs.clear();
    }

    public boolean canSwitchNow(String definition, int triggerType, boolean selfDefinitionOn) {
        return true;
    }
}
