/*
 * Handles the agree button of AgreementActivity. After the click is logged with
 * RejectClickAspect's tag and repeated taps are dropped, it records consent in shared preferences,
 * opens PortalActivity and closes the agreement screen. The join-point static part is built once
 * per class load and is combined with this listener and the view on each click.
 */
package com.tencent.sportsgames.activities;

import android.content.Intent;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AgreeClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart onClickStaticPart;
    final AgreementActivity activity;

    static {
        // Built in the static initializer so one static part serves every instance. makeJP on each
        // click only adds the listener and the clicked view.
        Factory factory = new Factory("AgreementActivity.java", AgreeClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.AgreementActivity$3",
                        "android.view.View", "v", "", "void"), 83);
    }

    AgreeClickListener(AgreementActivity activity) {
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
        // A tap that UiUtils reports as a repeat returns here, before the report, the preference
        // writes and the navigation, so none of them run twice.
        if (UiUtils.isDoubleClick()) {
            return;
        }

        activity.reportClick();
        // Both flags are saved before PortalActivity is started, so any reader on the next screen
        // already sees them set.
        SharedPreferencesUtil.getInstance().saveBoolean("is_know_privacy", true);
        SharedPreferencesUtil.getInstance().saveBoolean("is_show_privacy_page", true);

        Intent intent = new Intent(activity, PortalActivity.class);
        activity.startActivity(intent);

        // finish comes after startActivity, so the portal is started first and back from it does
        // not lead to this screen.
        activity.finish();
    }
}
