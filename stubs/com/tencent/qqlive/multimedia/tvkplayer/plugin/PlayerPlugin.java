// Stand-in for the video player SDK (not served): a plugin that hears a player's events.
package com.tencent.qqlive.multimedia.tvkplayer.plugin;

public interface PlayerPlugin {
    void onPlayerEvent(int event, int arg1, int arg2, String extra, Object obj);
}
