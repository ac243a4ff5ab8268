/*
 * Click handler for the player's fullscreen toggle. It exits fullscreen when the player is in it
 * and otherwise enters fullscreen, marking the change as user requested. Each click first builds a
 * join point and logs with RejectClickAspect's tag. UiUtils.isDoubleClick then filters out rapid
 * repeat taps before the player is touched.
 */
package com.tencent.sportsgames.weex.view;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FullScreenClickListener implements View.OnClickListener {

    /**
     * Built once in the static block and reused for every click.
     */
    private static final JoinPoint.StaticPart clickJoinPoint;
    final TVKBaseVideoPlayer player;

    FullScreenClickListener(TVKBaseVideoPlayer player){
        this.player=player;
    }

    static {
        Factory factory=new Factory("TVKBaseVideoPlayer.java",FullScreenClickListener.class);
        clickJoinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick", "com.tencent.sportsgames.weex.view.TVKBaseVideoPlayer$10", "android.view.View", "v", "", "void"),796);
    }

    @Override
    public void onClick(View v) {

        // 防重复点击切面织入的调用
        JoinPoint join=Factory.makeJP(clickJoinPoint,this,this,v);
        RejectClickAspect aspect=RejectClickAspect.aspectOf();
        ProceedingJoinPoint prjoin = (ProceedingJoinPoint) join;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");


        if(!UiUtils.isDoubleClick()) {
            if (player.mIsFullScreen) {
                player.exitFullScreen();
            } else {
                Logger.log("videolog_video", "手动触发横屏");
                // The flag is set before enterFullScreen runs, so that code already sees it as
                // true.
                player.isClickPortrait = true;
                player.enterFullScreen();
            }
        }
    }
}
