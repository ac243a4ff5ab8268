/*
 * Opens the topic-creation screen from SearchActivity when its create-topic control is clicked.
 * Each click builds a join point, looks up RejectClickAspect and logs "OnClick" under its tag. A
 * click that is not a double click reports the create operation and a click_new_topic beacon, then
 * starts CreateSubjectActivity with open_type 1.
 */
package com.tencent.sportsgames.activities.common;

import android.os.Bundle;
import android.view.View;

import com.tencent.sportsgames.activities.subject.CreateSubjectActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchCreateTopicClickListener implements View.OnClickListener {
	// Join point used by the click-throttling aspect
	private static final JoinPoint.StaticPart JOIN_POINT_STATIC_PART;
	final SearchActivity activity;

	static {
		Factory factory = new Factory("SearchActivity.java", SearchCreateTopicClickListener.class);
		JOIN_POINT_STATIC_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.common.SearchActivity$7",
				"android.view.View", "v", "", "void"), 260);
	}

	SearchCreateTopicClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(JOIN_POINT_STATIC_PART, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");
		if(!UiUtils.isDoubleClick()) {
			// Both reports are sent before the new screen is started, within the same accepted
			// click.
			activity.reportCreateOperation();
			activity.reportBeacon("click_new_topic");
			Bundle data = new Bundle();
			// CreateSubjectActivity gets open_type 1 through the Bundle handed to ToolUtil,
			// together with the code 0x2713 as the last argument.
			data.putInt("open_type", 1);
			ToolUtil.startActivity(activity, CreateSubjectActivity.class, data, 0x2713);
		}
	}
}
