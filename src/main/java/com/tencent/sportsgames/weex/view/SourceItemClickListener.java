/*
 * Bridges the quality dialog to the player by passing the tapped position straight to
 * switchVideoSource. The position must therefore be a valid mUrlList index.
 */
package com.tencent.sportsgames.weex.view;

import com.tencent.sportsgames.widget.VideoPlayerSwitchContentDialog;

final class SourceItemClickListener implements VideoPlayerSwitchContentDialog.OnListItemClickListener {

    SourceItemClickListener(MyNormalVideoPlayer player){
        this.gsyVideoPlayer=player;
    }
    final MyNormalVideoPlayer gsyVideoPlayer;
    @Override
    public final void onItemClick(int urlPosition) {
        gsyVideoPlayer.switchVideoSource(urlPosition);
    }
}
