/*
 * Click handler for the delete control of a publish-topic row. Each tap is logged under
 * RejectClickAspect's tag. Unless UiUtils reports a double click, the tap then passes the bound
 * holder and its current adapter position to the adapter's item-delete listener. The adapter and
 * holder are fixed at construction, but the listener is read from the adapter on every click, so a
 * listener set after binding is still used.
 */
package com.tencent.sportsgames.adapter.topic;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PublishTopicDeleteClick implements View.OnClickListener {
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
    final PublishTopicAdapter adapter;
    final PublishTopicAdapter.ViewHolder holder;

    // Join point used by RejectClickAspect around onClick
    static {
        Factory factory;
        CLICK_JOIN_POINT = (factory = new Factory("PublishTopicAdapter.java", PublishTopicDeleteClick.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.PublishTopicAdapter$2",
                "android.view.View", "v", "", "void"), 37);
    }

    PublishTopicDeleteClick(PublishTopicAdapter adapter, PublishTopicAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        // Logging comes before the double-click test, so a tap that is filtered out still leaves a
        // log line.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A null onItemDeleteClickListener makes the tap do nothing. The position is read at click
        // time rather than at bind time, so it follows any rows inserted or removed since.
        if (!UiUtils.isDoubleClick() && adapter.onItemDeleteClickListener != null) {
            adapter.onItemDeleteClickListener.onItemDeleteClick(holder, holder.getAdapterPosition());
        }
    }
}
