/*
 * Handles a tap on an account-info screen by running the click-rejecting aspect's logging and
 * double-click guard in place, then asking the activity to check login when the user is not signed
 * in. The join-point description is built once when the class loads, and a fresh join point is
 * made for each click. Logged-in users and rapid repeat taps cause no further action.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginCheckClickListener implements View.OnClickListener {
    // Join point describing onClick for the click-rejecting aspect
    private static final JoinPoint.StaticPart ON_CLICK_STATIC_PART;
    final AccountInfoActivity activity;

    static {
        Factory factory = new Factory("AccountInfoActivity.java", LoginCheckClickListener.class);
        ON_CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.AccountInfoActivity$1",
                "android.view.View", "v", "", "void"), 179);
    }

    LoginCheckClickListener(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }
    @Override
    public void onClick(View view){
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_STATIC_PART, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // Reads the aspect's TAG through the aspect's accessor method and logs every tap,
        // including ones the double-click check will drop.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // 登录检查
        if (!UiUtils.isDoubleClick()) {
            if (!AccountHandler.getInstance().isLogin()) {
                activity.checkLogin();
            }
        }
    }
}
