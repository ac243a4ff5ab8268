/*
 * Click listener that consumes a tap without acting on it. onClick builds an AspectJ join point
 * from the shared static part, gets the RejectClickAspect singleton, logs "OnClick" under the
 * aspect's TAG field, and returns at once when UiUtils.isDoubleClick flags the tap.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AttentionNoOpClickListener implements View.OnClickListener {

    // join point of the click guard from RejectClickAspect
    private static final JoinPoint.StaticPart joinPointStaticPart;

    static {
        Factory factory;
        // Built once when the class loads, so every click reuses this static part and only a fresh
        // JoinPoint is made per call. The Factory is keyed to the DiscoveryAttentionAdapter.java
        // source name and describes a void onClick(View) execution.
        joinPointStaticPart = (factory = new Factory("DiscoveryAttentionAdapter.java",AttentionNoOpClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1","onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$33","android.view.View","v","",
                "void"),781);
    }

    final DiscoveryAttentionAdapter adapter;

    AttentionNoOpClickListener(DiscoveryAttentionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart,this,this,view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),"OnClick");
        // The log line above has already run, so a rejected double click still appears in the log.
        if (UiUtils.isDoubleClick())
            return;
        // 无操作
    }

}
