/*
 * Opens the news page named by newsId from a dynamic feed entry. For an entry with opType "100"
 * whose content holds a comment with a non-empty comment_id, it jumps with that comment id.
 * Otherwise it calls the two-argument jumpToNewsPage with true. Each tap is logged and filtered by
 * UiUtils.isDoubleClick before any jump.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentNewsPageClickListener implements View.OnClickListener {
    // Join point used by the click-logging aspect
    private static final JoinPoint.StaticPart onClickStaticPart;
    final DiscoveryAttentionAdapter adapter;
    final AttentionDynamicModel model;
    final String newsId;

    static {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DiscoveryAttentionAdapter.java", CommentNewsPageClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$41", "android.view.View", "v", "",
                "void"), 980);
    }

    CommentNewsPageClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model, String newsId) {
        this.adapter = adapter;
        this.model = model;
        this.newsId = newsId;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // Evaluated left to right: a null opType or null content throws before any check,
            // while a null comment or a null or "" comment_id only sends control to the fallback
            // below.
            if (this.model.opType.equals("100") && this.model.content.comment != null && !TextUtils.isEmpty(this.model.content.comment.comment_id)) {
                this.adapter.jumpToNewsPage(this.newsId, this.model.content.comment.comment_id);
                return;
            }
            // This fallback passes true, unlike CommentNewsClickListener, whose fallback uses the
            // one-argument jumpToNewsPage.
            this.adapter.jumpToNewsPage(this.newsId, true);
        }
    }
}
