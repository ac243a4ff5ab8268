/*
 * Handles taps on a row of SelectAreaAdapter: each click builds an AspectJ join point and logs
 * "OnClick" under RejectClickAspect's tag. Then, unless UiUtils.isDoubleClick reports a repeated
 * tap, it passes the row's holder and current adapter position to the adapter's
 * onItemClickListener.
 */
package com.tencent.sportsgames.adapter.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectAreaClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart CLICK_STATIC_PART;
    final SelectAreaAdapter adapter;
    final SelectAreaAdapter.ViewHolder holder;

    // AspectJ join point describing the onClick execution
    static {
        Factory factory = new Factory("SelectAreaAdapter.java", SelectAreaClickListener.class);
        // Built once when the class loads and shared by every click, so onClick only pairs it with
        // the current target and view.
        CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.mine.SelectAreaAdapter$1",
                "android.view.View", "v", "", "void"), 35);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(CLICK_STATIC_PART, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            if (adapter.onItemClickListener != null) {
                // The position is read at click time, not bind time, so it follows later moves of
                // the row, and RecyclerView gives NO_POSITION for a holder that is no longer
                // bound. A null listener makes the click do nothing after logging.
                adapter.onItemClickListener.onItemClick(holder, holder.getAdapterPosition());
            }
        }
    }
    
    SelectAreaClickListener(final SelectAreaAdapter adapter, final SelectAreaAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
