/*
 * Routes PlayerCore error callbacks by their what code. Three negative codes go to manager
 * handlers for permission timeout, stream ready and seek done. Any other code restarts at the
 * current definition when the Widevine switch is on and cgiError holds text, and goes to
 * handlePlayerError otherwise; every case returns true.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;

/**
 * 播放器信息回调
 */

class PlayerInfoListener implements PlayerCore.ErrorListener
{
    private final MediaPlayerManager player;

    PlayerInfoListener(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public boolean onError(final PlayerCore mp, final int what, final Object obj)
    {
        switch (what)
        {
            case -1002:
                player.handlePermissionTimeout();
                break;
            case -1001:
                player.handleStreamReady(obj);
                break;
            case -1005:
                player.handlePlayerSeekDone(obj);
                break;
            default:
                if (!TextUtils.isEmpty(player.cgiError) && TVKMediaPlayerConfig.PlayerConfig.widevine_drm_enable.getValue())
                {
                    player.isAutoPlay = false;
                    // obj must be a Message here: its what becomes cgiStatus and arg1 the position
                    // to switch at, with auto play turned off.
                    Message msg = (Message) obj;
                    player.cgiStatus = msg.what;
                    player.switchDefinitionAtPosition(player.definition, msg.arg1);

                } else
                {
                    player.handlePlayerError(what, obj);
                }
                break;
        }
        return true;
    }
}
