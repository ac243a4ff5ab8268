/*
 * Brings the danmaku view and its toggle icon in line with the shared mDanmaKuShow flag. The view
 * is shown or hidden only when its current visibility differs.
 */
package com.tencent.sportsgames.weex.view;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.DanmuSettingModel;

final class DanmakuToggleRunnable implements Runnable {
    final MyDanmuVideoPlayer player;

    DanmakuToggleRunnable(MyDanmuVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        if (DanmuSettingModel.mDanmaKuShow) {
            if (!player.getDanmakuView().isShown()) {
                player.getDanmakuView().show();
            }
            // While danmaku are shown the button offers the close icon, and while they are hidden
            // it offers the show icon.
            player.mToogleDanmaku.setImageResource(R.drawable.close_danmu);
            return;
        }
        if (player.getDanmakuView().isShown()) {
            player.getDanmakuView().hide();
        }
        player.mToogleDanmaku.setImageResource(R.drawable.show_danmu);
    }
}
