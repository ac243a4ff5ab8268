// Stand-in for the video player SDK's module updater (not served): it would download native player
// cores, which can't be had; it keeps the config it is given and updates nothing.
package com.tencent.qqlive.moduleupdate.api;

import android.content.Context;

public class ModuleUpdateManager {
    private static final ModuleUpdateManager INSTANCE = new ModuleUpdateManager();
    private final Updater updater = new Updater();

    public static ModuleUpdateManager getInstance() {
        return INSTANCE;
    }

    public Updater getUpdater() {
        return updater;
    }

    public static class Updater {
        private volatile String config;

        public void init(Context context) {
        }

        public void setUpdateConfig(String updateConfig, Context context) {
            config = updateConfig;
        }

        public void updateConfig(String updateConfig, Context context) {
            config = updateConfig;
        }

        public void checkUpdate(String moduleName, String currentVersion) {
        }
    }
}
