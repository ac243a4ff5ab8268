/*
 * Opens the software contract page from LoginActivity in HTML5LinkActivity when its link is
 * tapped. The click is first logged with RejectClickAspect's tag, and repeated taps are dropped.
 * The join-point static part is built once per class load and combined with this listener and the
 * view on each click.
 */
package com.tencent.sportsgames.activities;

import android.content.Intent;
import android.view.View;

import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContractLinkClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart onClickStaticPart;
    final LoginActivity activity;

    static {
        // The factory is named after LoginActivity.java and the signature after LoginActivity$3.
        // The join point therefore describes this click as that class's onClick.
        Factory factory = new Factory("LoginActivity.java", ContractLinkClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.LoginActivity$3",
                        "android.view.View", "v", "", "void"), 217);
    }

    ContractLinkClickListener(LoginActivity activity) {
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
        // A repeated tap returns before any page is started, so a fast double tap opens the
        // contract only once.
        if (UiUtils.isDoubleClick()) {
            return;
        }

        Intent intent = new Intent(activity, HTML5LinkActivity.class);
        intent.putExtra("url", "https://game.vendor.example/contract_software.shtml");
        // The page gets the cookie flag set to false, the same extras PrivacyLinkClickListener
        // sends for the privacy page.
        intent.putExtra("isNeedCookie", false);
        // LoginActivity is not finished, so back from the contract page returns to the login
        // screen.
        activity.startActivity(intent);
    }
}
