/*
 * Opens a forum page when an item in the recommended-forums list is tapped. It works the same way
 * as the my-forums listener: the click is logged under the RejectClickAspect tag, repeated clicks
 * are dropped, and the item at the current adapter position is fetched. A ForumModel's id is added
 * to the same weex URL, which is then opened through OpenUrlHelper.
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

class OpenRecommendForumClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart clickPointcut;
    final TopicForumRecommendAdapter adapter;
    final TopicForumRecommendAdapter.ContentViewHolder holder;

    static {
        Factory factory = new Factory("TopicForumRecommendAdapter.java", OpenRecommendForumClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.TopicForumRecommendAdapter$1", "android.view.View", "v", "", "void"), 54);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        RejectClickAspect rejectClickAspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(rejectClickAspect), "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // The adapter position is taken at the moment of the click, so items that moved since
            // binding still resolve correctly.
            Object object = this.adapter.getItem(this.holder.getAdapterPosition());
            // Non-ForumModel items produce no navigation.
            if (object instanceof ForumModel) {
                ForumModel forumModel = (ForumModel)object;
                // The string is built by concatenation, which gives the same weex_id=12 URL as the
                // my-forums listener, followed by the forum id.
                OpenUrlHelper.openActivityByUrl((BaseActivity)this.adapter.context, "tencent-sportsgames://weex?weex_id=" + 12 + "&id=" + forumModel.id);
            }
        }
    }

    OpenRecommendForumClickListener(TopicForumRecommendAdapter adapter, TopicForumRecommendAdapter.ContentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
