/*
 * Switches a live player's video view to window fullscreen when its fullscreen control is clicked.
 */
package com.tencent.sportsgames.weex.component;

import android.view.View;

import com.tencent.sportsgames.util.UiUtils;

class LivePlayerFullscreenClickListener implements View.OnClickListener {
    final LivePlayer player;

    LivePlayerFullscreenClickListener(LivePlayer livePlayer) {
        this.player = livePlayer;
    }

    @Override
    public void onClick(View view) {
        // Clicks that UiUtils reports as double clicks are ignored, so one tap does not start
        // fullscreen twice.
        if (!UiUtils.isDoubleClick()) {
            player.videoPlayer.startWindowFullscreen(player.getContext(), false, true);
        }
    }
}
