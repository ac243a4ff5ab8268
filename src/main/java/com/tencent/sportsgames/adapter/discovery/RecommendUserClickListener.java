/*
 * Opens the user page of the recommended person whose row was clicked. The item is looked up by
 * the holder's current adapter position and passed, with the adapter's context, to
 * JumpToUtil.jumpToUserPage.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.JumpToUtil;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RecommendUserClickListener implements View.OnClickListener {

    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

    final DiscoveryRecommendAdapter adapter;
    /**
     * The holder, not a position, is stored, so the position is resolved fresh on every click.
     */
    final DiscoveryRecommendAdapter.ViewHolder holder;

    static {
        Factory factory = new Factory("DiscoveryRecommendAdapter.java", RecommendUserClickListener.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryRecommendAdapter$2", "android.view.View", "v", "",
                "void"), 78);
    }

    RecommendUserClickListener(DiscoveryRecommendAdapter adapter, DiscoveryRecommendAdapter.ViewHolder holder) {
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
            // A row removed before the click gives RecyclerView.NO_POSITION (-1), and getItem
            // receives that value as is.
            int position = holder.getAdapterPosition();
            // Whatever getItem returns for the position, null included, goes straight to
            // jumpToUserPage.
            JumpToUtil.jumpToUserPage(adapter.getItem(position), adapter.context);
        }
    }
}
