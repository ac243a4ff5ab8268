/*
 * On a tap of the privacy row, logs "OnClick" under RejectClickAspect's TAG, the work that aspect
 * does around a click. Then, unless UiUtils.isDoubleClick flags the tap as repeated, it starts
 * PrivacySettingActivity. The AspectJ join point for onClick is described once in the static block
 * and rebuilt for each call.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.activities.PrivacySettingActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens PrivacySettingActivity from the account screen's privacy row.
 */
class AccountInfoPrivacyClickListener implements View.OnClickListener {
    /**
     * AspectJ static description of the onClick join point, built once in the static block and
     * shared by every instance.
     */
    private static final JoinPoint.StaticPart staticPart;
    final AccountInfoActivity activity;

    static {
        Factory factory = new Factory("AccountInfoActivity.java", AccountInfoPrivacyClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.AccountInfoActivity$9", "android.view.View", "v", "", "void"), 258);
    }

    AccountInfoPrivacyClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Binds the shared static part to this call, with this listener as both this and target
        // and the view as argument.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // Logs "OnClick" under the aspect's TAG, read through AspectJ's inline field accessor, so
        // even a repeated tap is logged.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
        // This double-click check decides whether the screen opens; a repeated tap only logs.
        if (!UiUtils.isDoubleClick()) {
            ToolUtil.startActivity(activity, PrivacySettingActivity.class);
        }
    }
}
