/*
 * Click handler for the remove control on a forum card. In edit mode it removes the card's
 * ForumModel at the holder's current position, but only while that position is inside the data
 * list. Outside edit mode the tap opens the forum's weex page for model.id. The model and holder
 * are fixed at construction, and isEdit is read from the adapter on each tap.
 */
package com.tencent.sportsgames.adapter.topic;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicForumRemoveClick implements View.OnClickListener {
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
    final TopicForumAdapter adapter;
    final TopicForumAdapter.ContentViewHolder holder;
    final ForumModel model;

    // Join point used by RejectClickAspect around onClick
    static {
        Factory factory;
        CLICK_JOIN_POINT = (factory = new Factory("TopicForumAdapter.java", TopicForumRemoveClick.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.TopicForumAdapter$5",
                "android.view.View", "v", "", "void"), 244);
    }

    TopicForumRemoveClick(TopicForumAdapter adapter, TopicForumAdapter.ContentViewHolder holder, ForumModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        // Each tap is logged before the double-click test.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // In edit mode, every path returns, so a tap here never opens a page.
            if (adapter.isEdit) {
                int adapterPosition = holder.getAdapterPosition();
                // Valid positions are 0 to data.size() - 1. For example, with 3 items, positions 0
                // to 2 remove, while -1 (no position) or 3 return without change.
                if (adapterPosition >= 0 && adapterPosition <= adapter.data.size() - 1) {
                    adapter.removeData(model, adapterPosition);
                    return;
                }
                return;
            }
            // This is reached only when not in edit mode, and opens the forum page for the
            // captured model's id.
            OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context,
                    "tencent-sportsgames://weex?weex_id=12&id=" + model.id);
        }
    }
}
