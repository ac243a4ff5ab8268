/*
 * Click handler for the header toggle of the forum edit grid. After logging and the double-click
 * check, it switches the adapter between edit mode and normal mode on the RecyclerView passed at
 * construction. It shows the header's editTipView while editing and hides it again on cancel.
 * Which action runs depends on isEditMode as it is read at the time of the tap.
 */
package com.tencent.sportsgames.adapter.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicForumEditToggleClick implements View.OnClickListener {
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
    final TopicForumEditAdapter adapter;
    final ViewGroup group;
    final TopicForumEditAdapter.MyHeaderViewHolder holder;

    // Join point used by RejectClickAspect around onClick
    static {
        Factory factory;
        CLICK_JOIN_POINT = (factory = new Factory("TopicForumEditAdapter.java", TopicForumEditToggleClick.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.TopicForumEditAdapter$1",
                "android.view.View", "v", "", "void"), 155);
    }

    TopicForumEditToggleClick(TopicForumEditAdapter adapter, ViewGroup group, TopicForumEditAdapter.MyHeaderViewHolder holder) {
        this.adapter = adapter;
        this.group = group;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        // The tap is logged before the double-click test, so filtered taps are still recorded.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // Outside edit mode, the tap starts edit mode and shows the tip.
            if (!adapter.isEditMode) {
                adapter.startEditMode((RecyclerView) group);
                holder.editTipView.setVisibility(View.VISIBLE);
                // This return keeps cancelEditMode from running in the same tap that started edit
                // mode.
                return;
            }
            // Reaching this line means edit mode was already on, so the tap cancels it.
            adapter.cancelEditMode((RecyclerView) group);
            // INVISIBLE, so the tip keeps its layout space, unlike GONE.
            holder.editTipView.setVisibility(View.INVISIBLE);
        }
    }
}
