/*
 * Forwards clicks to SalesFragment.clickSubscribe behind two filters. Each click first builds a
 * join point for RejectClickAspect and logs "OnClick" under that aspect's tag. The click is then
 * dropped if UiUtils reports a double click, and only proceeds when ClickEffectUitl accepts it for
 * the 500L interval.
 */
package com.tencent.sportsgames.fragment.sales;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SalesClickListener implements View.OnClickListener {

    final SalesFragment salesFragment;

    @Override
    public void onClick(View v) {
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) clickPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (UiUtils.isDoubleClick()) {
            return;
        }
        // The 500L value is passed to ClickEffectUitl as its interval; only a click it reports as
        // effective reaches clickSubscribe.
        if (ClickEffectUitl.getInstance().isEffectiveClick(500L)) {
            salesFragment.clickSubscribe();
        }
    }

    SalesClickListener(SalesFragment fragment) {
        salesFragment = fragment;
    }

    /**
     * The static description of the onClick method-execution join point is built once in the
     * static block and reused by every click.
     */
    private static final JoinPoint.StaticPart joinPoint;

    static {
        // The signature describes onClick(View v) returning void, declared under SalesFragment$1
        // in SalesFragment.java at position 146.
        Factory factory = new Factory("SalesFragment.java", SalesClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick", "com.tencent.sportsgames.fragment.sales.SalesFragment$1", "android.view.View",
                "v", "", "void"), 146);
    }
}
