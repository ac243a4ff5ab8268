/*
 * Toggles the agreement checkbox on SettingPhoneActivity. Each tap flips isCheck and restyles the
 * box and the confirm button: theme_color when checked, selectPhoneBg when not.
 */
package com.tencent.sportsgames.activities.mine;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.UiUtils;

class PhoneCheckClickListener implements View.OnClickListener {
    final SettingPhoneActivity activity;

    PhoneCheckClickListener(SettingPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View v) {
        if (UiUtils.isDoubleClick()) {
            return;
        }

        // isCheck is the only state kept. The drawable and color set in each branch follow from
        // it, so the two branches must stay mirror images or the look and the flag will drift
        // apart.
        if (!activity.isCheck) {
            activity.phoneCheckBox.setBackgroundResource(R.drawable.checkbox_chosen);
            activity.phoneConfirm.setBackgroundColor(activity.getResources().getColor(R.color.theme_color));
            activity.isCheck = true;
            return;
        }
        activity.phoneCheckBox.setBackgroundResource(R.drawable.checkbox_normal);
        activity.phoneConfirm.setBackgroundColor(activity.getResources().getColor(R.color.selectPhoneBg));
        activity.isCheck = false;
    }
}
