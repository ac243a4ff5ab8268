/*
 * Starts SettingSexActivity from the settings screen, passing the sex currently shown as an int
 * under "sex" with request code 1002. The label is mapped as 男 to 1 and 女 to 2; any other text,
 * including empty, maps to 0. Each tap is logged first, and double clicks are skipped.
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
 * 初始化“性别”点击事件
 */
/************************************************************************/
class SettingSexClickListener implements View.OnClickListener {

	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
	
	/**
	 * Supplies the sex label being read and serves as the launching context.
	 */
	final SettingActivity activity;

	static {
		Factory factory = new Factory("SettingActivity.java", SettingSexClickListener.class);
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.SettingActivity$7",
				"android.view.View", "v", "", "void"), 245);
	}

	SettingSexClickListener(SettingActivity activity) {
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

		if(!UiUtils.isDoubleClick()){
			Bundle bundle = new Bundle();
			String sex = this.activity.sex.getText().toString();
			// 0 is the default, kept when the label matches neither case.
			int sexID = 0;
			// Example: a label of "女" sets sexID to 2, so the bundle holds sex=2; a label of "未知"
			// keeps 0.
			switch (sex) {
			case "男":
				sexID = 1;
				break;
			case "女":
				sexID = 2;
				break;
			default:
				break;
			}
			bundle.putInt("sex", sexID);
			// 1002 differs from the 1001 and 1004 used by the signature and address entries.
			ToolUtil.startActivity(this.activity, SettingSexActivity.class, bundle, 1002);
		}
	}
}
