/*
 * Handles a tap on a search history row. It builds the RejectClickAspect join point and logs
 * "OnClick" under the aspect's TAG. If UiUtils.isDoubleClick does not flag the tap, it passes the
 * holder and its current adapter position to the history adapter's onItemClickListener, when one
 * is set.
 */
package com.tencent.sportsgames.adapter.search;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchHistoryRecordClickListener implements View.OnClickListener {
    // Join point descriptor used by RejectClickAspect
    private static final JoinPoint.StaticPart clickStaticPart;
    /**
     * Holder kept instead of a fixed index, so the position is read when the tap happens rather
     * than when the row was bound.
     */
    final SearchHistoryRecordAdapter.ViewHolder holder;
    final SearchHistoryRecordAdapter adapter;

    static {
        Factory factory;
        clickStaticPart = (factory = new Factory("SearchHistoryRecordAdapter.java", SearchHistoryRecordClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.search.SearchHistoryRecordAdapter$1", "android.view.View", "v", "",
                "void"), 35);
    }

    SearchHistoryRecordClickListener(SearchHistoryRecordAdapter adapter, SearchHistoryRecordAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Join point for this execution, with this listener as this and target and the view as the
        // argument.
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A tap flagged as a double click stops here, after the log line, with no callback.
        if(!UiUtils.isDoubleClick()){
            // getAdapterPosition is read at click time; RecyclerView returns NO_POSITION (-1) for
            // a holder that is no longer bound, and that value is passed on unchanged.
            if (adapter.onItemClickListener != null)
                adapter.onItemClickListener.onItemClick(holder, holder.getAdapterPosition());
        }
    }
}
