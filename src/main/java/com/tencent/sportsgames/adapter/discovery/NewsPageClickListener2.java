/*
 * Sends the user to a news page when a view in the attention list is clicked, using the URL fixed
 * at construction. jumpToNewsPage on the adapter does the navigation; this class only filters
 * double clicks and logs.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewsPageClickListener2 implements View.OnClickListener {

    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

    final DiscoveryAttentionAdapter adapter;
    /**
     * Captured when the listener is created, so later changes to the bound item do not change
     * where a click goes.
     */
    final String newsUrl;

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", NewsPageClickListener2.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$7", "android.view.View", "v", "",
                "void"), 348);
    }

    NewsPageClickListener2(DiscoveryAttentionAdapter adapter, String newsUrl) {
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
        // A rejected double click still logs but never reaches the adapter.
        if (!UiUtils.isDoubleClick()) {
            // The URL is passed as given; any checks on null or empty URLs happen inside
            // jumpToNewsPage.
            adapter.jumpToNewsPage(newsUrl);
        }
    }
}
