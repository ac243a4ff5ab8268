/*
 * Passes a tap on a forum setting item to the adapter's itemClick callback, along with the forum
 * model, the holder and the parent view. The click is logged under the RejectClickAspect tag, then
 * dropped if it is a double click or falls within the 1000 ms ClickEffectUitl window. If no
 * callback is set, nothing happens.
 */
package com.tencent.sportsgames.adapter.topic;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SettingItemClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart clickPointcut;
    final TopicSettingAdapter adapter;
    final TopicSettingAdapter.ViewHolder holder;
    final ViewGroup parent;

    static {
        Factory factory = new Factory("TopicSettingAdapter.java", SettingItemClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.TopicSettingAdapter$1", "android.view.View", "v", "", "void"), 66);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        RejectClickAspect rejectClickAspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(rejectClickAspect), "OnClick");
        // Both filters must pass. The double-click check runs first and short-circuits, so
        // isEffectiveClick is not called for a double click.
        if (UiUtils.isDoubleClick() || !ClickEffectUitl.getInstance().isEffectiveClick(1000L))
            return;
        int position = this.holder.getAdapterPosition();
        // The position is read at click time, so the model matches the item currently shown.
        ForumModel forumModel = this.adapter.getItem(position);
        // A null callback means the click is ignored after the filters have run.
        if (this.adapter.itemClick != null)
            this.adapter.itemClick.onClick(forumModel, this.holder, this.parent);
    }

    SettingItemClickListener(TopicSettingAdapter adapter, TopicSettingAdapter.ViewHolder holder, ViewGroup parent) {
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
    }
}
