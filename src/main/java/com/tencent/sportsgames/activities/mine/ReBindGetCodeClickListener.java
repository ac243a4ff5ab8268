/*
 * Handles a tap on the rebind screen's get-code button. It runs the click-rejecting aspect's
 * logging and double-click guard inline, then asks the activity to request a code. The join-point
 * description is created once at class load and reused for every click.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReBindGetCodeClickListener implements View.OnClickListener {
    // Join point describing onClick for the click-rejecting aspect
    private static final JoinPoint.StaticPart ON_CLICK_STATIC_PART;
    final ReBindPhoneActivity activity;

    static {
        Factory factory = new Factory("ReBindPhoneActivity.java", ReBindGetCodeClickListener.class);
        ON_CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.ReBindPhoneActivity$1",
                "android.view.View", "v", "", "void"), 114);
    }

    ReBindGetCodeClickListener(ReBindPhoneActivity rebindPhoneActivity) {
        this.activity = rebindPhoneActivity;
    }
    @Override
    public void onClick(View view){
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_STATIC_PART, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // Every tap is logged under the aspect's TAG before the double-click check, so rejected
        // taps still show up in the log.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        //点击获取验证码
        if (!UiUtils.isDoubleClick()) {
            activity.getCode();
        }
    }
}
