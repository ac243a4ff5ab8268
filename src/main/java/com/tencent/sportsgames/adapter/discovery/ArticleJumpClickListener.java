/*
 * Handles a tap on an attention-feed article by opening the article's news page through the
 * adapter. Each tap is first logged under the aspect's tag, then filtered by
 * UiUtils.isDoubleClick. When the tap passes, the model's redirect URL is used if it is present,
 * and the model id is used otherwise. The adapter and model are captured when the listener is
 * built and read again on every tap, so edits made to the model after binding are still seen.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ArticleJumpClickListener implements View.OnClickListener {
    // Join point used by the click-logging aspect
    private static final JoinPoint.StaticPart onClickStaticPart;
    final DiscoveryAttentionAdapter adapter;
    final AttentionArticleModel model;

    static {
        Factory factory;
        // Built once when the class loads and describing execution of an onClick(View) method;
        // each tap turns it into a join point bound to this listener and the clicked view.
        onClickStaticPart = (factory = new Factory("DiscoveryAttentionAdapter.java", ArticleJumpClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$43", "android.view.View", "v", "",
                "void"), 1084);
    }

    ArticleJumpClickListener(DiscoveryAttentionAdapter adapter, AttentionArticleModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A tap that UiUtils.isDoubleClick reports as a repeat does nothing beyond the log line
        // above.
        if (!UiUtils.isDoubleClick()) {
            // TextUtils.isEmpty treats both null and "" as empty, so either value falls through to
            // model.id. Both branches pass true as the second argument.
            if (!TextUtils.isEmpty(this.model.sRedirectURL)) {
                this.adapter.jumpToNewsPage(this.model.sRedirectURL, true);
                return;
            }
            this.adapter.jumpToNewsPage(this.model.id, true);
        }
    }
}
