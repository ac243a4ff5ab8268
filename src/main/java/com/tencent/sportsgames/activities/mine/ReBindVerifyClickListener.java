/*
 * Handles the rebind screen's confirm tap. After the aspect's logging and double-click guard, it
 * reads the entered verification code. It shows a toast and stops when the code is empty or when
 * PhoneCheckUtils.isCodeLegal returns true. Otherwise it hands the code to the activity's
 * verifyCode.
 */
package com.tencent.sportsgames.activities.mine;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.PhoneCheckUtils;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReBindVerifyClickListener implements View.OnClickListener {
    // Join point describing onClick for the click-rejecting aspect
    private static final JoinPoint.StaticPart ON_CLICK_STATIC_PART;
    final ReBindPhoneActivity activity;

    static {
        Factory factory = new Factory("ReBindPhoneActivity.java", ReBindVerifyClickListener.class);
        ON_CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.ReBindPhoneActivity$2",
                "android.view.View", "v", "", "void"), 124);
    }

    ReBindVerifyClickListener(ReBindPhoneActivity rebindPhoneActivity) {
        this.activity = rebindPhoneActivity;
    }
    @Override
    public void onClick(View view){
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_STATIC_PART, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // Logging happens for every tap, before any double-click or input check.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        //点击确定
        if (!UiUtils.isDoubleClick()) {
            activity.phoneNum.getText();
            String code = activity.codeNum.getText().toString();

            // TextUtils.isEmpty treats both null and a zero-length string as empty;
            // whitespace-only input such as " " passes this check and goes on to the next one.
            if (TextUtils.isEmpty(code)) {
                UiUtils.makeToast(activity, "请输入验证码");
                return;
            }
            if(PhoneCheckUtils.isCodeLegal(code)){
                UiUtils.makeToast(activity,"请输入正确的验证码");
                return;
            }
            // Only a non-empty code for which isCodeLegal returned false reaches this call.
            activity.verifyCode(code);

        }
    }
}
