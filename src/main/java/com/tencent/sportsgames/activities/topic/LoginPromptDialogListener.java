package com.tencent.sportsgames.activities.topic;

import android.os.Bundle;

import com.tencent.sportsgames.activities.mine.SettingPhoneActivity;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.widget.UpdateDialog;

final class LoginPromptDialogListener implements UpdateDialog.OnClickListener {
    final PublishActivity activity;

    @Override
    public final void onDialogClick(int which) {
        // -1 opens SettingPhoneActivity with request code 10002, so the result returns to this
        // activity. -2 and -3 both close it.
        if (which == -1) {
            Bundle bundle = new Bundle();
            bundle.putString("returnType", "1");
            ToolUtil.startActivity(this.activity, SettingPhoneActivity.class, bundle, 10002);
        }
        if (which == -2) {
            this.activity.finish();
        }
        if (which == -3) {
            this.activity.finish();
        }
    }

    LoginPromptDialogListener(PublishActivity activity) {
        this.activity = activity;
    }
}
