package com.tencent.sportsgames.weex.view;

import android.app.Activity;

final class ClearFullscreenFlagRunnable implements Runnable {
    ClearFullscreenFlagRunnable(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    final TVKBaseVideoPlayer player;

    @Override
    public final void run() {
        // Any exception, such as a context that is not an Activity, is swallowed and the flag
        // stays set.
        try {
            // 1024 为窗口全屏标志
            if (this.player.mContext != null)
                ((Activity) player.mContext).

                        getWindow().

                        clearFlags(1024);
            return;
        } catch(Exception e) {
            return;
        }
    }
}
