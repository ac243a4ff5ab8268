/*
 * Toggles the like state of the article in a dynamic item, updating server, model and row views
 * together. After the RejectClickAspect log and the double-click guard, it branches on
 * model.content.article.isLike. Unliking posts 0, swaps in the plain icon, lowers likeNum but not
 * below zero, and reports to adapter.updateLikeData. Liking posts 1, swaps in the active icon,
 * raises likeNum and starts a rotate animation whose listener is given this object. The model is
 * edited in place, so anything else holding it sees the new isLike and likeNum.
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

class DiscoveryAttentionLikeListener implements View.OnClickListener {

    // join point of the click guard from RejectClickAspect
    private static final JoinPoint.StaticPart joinPointStaticPart;

    static {
        Factory factory;
        joinPointStaticPart = (factory = new Factory("DiscoveryAttentionAdapter.java",DiscoveryAttentionLikeListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1","onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$1","android.view.View","v","",
                "void"),256);
    }

    final DiscoveryAttentionAdapter adapter;
    final AttentionDynamicModel model;
    /**
     * dynamicId is the key sent to postLike and updateLikeData; position is the row index handed
     * to updateLikeData.
     */
    final String dynamicId;
    final DiscoveryAttentionAdapter.PublishViewHolder holder;
    final int position;

    DiscoveryAttentionLikeListener(DiscoveryAttentionAdapter adapter,AttentionDynamicModel model,String dynamicId,DiscoveryAttentionAdapter.PublishViewHolder holder,int position) {
        this.adapter = adapter;
        this.model = model;
        this.dynamicId = dynamicId;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart,this,this,view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),"OnClick");
        if (UiUtils.isDoubleClick())
            return;
        // Only exactly 1 means liked; 0 or any other value takes the like branch.
        if (model.content.article.isLike == 1) {
            // The server call is issued first and its result is not checked here; the local state
            // is flipped right after.
            adapter.postLike(dynamicId,0);
            holder.likeIcon.setBackground(adapter.context.getResources().getDrawable(R.drawable.icon_likes));
            model.content.article.isLike = 0;
            // Clamped at zero: likeNum 5 becomes 4, and 0 stays 0, so a stale count cannot go
            // negative.
            model.content.article.likeNum = model.content.article.likeNum > 0 ? model.content.article.likeNum - 1 : 0;
            holder.like.setText(NumberUtils.toCountNumString(model.content.article.likeNum));
            adapter.updateLikeData(dynamicId,0,position);
        } else {
            adapter.postLike(dynamicId,1);
            holder.likeIcon.setBackground(adapter.context.getResources().getDrawable(R.drawable.icon_likes_active));
            model.content.article.isLike = 1;
            // No upper clamp: likeNum 7 becomes 8.
            model.content.article.likeNum++;
            holder.like.setText(NumberUtils.toCountNumString(model.content.article.likeNum));

            // Loaded from the application context. setFillBefore(true) applies the animation's
            // starting transform before it begins. LikeAnimationListener receives this listener,
            // giving it access to adapter, model and holder when animation events fire.
            Animation anim = AnimationUtils.loadAnimation(adapter.context.getApplicationContext(),R.anim.pagelist_like_rotate);
            anim.setFillBefore(true);
            anim.setAnimationListener(new LikeAnimationListener(this));
            holder.likeIcon.startAnimation(anim);
        }
    }

}
