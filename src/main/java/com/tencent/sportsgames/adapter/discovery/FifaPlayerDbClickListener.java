/*
 * Opens the page at UrlUtil.fifaPlayerDBPage on a tap. It needs no model, only the adapter for its
 * context. Like the other listeners, it logs each click under the RejectClickAspect tag and drops
 * repeated taps first.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FifaPlayerDbClickListener implements View.OnClickListener{
	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
	/**
	 * Only its context is used, cast to BaseActivity for navigation.
	 */
	final DiscoveryAttentionAdapter adapter;

	static {
		Factory factory = new Factory("DiscoveryAttentionAdapter.java", FifaPlayerDbClickListener.class);
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$17", "android.view.View", "v", "",
						"void"), 471);
	}

	FifaPlayerDbClickListener(DiscoveryAttentionAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// RejectClickAspect: log the click and ignore double clicks
		JoinPoint point = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");
		// Checked after the log call, so a repeat tap is logged yet opens nothing.
		if (UiUtils.isDoubleClick()) {
			return;
		}
		// The URL is a constant, so every accepted tap opens the same page whatever item was
		// bound.
		OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, UrlUtil.fifaPlayerDBPage);
	}
}
