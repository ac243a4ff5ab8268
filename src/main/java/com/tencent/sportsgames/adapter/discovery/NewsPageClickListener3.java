/*
 * Sends a click on a news entry to the adapter's jumpToNewsPage, using the news id captured at
 * construction. The aspect first logs the click. Clicks that UiUtils flags as double clicks are
 * dropped.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewsPageClickListener3 implements View.OnClickListener {
    /**
     * Static join-point descriptor. It is created once in the static block and used on every
     * click.
     */
    private static final JoinPoint.StaticPart joinPointStaticPart;



    final DiscoveryAttentionAdapter adapter;
    /**
     * Not checked for null or empty here, so whatever id was captured is passed through.
     */
    final String newsId;


    NewsPageClickListener3(DiscoveryAttentionAdapter adapter, String newsId) {
        this.adapter = adapter;
        this.newsId = newsId;

    }

    @Override
    public void onClick(View view) {

        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(NewsPageClickListener3.joinPointStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // The flag is always true from this listener, and its effect lies in jumpToNewsPage.
            adapter.jumpToNewsPage(newsId, true);
        }
    }

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", NewsPageClickListener3.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$2", "android.view.View", "v", "", "void"), 300);
    }
}
