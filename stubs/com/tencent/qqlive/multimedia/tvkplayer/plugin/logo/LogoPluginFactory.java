// Stand-in for the video player SDK (not served): makes the logo plugins, the SDK's own
// DynamicsLogoManager (the video's logo) and LogoManager2 (the logos of a scene).
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;

public class LogoPluginFactory {
    public static PlayerPlugin createVideoLogoPlugin(Context context, ITVKMediaPlayer player) {
        return new DynamicsLogoManager(context, player);
    }

    public static PlayerPlugin createLogoPlugin(Context context, int type) {
        return new LogoManager2(context, type);
    }
}
