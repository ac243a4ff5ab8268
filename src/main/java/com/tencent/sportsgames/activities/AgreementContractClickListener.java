/*
 * Opens the software contract page in HTML5LinkActivity when the agreement link is tapped. A
 * second tap that UiUtils.isDoubleClick counts as a double click does nothing. The static part is
 * built once per class and paired with each click to form an AspectJ join point. onClick logs
 * through RejectClickAspect's tag before the double-click check.
 */
package com.tencent.sportsgames.activities;

import android.content.Intent;
import android.view.View;

import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AgreementContractClickListener
		implements View.OnClickListener {

	/**
	 * Owning screen: it is the Intent's context and it starts the page.
	 */
	final AgreementActivity activity;

	AgreementContractClickListener(AgreementActivity paramAgreementActivity) {
		this.activity = paramAgreementActivity;
	}

	private static final JoinPoint.StaticPart clickJoinPoint;

	static
	{
		Factory localFactory = new Factory("AgreementActivity.java", AgreementContractClickListener.class);
		// Describes onClick of AgreementActivity$2 as a method-execution join point: one View
		// parameter named v, void return.
		clickJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.AgreementActivity$2", "android.view.View", "v", "", "void"), 73);
	}

	public void onClick(View paramView) {
		JoinPoint localJoinPoint = Factory.makeJP(clickJoinPoint, this, this, paramView);
		RejectClickAspect localRejectClickAspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint localProceedingJoinPoint = (ProceedingJoinPoint)localJoinPoint;
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(localRejectClickAspect), "OnClick");
		if (!UiUtils.isDoubleClick()) {
			Intent localIntent = new Intent(AgreementContractClickListener.this.activity, HTML5LinkActivity.class);
			localIntent.putExtra("url", "https://portal.example/contract_software.shtml");
			// The page is loaded without the app's cookies.
			localIntent.putExtra("isNeedCookie", false);
			AgreementContractClickListener.this.activity.startActivity(localIntent);
		}
	}
}
