/*
 * Drives full screen from the device sensor. Near-upright angles leave full screen, angles of 230
 * to 310 enter it, and angles of 31 to 94 enter it through enterFullScreen(8). The flags
 * isClickLandScape (set by BackClickListener) and isClickPortrait each hold back one direction
 * until the sensor reaches the opposite range. mLockCurScreen stops all handling.
 */
package com.tencent.sportsgames.weex.view;

import android.content.Context;
import android.view.OrientationEventListener;

import com.tencent.sportsgames.util.Logger;

final class OrientationListener extends OrientationEventListener {
    final TVKBaseVideoPlayer player;

    OrientationListener(TVKBaseVideoPlayer player, Context context) {
        super(context);
        this.player = player;
    }

    public final void onOrientationChanged(int orientation) {
        if (player.mLockCurScreen) {
            return;
        } else {
            // Angles 95 to 229 and 311 to 329 match no range, and neither does the -1 reported for
            // an unknown angle, so nothing changes for them.
            if (orientation >= 0 && orientation <= 30 || orientation >= 330) {
                if (player.isClickLandScape) {
                    player.isClickLandScape = false;
                }
                if (player.isClickPortrait) {
                    return;
                }
                if (player.mIsFullScreen) {
                    Logger.log("jdoe_video", "旋转触发竖屏");
                    player.exitFullScreen();
                }
                return;
            }
            if (orientation >= 230 && orientation <= 310) {
                if (player.isClickPortrait) {
                    player.isClickPortrait = false;
                }
                if (player.isClickLandScape) {
                    return;
                }

                if (!player.mIsFullScreen) {
                    Logger.log("jdoe_video", "旋转触发横屏");
                    player.enterFullScreen();
                    player.isClickPortrait = false;
                }
                return;
            }
            // For example, 45 lands here. Unless full screen is already on, enterFullScreen(8) is
            // called rather than the no-argument form.
            if (orientation > 30 && orientation < 95) {
                if (player.isClickPortrait) {
                    player.isClickPortrait = false;
                }
                if (player.isClickLandScape) {
                    return;
                }
                if (!player.mIsFullScreen) {
                    Logger.log("jdoe_video","旋转触发反向横屏");
                    player.enterFullScreen(8);
                    player.isClickPortrait = false;
                }
            }
        }

    }
}
