/*
 * Handles taps on the privacy link of AgreementActivity by opening HTML5LinkActivity on the
 * privacy page without cookies. A static AspectJ join-point descriptor is built once when the
 * class loads. Each click then logs through RejectClickAspect's tag and drops repeated taps via
 * UiUtils.isDoubleClick before it starts the page.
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

class AgreementPrivacyClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart onClickStaticPart;

    static {
        // The static part describes the onClick method execution once, so each click only creates
        // a lightweight join point from it.
        Factory factory = new Factory("AgreementActivity.java", AgreementPrivacyClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.AgreementActivity$1",
                        "android.view.View", "v", "", "void"), 64);
    }

    /**
     * Purpose：单击事件处理
     */
    @Override
    public void onClick(View view) {
        // 防重复点击切面织入的逻辑
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Repeat taps detected by UiUtils.isDoubleClick are ignored, so a fast double tap does not
        // open the page a second time.
        if (UiUtils.isDoubleClick()) {
            return;
        }
        Intent intent = new Intent(activity, HTML5LinkActivity.class);
        intent.putExtra("url", "https://privacy.example/");
        // The isNeedCookie extra is passed as false alongside the url extra, for HTML5LinkActivity
        // to read.
        intent.putExtra("isNeedCookie", false);
        activity.startActivity(intent);
    }

    /**
     * The agreement screen that serves as the Intent context and starts the privacy page.
     */
    final AgreementActivity activity;

    /**
     * @param activity 协议activity
     */
    AgreementPrivacyClickListener(AgreementActivity activity) {
        super();
        this.activity = activity;
    }
}
