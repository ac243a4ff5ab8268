/*
 * Toggles the like on an attention article and updates the model and the holder's icon and count
 * views in place. An unlike posts 0, resets the icon, lowers likeNum with a floor of zero, and
 * calls updateLikeData at once. A like posts 1, sets the active icon, starts the rotate animation
 * and raises likeNum. PgcPageLikeAnimationListener reports state 1 to the adapter only when that
 * animation ends.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.NumberUtils;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PgcPageLikeClickListener implements View.OnClickListener {
    // Join point used by the click-logging aspect
    private static final JoinPoint.StaticPart onClickStaticPart;
    final DiscoveryAttentionAdapter adapter;
    final AttentionArticleModel model;
    /**
     * The holder bound with this listener; a tap writes to these views whatever row they show by
     * then.
     */
    final DiscoveryAttentionAdapter.PGCPageViewHolder holder;
    final int position;

    static {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DiscoveryAttentionAdapter.java", PgcPageLikeClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$42", "android.view.View", "v", "",
                "void"), 1040);
    }

    PgcPageLikeClickListener(DiscoveryAttentionAdapter adapter, AttentionArticleModel model, DiscoveryAttentionAdapter.PGCPageViewHolder holder, int position) {
        this.adapter = adapter;
        this.model = model;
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
            // Only isLike == 1 counts as liked; any other value is handled as a new like.
            if (this.model.isLike == 1) {
                adapter.postLike(this.model.id, 0);
                holder.likeIcon.setBackground(adapter.context.getResources().getDrawable(R.drawable.icon_likes));
                this.model.isLike = 0;
                // Floor at zero: likeNum 3 becomes 2, and 0 or a negative value becomes 0.
                if (this.model.likeNum > 0) {
                    this.model.likeNum = -1 + this.model.likeNum;
                } else {
                    this.model.likeNum = 0;
                }
                holder.like.setText(NumberUtils.toCountNumString(this.model.likeNum));

                // The unlike is recorded in the adapter immediately, without any animation.
                adapter.updateLikeData(this.model.id, 0, position);
            } else {
                adapter.postLike(this.model.id, 1);
                holder.likeIcon.setBackground(adapter.context.getResources().getDrawable(R.drawable.icon_likes_active));
                this.model.isLike = 1;
                Animation animation = AnimationUtils.loadAnimation(adapter.context.getApplicationContext(), R.anim.pagelist_like_rotate);
                animation.setFillBefore(true);
                // The listener's onAnimationEnd runs after this method returns, so the count set
                // below is already in the model by then.
                animation.setAnimationListener(new PgcPageLikeAnimationListener(this));
                holder.likeIcon.startAnimation(animation);

                // The count rises by one with no upper check; for example, 7 becomes 8 before it
                // is formatted for display.
                this.model.likeNum = 1 + this.model.likeNum;
                holder.like.setText(NumberUtils.toCountNumString(this.model.likeNum));
            }
        }
    }
}
