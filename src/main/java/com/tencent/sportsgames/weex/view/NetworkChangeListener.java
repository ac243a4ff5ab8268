package com.tencent.sportsgames.weex.view;

import com.tencent.sportsgames.model.DanmuSettingModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.NetworkUtils;

final class NetworkChangeListener implements NetworkUtils.OnNetworkChangedListener {
    final TVKBaseVideoPlayer player;

    NetworkChangeListener(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    /**
     * Acts only after playback has started once. Code 2 stops play and sends ON_NO_WIFI unless
     * DanmuSettingModel.isNoWifiPlay is set. Code 1 reopens the current vid if it is not playing.
     */
    @Override
    public final void onNetChange(int netType) {
        Logger.log("mmmmmm", "网络变化" + netType);
        if (player.hasPlayed) {
            if (netType == 2) {//手机网络
                if (!DanmuSettingModel.isNoWifiPlay) {
                    player.stopCurrentPlay();
                    player.sendUIMessage(player.ON_NO_WIFI);
                }
            }
            if (netType == 1) {
                if (!player.isPlaying()) {
                    player.openVideoByVid(player.vid);
                }
            }
        }
    }
}
