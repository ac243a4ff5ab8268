/*
 * Turns media player info codes into UI messages: code 21 posts ON_LOADING, 22 posts ON_PLAY, 44
 * posts ON_ERROR, and 43 is only logged.
 */
package com.tencent.sportsgames.weex.view;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.sportsgames.util.Logger;

final class PlayerInfoListener implements ITVKMediaPlayer.OnInfoListener {
    PlayerInfoListener(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    final TVKBaseVideoPlayer player;

    @Override
    public final boolean onInfo(ITVKMediaPlayer mp, int what, Object extra) {
        switch (what) {
            case 21:
                Logger.log("videolog", "缓冲中。。buffering");
                this.player.sendUIMessage(this.player.ON_LOADING);
                break;
            case 22:
                Logger.log("videolog", "缓冲好了");
                this.player.sendUIMessage(this.player.ON_PLAY);
                break;
            case 43:
                Logger.log("videolog", "视频切换好了");
                break;
            case 44:
                this.player.sendUIMessage(this.player.ON_ERROR);
                break;
        }

        // Any other code has no effect, and false is returned for every code.
        return false;
    }
}
