/*
 * Reports clicks on rows of the special-column list to the adapter's optional item listener.
 * Before reporting, it turns the holder's adapter position into a position one lower.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SpecialColumnListClickListener implements View.OnClickListener {

    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

    final DiscoverySpecialColumnListAdapter adapter;
    /**
     * The holder is stored so the position is read when the click happens, not when the row was
     * bound.
     */
    final DiscoverySpecialColumnListAdapter.ViewHolder holder;

    static {
        Factory factory = new Factory("DiscoverySpecialColumnListAdapter.java", SpecialColumnListClickListener.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoverySpecialColumnListAdapter$1", "android.view.View",
                "v", "", "void"), 35);
    }

    SpecialColumnListClickListener(DiscoverySpecialColumnListAdapter adapter, DiscoverySpecialColumnListAdapter.ViewHolder holder) {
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
            int position = holder.getAdapterPosition();
            // Moves positions down by one only above zero: adapter position 3 is reported as 2,
            // while 0 stays 0 and NO_POSITION (-1) stays -1, so positions 0 and 1 both report 0.
            if (position > 0) position--;
            // With no listener set, the click ends after the log line and the double-click check.
            if (adapter.onItemClickListener != null) adapter.onItemClickListener.onItemClick(holder, position);
        }
    }
}
