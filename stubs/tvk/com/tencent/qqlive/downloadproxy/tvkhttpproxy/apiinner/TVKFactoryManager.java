// Stand-in for the video player SDK's download proxy (not served): the proxy runs in-process and
// has no P2P core; its play manager keeps the user data it is given.
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import java.util.HashMap;
import java.util.Map;

public class TVKFactoryManager {
    private static final ITVKPlayManager PLAY_MANAGER = new ITVKPlayManager() {
        private final Map<String, Object> userData = new HashMap<>();

        @Override
        public synchronized void setUserData(Map<String, Object> data) {
            userData.putAll(data);
        }

        @Override
        public boolean isExistP2P() {
            return false;
        }

        @Override
        public String getCurrentVersion() {
            return "";
        }
    };

    public static boolean getIsUseService() {
        return false;
    }

    public static ITVKPlayManager getPlayManager() {
        return PLAY_MANAGER;
    }
}
