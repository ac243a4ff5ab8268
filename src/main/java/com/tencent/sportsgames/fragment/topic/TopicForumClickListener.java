/*
 * Click listener for TopicForumFragment with RejectClickAspect's around-advice written inline. A
 * JoinPoint.StaticPart for onClick is built once in the static initializer. Each click then builds
 * a join point from it, logs "OnClick" under the aspect's TAG, and calls UiUtils.isDoubleClick.
 */
package com.tencent.sportsgames.fragment.topic;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicForumClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart onClickStaticPart;
    final TopicForumFragment fragment;

    static {
        // The static part describes the method-execution signature of onClick once per class, so
        // each click only needs Factory.makeJP.
        Factory factory = new Factory("TopicForumFragment.java", TopicForumClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.topic.TopicForumFragment$2",
                "android.view.View", "v", "", "void"), 173);
    }

    /**
     * The fragment is held but not read by the click handler.
     */
    TopicForumClickListener(TopicForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Woven RejectClickAspect advice: logs the click and runs the double-click check
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // aspectOf returns the aspect's single instance, whose TAG is read for the log line.
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        UiUtils.isDoubleClick();
    }
}
