/*
 * Toggles the like state of an article card in the attention feed when it is clicked. The listener
 * keeps the adapter, the card's model, the user id, the view holder and the adapter position it
 * was built with. Each accepted click sends the new state through postLike, swaps the holder's
 * icon and count, and changes the model in place. Unliking reports to updateLikeData at once,
 * while liking reports only when the rotate animation ends, through LikeAnimationListener2.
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

 class ArticleLikeClickListener implements View.OnClickListener {
    /**
     * Static join-point descriptor for onClick. It is built once in the static block and combined
     * with each click's arguments in makeJP.
     */
    private static final JoinPoint.StaticPart joinPointStaticPart;




    final DiscoveryAttentionAdapter adapter;
    final AttentionDynamicModel model;
    final String userId;
    final DiscoveryAttentionAdapter.PGCViewHolder holder;
    /**
     * Adapter position of the card. It is passed to updateLikeData here and read by
     * LikeAnimationListener2 when the animation ends.
     */
    final int position;


    ArticleLikeClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model, String userId, DiscoveryAttentionAdapter.PGCViewHolder holder, int position) {
        this.adapter = adapter;
        this.model = model;
        this.userId = userId;
        this.holder = holder;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ArticleLikeClickListener.joinPointStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A click that UiUtils reports as a double click is dropped, so neither the server state,
        // the model nor the views change.
        if (!UiUtils.isDoubleClick()) {
            // Any isLike value other than 1 counts as not liked and falls through to the like
            // branch.
            if (model.content.article.isLike == 1) {
                // Already liked: undo the like
                adapter.postLike(userId, 0);
                holder.likeIcon.setBackground(adapter.context.getResources()
                        .getDrawable(R.drawable.icon_likes));
                model.content.article.isLike = 0;
                // The count stops at zero: 5 becomes 4, but 0 stays 0 instead of going to -1.
                model.content.article.likeNum = model.content.article.likeNum > 0 ? model.content.article.likeNum - 1 : 0;
                holder.like.setText(NumberUtils.toCountNumString(model.content.article.likeNum));
                adapter.updateLikeData(userId, 0, position);
                return;
            }
            adapter.postLike(userId, 1);
            holder.likeIcon.setBackground(adapter.context.getResources()
                    .getDrawable(R.drawable.icon_likes_active));
            model.content.article.isLike = 1;
            Animation animation = AnimationUtils.loadAnimation(adapter.context
                    .getApplicationContext(), R.anim.pagelist_like_rotate);
            animation.setFillBefore(true);
            // The like report to updateLikeData waits for this animation to finish, while the
            // count below is updated at once.
            animation.setAnimationListener(new LikeAnimationListener2(this));
            holder.likeIcon.startAnimation(animation);
            model.content.article.likeNum++;
            holder.like.setText(NumberUtils.toCountNumString(model.content.article.likeNum));
        }
    }

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", ArticleLikeClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$26", "android.view.View", "v", "", "void"), 682);
    }
}
