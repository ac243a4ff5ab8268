/*
 * Lets the user skip picking by submitting every loaded channel. Each click builds a join point,
 * looks up RejectClickAspect and logs "OnClick" under its tag. A click that passes
 * UiUtils.isDoubleClick hands the activity's whole channelList to dealSubmit, so if nothing has
 * loaded yet the user gets dealSubmit's empty-list toast and stays on the screen.
 */
package com.tencent.sportsgames.activities.common;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectGameSkipClickListener implements View.OnClickListener {
	// Join point used by the click-throttling aspect
	private static final JoinPoint.StaticPart JOIN_POINT_STATIC_PART;
	final SelectGameActivity activity;

	static {
		Factory factory = new Factory("SelectGameActivity.java", SelectGameSkipClickListener.class);
		JOIN_POINT_STATIC_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.common.SelectGameActivity$2",
				"android.view.View", "v", "", "void"), 143);
	}

	SelectGameSkipClickListener(SelectGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(JOIN_POINT_STATIC_PART, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");
		// Skipping needs no selection: channels the user did not tick are submitted too.
		if(!UiUtils.isDoubleClick()){
			activity.dealSubmit(activity.channelList);
		}
	}
}
