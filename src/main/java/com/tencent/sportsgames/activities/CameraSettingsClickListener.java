/*
 * Sends the user to this app's system details page when the camera row of PrivacySettingActivity
 * is tapped. This happens only while the row's status text is not the enabled label "已开启". Each
 * click first logs through RejectClickAspect's tag. Clicks that UiUtils.isDoubleClick reports as
 * doubles are dropped before anything opens.
 */
package com.tencent.sportsgames.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CameraSettingsClickListener
		implements View.OnClickListener {
	private static final JoinPoint.StaticPart clickJoinPoint;
	final PrivacySettingActivity activity;

	static
	{
		Factory localFactory = new Factory("PrivacySettingActivity.java", CameraSettingsClickListener.class);
		// Describes onClick of PrivacySettingActivity$4 as a method-execution join point: one View
		// parameter v, void return. It is made once when the class loads.
		clickJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.PrivacySettingActivity$4", "android.view.View", "v", "", "void"), 128);
	}

	CameraSettingsClickListener(PrivacySettingActivity paramPrivacySettingActivity) {
		this.activity = paramPrivacySettingActivity;
	}

	private static final  void openAppSettingsIfDisabled(CameraSettingsClickListener paramCameraSettingsClickListener) {
		// Only the text last written into cameraOperationTv is compared, so the branch follows the
		// label shown, not a fresh permission query.
		if (paramCameraSettingsClickListener.activity.cameraOperationTv.getText().equals("已开启")) {
			return;
		}
		try {
			Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			// The package URI names this app, so its own details page opens. Any failure to start
			// it, such as no activity handling the action, is printed and ignored.
			localIntent.setData(Uri.fromParts("package", paramCameraSettingsClickListener.activity.getPackageName(), null));
			paramCameraSettingsClickListener.activity.startActivity(localIntent);
			return ;
		} catch (Exception localException) {
			localException.printStackTrace();
			return ;
		}
	}

	public void onClick(View paramView) {
		JoinPoint localJoinPoint = Factory.makeJP(clickJoinPoint, this, this, paramView);
		RejectClickAspect localRejectClickAspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint localProceedingJoinPoint = (ProceedingJoinPoint)localJoinPoint;
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(localRejectClickAspect), "OnClick");
		if (!UiUtils.isDoubleClick()) {
			openAppSettingsIfDisabled(this);
		}
	}
}
