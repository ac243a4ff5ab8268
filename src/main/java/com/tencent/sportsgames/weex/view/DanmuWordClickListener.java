/*
 * Sends the tapped hot word as the user's own danmaku. The index must lie within
 * DanmuSettingModel.hotWordsList, which is read at click time.
 */
package com.tencent.sportsgames.weex.view;

import com.tencent.sportsgames.model.DanmuSettingModel;
import com.tencent.sportsgames.widget.VideoPlayerDanmuWordDialog;

final class DanmuWordClickListener implements VideoPlayerDanmuWordDialog.OnListItemClickListener {
    final MyDanmuVideoPlayer player;

    DanmuWordClickListener(MyDanmuVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onItemClick(int i) {
        player.addMyDanmaku(true, DanmuSettingModel.hotWordsList.get(i));
    }
}
