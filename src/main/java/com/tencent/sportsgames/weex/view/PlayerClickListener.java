/*
 * Handles a click on the player surface by calling lockTouchLogic, but only while the player is
 * playing or paused. In any other state, or for a click that UiUtils.isDoubleClick flags, nothing
 * happens.
 */
package com.tencent.sportsgames.weex.view;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayerClickListener implements View.OnClickListener {
    /**
     * Built once per class load; on each click, makeJP wraps it together with this listener and
     * the clicked view.
     */
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final TVKBaseVideoPlayer player;

    static {
        Factory factory;
        ON_CLICK_PART = (factory = new Factory("TVKBaseVideoPlayer.java", PlayerClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.view.TVKBaseVideoPlayer$2",
                "android.view.View", "v", "", "void"), 572);
    }

    PlayerClickListener(TVKBaseVideoPlayer player) {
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
        // isPausing is checked first; if it returns true, that is enough and isPlaying is not
        // called.
        if (player.isPausing() || player.isPlaying()) {
            player.lockTouchLogic();
        }
    }
}
