/*
 * Clears the global-search history when its clear control is clicked. Like the search button, each
 * click builds a join point, looks up RejectClickAspect and logs "OnClick" under its tag before
 * the double-click check. An accepted click empties the stored history through
 * UserSearchRecordHandler, empties the activity's history adapter, and reports a
 * click_search_history_clear event to the server.
 */
package com.tencent.sportsgames.activities.common;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.module.records.UserSearchRecordHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GlobalSearchClearHistoryClickListener implements View.OnClickListener {
	// Join point used by the click-throttling aspect
	private static final JoinPoint.StaticPart JOIN_POINT_STATIC_PART;
	final GlobalSearchActivity activity;

	static {
		Factory factory = new Factory("GlobalSearchActivity.java", GlobalSearchClearHistoryClickListener.class);
		JOIN_POINT_STATIC_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
				"com.tencent.sportsgames.activities.common.GlobalSearchActivity$2", "android.view.View", "v", "",
				"void"), 129);
	}

	GlobalSearchClearHistoryClickListener(GlobalSearchActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(JOIN_POINT_STATIC_PART, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");
		if(!UiUtils.isDoubleClick()) {
			UserSearchRecordHandler.getInstance().clearUserSearchList();
			// The adapter is given a fresh empty list rather than being reloaded from the handler,
			// so the history on screen and the stored history are both emptied by the same click.
			activity.sAdapter.setData(new ArrayList<String>());
			HashMap<String, String> map = new HashMap<>();
			map.put("click_search_history_clear","1");
			ReportHelper.reportToServer("全局搜索相关",map);
		}
	}
}
