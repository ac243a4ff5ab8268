package com.tencent.sportsgames.activities.topic;

import android.os.Bundle;

import com.tencent.sportsgames.activities.mine.SettingPhoneActivity;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.widget.UpdateDialog;

final class LoginPromptDialogListener implements UpdateDialog.OnClickListener {
    final PublishActivity activity;

    @Override
    public final void onDialogClick(int which) {
        // The positive button opens SettingPhoneActivity with request code 10002, so the result
        // returns to this activity. The negative and neutral buttons both close it.
        if (which == UpdateDialog.BUTTON_POSITIVE) {
            Bundle bundle = new Bundle();
            bundle.putString("returnType", "1");
            ToolUtil.startActivity(this.activity, SettingPhoneActivity.class, bundle, 10002);
        }
        if (which == UpdateDialog.BUTTON_NEGATIVE) {
            this.activity.finish();
        }
        if (which == UpdateDialog.BUTTON_NEUTRAL) {
            this.activity.finish();
        }
    }

    LoginPromptDialogListener(PublishActivity activity) {
        this.activity = activity;
    }
}
