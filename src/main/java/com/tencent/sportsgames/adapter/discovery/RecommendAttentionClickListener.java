/*
 * Forwards a click on the follow control of a recommend-list row to adapter.attentionClick. Along
 * with it go the RecyclerView parent captured when the holder was created, the clicked view, and
 * the holder's current position. The follow request itself and its outcome are handled in the
 * adapter.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RecommendAttentionClickListener implements View.OnClickListener {

    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

    final DiscoveryRecommendAdapter adapter;
    final DiscoveryRecommendAdapter.ViewHolder holder;
    /**
     * Kept from view-holder creation, because the click supplies only the clicked view, yet
     * attentionClick also takes the list's parent.
     */
    final ViewGroup parent;

    static {
        Factory factory = new Factory("DiscoveryRecommendAdapter.java", RecommendAttentionClickListener.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryRecommendAdapter$1", "android.view.View", "v", "",
                "void"), 71);
    }

    RecommendAttentionClickListener(DiscoveryRecommendAdapter adapter, DiscoveryRecommendAdapter.ViewHolder holder, ViewGroup parent) {
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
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
            // Read at click time, so inserts or removals since binding still map to the right
            // item; a row already removed yields RecyclerView.NO_POSITION (-1), which is passed on
            // unchanged.
            int position = holder.getAdapterPosition();
            // v is the clicked control itself, passed so the adapter can use it.
            adapter.attentionClick(parent, v, position);
        }
    }
}
