/*
 * Handles the back button of a TVKBaseVideoPlayer. In full screen it leaves full screen; otherwise
 * it marks the player destroyed, stops its timers and finishes the hosting Activity. A click that
 * UiUtils.isDoubleClick flags is dropped.
 */
package com.tencent.sportsgames.weex.view;

import android.app.Activity;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final TVKBaseVideoPlayer player;

    static {
        Factory factory;
        ON_CLICK_PART = (factory = new Factory("TVKBaseVideoPlayer.java", BackClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.view.TVKBaseVideoPlayer$9",
                "android.view.View", "v", "", "void"), 777);
    }

    BackClickListener(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Click advice of RejectClickAspect: logs every click before the guarded body runs
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_PART, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (UiUtils.isDoubleClick()) {
            return;
        }

        // The back view is made unclickable while the exit path runs, and clickable again at the
        // end of both branches.
        player.mIvBack.setClickable(false);

        if (player.mIsFullScreen) {
            // Setting isClickLandScape makes OrientationListener skip its landscape branch. The
            // sensor then cannot push the player straight back into full screen until a portrait
            // reading clears the flag.
            player.isClickLandScape = true;
            Logger.log("jdoe_video", "手动触发竖屏");
            player.exitFullScreen();
        } else {
            // Once hasDestroyed is set, MessageHandler2 ignores any UI message still queued for
            // this player. mContext must be an Activity, or the cast below throws
            // ClassCastException.
            player.hasDestroyed = true;
            // 退出播放器
            player.cancelDismissControlViewTimer();
            ((Activity) player.mContext).finish();
            player.mTimer.cancel();
        }

        player.mIvBack.setClickable(true);
    }
}
