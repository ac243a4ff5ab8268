/*
 * Opens a news item by a fixed id when tapped. onClick logs "OnClick" through RejectClickAspect,
 * drops taps that UiUtils.isDoubleClick flags, and otherwise passes newsId to
 * adapter.jumpToNewsPage. The id is fixed when the listener is built, so each listener always
 * targets the same item.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewsPageClickListener implements View.OnClickListener {

    // join point of the click guard from RejectClickAspect
    private static final JoinPoint.StaticPart joinPointStaticPart;

    static {
        Factory factory;
        // Built once when the class loads and reused on every click with a new JoinPoint around
        // the tapped view.
        joinPointStaticPart = (factory = new Factory("DiscoveryAttentionAdapter.java",NewsPageClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1","onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$32","android.view.View","v","",
                "void"),774);
    }

    final DiscoveryAttentionAdapter adapter;
    final String newsId;

    /**
     * newsId is stored as given; it is not checked for null or empty before being passed on.
     */
    NewsPageClickListener(DiscoveryAttentionAdapter adapter,String newsId) {
        this.adapter = adapter;
        this.newsId = newsId;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart,this,this,view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),"OnClick");
        if (UiUtils.isDoubleClick())
            return;
        // Reached only after the double-click guard passes.
        adapter.jumpToNewsPage(newsId);
    }

}
