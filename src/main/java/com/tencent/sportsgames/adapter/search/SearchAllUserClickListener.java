/*
 * Handles a tap on one user cell in the search user grid. Each click first builds a
 * RejectClickAspect join point and writes an "OnClick" log line under the aspect's TAG. Then,
 * unless UiUtils reports a double click, it passes the stored row position to the owning adapter's
 * item click listener.
 */
package com.tencent.sportsgames.adapter.search;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchAllUserClickListener implements View.OnClickListener {
    // Join point descriptor used by RejectClickAspect
    private static final JoinPoint.StaticPart clickStaticPart;
    /**
     * Row index captured when the listener is built, so the callback reports the bind-time
     * position rather than looking it up at click time.
     */
    final int position;
    final SearchAllUserAdapter adapter;

    static {
        Factory factory;
        clickStaticPart = (factory = new Factory("SearchAllUserAdapter.java", SearchAllUserClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.search.SearchAllUserAdapter$1",
                "android.view.View", "v", "", "void"), 75);
    }

    SearchAllUserClickListener(SearchAllUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Builds the join point for this execution from the static descriptor, with this listener
        // as both this and target and the clicked view as the argument.
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A tap that UiUtils counts as a double click is dropped here with no callback.
        if(!UiUtils.isDoubleClick()){
            // With no listener set on the adapter, the tap is only logged.
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(position);
            }
        }
    }
}
