package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.model.member.PlatMemberModel;
import com.tencent.sportsgames.widget.UpdateDialog;

final class UnbindOpenidDialogListener implements UpdateDialog.OnClickListener {
    final AccountInfoActivity activity;
    final PlatMemberModel model;

    UnbindOpenidDialogListener(AccountInfoActivity activity, PlatMemberModel platMemberModel) {
        this.activity = activity;
        this.model = platMemberModel;
    }

    @Override
    public final void onDialogClick(int which) {
        // The captured member is unbound only for the positive button. Other codes leave the
        // binding untouched.
        if (which == UpdateDialog.BUTTON_POSITIVE) {
            this.activity.unBindOpenid(this.model);
        }
    }
}
