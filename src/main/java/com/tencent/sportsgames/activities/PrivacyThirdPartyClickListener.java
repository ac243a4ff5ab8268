/*
 * Opens the third-party part of the privacy pages for PrivacySettingActivity through OpenUrlHelper
 * when tapped. Clicks are logged with RejectClickAspect's tag and dropped when
 * UiUtils.isDoubleClick reports a double.
 */
package com.tencent.sportsgames.activities;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivacyThirdPartyClickListener
		implements View.OnClickListener {
	/**
	 * One static join point part serves every click on this listener.
	 */
	private static final JoinPoint.StaticPart clickJoinPoint;
	final PrivacySettingActivity activity;

	static
	{
		Factory localFactory = new Factory("PrivacySettingActivity.java", PrivacyThirdPartyClickListener.class);
		// Describes onClick of PrivacySettingActivity$2 as a method-execution join point: one View
		// parameter v, void return.
		clickJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.PrivacySettingActivity$2", "android.view.View", "v", "", "void"), 104);
	}

	PrivacyThirdPartyClickListener(PrivacySettingActivity paramPrivacySettingActivity) {
		this.activity = paramPrivacySettingActivity;
	}

	public void onClick(View paramView) {
		JoinPoint localJoinPoint = Factory.makeJP(clickJoinPoint, this, this, paramView);
		RejectClickAspect localRejectClickAspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint localProceedingJoinPoint = (ProceedingJoinPoint)localJoinPoint;
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(localRejectClickAspect), "OnClick");
		if (!UiUtils.isDoubleClick())
		{

			// The target is privacyUrl with 3 appended. The policy listener uses the same base
			// with 1.
			OpenUrlHelper.openActivityByUrl(activity,activity.privacyUrl+3);
		}
	}
}
