/*
 * Handles the bind-phone dialog: only the positive button opens SettingPhoneActivity, and any
 * other button does nothing here. The activity comes from the owner's fragment, so that fragment
 * must still be attached.
 */
package com.tencent.sportsgames.fragment.topic;

import android.content.DialogInterface;

import com.tencent.sportsgames.activities.mine.SettingPhoneActivity;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.widget.UpdateDialog;

final class BindPhoneDialogListener implements UpdateDialog.OnClickListener {
    final CreateSubjectMemberCallBack owner;

    BindPhoneDialogListener(CreateSubjectMemberCallBack owner) {
        this.owner = owner;
    }
    public final void onDialogClick(int btn) {
        if (btn == DialogInterface.BUTTON_POSITIVE) {
            ToolUtil.startActivity(owner.fragment.getActivity(), SettingPhoneActivity.class);
        }
    }
}
