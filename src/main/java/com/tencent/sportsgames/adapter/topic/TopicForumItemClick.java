/*
 * Click handler for a forum card. After logging, it requires that UiUtils reports no double click
 * and that ClickEffectUitl accepts the tap for 1000 ms. It then looks up the item at the holder's
 * current position and, if that item is a ForumModel, opens the forum's weex page for its id.
 * Items of any other type are ignored, so only forum cards navigate.
 */
package com.tencent.sportsgames.adapter.topic;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicForumItemClick implements View.OnClickListener {
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
    final TopicForumAdapter adapter;
    final TopicForumAdapter.ContentViewHolder holder;

    // Join point used by RejectClickAspect around onClick
    static {
        Factory factory;
        CLICK_JOIN_POINT = (factory = new Factory("TopicForumAdapter.java", TopicForumItemClick.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.TopicForumAdapter$3",
                "android.view.View", "v", "", "void"), 152);
    }

    TopicForumItemClick(TopicForumAdapter adapter, TopicForumAdapter.ContentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        // Every tap is logged, whether or not the gates below accept it.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Both gates must pass before any lookup. A rejected tap does not touch the adapter at
        // all.
        if (!UiUtils.isDoubleClick() && ClickEffectUitl.getInstance().isEffectiveClick(1000L)) {
            // The item is fetched by the position the holder has now, so a card that moved since
            // binding still resolves to its current entry.
            Object item = adapter.getItem(holder.getAdapterPosition());
            // The instanceof test also rejects null, so a position that maps to no ForumModel
            // opens nothing.
            if (item instanceof ForumModel) {
                ForumModel model = (ForumModel) item;
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context,
                        "tencent-sportsgames://weex?weex_id=12&id=" + model.id);
            }
        }
    }
}
