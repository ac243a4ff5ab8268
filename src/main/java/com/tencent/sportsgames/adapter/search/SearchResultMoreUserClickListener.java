/*
 * Handles the more-users icon in the combined search result list. If UiUtils does not flag a
 * double click, it sends a click_search_more_user report through ReportHelper. It then asks the
 * hosting GlobalSearchActivity to switch to its user results. As with the other search listeners,
 * each click first builds a RejectClickAspect join point and logs "OnClick" under the aspect's
 * TAG.
 */
package com.tencent.sportsgames.adapter.search;

import android.view.View;

import com.tencent.sportsgames.activities.common.GlobalSearchActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchResultMoreUserClickListener implements View.OnClickListener {
    // Join point descriptor used by RejectClickAspect
    private static final JoinPoint.StaticPart clickStaticPart;
    /**
     * The adapter's context must be the GlobalSearchActivity, because onClick casts it in order to
     * call jumpToUser; any other context would throw ClassCastException.
     */
    final SearchResultAllAdapter adapter;

    static {
        Factory factory;
        clickStaticPart = (factory = new Factory("SearchResultAllAdapter.java", SearchResultMoreUserClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.search.SearchResultAllAdapter$1",
                "android.view.View", "v", "", "void"), 161);
    }

    SearchResultMoreUserClickListener(SearchResultAllAdapter adapter) {
        this.adapter = adapter;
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
        // A double click is dropped here, so neither the report nor the jump happens.
        if(!UiUtils.isDoubleClick()){
            // Single-entry parameter map, setting click_search_more_user to "1".
            HashMap<String, String> eventParams = new HashMap<String, String>();
            eventParams.put("click_search_more_user", "1");
            // The report is sent before the jump, so the tap is counted even if the cast below
            // then fails.
            ReportHelper.reportToServer("全局搜索相关", eventParams);
            ((GlobalSearchActivity)adapter.context).jumpToUser();
        }
    }
}
