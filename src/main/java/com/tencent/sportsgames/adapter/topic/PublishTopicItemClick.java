/*
 * Click handler for a whole publish-topic row. After logging under RejectClickAspect's tag, it
 * reports the bound holder and its current adapter position to the adapter's onItemClickListener.
 * It does this only when UiUtils does not flag the tap as a double click. The listener is looked
 * up on the adapter for each tap, so it can be set or replaced after the row is bound.
 */
package com.tencent.sportsgames.adapter.topic;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PublishTopicItemClick implements View.OnClickListener {
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
    final PublishTopicAdapter adapter;
    final PublishTopicAdapter.ViewHolder holder;

    // Join point used by RejectClickAspect around onClick
    static {
        Factory factory;
        CLICK_JOIN_POINT = (factory = new Factory("PublishTopicAdapter.java", PublishTopicItemClick.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.PublishTopicAdapter$1",
                "android.view.View", "v", "", "void"), 29);
    }

    PublishTopicItemClick(PublishTopicAdapter adapter, PublishTopicAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        // Every tap is logged first, including taps that the double-click check rejects below.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // If no item listener is registered, the tap is ignored. getAdapterPosition gives the
        // row's position now, not the position it had when bound.
        if (!UiUtils.isDoubleClick() && adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(holder, holder.getAdapterPosition());
        }
    }
}
