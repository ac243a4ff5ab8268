/*
 * Handles a tap on a hot search row. The flow is a RejectClickAspect join point, then a log line
 * under the aspect's TAG, then a double-click check through UiUtils. A tap that passes the check
 * goes, with its holder and current adapter position, to the hot record adapter's
 * onItemClickListener if one is set.
 */
package com.tencent.sportsgames.adapter.search;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchHotRecordClickListener implements View.OnClickListener {
    // Join point descriptor used by RejectClickAspect
    private static final JoinPoint.StaticPart clickStaticPart;
    /**
     * Holder whose adapter position is looked up on each tap, so a row that has moved reports
     * where it is now.
     */
    final SearchHotRecordAdapter.ViewHolder holder;
    final SearchHotRecordAdapter adapter;

    static {
        Factory factory;
        clickStaticPart = (factory = new Factory("SearchHotRecordAdapter.java", SearchHotRecordClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.search.SearchHotRecordAdapter$1",
                "android.view.View", "v", "", "void"), 36);
    }

    SearchHotRecordClickListener(SearchHotRecordAdapter adapter, SearchHotRecordAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Join point for this execution, with this listener as this and target and the clicked
        // view as the argument.
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Taps that UiUtils treats as a double click end here with no callback.
        if(!UiUtils.isDoubleClick()){
            // The position comes from getAdapterPosition at click time and may be NO_POSITION (-1)
            // for an unbound holder; it is passed on as is.
            if (adapter.onItemClickListener != null)
                adapter.onItemClickListener.onItemClick(holder, holder.getAdapterPosition());
        }
    }
}
