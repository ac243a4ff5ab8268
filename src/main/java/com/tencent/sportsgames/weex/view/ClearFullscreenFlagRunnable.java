/*
 * Runnable that, when run, clears the fullscreen window flag on the player's activity so the
 * system bars can show again. It does nothing when the player has no context.
 */
package com.tencent.sportsgames.weex.view;

import android.app.Activity;
import android.view.WindowManager;

final class ClearFullscreenFlagRunnable implements Runnable {
    ClearFullscreenFlagRunnable(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    final TVKBaseVideoPlayer player;

    @Override
    public final void run() {
        // Any exception is swallowed so the task ends quietly, for example a context that is not
        // an Activity and fails the cast.
        try {
            if (this.player.mContext != null)
                ((Activity) player.mContext).

                        getWindow().

                        clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        } catch(Exception e) {
            return;
        }
    }
}
