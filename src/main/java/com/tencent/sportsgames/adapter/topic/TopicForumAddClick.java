/*
 * Click handler for the add control on a forum card. In edit mode it adds the card's ForumModel to
 * the adapter, but only if mySelectForum does not already contain it and the holder still has a
 * valid position. Outside edit mode the same tap opens the forum's weex page, built from model.id.
 * The model and holder are fixed at construction, while isEdit is read from the adapter on each
 * tap.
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

class TopicForumAddClick implements View.OnClickListener {
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
    final TopicForumAdapter adapter;
    final ForumModel model;
    final TopicForumAdapter.ContentViewHolder holder;

    // Join point used by RejectClickAspect around onClick
    static {
        Factory factory;
        CLICK_JOIN_POINT = (factory = new Factory("TopicForumAdapter.java", TopicForumAddClick.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.TopicForumAdapter$6",
                "android.view.View", "v", "", "void"), 305);
    }

    TopicForumAddClick(TopicForumAdapter adapter, ForumModel model, TopicForumAdapter.ContentViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // contains uses the model's equals, so a forum that is already selected is never added
            // a second time.
            if (adapter.isEdit && !adapter.mySelectForum.contains(model)) {
                int adapterPosition = holder.getAdapterPosition();
                // Valid positions are 0 to data.size() - 1. For example, with 5 items, positions 0
                // to 4 pass, while -1 (the holder has no position) or 5 return without adding.
                if (adapterPosition < 0 || adapterPosition > adapter.data.size() - 1) {
                    return;
                }
                adapter.addData(model);
            }
            // This is a separate check, not an else, so isEdit is read again after any add. When
            // it is false, the forum page for model.id is opened.
            if (!adapter.isEdit) {
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context,
                        "tencent-sportsgames://weex?weex_id=12&id=" + model.id);
            }
        }
    }
}
