/*
 * Opens the news page for a Ugc article in the combined search results. A tap builds a join point
 * from the static part prepared once per class and logs under the click aspect's tag. If UiUtils
 * does not report a double click, it logs a click line and passes the article id to the adapter.
 */
package com.tencent.sportsgames.adapter.search;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UgcArticleClickListener implements View.OnClickListener {
    // Join point used by RejectClickAspect for the woven onClick
    private static final JoinPoint.StaticPart JOIN_POINT;
    final AttentionArticleModel article;
    final SearchResultAllAdapter adapter;

    static {
        // Runs once when the class loads, so clicks share one static part.
        Factory factory = new Factory("SearchResultAllAdapter.java", UgcArticleClickListener.class);
        JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.search.SearchResultAllAdapter$4",
                        "android.view.View", "v", "", "void"), 251);
    }

    UgcArticleClickListener(SearchResultAllAdapter adapter, AttentionArticleModel article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(JOIN_POINT, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A tap flagged by isDoubleClick ends after the aspect log and does not reach the adapter.
        if (!UiUtils.isDoubleClick()) {
            Logger.log("--click--", "ugc click");
            // Only the article id is handed on; opening the page is left to the adapter.
            adapter.jumpToNewsPage(article.id);
        }
    }
}
