/*
 * Handles a click on an item in the channel top list. It clears the channel's pending notification
 * while the red dot is showing, then reports the click to the adapter's optional item listener.
 * The holder is read at click time, so the position reflects where the item sits in the adapter
 * now, not where it was bound.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChannelTopItemClickListener implements View.OnClickListener {

    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

    final DiscoveryChannelTopAdapter adapter;
    final DiscoveryChannelTopAdapter.ViewHolder holder;

    static {
        Factory factory = new Factory("DiscoveryChannelTopAdapter.java", ChannelTopItemClickListener.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryChannelTopAdapter$1", "android.view.View", "v", "",
                "void"), 50);
    }

    ChannelTopItemClickListener(DiscoveryChannelTopAdapter adapter, DiscoveryChannelTopAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Woven RejectClickAspect advice: log the click and ignore double clicks
        JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item left the
            // adapter before the click; that value is passed on unchanged.
            int position = holder.getAdapterPosition();
            // The id comes from adapter.channel rather than from the clicked position, so
            // whichever item shows the dot, the same channel's notification is cleared.
            if (holder.redPoint.getVisibility() == View.VISIBLE) MessageHandler.getInstance().clearNotify(adapter.channel.id);
            // With no listener set, the click still clears the notification but does nothing else.
            if (adapter.onItemClickListener != null) adapter.onItemClickListener.onItemClick(holder, position);
        }
    }
}
