/*
 * Implements TVKSDKPlayerMediaPlayerListener without declaring any methods of its own, only
 * storing the manager it was built with.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkplayer.ad.common.TVKSDKPlayerMediaPlayerListener;

/**
 * 空实现的回调
 */

class NoopListener implements TVKSDKPlayerMediaPlayerListener
{
    private final MediaPlayerManager player;

    NoopListener(final MediaPlayerManager player)
    {
        this.player = player;
    }
}
