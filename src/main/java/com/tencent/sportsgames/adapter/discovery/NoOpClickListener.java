/*
 * Logs a tap under the aspect's tag and calls UiUtils.isDoubleClick. Nothing branches on the
 * result, so the tap opens no page and changes no model.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NoOpClickListener implements View.OnClickListener {
    // Join point used by the click-logging aspect
    private static final JoinPoint.StaticPart onClickStaticPart;
    final DiscoveryAttentionAdapter adapter;

    static {
        Factory factory;
        // Same join-point static part setup as the other listeners in this package, here for this
        // class's onClick.
        onClickStaticPart = (factory = new Factory("DiscoveryAttentionAdapter.java", NoOpClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$39", "android.view.View", "v", "",
                "void"), 931);
    }

    NoOpClickListener(DiscoveryAttentionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // The returned boolean is discarded. Whatever happens on this tap is limited to the helper
        // call itself.
        UiUtils.isDoubleClick();
    }
}
