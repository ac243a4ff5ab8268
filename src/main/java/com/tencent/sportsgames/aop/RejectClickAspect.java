/*
 * Wraps every View.OnClickListener.onClick execution, and every method marked @CheckLogin, in
 * around advice. A click body runs only when UiUtils.isDoubleClick reports no quick repeat. A
 * @CheckLogin method runs only when AccountHandler reports a login; otherwise a login screen is
 * opened from the caller's context. One shared instance is built in the static block and handed
 * out by aspectOf.
 */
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

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 切面 用于控制快速点击的，和 login的权限控制
 */

@Aspect
public class RejectClickAspect {

    /**
     * Instance field, so static code reads it through the accessor below, which takes the aspect
     * object.
     */
    final String TAG = RejectClickAspect.class.getSimpleName();

    // The members below are those that ajc adds to a singleton aspect; the woven code calls them.
    private static Throwable ajc$initFailureCause;
    public static final RejectClickAspect ajc$perSingletonInstance;

    static {
        RejectClickAspect instance = null;
        try {
            // If construction throws, the cause is kept and the instance stays null, so aspectOf
            // later throws NoAspectBoundException carrying that cause.
            instance = new RejectClickAspect();
        } catch (Throwable thrown) {
            ajc$initFailureCause = thrown;
        }
        ajc$perSingletonInstance = instance;
    }

    public static RejectClickAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.tencent.sportsgames.aop.RejectClickAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static String ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(RejectClickAspect aspect) {
        return aspect.TAG;
    }

    /**
     * Marks a click method that the aspect's click advice wraps.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public @interface Defense {
    }

    @Around("execution(* android.view.View.OnClickListener.onClick(..))")
    public void onClickLitener(ProceedingJoinPoint joinPoint) throws Throwable {
        Logger.log(TAG, "OnClick");
        // Both advices return void. A rejected click returns without proceed, so the listener body
        // is simply skipped.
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
            // getThis is the object running the guarded method. When no Context can be found,
            // neither the method nor the login screen runs.
            final Context context = UiUtils.getContext(joinPoint.getThis());
            if (context != null) {
                // The context is then treated as a BaseActivity to apply the slide-up entry
                // animation for the login screen.
                context.startActivity(new Intent(context, LoginActivity.class));
                ((BaseActivity) context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
            }
        }
    }
}
