/*
 * Closes PrivacySettingActivity when the navigation bar's left button is pressed, without setting
 * a result.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.widget.NavigationBar;

final class PrivacySettingBackClickListener
		implements NavigationBar.OnLeftButtonClickListener {
	final PrivacySettingActivity activity;

	PrivacySettingBackClickListener(PrivacySettingActivity paramPrivacySettingActivity) {
		this.activity = paramPrivacySettingActivity;
	}

	public final void onClick() {
		this.activity.finish();
	}
}
