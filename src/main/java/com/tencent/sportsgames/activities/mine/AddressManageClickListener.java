/*
 * Starts AddressManageActivity from the settings screen when the address entry is tapped. Each tap
 * is logged under RejectClickAspect's tag first. The launch goes through ToolUtil with no extras
 * and request code 1004, and is skipped when UiUtils reports a double click. The static join-point
 * description is shared by all instances.
 */
package com.tencent.sportsgames.activities.mine;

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
 * 初始化“地址”点击事件
 */
/************************************************************************/
class AddressManageClickListener implements View.OnClickListener {

	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

	/**
	 * Context that ToolUtil uses to start the next screen; set in the constructor and not changed.
	 */
	final SettingActivity activity;

	static {
		Factory factory = new Factory("SettingActivity.java", AddressManageClickListener.class);
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.SettingActivity$9",
				"android.view.View", "v", "", "void"), 269);
	}

	AddressManageClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// RejectClickAspect 织入的点击日志
		JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
		// aspectOf supplies the aspect instance whose TAG is read on the next line.
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");

		if(!UiUtils.isDoubleClick()){
			// No bundle is passed, and 1004 differs from the 1001 and 1002 used by the signature
			// and sex entries.
			ToolUtil.startActivity(this.activity, AddressManageActivity.class, null, 1004);
		}
	}
}
