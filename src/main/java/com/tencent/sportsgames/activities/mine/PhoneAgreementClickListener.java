/*
 * Opens the user-agreement page when its link on the phone-binding screen is tapped. Each tap is
 * logged under RejectClickAspect's tag before any check. OpenUrlHelper is called only when UiUtils
 * does not report a double click. One join-point description is built per class load and shared by
 * all instances.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/************************************************************************/
/** 
 * 初始化“《用户协议》”点击事件
 */
/************************************************************************/
class PhoneAgreementClickListener implements View.OnClickListener {

	/**
	 * Filled in the static block below and reused on every click.
	 */
	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

	/**
	 * Context that OpenUrlHelper opens the page from.
	 */
	final SettingPhoneActivity activity;

	static {
		Factory factory = new Factory("SettingPhoneActivity.java", PhoneAgreementClickListener.class);
		// Describes a public (modifier 1) onClick(View) that returns void; the trailing number is
		// passed through as given.
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.SettingPhoneActivity$1",
				"android.view.View", "v", "", "void"), 170);
	}

	PhoneAgreementClickListener(SettingPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// RejectClickAspect 织入的点击日志
		JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");

		// A repeated tap inside the double-click window logs but opens nothing.
		if (!UiUtils.isDoubleClick()) {            
			OpenUrlHelper.openActivityByUrl(this.activity, "https://game.example/contract_software.shtml");
		}
	}
}
