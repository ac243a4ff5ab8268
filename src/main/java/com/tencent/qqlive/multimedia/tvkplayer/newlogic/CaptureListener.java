/*
 * Relays screenshot results from PlayerCore to the manager's playerListener, passing the manager
 * itself as the source; both outcomes are logged first and dropped when no listener is set.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

/**
 * 截图监听
 */

class CaptureListener implements PlayerCore.ImageCaptureListener
{
    private final MediaPlayerManager player;

    CaptureListener(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public void onCaptureSucceed(int curPlayerId, long position, int picWidth, int picHeight, Bitmap bitmap, long startPosition)
    {
        Logger2.info(player.logTag, "onCaptureSucceed , id: " + curPlayerId + ", width: " + picWidth + " height: " + picHeight + ", times: " + startPosition);
        if (player.playerListener != null)
        {
            // The capture position and startPosition are only logged; the listener gets the player
            // ID, picture size and bitmap.
            player.playerListener.onCaptureImageSucceed(player, curPlayerId, picWidth, picHeight, bitmap);
        }
    }

    @Override
    public void onCaptureFailed(int curPlayerId, int errCode)
    {
        Logger2.error(player.logTag, "onCaptureFailed , id: " + curPlayerId + ", errCode: " + errCode);
        if (player.playerListener != null)
        {
            player.playerListener.onCaptureImageFailed(player, curPlayerId, errCode);
        }
    }
}
