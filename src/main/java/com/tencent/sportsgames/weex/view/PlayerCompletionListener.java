/*
 * Handles completion by marking the player completed and posting ON_COMPLETE to its UI messages.
 */
package com.tencent.sportsgames.weex.view;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;

final class PlayerCompletionListener implements ITVKMediaPlayer.OnCompletionListener {

    PlayerCompletionListener(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    final TVKBaseVideoPlayer player;

    @Override
    public final void onCompletion(ITVKMediaPlayer mp) {
        // The flag is set before the message is posted, so the UI handling sees hasCompleted as
        // true.
        this.player.hasCompleted = true;
        this.player.sendUIMessage(this.player.ON_COMPLETE);
    }
}
