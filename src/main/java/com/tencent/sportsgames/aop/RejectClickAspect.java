package com.tencent.sportsgames.aop;

import android.content.Context;
import android.content.Intent;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * 切面 用于控制快速点击的，和 login的权限控制
 */

@Aspect
public class RejectClickAspect {

    final String TAG = RejectClickAspect.class.getSimpleName();

    /**
     * Wraps every woven OnClickListener.onClick. When UiUtils.isDoubleClick reports a quick
     * repeat, the listener body is skipped and nothing else happens.
     */
    @Around("execution(* android.view.View.OnClickListener.onClick(..))")
    public void onClickLitener(ProceedingJoinPoint joinPoint) throws Throwable {
        Logger.log(TAG, "OnClick");
        boolean isQuickClick = UiUtils.isDoubleClick();
        if (!isQuickClick) { // 非快速点击，往下执行
            joinPoint.proceed();// 取到所修饰的方法，相当于method.invoke(...)
        }
    }

    //围绕某一个连接点，处理我们需要添加的业务处理
    @Around("execution(@com.tencent.sportsgames.aop.CheckLogin * *(..))")
    public void checkLogin(ProceedingJoinPoint joinPoint) throws Throwable {
        Logger.log("LOGLOG", "checkLogin");

        //检验用户是否已经登录，如果已登录，执行之前定义在注解的方法，否则跳到登录界面
        if (AccountHandler.getInstance().isLogin()) {
            joinPoint.proceed();
        } else {
            // When not logged in, the annotated method never runs. The login page opens from the
            // context resolved for the advised object, and nothing happens when that context is
            // null.
            final Context context = UiUtils.getContext(joinPoint.getThis());
            if (context != null) {
                context.startActivity(new Intent(context, LoginActivity.class));
                ((BaseActivity) context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
            }
        }
    }
}
