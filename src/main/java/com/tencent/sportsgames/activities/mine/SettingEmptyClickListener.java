/*
 * Handles taps on a settings entry whose only work is logging and a double-click test. Each tap is
 * logged under RejectClickAspect's tag, and then UiUtils.isDoubleClick is evaluated. Like the
 * other listeners, it builds its join-point description once per class.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/************************************************************************/
/** 
 * 点击后仅做防重复点击判断
 */
/************************************************************************/
class SettingEmptyClickListener implements View.OnClickListener {

	/**
	 * Set in the static block and shared by every instance.
	 */
	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

	/**
	 * Stored from the constructor; onClick does not read it.
	 */
	final SettingActivity activity;

	static {
		Factory factory = new Factory("SettingActivity.java", SettingEmptyClickListener.class);
		// Describes a public onClick(View) returning void under the named type; the trailing
		// number is kept as given.
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.SettingActivity$8",
				"android.view.View", "v", "", "void"), 264);
	}

	SettingEmptyClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// RejectClickAspect 织入的点击日志
		JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
		// The log line is written for every tap, before the double-click test.
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");

		if(!UiUtils.isDoubleClick()){

		}
	}
}
