/*
 * Records new video dimensions from PlayerCore on the manager and, for a usable size, dispatches
 * event 3000 carrying the width, height and video view.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkplayer.ad.core.PlayerStatusChecker;

/**
 * 视频宽高变化回调
 */

class VideoSizeListener implements PlayerCore.SizeListener
{
    private final MediaPlayerManager player;

    VideoSizeListener(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(PlayerCore mp, int width, int height)
    {
        if (player.playerListener != null)
        {
            // The listener hears every change, zero sizes included, before the manager's fields
            // are updated.
            player.playerListener.onVideoSizeChanged(player, width, height);
        }
        player.videoWidth = width;
        player.videoHeight = height;
        if ((player.videoWidth > 0) && (player.videoHeight > 0))
        {
            if ((player.videoView != null) && (player.adManager != null))
            {
                // Event 3000 needs both dimensions above 0, a video view, an ad manager and an ad
                // state that PlayerStatusChecker does not count as playing.
                if (!PlayerStatusChecker.isPlaying(player.adManager.getState()))
                {
                    player.dispatchPlayerEvent(3000,
                            player.videoWidth, player.videoHeight, "", player.videoView);
                }
            }
        }
    }
}
