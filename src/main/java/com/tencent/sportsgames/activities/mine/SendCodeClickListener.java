/*
 * Asks SettingPhoneActivity for a verification code for the typed number and starts its countdown.
 * The click is logged first, then it must pass the double-click test and ClickEffectUitl's 1000 ms
 * window. Only the number is validated here: an empty number or one rejected by isPhoneLegal shows
 * a toast and stops. The agreement flag is not read on this path.
 */
package com.tencent.sportsgames.activities.mine;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.PhoneCheckUtils;
import com.tencent.sportsgames.util.ToastHelper;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/************************************************************************/
/** 
 * 初始化“获取验证码”点击事件
 */
/************************************************************************/
class SendCodeClickListener implements View.OnClickListener {

	/**
	 * Shared join-point description, built once in the static block.
	 */
	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

	/**
	 * Supplies phoneNum, getCode and timeTick.
	 */
	final SettingPhoneActivity activity;

	static {
		Factory factory = new Factory("SettingPhoneActivity.java", SendCodeClickListener.class);
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.SettingPhoneActivity$3",
				"android.view.View", "v", "", "void"), 188);
	}

	SendCodeClickListener(SettingPhoneActivity activity) {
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

		if (!UiUtils.isDoubleClick()) {
            // Example: two taps 400 ms apart that UiUtils lets through; the second is still
            // dropped here.
            if(!ClickEffectUitl.getInstance().isEffectiveClick(1000L)){
                return;
            }
			String mobile = this.activity.phoneNum.getText().toString();

			//检查手机号码格式是否正确
			if (TextUtils.isEmpty(mobile)) {
				ToastHelper.makeToast(this.activity, "请输入手机号");
				return;
			} else if (!PhoneCheckUtils.isPhoneLegal(mobile)) {
				ToastHelper.makeToast(this.activity, "请输入正确的手机号码");
				return;
			}

			// The countdown starts in the same tap, right after getCode returns.
			this.activity.getCode(mobile);
            this.activity.timeTick();
		}
	}
}
