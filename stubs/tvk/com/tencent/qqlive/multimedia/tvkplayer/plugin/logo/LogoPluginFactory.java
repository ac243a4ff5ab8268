// Stand-in for the video player SDK (not served): makes the logo plugins. The dynamic logo is the
// SDK's own DynamicsLogoManager; the static logo plugin is not in the build, so there is none.
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;

public class LogoPluginFactory {
    public static PlayerPlugin createVideoLogoPlugin(Context context, ITVKMediaPlayer player) {
        return new DynamicsLogoManager(context, player);
    }

    public static PlayerPlugin createLogoPlugin(Context context, int type) {
        return null;
    }
}
