// Stand-in for the video player SDK (not served): hands a player's events to its plugins.
package com.tencent.qqlive.multimedia.tvkplayer.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginManager {
    private final List<PlayerPlugin> plugins = new CopyOnWriteArrayList<>();

    public void addPlugin(PlayerPlugin plugin) {
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    public void removePlugin(PlayerPlugin plugin) {
        plugins.remove(plugin);
    }

    public void onEvent(int event, int arg1, int arg2, String extra, Object obj) {
        for (PlayerPlugin plugin : plugins) {
            plugin.onPlayerEvent(event, arg1, arg2, extra, obj);
        }
    }

    /**
     * With customPlugins, only they hear the event.
     */
    public void onEvent(int event, int arg1, int arg2, String extra, Object obj, boolean isLoop, List<PlayerPlugin> customPlugins) {
        for (PlayerPlugin plugin : customPlugins != null ? customPlugins : plugins) {
            plugin.onPlayerEvent(event, arg1, arg2, extra, obj);
        }
    }

    /**
     * An event a plugin sends on to the others.
     */
    public void onPluginEvent(int event, int arg1, int arg2, String extra, Object obj) {
        onEvent(event, arg1, arg2, extra, obj);
    }

    public void release() {
        plugins.clear();
    }
}
