/*
 * Starts SettingSignatureActivity from the settings screen. It passes the shown signature text
 * under "signature" with request code 1001. Each tap is logged under RejectClickAspect's tag, and
 * the launch is skipped on a double click.
 */
package com.tencent.sportsgames.activities.mine;

import android.os.Bundle;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/************************************************************************/
/** 
 * 初始化“签名”点击事件
 */
/************************************************************************/
class SettingSignatureClickListener implements View.OnClickListener {

	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

	/**
	 * Supplies the signature label and serves as the launching context.
	 */
	final SettingActivity activity;

	static {
		Factory factory = new Factory("SettingActivity.java", SettingSignatureClickListener.class);
		// Public onClick(View) returning void under the named type; the final number is stored
		// unchanged.
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.SettingActivity$6",
				"android.view.View", "v", "", "void"), 237);
	}

	SettingSignatureClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// RejectClickAspect 织入的点击日志
		JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
		// Logged before the double-click check, so skipped taps are recorded too.
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");

		if(!UiUtils.isDoubleClick()){
			Bundle bundle = new Bundle();
			// The text is sent as displayed, so an empty label sends an empty string.
			bundle.putString("signature", activity.signature.getText().toString());
			// 1001 differs from the 1002 and 1004 used by the sex and address entries.
			ToolUtil.startActivity(this.activity, SettingSignatureActivity.class, bundle, 1001);
		}
	}
}
