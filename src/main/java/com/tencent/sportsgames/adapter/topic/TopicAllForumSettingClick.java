/*
 * Click handler for the settings entry of the all-forum list. It logs each tap under
 * RejectClickAspect's tag. If the tap is neither a double click nor rejected by ClickEffectUitl's
 * 1000 ms effective-click check, it opens TopicSettingActivity from the adapter's context. The
 * only state it holds is the adapter given at construction.
 */
package com.tencent.sportsgames.adapter.topic;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tencent.sportsgames.activities.topic.TopicSettingActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicAllForumSettingClick implements View.OnClickListener {
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
    final TopicAllForumAdapter adapter;

    // Join point used by RejectClickAspect around onClick
    static {
        Factory factory;
        CLICK_JOIN_POINT = (factory = new Factory("TopicAllForumAdapter.java", TopicAllForumSettingClick.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.TopicAllForumAdapter$1",
                "android.view.View", "v", "", "void"), 73);
    }

    TopicAllForumSettingClick(TopicAllForumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        // The log line is written before either gate is tested, so rejected taps are recorded too.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Both gates must pass. isDoubleClick has to be false, and the shared ClickEffectUitl
        // instance has to accept the tap for the 1000 ms value passed here.
        if (!UiUtils.isDoubleClick() && ClickEffectUitl.getInstance().isEffectiveClick(1000L)) {
            // No Bundle is passed here, unlike TopicAllForumRefreshTask, so this launch carries no
            // "tab" extra.
            ToolUtil.startActivity((FragmentActivity) adapter.context, TopicSettingActivity.class);
        }
    }
}
