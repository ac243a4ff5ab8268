package com.tencent.sportsgames.activities.subject;

import android.os.Bundle;

import com.tencent.sportsgames.activities.mine.SettingPhoneActivity;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.widget.UpdateDialog;

final class PhoneBindDialogListener implements UpdateDialog.OnClickListener {
	final CreateSubjectActivity activity;

	PhoneBindDialogListener(CreateSubjectActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onDialogClick(int which) {
        // The positive button opens phone settings with returnType "1" and request code 10002, so
        // the result comes back here. The negative and neutral buttons both finish the activity.
        if (which == UpdateDialog.BUTTON_POSITIVE) {
			Bundle bundle = new Bundle();
			bundle.putString("returnType", "1");
			ToolUtil.startActivity(activity, SettingPhoneActivity.class, bundle, 10002);
		}
        if (which == UpdateDialog.BUTTON_NEGATIVE) {
			activity.finish();
		}
        if (which == UpdateDialog.BUTTON_NEUTRAL) {
			activity.finish();
		}
	}
}
