/*
 * WeChat button listener. It builds an AspectJ join point for the click, logs it under
 * RejectClickAspect's tag, and starts a fresh WeChat login only when the click passes both
 * repeat-click checks.
 */
package com.tencent.sportsgames.activities.bind;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WxLoginClickListener implements View.OnClickListener {
    /**
     * Built once per class in the static block and combined with each call's target and view by
     * makeJP.
     */
    private static final JoinPoint.StaticPart clickStaticPart;
    final BindManagerActivity activity;

    static {
        Factory factory = new Factory("BindManagerActivity.java", WxLoginClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.bind.BindManagerActivity$3", "android.view.View", "view", "", "void"), 150);
    }

    public void onClick(View paramView) {

        JoinPoint localJoinPoint = Factory.makeJP(clickStaticPart, this, this, paramView);
        RejectClickAspect localRejectClickAspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint localProceedingJoinPoint = (ProceedingJoinPoint) localJoinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(localRejectClickAspect), "OnClick");
        // Both the double-click test and ClickEffectUitl's check with an interval of 1000 must
        // pass. selectOpenid is cleared first so that WxLoginCallback binds the new account
        // instead of matching a chosen one.
        if ((!UiUtils.isDoubleClick()) && (ClickEffectUitl.getInstance().isEffectiveClick(1000L))) {
            activity.selectOpenid = "";
            activity.startWXLogin();
        }
    }

    WxLoginClickListener(BindManagerActivity paramBindManagerActivity) {
        activity = paramBindManagerActivity;
    }
}
