/*
 * Forwards a click on a navigator item to the adapter's onItemClickListener, along with the holder
 * and its current adapter position. Before that, the click is logged under the RejectClickAspect
 * tag through an AspectJ join point, and a repeated click is ignored.
 */
package com.tencent.sportsgames.adapter.topic;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NavigatorItemClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart clickPointcut;
    final TopicNavigatorAdapter adapter;
    final TopicNavigatorAdapter.ViewHolder holder;

    static {
        // Built once for the class; each click makes its join point from this static part.
        Factory factory = new Factory("TopicNavigatorAdapter.java", NavigatorItemClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.TopicNavigatorAdapter$1", "android.view.View", "v", "", "void"), 37);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        RejectClickAspect rejectClickAspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(rejectClickAspect), "OnClick");
        // The position is read when the click happens, so it follows any moves made since the
        // holder was bound.
        if (!UiUtils.isDoubleClick())
            this.adapter.onItemClickListener.onItemClick(this.holder, this.holder.getAdapterPosition());
    }

    NavigatorItemClickListener(TopicNavigatorAdapter adapter, TopicNavigatorAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
