/*
 * Handles the reject button of AgreementActivity. After the click is logged with
 * RejectClickAspect's tag and repeated taps are dropped, it shows a fixed toast message and closes
 * the screen without saving any consent flag.
 */
package com.tencent.sportsgames.activities;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToastHelper;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RejectClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart onClickStaticPart;
    final AgreementActivity activity;

    static {
        // Built once per class load. The signature names AgreementActivity$4, so each click's join
        // point describes that onClick.
        Factory factory = new Factory("AgreementActivity.java", RejectClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.AgreementActivity$4",
                        "android.view.View", "v", "", "void"), 95);
    }

    RejectClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Woven double-click guard of RejectClickAspect
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A repeated tap returns before the toast, so a fast double tap shows one message and
        // calls finish once.
        if (UiUtils.isDoubleClick()) {
            return;
        }

        // The toast uses the activity as context and is shown just before finish. is_know_privacy
        // and is_show_privacy_page are left as they were.
        ToastHelper.makeToast(activity, "您只有接受用户协议和隐私政策才能使用体育鹅");

        // Unlike the agree path, nothing is started before finish, so the screen below this one is
        // shown next.
        activity.finish();
    }
}
