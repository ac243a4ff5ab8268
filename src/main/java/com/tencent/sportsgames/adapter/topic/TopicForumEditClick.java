/*
 * Click handler for the edit button of the forum list. It logs each tap, then lets only taps that
 * are neither double clicks nor rejected by ClickEffectUitl's 1000 ms check reach the adapter's
 * changeEidt. Besides that call, it holds only the adapter reference and keeps no state of its
 * own.
 */
package com.tencent.sportsgames.adapter.topic;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicForumEditClick implements View.OnClickListener {
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
    final TopicForumAdapter adapter;

    // Join point used by RejectClickAspect around onClick
    static {
        Factory factory;
        CLICK_JOIN_POINT = (factory = new Factory("TopicForumAdapter.java", TopicForumEditClick.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.TopicForumAdapter$1",
                "android.view.View", "v", "", "void"), 109);
    }

    TopicForumEditClick(TopicForumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        // Logging runs on every tap, before either gate.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Both gates must agree. A tap that isDoubleClick flags, or that isEffectiveClick(1000L)
        // rejects, changes nothing.
        if (!UiUtils.isDoubleClick() && ClickEffectUitl.getInstance().isEffectiveClick(1000L)) {
            // Each tap that gets through calls the adapter's changeEidt once. This handler does
            // not touch edit state directly.
            adapter.changeEidt();
        }
    }
}
