/*
 * Opens or closes a group of PublishSelectGameAdapter when its header title is tapped. After it
 * logs "OnClick" through the RejectClickAspect tag and skips taps that UiUtils.isDoubleClick
 * reports as repeats, it flips the group's flag in mBooleanMap and redraws the whole list.
 */
package com.tencent.sportsgames.adapter.publish;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HeaderClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart CLICK_STATIC_PART;
    final PublishSelectGameAdapter adapter;
    /**
     * Group index, not flat list position; it is the key into mBooleanMap.
     */
    final int position;

    // AspectJ join point describing the onClick execution
    static {
        Factory factory = new Factory("PublishSelectGameAdapter.java", HeaderClickListener.class);
        CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.publish.PublishSelectGameAdapter$1", "android.view.View", "v", "",
                "void"), 92);
    }

    @Override
    public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(CLICK_STATIC_PART, this, this, view);
            RejectClickAspect aspect = RejectClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                    "OnClick");
            if (!UiUtils.isDoubleClick()) {
                // A group missing from the map reads as false, so its first tap opens it.
                boolean open = adapter.mBooleanMap.get(position);
                adapter.mBooleanMap.put(position, !open);
                // A full refresh is needed because every later header shifts; the redraw calls
                // getItemCount, which rebuilds the header positions from the new counts.
                adapter.notifyDataSetChanged();
            }
    }
    
    HeaderClickListener(final PublishSelectGameAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
