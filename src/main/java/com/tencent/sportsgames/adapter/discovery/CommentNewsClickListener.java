/*
 * Opens the news page named by newsId from a dynamic feed entry. When the entry's opType is "100"
 * and its content carries a comment with a non-empty comment_id, the comment id is passed along
 * with the news id. In every other case only the news id is passed. Each tap is logged first and
 * then filtered by UiUtils.isDoubleClick.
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

class CommentNewsClickListener implements View.OnClickListener {
    // Join point used by the click-logging aspect
    private static final JoinPoint.StaticPart onClickStaticPart;
    final DiscoveryAttentionAdapter adapter;
    final AttentionDynamicModel model;
    final String newsId;

    static {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DiscoveryAttentionAdapter.java", CommentNewsClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$38", "android.view.View", "v", "",
                "void"), 918);
    }

    CommentNewsClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model, String newsId) {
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
            // opType is the receiver of equals, so a null opType throws NullPointerException, and
            // model.content must be non-null. The comment null check comes before comment_id is
            // read, which keeps a comment-less "100" entry from throwing. Such an entry instead
            // falls to the single-id jump.
            if (this.model.opType.equals("100") && this.model.content.comment != null && !TextUtils.isEmpty(this.model.content.comment.comment_id)) {
                this.adapter.jumpToNewsPage(this.newsId, this.model.content.comment.comment_id);
                return;
            }
            // The fallback uses the one-argument jumpToNewsPage. CommentNewsPageClickListener, by
            // contrast, passes true as a second argument here.
            this.adapter.jumpToNewsPage(this.newsId);
        }
    }
}
