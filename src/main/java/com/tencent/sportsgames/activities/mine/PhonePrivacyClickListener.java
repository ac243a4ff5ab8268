/*
 * Opens the privacy-policy page from the phone-binding screen. Each tap is logged under
 * RejectClickAspect's tag, then checked by UiUtils.isDoubleClick. Only a tap that is not a double
 * click reaches OpenUrlHelper. The join-point description is created once per class and shared.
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
 * 初始化“《隐私政策》”点击事件
 */
/************************************************************************/
class PhonePrivacyClickListener implements View.OnClickListener {

	/**
	 * Built once in the static block; makeJP pairs it with this instance and the clicked view.
	 */
	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

	/**
	 * Context passed to OpenUrlHelper; it stays fixed after construction.
	 */
	final SettingPhoneActivity activity;

	static {
		Factory factory = new Factory("SettingPhoneActivity.java", PhonePrivacyClickListener.class);
		// Method-execution of a public onClick(View) returning void under the named type; the
		// final number is stored unchanged.
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.SettingPhoneActivity$2",
				"android.view.View", "v", "", "void"), 181);
	}

	PhonePrivacyClickListener(SettingPhoneActivity activity) {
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

		// Double clicks stop here, after they have already been logged.
		if (!UiUtils.isDoubleClick()) {            
			OpenUrlHelper.openActivityByUrl(this.activity, "https://privacy.example/");
		}
	}
}
