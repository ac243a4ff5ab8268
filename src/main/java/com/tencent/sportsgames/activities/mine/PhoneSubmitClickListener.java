/*
 * Validates the phone-verification form and submits it. After the click is logged, it must pass
 * the UiUtils double-click test and ClickEffectUitl's 1000 ms window. It then needs isCheck set, a
 * non-empty mobile number that PhoneCheckUtils.isPhoneLegal accepts, and a non-empty code that
 * gets past the isCodeLegal branch. Only then is SettingPhoneActivity.verifyCode called. Each
 * failed step shows its own toast and returns.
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
 * 初始化“验证”按钮点击事件
 */
/************************************************************************/
class PhoneSubmitClickListener implements View.OnClickListener {

	/**
	 * Created once per class in the static block and shared by every listener instance.
	 */
	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

	/**
	 * Source of the consent flag, both input fields and verifyCode.
	 */
	final SettingPhoneActivity activity;

	static {
		Factory factory = new Factory("SettingPhoneActivity.java", PhoneSubmitClickListener.class);
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.SettingPhoneActivity$4",
				"android.view.View", "v", "", "void"), 209);
	}

	PhoneSubmitClickListener(SettingPhoneActivity activity) {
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
            // Second guard: even a tap that is not a double click is dropped silently if it falls
            // within 1000 ms.
            if(!ClickEffectUitl.getInstance().isEffectiveClick(1000L)){
                return;
            }
			// Consent is checked before the fields are read, so an unchecked box hides any input
			// errors.
			if (!this.activity.isCheck) {
				ToastHelper.makeToast(this.activity, "请先阅读并同意用户协议！");
				return;
			}
			// Both fields are read once here, and all later checks use these strings.
			String mobile = this.activity.phoneNum.getText().toString();
			String code = this.activity.codeNum.getText().toString();

			//检查手机号码及验证码格式是否正确
			if (TextUtils.isEmpty(mobile)) {
				ToastHelper.makeToast(this.activity, "请输入手机号");
				return;
			} else if (!PhoneCheckUtils.isPhoneLegal(mobile)) {
				ToastHelper.makeToast(this.activity, "请输入正确的手机号码");
				return;
			}

			if (TextUtils.isEmpty(code)) {
				ToastHelper.makeToast(this.activity, "请输入验证码");
				return;
			} else if (PhoneCheckUtils.isCodeLegal(code)) {
				ToastHelper.makeToast(this.activity, "请输入正确的验证码");
				return;
			}

			// The arguments go code first, then mobile.
			this.activity.verifyCode(code, mobile);
		}
	}
}
