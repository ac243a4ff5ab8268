/*
 * Empties the nickname field on SettingNameActivity when its clear control is tapped. The tap is
 * logged under RejectClickAspect's tag. Clearing is skipped on a double click. Setting the text to
 * empty also fires NameTextWatcher, so the counter falls to 0/20.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/************************************************************************/
/** 
 * 初始化“清空”点击事件
 */
/************************************************************************/
class ClearNameClickListener implements View.OnClickListener {

	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

	/**
	 * editName is read straight from this activity, so it must be initialized before the first
	 * tap.
	 */
	final SettingNameActivity activity;

	static {
		Factory factory = new Factory("SettingNameActivity.java", ClearNameClickListener.class);
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.SettingNameActivity$1",
				"android.view.View", "v", "", "void"), 79);
	}

	ClearNameClickListener(SettingNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// RejectClickAspect 织入的点击日志
		JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
		// Logged before the double-click check, so even ignored taps leave a log line.
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");

		if(!UiUtils.isDoubleClick()){
			// Example: "abc" becomes "", and the watcher then shows "0/20".
			activity.editName.setText("");
		}
	}
}
