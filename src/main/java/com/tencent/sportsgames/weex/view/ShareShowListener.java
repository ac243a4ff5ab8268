/*
 * Opens the in-player share panel. After a double-click check, it reports the share, cancels the
 * player's control dismiss timer and slides mShareBottom in, the same steps ControlClickListener
 * takes for shareTop. ShareClickListener handles the panel's buttons and hides it again.
 */
package com.tencent.sportsgames.weex.view;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareShowListener implements View.OnClickListener {
    /**
     * Created once from AspectJ's Factory; on each click, makeJP combines it with this listener
     * and the clicked view.
     */
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final TVKBaseVideoPlayer player;

    static {
        Factory factory;
        ON_CLICK_PART = (factory = new Factory("TVKBaseVideoPlayer.java", ShareShowListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.view.TVKBaseVideoPlayer$8",
                "android.view.View", "v", "", "void"), 767);
    }

    ShareShowListener(TVKBaseVideoPlayer player) {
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
        player.reportShare();
        player.cancelDismissControlViewTimer();
        player.showViewByAnimDownToTop(player.mShareBottom);
    }
}
