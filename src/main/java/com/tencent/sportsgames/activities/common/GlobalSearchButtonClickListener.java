/*
 * Starts a global search when the search button is clicked, on behalf of the GlobalSearchActivity
 * passed to the constructor. Each click builds a join point for this onClick, fetches the
 * RejectClickAspect instance and logs "OnClick" under that aspect's tag. Only then do two click
 * filters run, and a click that passes both calls doSearch with the source "button".
 */
package com.tencent.sportsgames.activities.common;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GlobalSearchButtonClickListener implements View.OnClickListener {
	// Join point used by the click-throttling aspect
	private static final JoinPoint.StaticPart JOIN_POINT_STATIC_PART;
	final GlobalSearchActivity activity;

	static {
		Factory factory = new Factory("GlobalSearchActivity.java", GlobalSearchButtonClickListener.class);
		JOIN_POINT_STATIC_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
				"com.tencent.sportsgames.activities.common.GlobalSearchActivity$1", "android.view.View", "v", "",
				"void"), 120);
	}

	GlobalSearchButtonClickListener(GlobalSearchActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(JOIN_POINT_STATIC_PART, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");
		// The && short-circuits, so ClickEffectUitl.isEffectiveClick(2000) is only asked when
		// UiUtils.isDoubleClick returns false, and doSearch runs only when that second check
		// returns true as well.
		if(!UiUtils.isDoubleClick() && ClickEffectUitl.getInstance().isEffectiveClick(2000)){
			activity.doSearch("button");
		}
	}
}
