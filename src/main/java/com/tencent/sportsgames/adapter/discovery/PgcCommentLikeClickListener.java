/*
 * Toggles the like on the article inside a dynamic entry. It writes the new state into
 * model.content.article and the holder's icon and count views at once. An unlike posts 0, resets
 * the icon, lowers the count with a floor of zero, and calls updateLikeData immediately. A like
 * posts 1, sets the active icon, raises the count and starts a rotate animation.
 * PgcCommentLikeAnimationListener calls updateLikeData with 1 only when that animation ends, so
 * the adapter sees a like later than an unlike.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.NumberUtils;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PgcCommentLikeClickListener implements View.OnClickListener {
    // Join point used by the click-logging aspect
    private static final JoinPoint.StaticPart onClickStaticPart;
    final DiscoveryAttentionAdapter adapter;
    final AttentionDynamicModel model;
    final String newsId;
    /**
     * The view holder captured at bind time. Every tap writes the icon and count into these views,
     * whatever row they show by then.
     */
    final DiscoveryAttentionAdapter.PGCCommentViewHolder holder;
    /**
     * Passed unchanged to adapter.updateLikeData, both here and from the animation listener.
     */
    final int position;

    static {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DiscoveryAttentionAdapter.java", PgcCommentLikeClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$40", "android.view.View", "v", "",
                "void"), 936);
    }

    PgcCommentLikeClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model, String newsId,
                                DiscoveryAttentionAdapter.PGCCommentViewHolder holder, int position) {
        this.adapter = adapter;
        this.model = model;
        this.newsId = newsId;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // Only a value of exactly 1 counts as liked; 0 or any other value takes the like
            // branch.
            if (this.model.content.article.isLike == 1) {
                // The request is posted before the local state flips, and the local update does
                // not depend on its outcome.
                adapter.postLike(this.newsId, 0);
                holder.likeIcon.setBackground(adapter.context.getResources().getDrawable(R.drawable.icon_likes));
                this.model.content.article.isLike = 0;
                // Keeps the count non-negative: 5 becomes 4, while 0, or a negative value, becomes
                // 0.
                if (this.model.content.article.likeNum > 0) {
                    this.model.content.article.likeNum = -1 + this.model.content.article.likeNum;
                } else {
                    this.model.content.article.likeNum = 0;
                }
                holder.like.setText(NumberUtils.toCountNumString(this.model.content.article.likeNum));

                // On unlike the adapter is updated straight away, with no animation.
                adapter.updateLikeData(newsId, 0, position);
            } else {
                adapter.postLike(newsId, 1);
                holder.likeIcon.setBackground(adapter.context.getResources().getDrawable(R.drawable.icon_likes_active));
                this.model.content.article.isLike = 1;
                // The count rises by one with no upper check; for example, 4 becomes 5 and is
                // shown through NumberUtils.toCountNumString.
                this.model.content.article.likeNum = 1 + this.model.content.article.likeNum;
                holder.like.setText(NumberUtils.toCountNumString(this.model.content.article.likeNum));

                Animation animation = AnimationUtils.loadAnimation(adapter.context.getApplicationContext(), R.anim.pagelist_like_rotate);
                // setFillBefore(true) applies the animation's starting transformation before it
                // runs.
                animation.setFillBefore(true);
                // The adapter update for a like is deferred to this listener's onAnimationEnd.
                animation.setAnimationListener(new PgcCommentLikeAnimationListener(this));
                holder.likeIcon.startAnimation(animation);
            }
        }
    }
}
