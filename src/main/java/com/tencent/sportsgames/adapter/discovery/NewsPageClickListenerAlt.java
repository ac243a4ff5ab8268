/*
 * Sends the user to a news page when a view in the attention list is clicked, using the URL fixed
 * at construction. It matches NewsPageClickListener2 except for the join point it describes; both
 * hand the jump to adapter.jumpToNewsPage.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewsPageClickListenerAlt implements View.OnClickListener {

    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

    final DiscoveryAttentionAdapter adapter;
    /**
     * Fixed at construction; a recycled row needs a new listener to point at a different URL.
     */
    final String newsUrl;

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", NewsPageClickListenerAlt.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$8", "android.view.View", "v", "",
                "void"), 354);
    }

    NewsPageClickListenerAlt(DiscoveryAttentionAdapter adapter, String newsUrl) {
        this.adapter = adapter;
        this.newsUrl = newsUrl;
    }

    @Override
    public void onClick(View v) {
        // Woven RejectClickAspect advice: log the click and ignore double clicks
        JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Only the navigation is gated; the logging above happens on every click.
        if (!UiUtils.isDoubleClick()) {
            // No checks on the URL here; jumpToNewsPage receives it exactly as stored.
            adapter.jumpToNewsPage(newsUrl);
        }
    }
}
