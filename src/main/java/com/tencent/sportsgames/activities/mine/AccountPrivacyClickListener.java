/*
 * Opens the privacy-policy page when its entry on the account-info screen is tapped. Every tap is
 * first logged under RejectClickAspect's tag. The page is opened through OpenUrlHelper only when
 * UiUtils does not report a double click. The join-point description is built once per class and
 * reused by every instance.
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
 * 初始化“隐私政策”点击事件
 */
/************************************************************************/
class AccountPrivacyClickListener implements View.OnClickListener {

	/**
	 * Set once in the static block and passed to Factory.makeJP on each click, so all instances
	 * share it.
	 */
	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

	final AccountInfoActivity activity;

	static {
		// Describes execution of a public (modifier 1) onClick(View) returning void under the
		// given type name; the trailing number is stored as given.
		Factory factory = new Factory("AccountInfoActivity.java", AccountPrivacyClickListener.class);
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.AccountInfoActivity$10",
				"android.view.View", "v", "", "void"), 268);
	}

	AccountPrivacyClickListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// RejectClickAspect 织入的点击日志
		JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
		// Logging runs before the double-click test, so suppressed taps are logged as well.
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");

		// A tap inside UiUtils' double-click window stops here and opens nothing.
		if (!UiUtils.isDoubleClick()) {
			OpenUrlHelper.openActivityByUrl(activity, "https://privacy.example/");
		}
		
	}
}
