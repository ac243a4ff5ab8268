/*
 * Reacts to the bind-phone prompt shown by MemberCallback. Only the positive button acts: it opens
 * SettingPhoneActivity using the MainActivity held by that callback. Any other button does nothing
 * here.
 */
package com.tencent.sportsgames.activities;

import android.content.DialogInterface;

import com.tencent.sportsgames.activities.mine.SettingPhoneActivity;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.widget.UpdateDialog;

final class BindPhoneDialogListener implements UpdateDialog.OnClickListener {

    /**
     * @param which 按钮的编号
     */
    @Override
    public final void onDialogClick(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ToolUtil.startActivity(outer.activity, SettingPhoneActivity.class);
        }
    }

    final MemberCallback outer;

    /**
     * @param outer 外部指针
     */
    BindPhoneDialogListener(MemberCallback outer) {
        super();
        this.outer = outer;
    }
}
