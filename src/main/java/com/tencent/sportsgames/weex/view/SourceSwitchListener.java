/*
 * Handles a pick in the source dialog: it switches the player to the chosen position, then
 * dismisses player.alertDialog, which must be non-null when an item is clicked.
 */
package com.tencent.sportsgames.weex.view;

import com.tencent.sportsgames.widget.VideoPlayerSwitchContentDialog;

final class SourceSwitchListener implements VideoPlayerSwitchContentDialog.OnListItemClickListener {
    final TVKBaseVideoPlayer player;

    SourceSwitchListener(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    public final void onItemClick(int position) {
        player.switchVideoSource(position);
       player.alertDialog.dismiss();
    }
}
